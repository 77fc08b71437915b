/*
 * Holds a home repayment task's progress count, target count and title.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

// 首页任务进度
public class HomeRepayTaskInfo implements Serializable {
    public int progressCount;
    public int targetCount;
    public String title;
}
