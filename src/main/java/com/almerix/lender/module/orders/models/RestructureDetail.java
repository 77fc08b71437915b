/*
 * Title and content pair for one row of restructure details, with a flag telling whether the
 * content holds an amount to be formatted as money.
 */
package com.almerix.lender.module.orders.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * 重组详情
 */
@NoProguard
public class RestructureDetail implements Serializable {
    public String title;
    public String content;
    public boolean isNeedFormatMoney;

    public RestructureDetail(String title, String content, boolean isNeedFormatMoney) {
        this.title = title;
        this.content = content;
        this.isNeedFormatMoney = isNeedFormatMoney;
    }
}
