package com.lanvano.easycash.models.home;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The model of home page.
 */
@Keep
public class CanOrderPageResponse implements Serializable {

    /**
     * 优惠券样式
     * AB - couponStyleA 28天分期-列表顶部左对齐样式；"couponStyleB" 左右布局样式;"couponStyleC" 居中样式
     */
    public String couponStyleAb;

    /**
     * 选择借款额度拖动条AB样式
     */
    public String orderPlanStyleFor363;
    /**
     * 首页AB样式
     */
    public String productStyleFor367;

    /**
     * 首页下单页框架调整/首页 AB_adj1 样式
     */
    public String home366DisplayStrategy;

    /**
     * 首页产品页本期应还AB样式
     */
    public String productPageStyleFor371;

    /**
     * 首页额度使用样式方案
     * HISTORY_STYLE->原来的展示方案，NO_LINE_STYLE->无进度条，LINE_STYLE->有进度条
     */
    public String creditsAreaDisplayStrategy;

    /**
     * true 跳转到二阶段下单通知页
     */
    public boolean jumpLevel2;

    /**
     * 金额拖动条AB样式
     */
    public AmountSlideBar amountSlideBar;

    /**
     * 临时额度提额提示
     */
    public TempCreditsQuotaPrompt tempCreditsQuotaPrompt;

    /**
     * 下单页: 首页下单页下滑关键字顺序AB实验
     * V1: 实名-性别-属相-婚姻-借款用途；
     * V2: 属相-性别-婚姻-实名-借款用途
     */
    public String orderPageSignStrategy;

    /**
     * Order page and dialog each get their own sign format. They are not assumed to match.
     */
    public LoanSignAgreementFormat orderPageSignFormat;

    /**
     * When missing, this field is null, independent of orderPageSignFormat.
     */
    public LoanSignAgreementFormat dialogPageSignFormat;

    /**
     * Null when absent. No default URL is supplied here.
     */
    public String webCanCreateOrderPageUrl;
}
