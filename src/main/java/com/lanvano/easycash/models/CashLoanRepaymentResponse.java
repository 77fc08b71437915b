/*
 * Repayment result that carries only a details string for the caller to inspect.
 */
package com.lanvano.easycash.models;

public class CashLoanRepaymentResponse {
    /**
     * 如果为空则还款成功，不为空则显示提示
     */
    public String details;
}
