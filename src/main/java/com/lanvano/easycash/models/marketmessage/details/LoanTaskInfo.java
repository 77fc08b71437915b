/*
 * Serializable task entry in LoanTaskActivityInfo.taskList. LoanTaskRewardPopupInfo.isValid only
 * requires that list to be non-empty and never inspects these fields, so any of them may be null,
 * zero or empty.
 */
package com.lanvano.easycash.models.marketmessage.details;

import java.io.Serializable;
import java.util.List;

public class  LoanTaskInfo implements Serializable {
    /**
     * 任务id
     */
    public int taskId;
    /**
     * 任务名称
     */
    public String taskName;
    /**
     * 任务描述
     */
    public String taskDesc;
    /**
     * 任务图片地址
     */
    public String imageUrl;
    /**
     * 奖励列表
     */
    public List<LoanTaskReward> rewardList;
    /**
     * 任务排序
     */
    public int taskSort;
    /**
     * 任务截止日期描述
     */
    public String countDownDesc;
    /**
     * 距离任务截止日期天数描述
     */
    public String countDownDaysDesc;

    public String taskValidityDay;

    public String popUpText;
}
