/*
 * Restructure data attached to an order, turned into display rows for the amount and the date.
 */
package com.almerix.lender.module.orders.models;

import android.content.Context;

import com.almerix.lender.R;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 重组订单信息
 */
@NoProguard
public class RestructureInfo implements Serializable {
    public BigDecimal restructureAmount; // 实际重组金额
    public String restructureDate; // 实际重组日期

    /**
     * Builds a new two-row list each call, amount first and date second; only the amount row is
     * flagged for money formatting, and a null restructureAmount throws NullPointerException at
     * toString.
     */
    public List<RestructureDetail> convertToLabelBeanList(Context context){
        List<RestructureDetail> restructureDetails = new ArrayList<>();
        restructureDetails.add(new RestructureDetail(context.getString(R.string.lender_redeemed_detail),restructureAmount.toString(),true));
        restructureDetails.add(new RestructureDetail(context.getString(R.string.lender_redemption_date),restructureDate,false));

        return restructureDetails;
    }
}
