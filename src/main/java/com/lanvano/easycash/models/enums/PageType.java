/*
 * Two page kinds; name() returns "LoanMarketList" in exactly this mixed case.
 */
package com.lanvano.easycash.models.enums;

/**
 * 页面类型
 */
public enum PageType {
    HOME,
    LoanMarketList;
}
