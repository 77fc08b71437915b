/*
 * Serializable bank entry for direct debit with its label, value, logo and validity text, and
 * amount limits given both as BigDecimal and as preformatted strings.
 */
package com.lanvano.easycash.models.response;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.math.BigDecimal;

@NoProguard
public class DirectDebitBankInfo implements Serializable {
    public String provider;
    public String bankLabel;
    public String bankValue;
    public String logoUrl;
    public BigDecimal minAmount;
    public BigDecimal maxAmount;
    public String validityText;
    public String minAmountFormat;
    public String maxAmountFormat;


}
