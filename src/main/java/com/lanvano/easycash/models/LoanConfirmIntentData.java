/*
 * Serializable pair of a product id and a requested loan amount.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class LoanConfirmIntentData implements Serializable {
    public String productId;
    public BigDecimal loanAmount;
}
