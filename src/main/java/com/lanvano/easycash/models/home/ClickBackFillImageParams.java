/*
 * Text fields for the text-style back-press dialogs; isEnable in ClickBackDialogResponse decides
 * which subset must be non-empty for each dialog type.
 */
package com.lanvano.easycash.models.home;

import java.io.Serializable;
import java.util.Map;

public class ClickBackFillImageParams implements Serializable {
    /**
     * 优惠券数
     */
    public String couponCountText;
    /**
     * 优惠券最大折扣率
     */
    public String maxDeductText;
    /**
     * 优惠券最大抵扣金额
     */
    public String maxDeductAmountText;
    /**
     * 优惠券过期时间描述
     */
    public String expiredTimeText;
    /**
     * 临时额度金额
     */
    public String creditsText;
    /**
     * Paired with creditsText; both must be non-empty for a CREDITS_TEXT_IMAGE dialog to be
     * enabled.
     */
    public String creditsAmount;

    /**
     * 弹窗内的文案
     */
    public String content;
    /**
     * 弹窗内的高亮，
     * key 点击跳转链接
     * value 高亮部分"*"标记
     */
    public Map<String , String> contentHighlightList;

}
