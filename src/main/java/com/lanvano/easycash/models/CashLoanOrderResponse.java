/*
 * Holds a created order's id, an agreement display flag, agreement URLs and a details string.
 */
package com.lanvano.easycash.models;

public class CashLoanOrderResponse {
    public String orderId;
    public boolean displayAgreement;
    public String agreementUrl;
    public String signAgreementUrl;
    public String debtAgreementFileUrl;
    public String details;
}
