/*
 * Pairs a direct-debit account with an amount string; @Keep stops shrinking from removing or
 * renaming it.
 */
package com.lanvano.easycash.models.repayment;

import androidx.annotation.Keep;

import com.lanvano.easycash.models.DirectDebitEnableAccount;

@Keep
public class RepaymentBridgeModel {
    public DirectDebitEnableAccount account;
    public String amount;
}
