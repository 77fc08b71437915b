/*
 * Marks the main screen tab, or the bill screenshot view, where customer service is placed.
 */
package com.lanvano.easycash.models.enums;

public enum CustomerServicePosition {
    //首页客服位置
    MainActivityHomeTab,
    //账单页客服位置
    MainActivityBillTab,
    //个人列表页
    MainActivityPersonTab,
    //截圖分享客服位置
    MainActivityBillTabScreenshoot
}
