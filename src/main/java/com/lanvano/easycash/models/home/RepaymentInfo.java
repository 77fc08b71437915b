/*
 * Serializable home-page repayment state: an overdue flag, a tip text and the nearest billing date
 * text.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class RepaymentInfo implements Serializable {
    public boolean overdue;// 是否逾期
    public String tip;// 还款信息文案
    //最近一期的还款时间
    public String recentlyBillingDateContent;
}
