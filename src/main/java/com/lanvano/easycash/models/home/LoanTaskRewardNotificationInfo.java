package com.lanvano.easycash.models.home;

import java.io.Serializable;

/**
 * <p>
 * classDesc：首页获得悬浮窗奖励通知信息
 */
public class LoanTaskRewardNotificationInfo implements Serializable {


    /**
     * "rewardDesc": 奖励名称，如：50%利息券-1次
     */
    public String rewardDesc;
    /**
     * "rewardId": "预设1",
     */
    public String rewardId;
    /**
     * "rewardImageUrl": "xxxxxx",
     */
    public String rewardImageUrl;

    /**
     * "rewardName": 奖励名称，如：50%利息券
     */
    public String rewardName;
    /**
     * "rewardType": "预设2"
     */
    public String rewardType;

    /**
     * "taskDesc": 任务描述，如：参与“砍价免息”活动即得
     */
    public String taskDesc;
    /**
     * "taskId": "1",
     */
    public int taskId;
    /**
     * "taskName": "新人注册xxxx"
     */
    public String taskName;
    /**
     * "taskState": "ACHIEVE"
     */
    public String taskState;
    /**
     * "taskType": "预设3"
     */
    public String taskType;
    /**
     * "taskValidityDay": "预设4"
     */
    public String taskValidityDay;
    /**
     * "tasksort": "预设5"  默认为 0
     */
    public int tasksort;
}
