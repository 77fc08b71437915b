/*
 * One matched debt entry: a time period label and the amount matched for it.
 */
package com.almerix.lender.module.orders.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class DebtMatchDetail implements Serializable{
    public String timePeriod;
    public BigDecimal amount;
}
