/*
 * Holds one flag telling a list whether a load-more request is in progress.
 */
package com.almerix.lender.widget.viewitem;

public class LoadingMoreItem {
    // 是否正在加载更多
    public boolean loading = false;
}
