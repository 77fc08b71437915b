package com.almerix.lender.widget.commonrecycleview;

/**
 * 通用holder type
 */

public class CommonViewType {
}
