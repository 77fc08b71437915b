/*
 * Serializable reward entry in LoanTaskInfo.rewardList; plain public fields with no checks, so any
 * may be null or zero.
 */
package com.lanvano.easycash.models.marketmessage.details;

import java.io.Serializable;

public class LoanTaskReward implements Serializable {
    public String rewardName;
    public String rewardDesc;
    public int rewardId;
    /**
     * 奖励类型
     */
    public String rewardType;
    public String rewardImageUrl;
}
