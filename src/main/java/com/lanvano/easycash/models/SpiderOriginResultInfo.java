/*
 * Plain holder of four strings with no logic; every field may be null.
 */
package com.lanvano.easycash.models;

/**
 * @desc 用于SpiderOtp的回调数据
 */
public class SpiderOriginResultInfo {

    public String code;

    public String taskId;

    public String msg;

    public String require;

}
