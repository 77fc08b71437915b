/*
 * Tax taken from an order: the earnings it was calculated on, when it was taken, and the amount.
 */
package com.almerix.lender.module.orders.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class PayTaxDetails implements Serializable {
    public BigDecimal calTaxEarnings;
    public long taxTime;
    public BigDecimal taxAmount;
}
