/*
 * Names the kinds of web agreement; the single value is the loan agreement.
 */
package com.lanvano.easycash.business.loan;

public enum WebAgreementPurpose {
    // 借款协议
    LOAN_AGREEMENT,

}
