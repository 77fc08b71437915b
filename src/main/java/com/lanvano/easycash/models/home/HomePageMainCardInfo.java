/*
 * Holds the home main card response: display texts, an amount string, tip and button texts, nested
 * repayment, order, loan market and revolving loan card details, and a quota expiry prompt.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

// 首页主卡返回
public class HomePageMainCardInfo implements Serializable {
    public String title;
    public String content;
    public String amountStr;
    public String tipsIcon;
    public String tips;
    public String buttonContent;
    public String buttonRightCornerMark;
    public RepaymentInfo repaymentInfo; // 待还款信息
    public OrderPageInfo orderPageInfo; // 下单信息
    public LoanMarketInfoResponse loanMarketInfoResponse; // 贷超信息
    public RevolvingLoanUserCardInfo revolvingLoanUserCardInfo; // 循环贷用户主卡信息
    public String tempCreditsQuotaExpirePrompt;
}
