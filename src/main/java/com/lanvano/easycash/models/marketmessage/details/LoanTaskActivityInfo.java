/*
 * Serializable activity record that LoanTaskRewardPopupInfo parses from embedded JSON; its isValid
 * needs a non-empty activityId and at least one task.
 */
package com.lanvano.easycash.models.marketmessage.details;

import java.io.Serializable;
import java.util.List;

public class LoanTaskActivityInfo implements Serializable {
    public String activityId;
    public String activityName;
    /**
     * 奖励任务列表
     */
    public List<LoanTaskInfo> taskList;
    /**
     * 任务开启时间
     */
    public long activityStartTime;
    /**
     * 任务结束时间
     */
    public long activityEndTime;
}
