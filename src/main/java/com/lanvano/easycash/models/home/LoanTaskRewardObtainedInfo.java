package com.lanvano.easycash.models.home;

import java.io.Serializable;

/**
 * <p>
 * classDesc：首页获得悬浮窗奖励信息
 */
public class LoanTaskRewardObtainedInfo implements Serializable {
    /**
     * <p>
     * "rewardType":"TRANSACTION_VOUCHER",  //奖励类型REDUCE_ALL_INTEREST全额降息券   TRANSACTION_VOUCHER百分比降息券/利息券
     * "rewardId":"10101010",
     * "rewardDesc": "降息比例XX%～～～" //奖励描述/活动规则 可做跳转
     * "rewardName": "XX%利息券“"); //奖励名称
     * "popUpText": "非常荣幸获得“XX%利息券”奖励可用于订单借款可抵扣利息XXX～～～" //中间文案
     */
    public String rewardType;
    /**
     * Kept as raw strings; rewardType is not checked against the types listed above.
     */
    public String rewardId;
    public String rewardDesc;
    public String rewardName;
    public String popUpText;
}
