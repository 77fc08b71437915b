/*
 * Auto-reinvest reward made of a bonus annual rate and a cash amount; OrderBean counts it only
 * when both are positive.
 */
package com.almerix.lender.module.orders.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class AutoReinvestReward implements Serializable {
    public BigDecimal annualRate;
    public BigDecimal amount;
}
