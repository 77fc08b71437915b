/*
 * Values for an increase-credit offer; money amounts arrive as preformatted strings, and
 * countDownTime is a plain int.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class CreateOrderIncreaseCreditParam implements Serializable {
    // 倒计时时间
    public int countDownTime;
    // 折扣提示的标题
    public String discountTip;
    // 折扣金额提升的字符串
    public String discountAmountStr;
    // 新的借款总金额
    public String newTotalAmount;
    // 用户的姓氏
    public String userName;
}
