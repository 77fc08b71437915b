/*
 * Lists tracking events as enum constants, each bound to a fixed event-name string given in its
 * declaration. Code that takes a ThirdPartEventUtils.ISensorTrackEvent reads the name through
 * getEventName and the payload through getTrackEventObj. The payload is a new empty JSONObject
 * every time, so these events carry no built-in properties. getEventName returns the string, not
 * the constant name, so renaming a constant leaves the name unchanged while editing a string
 * changes it.
 */
package com.lanvano.idnbaselib.utils;

import org.json.JSONObject;

public enum TechSensorTrackEvent implements ThirdPartEventUtils.ISensorTrackEvent {
    // 获取设备信息
    IDN_SENSOR_DEVICE_INFO("tech_device_info"),

    // app everywhere
    ERROR_PAGE_RETRY("tech_error_page_retry"),

    // ===== APPLY_LOAN 申请借款流程 begin =====
    // 提交渠道信息
    CHANNEL_INFO_COLLECT("tech_channel_info_collect"),
    // 位置信息弹窗取消
    TECH_BLOCKED_RESOURCE_POSITION_DIALOG("tech_blocked_resource_position_dialog"),
    // 进入web页面埋点 (进入埋点)
    ENTER_WEB_PAGE_ENTER("tech_enter_web_page"),

    H5_DIALOG_HIDDEN_SHOW_LOADING("tech_h5_dialog_hidden_show_loading"),

    H5_DIALOG_HIDDEN_DISMISS_LOADING("tech_h5_dialog_hidden_dismiss_loading"),

    /**
     * WEB_URL_LOAD and THIRD_PARTY_URL_LOAD use separate strings, tech_h5_page_load and
     * tech_third_h5_page_load.
     */
    WEB_URL_LOAD("tech_h5_page_load"),
    RECEIVE_JS_ERROR("tech_receive_js_error"),
    SAVE_GAID("tech_save_gaid"),
    FIRST_NOT_ENTER_LOGIN_PAGE("tech_first_not_enter_login_page"),
    HOME_DIALOG_INTERCEPT("tech_home_dialog_intercept"),
    HOME_MSG_DISCARD("tech_home_msg_discard"),
    HOME_MSG_RECEIVED("tech_home_msg_received"),
    TECH_APP_RESOURCE_RECEIVED("tech_app_resource_received"),
    SURVEY_DATA_INVALID("tech_survey_data_invalid"),
    HOME_API_PRELOAD_ERROR("tech_home_api_preload_error"),
    HOME_API_PRELOAD_EXPIRED("tech_home_api_preload_expired"),
    GO_FRONTED("tech_go_fronted"),
    GO_BACKGROUND("tech_go_background"),
    STARTUP("tech_startup"),
    H5_BILL_LOADING_TIMEOUT("tech_h5_bill_loading_timeout"),

    // 页面恢复埋点
    PAGE_RESTORE_STATE("tech_page_restore_state"),

    //v2版入口按钮未识别
    TECH_V2_HOME_MAIN_BTN_CLICK_ERROR("tech_v2_home_main_btn_click_error"),
    TECH_V2_HOME_SUB_BTN_CLICK_ERROR("tech_v2_home_sub_btn_click_error"),

    /**
     * Named like the V2 click-error constants above, with matching string patterns under v3.
     */
    TECH_V3_HOME_MAIN_BTN_CLICK_ERROR("tech_v3_home_main_btn_click_error"),
    TECH_V3_HOME_SUB_BTN_CLICK_ERROR("tech_v3_home_sub_btn_click_error"),

    //非首页入口自动跳转借款页
    TECH_AUTO_JUMP_LOAN_PAGE("tech_auto_jump_loan_page"),
    //非首页入口自动跳转
    TECH_AUTO_JUMP_PAGE("tech_auto_jump_page"),

    //首页借款流程中卡片展示异常
    TECH_LOAN_MARKET_CARD_ERROR("tech_loan_market_card_error"),
    //首页借款流程中卡片展示异常降级
    TECH_LOAN_MARKET_CARD_DOWNGRADE("tech_loan_market_card_downgrade"),

    //Meta Install referrer 上传成功
    TECH_META_INSTALL_INFERRER_UPLOAD_SUCCESS("tech_meta_install_inferrer_upload_success"),
    //极光IP库超时
    TECH_JIGUANG_IP_TIME_OUT("tech_jiguang_ip_time_out"),
    //极光IP库无覆盖超时
    TECH_JIGUANG_IP_CHECK_COVERAGE_TIME_OUT("tech_jiguang_ip_check_coverage_time_out"),

    // Google play rating 曝光
    TECH_GP_RATE_EXPOSE("tech_gp_rate_dlg_expose"),
    // Google play rating --> 去评分
    TECH_GP_RATE_CLICK("tech_gp_rate_dlg_click"),
    // Google play rating --> 残忍取消
    TECH_GP_RATE_DISMISS("tech_gp_rate_dlg_dismiss"),

    //h5电子账单加载终止，降级使用App端直出的电子账单
    TECH_H5_BILL_DOWNGRADE("tech_h5_bill_downgrade"),

    //h5 error 埋点
    TECH_WEB_ACTION_URL_NULL("tech_web_action_url_null"),
    H5_ERROR_PAGE_EXPOSURE("tech_h5_error_page_exposure"),

    //加载三方h5页面
    THIRD_PARTY_URL_LOAD("tech_third_h5_page_load"),

    TECH_REAL_TIME_EVENT_OPEN_APP_FAIL("tech_real_time_event_open_app_fail"),

    //发送短信验证码
    TECH_SEND_MOBILE_VERIFICATION("tech_send_mobile_verification"),

    //自动识别WA验证码并填充成功
    TECH_AUTO_FILL_WA_VERIFICATION_SUCCESS("tech_auto_fill_wa_verification_success"),

    //Bundle过大，部分数据保存在本地
    TECH_SAVE_BUNDLE_OVERFLOW("tech_save_bundle_overflow"),

    //全量上传结果
    TECH_FACEPP_V5_FULL_UPLOAD_RESULT("tech_facepp_v5_full_upload_result"),

    //贷款首页状态异常上报
    TECH_LOAN_PAGE_STATUS_ERROR("tech_loan_page_status_error");
    // ===== APPLY_LOAN 申请借款流程 end =====

    private final String eventKey;

    /**
     * Each constant stores exactly the string from its declaration; nothing checks that the
     * strings are unique, so two constants could share a name.
     */
    TechSensorTrackEvent(String eventKey) {
        this.eventKey = eventKey;
    }

    /**
     * Returns the declared string, e.g. STARTUP gives tech_startup.
     */
    @Override
    public String getEventName() {
        return eventKey;
    }

    /**
     * A fresh object on every call, so properties a caller adds never carry over to the next call
     * or to other constants.
     */
    @Override
    public JSONObject getTrackEventObj() {
        return new JSONObject();
    }
}
