/*
 * Serializable, @Keep parameter bag for card actions: text fields, redirect and button URLs, a
 * request path, and a loan market flag and rule.
 */
package com.lanvano.easycash.models.home;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 首页主卡片元素动作参数
 */
@Keep
public class HomeMainCardElementActionParam implements Serializable {
    public String title;
    public String content;
    public String boldContent;
    public String redirectUrl;
    public String buttonUrl;
    public String requestPath;
    public String buttonContent;
    public boolean loanMarket;
    public String loanMarketRule;
}
