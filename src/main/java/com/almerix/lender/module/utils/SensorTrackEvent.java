/*
 * Defines the tracking events for lender screens, each bundling an event name, a numeric
 * requirement id and a track sign. Constants are grouped by screen, mostly with the page view
 * first and then exposures and clicks. getEventName supplies the name, and getTrackEventObj builds
 * a new JSONObject carrying requirement_id and track_sign on each call, so callers such as
 * SensorTrackEventUtil can add their own properties without affecting other events.
 */
package com.almerix.lender.module.utils;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import org.json.JSONObject;

public enum SensorTrackEvent implements ThirdPartEventUtils.ISensorTrackEvent {

    // 开屏
    LENDER_OPEN_SCREEN_PAGE_SHOW("financial_b208_pageview", 39, "afinancial.b208.pageview.financial_b208_pageview"), //  浏览开屏页面
    /**
     * Track signs follow one layout: "a", then the event key's underscore-separated parts joined
     * by dots, then the full key. Example: key financial_b208_d210_click gives
     * afinancial.b208.d210.click.financial_b208_d210_click; a page view key such as
     * financial_b208_pageview has one part fewer.
     */
    LENDER_OPEN_SCREEN_PAGE_SKIP_CLICK("financial_b208_d210_click", 39, "afinancial.b208.d210.click.financial_b208_d210_click"), //  开屏点击跳过
    LENDER_OPEN_SCREEN_PAGE_SPLASH_CLICK("financial_b208_d209_click", 39, "afinancial.b208.d209.click.financial_b208_d209_click"), //  开屏点击跳转
    // 交易记录
    LENDER_TRANSACTION_DETAILS_ON_RESUME("financial_b206_pageview", 107, "afinancial.b206.pageview.financial_b206_pageview"), //  浏览交易记录tab
    /**
     * The transaction group uses requirement id 107 for every event, while the open-screen group
     * above uses 39.
     */
    LENDER_TRANSACTION_DETAILS_CUSTOMER_SERVICE_CLICK("financial_b206_d214_click", 107, "afinancial.b206.d214.click.financial_b206_d214_click"), //  点击客服按钮
    LENDER_TRANSACTION_DETAILS_TAB_CLICK("financial_b206_d207_click", 107, "afinancial.b206.d207.click.financial_b206_d207_click"), //  点击交易记录tab
    LENDER_TRANSACTION_DETAILS_BACK_CLICK("financial_b206_d408_click", 107, "afinancial.b206.d408.click.financial_b206_d408_click"), //  点击返回
    // 首页-消息
    LENDER_HOME_MESSAGE_SHOW("financial_b196_pageview", 39, "afinancial.b196.pageview.financial_b196_pageview"), //  页面浏览事件
    /**
     * Both clicks share the page segment b196 with the page view and differ only in the d segment.
     */
    LENDER_HOME_MESSAGE_CANCEL_CLICK("financial_b196_d212_click", 39, "afinancial.b196.d212.click.financial_b196_d212_click"), //  点击取消/关闭按钮
    LENDER_HOME_MESSAGE_CONTENT_CLICK("financial_b196_d211_click", 39, "afinancial.b196.d211.click.financial_b196_d211_click"), //  点击查看详情按钮
    // 首页埋点
    LENDER_HOME_ON_RESUME("financial_b184_pageview", 107, "afinancial.b184.pageview.financial_b184_pageview"), // 首页-浏览首页Tab
    /**
     * Exposure and click entries for one element share the segment and differ only in the last
     * part, for example d200_exposure and d200_click.
     */
    LENDER_FLOATING_ICON_SHOW("financial_b184_d200_exposure", 107, "afinancial.b184.d200.exposure.financial_b184_d200_exposure"), // 首页-浮标按钮曝光
    LENDER_FLOATING_ICON_CLICK("financial_b184_d200_click", 107, "afinancial.b184.d200.click.financial_b184_d200_click"), // 首页-点击点击浮标按钮
    LENDER_HOME_BOTTOM_TAB_CLICK("financial_b184_d199_click", 107, "afinancial.b184.d199.click.financial_b184_d199_click"), // 首页-主导航-点击【追款】Tab
    LENDER_TKB90_CLICK("financial_b184_d198_click", 107, "afinancial.b184.d198.click.financial_b184_d198_click"), // 首页-主导航-点击【TKB+一口价】按钮
    LENDER_NOTICE_CLICK("financial_b184_d197_click", 107, "afinancial.b184.d197.click.financial_b184_d197_click"), // 首页-主导航-点击【公告】按钮
    LENDER_WEALTH_INVESTMENT_SHOW("financial_b184_c195_exposure", 107, "afinancial.b184.c195.exposure.financial_b184_c195_exposure"), // 首页-投资入口-我的理财-曝光
    LENDER_WEALTH_INVESTMENT_CLICK("financial_b184_c195_click", 107, "afinancial.b184.c195.click.financial_b184_c195_click"), // 首页-投资入口-我的理财-点击
    /**
     * The home group mixes requirement ids: the recommend and new-user entries use 39, the rest
     * use 107.
     */
    LENDER_RECOMMEND_INVESTMENT_CLICK("financial_b184_c191_click", 39, "afinancial.b184.c191.click.financial_b184_c191_click"), // 首页-投资入口-推荐投资模块-点击【去投资】
    LENDER_NEW_PEOPLE_INVESTMENT_CLICK("financial_b184_c190_click", 39, "afinancial.b184.c190.click.financial_b184_c190_click"), // 首页-投资入口-新人专享-点击
    LENDER_NEW_PEOPLE_INVESTMENT_SHOW("financial_b184_c190_exposure", 39, "afinancial.b184.c190.exposure.financial_b184_c190_exposure"), // 首页-投资入口-新人专享-曝光
    LENDER_PENDING_ORDER_CLICK("financial_b184_c189_click", 107, "afinancial.b184.c189.click.financial_b184_c189_click"), // 首页-待处理订单模块-点击
    LENDER_PENDING_ORDER_SHOW("financial_b184_c189_exposure", 107, "afinancial.b184.c189.exposure.financial_b184_c189_exposure"), // 首页-待处理订单模块-曝光
    LENDER_BANNER_CLICK("financial_b184_c188_click", 107, "afinancial.b184.c188.click.financial_b184_c188_click"), // 首页-引导借款图文-点击
    LENDER_BANNER_SHOW("financial_b184_c188_exposure", 107, "afinancial.b184.c188.exposure.financial_b184_c188_exposure"), // 首页-引导借款图文-曝光
    // 出借
    LENDER_LEND_CLICK_RESUME("financial_b249_pageview", 107, "afinancial.b249.pageview.financial_b249_pageview"), // 浏览出借页面
    LENDER_LEND_CLICK_RECHARGE("financial_b249_d411_click", 107, "afinancial.b249.d411.click.financial_b249_d411_click"), // 出借-点击充值
    LENDER_LEND_CLICK_CHOOSE_BORROWER("financial_b249_d253_click", 107, "afinancial.b249.d253.click.financial_b249_d253_click"), // 出借-点击选择借款人
    LENDER_LEND_CLICK_COUPON("financial_b249_d252_click", 107, "afinancial.b249.d252.click.financial_b249_d252_click"), // 出借-点击兑换券
    // 充值
    LENDER_TOPUP_CLICK_CUSTOMER("financial_b412_d415_click", 107, "afinancial.b412.d415.click.financial_b412_d415_click"), // 充值-联系客服
    LENDER_TOPUP_RESUME("financial_b412_pageview", 107, "afinancial.b412.pageview.financial_b412_pageview"), // 充值-浏览充值页
    LENDER_TOPUP_CLICK_BACK("financial_b412_d414_click", 107, "afinancial.b412.d414.click.financial_b412_d414_click"), // 充值-返回
    LENDER_TOPUP_CLICK_RECHARGE("financial_b412_d413_click", 107, "afinancial.b412.d413.click.financial_b412_d413_click"), // 充值-去充值
    // h5
    LENDER_WEB_CLICK_BACK("financial_h5back_result", 107, "afinancial.result.financial_h5back_result.535"),
    // 用户电子签署弹窗埋点
    LENDER_SIGN_DLG_SHOW("financial_c476_exposure", 107, "afinancial.c476.exposure.financial_c476_exposure"),
    /**
     * The sign dialog keys have no page segment and start at c476, with track signs in the usual
     * layout; the web back event just above is the one entry whose sign puts the key before a
     * trailing number.
     */
    LENDER_SIGN_DLG_CLICK_CONFIRM("financial_c476_d479_click", 107, "afinancial.c476.d479.click.financial_c476_d479_click"),
    LENDER_SIGN_DLG_CLICK_CANCEL("financial_c476_d478_click", 107, "afinancial.c476.d478.click.financial_c476_d478_click"),
    LENDER_SIGN_DLG_CLICK_CLEAR("financial_c476_d477_click", 107, "afinancial.c476.d477.click.financial_c476_d477_click"),
    // 风险测评弹窗埋点
    LENDER_RISK_ASSESSMENT_DLG_CLICK_CLOSE("financial_b398_c406_d407_click", 107, "afinancial.b398.c406.d407.click.financial_b398_c406_d407_click"),
    /**
     * Close and exposure keys carry both b398 and c406, so their signs have one extra dotted part.
     */
    LENDER_RISK_ASSESSMENT_DLG_CLICK_SHOW("financial_b398_c406_exposure", 107, "afinancial.b398.c406.exposure.financial_b398_c406_exposure"),
    /**
     * Page-level clicks on the borrower list use only b398 and a d segment.
     */
    LENDER_DEBT_BORROWER_LIST_RISK_ASSESSMENT("financial_b398_d405_click", 107, "afinancial.b398.d405.click.financial_b398_d405_click"), // 点击风险测评规避
    LENDER_DEBT_BORROWER_LIST_RESUME("financial_b398_pageview", 107, "afinancial.b398.pageview.financial_b398_pageview"), // 浏览债务管理-选择借款人页面
    LENDER_DEBT_BORROWER_LIST_AGREEMENT("financial_b398_d404_click", 107, "afinancial.b398.d404.click.financial_b398_d404_click"), // 点击查看协议
    LENDER_DEBT_BORROWER_LIST_CONFIRM("financial_b398_d403_click", 107, "afinancial.b398.d403.click.financial_b398_d403_click"), // 点击确认订单
    LENDER_DEBT_BORROWER_LIST_CHOOSE_ALL("financial_b398_d402_click", 107, "afinancial.b398.d402.click.financial_b398_d402_click"), // 点击全选
    LENDER_DEBT_BORROWER_LIST_QUICK_CHOOSE("financial_b398_d401_click", 107, "afinancial.b398.d401.click.financial_b398_d401_click"), // 点击快速选择
    LENDER_DEBT_BORROWER_LIST_CUSTOMER_SERVICE("financial_b398_d400_click", 107, "afinancial.b398.d400.click.financial_b398_d400_click"), // 点击客服
    LENDER_DEBT_BORROWER_LIST_BACK("financial_b398_d399_click", 107, "afinancial.b398.d399.click.financial_b398_d399_click"), // 点击返回

    /**
     * The lone semicolon ends the constant list so fields and methods can follow.
     */
    ;

    /**
     * Fixed per constant; eventKey is exposed as the event name, and the other two appear only
     * inside the JSON from getTrackEventObj.
     */
    private final String eventKey;
    private final int requirementId;
    private final String trackSign;

    SensorTrackEvent(String eventKey, int requirementId, String trackSign) {
        this.eventKey = eventKey;
        this.requirementId = requirementId;
        this.trackSign = trackSign;
    }

    @Override
    public String getEventName() {
        return eventKey;
    }

    @Override
    public JSONObject getTrackEventObj() {
        final JSONObject obj = new JSONObject();
        try {
            // requirement_id is stored as a number and track_sign as a string.
            obj.put("requirement_id", requirementId);
            obj.put("track_sign", trackSign);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
        return obj;
    }
}
