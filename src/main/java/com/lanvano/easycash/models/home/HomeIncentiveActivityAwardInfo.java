/*
 * Serializable award entry made of string fields for the image URL, reward type, name, task and
 * reward texts, validity and voucher type. HomeIncentiveAwardInfo parses its awardList into these.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class HomeIncentiveActivityAwardInfo implements Serializable {

    public String rewardImageUrl;
    /**
     * 奖金类型 券还是余额
     */
    public String rewardType;
    /**
     * 奖励text
     */
    public String rewardName;
    /**
     * 券 text
     */
    public String taskDesc;
    /**
     * 奖金金额
     */
    public String rewardDesc;
    /**
     * 券 内容
     */
    public String rewardDesc2;
    /**
     * 券有效期
     */
    public String taskValidityDay;
    public String voucherType;




}
