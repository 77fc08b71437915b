/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served; 2.x lives under another
 * package): the state a refresh header or footer is told about. Written from the project's callers; not the real library.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, Refreshing, RefreshFinish, PullUpToLoad, Loading, LoadFinish
}
