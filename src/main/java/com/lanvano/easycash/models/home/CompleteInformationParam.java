/*
 * Parameters for collecting extra user information: a count and the messages shown around the
 * input, covering the default dialog text, the empty-input hint, the placeholder, the
 * invalid-format warning and a special notice.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;

public class CompleteInformationParam implements Serializable {
    public String addCount;
    /**
     * 当bannerType为FEW_STEPS_TO_COMPLETE_INFORMATION_H5即h5时，任务数目从网页告诉app，由前端自行实现次数展示。
     */
    public int count;
    /**
     * 完善信息默认弹窗框展示信息
     */
    public String message;
    /**
     * 输入框空内容提示
     */
    public String title;
    /**
     * 输入框提示信息
     */
    public String placeholder;
    /**
     * 输入格式错误提示信息
     */
    public String invalidFormatMessage;
    /**
     * 温馨提示信息
     */
    public String specialAttentionMessage;
}
