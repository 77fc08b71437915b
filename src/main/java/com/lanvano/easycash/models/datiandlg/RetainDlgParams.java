/*
 * Serializable set of display strings for a retention dialog, grouped into credits, alert, coupon,
 * increased-credits and deduction texts, plus a questionnaire id.
 */
package com.lanvano.easycash.models.datiandlg;

import java.io.Serializable;

public class RetainDlgParams implements Serializable {

 public String usernameDesc;

 public String creditsAmount;
 public String creditsText;

 public String alertDesc;
 public String alertExpiredDesc;

 public String couponCountText;
 public String couponAmountDesc;
 public String couponName;
 public String couponExpiredDesc;

 public String increaseCreditsAmountDesc;
 public String increaseCreditsDesc;
 public String increaseCreditsExpiredDesc;

//原价
     public String maxDeductText;
     public String maxDeductAmountText;
//有效期及倒计时文案
     public String expiredTimeText;
//填写问卷
     public int questionnaireId;


}
