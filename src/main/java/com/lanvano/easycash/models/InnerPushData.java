/*
 * Data for an in-app push message. expireTimestamp is compared with the wall clock in
 * milliseconds. isValid checks that the text fields needed to show the push are present.
 */
package com.lanvano.easycash.models;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 内推接口数据
 */
public class InnerPushData implements Serializable {
    /**
     * 推送ID
     */
    public String pushId;
    /**
     * 控制内容的文本
     */
    public String content;
    /**
     * 标题文本
     */
    public String title;
    /**
     * 弹框图片
     */
    public String imageUrl;
    /**
     * 按钮文案
     */
    public String buttonText;
    /**
     * 点击跳转地址
     */
    public String redirectUrl;
    /**
     * 推荐订单数据
     */
    public String rowData;


    /**
     * 是否需要调用接口确认
     */
    public boolean needApiConfirm;
    /**
     * 过期时间（时间截）
     */
    public long expireTimestamp = Long.MAX_VALUE;
    /**
     * 推送类型
     */
    public PushType pushType;
    /**
     * 不展示的页面
     */
    public IPushExcludeDisplay excludeDisplay;

    /**
     * True while the current time in milliseconds is below expireTimestamp; with the default
     * Long.MAX_VALUE this is always true.
     */
    public boolean isInExpireTime() {
        return System.currentTimeMillis() < expireTimestamp;
    }

    /**
     * Needs non-empty content, title and redirectUrl; image, button text and expiry are not
     * checked here.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(redirectUrl);
    }
}
