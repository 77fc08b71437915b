/*
 * Defines the analytics events the app reports, one enum constant per event, each holding an event
 * key, a numeric requirement id and a dotted track sign. Each constant can be passed wherever
 * ThirdPartEventUtils.ISensorTrackEvent is expected: getEventName supplies the key, and
 * getTrackEventObj builds a fresh JSON object holding requirement_id and track_sign on every call.
 * The constants are built first, then the static block collects the keys of three push events into
 * a set that isDeliveryPlatformEvent checks by string. Per-constant state is final and is set only
 * by the constructor.
 */
package com.lanvano.easycash.utils;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 这里定义了所有记录在神策中的埋点事件
 */
public enum SensorTrackEvent implements ThirdPartEventUtils.ISensorTrackEvent {

    /**
     * 概述：资源露出曝光事件
     * 主要内容：记录资源在页面中的主动露出。
     */
    EC_RESOURCE_EXPOSE("general_c785_exposure", 264, "ageneral.c785.exposure.general_c785_exposure"),

    /**
     * 概述：入口关闭
     * 主要内容：用户点击资源上的关闭按钮事件。
     */
    EC_RESOURCE_CLOSE("general_c785_d787_click", 264, "ageneral.c785.d787.click.general_c785_d787_click"),

    /**
     * 概述：入口点击
     * 主要内容：用户点击资源的主体事件。
     */
    EC_RESOURCE_CLICK("general_c785_d786_click", 264, "ageneral.c785.d786.click.general_c785_d786_click"),

    /**
     * 概述：还款计划面板曝光事件
     * 主要内容：用户可以理解为借款一共还款的次数，每期应当还多少钱，转账的时候使用的虚拟账号，以及流程简述
     */
    EC_NEW_LOAN_INPUT_DISPLAY_REPAY_PLAN("loan_b1_c148_exposure", 228, "aloan.b1.c148.exposure.loan_b1_c148_exposure"),

    /**
     * 概述：优惠券按钮露出事件
     * 主要内容：在没有营销信息的已有现券和使用窗口的输入界面，“优惠券”条目的露出曝光事件；
     * “营销信息”优惠券条目露出事件，后端有营销活动写（XX张优惠券，去使用），无营销活动只写数字（X张优惠券）
     */
    EC_NEW_LOAN_INPUT_DISPLAY_COUPON("loan_b1_c146_d149_exposure", 20, "aloan.b1.c146.d149.exposure.loan_b1_c146_d149_exposure"),

    /**
     * 概述：优惠券按钮点击事件
     * 主要内容：“优惠券”条目的点击事件，点击后唤起优惠券选择列表。
     */
    EC_NEW_LOAN_INPUT_CLICK_COUPON("loan_b1_c146_d149_click", 20, "aloan.b1.c146.d149.click.loan_b1_c146_d149_click"),

    /**
     * 概述：申请金额输入区域点击事件
     * 主要内容：用户点击用户想申请的额度输入区域；可以对应点击后交互有：键盘上移，借款金额区域高亮显示等
     */
    EC_NEW_LOAN_INPUT_AREA_CLICK("loan_b1_c145_click", 20, "aloan.b1.c145.click.loan_b1_c145_click"),

    /**
     * 概述：借款金额下方产品选择点击事件
     * 主要内容：用户点击用户想要申请的产品；可以对应点击后交互有：键盘下移，借款金额区域取消高亮显示等；
     */
    EC_NEW_LOAN_INPUT_PRODUCT_SELECT("loan_b1_c140_click", 20, "aloan.b1.c140.click.loan_b1_c140_click"),

    /**
     * 概述：申请额度输入操作事件
     * 主要内容：用户在申请额度区域使用键盘做输入操作事件的汇总，每次输入使用1次。
     */
    EC_NEW_LOAN_INPUT_AMOUNT_INPUT("loan_b1_c41_d139_click", 20, "aloan.b1.c41.d139.click.loan_b1_c41_d139_click"),

    /**
     * 概述：借款期限弹窗出现事件
     * 主要内容：点击"借款"后在弹窗中活动显示的弹窗露出事件。
     */
    EC_LOAN_INPUT_DIALOG_DISPLAY("loan_b1_c2_exposure", 24, "aloan.b1.c2.exposure.loan_b1_c2_exposure"),

    /**
     * 概述：借款期限弹窗点击事件
     * 主要内容：选择借款期限的事件，注意：便于分析选择情况，需要单独拆出“确认”按钮单击事件，仅在用户选择某个期限后计算一次。
     */
    EC_LOAN_INPUT_DIALOG_CLICK("loan_b1_c2_click", 24, "aloan.b1.c2.click.loan_b1_c2_click"),


    /**
     * 概述：还款天数/期限UI露出曝光事件
     * 主要内容：“借款天数”条目露出曝光事件，该UI在借款期限UI前被展示，包括合法借款期限UI且被落地页展示时UI的全部元素。
     */
    EC_LOAN_INPUT_DAY_AND_TERM_UI_DISPLAY("loan_b1_c140_exposure", 26, "aloan.b1.c140.exposure.loan_b1_c140_exposure"),

    /**
     * 告贷消息弹窗曝光事件
     */
    EC_LOAN_MESSAGE_DLG_DISPLAY("login_b70_c154_exposure", 53, "alogin.b70.c154.exposure.login_b70_c154_exposure"),

    /**
     * 告贷消息弹窗点击事件
     */
    EC_LOAN_MESSAGE_DLG_MAIN_BTN_CLICK("login_b70_c154_d156_click", 53, "alogin.b70.c154.d156.click.login_b70_c154_d156_click"),

    /**
     * 告贷弹窗关闭事件
     */
    EC_LOAN_MESSAGE_DLG_CLOSE_ACTION("login_b70_c154_d155_click", 53, "alogin.b70.c154.d155.click.login_b70_c154_d155_click"),

    /**
     * 授信信息参考弹窗出现事件
     */
    EC_NEW_LOAN_INPUT_TIPS_DISPLAY("loan_b1_c41_d213_exposure", 37, "aloan.b1.c41.d213.exposure.loan_b1_c41_d213_exposure"),

    /**
     * 有多个额度选项之一事件弹窗露出事件
     */
    EC_SELECT_ONE_FROM_N_OPTIONS_DISPLAY("login_b70_c218_exposure", 54, "alogin.b70.c218.exposure.login_b70_c218_exposure"),

    /**
     * 有多个额度选项之一事件弹窗点击事件
     */
    EC_SELECT_ONE_FROM_N_OPTIONS_CLICK("login_b70_c218_d219_click", 54, "alogin.b70.c218.d219.click.login_b70_c218_d219_click"),

    /**
     * 顶部banner露出事件
     */
    EC_SELECT_ONE_FROM_N_OPTIONS_BANNER_DISPLAY("login_b224_c225_exposure", 54, "alogin.b224.c225.exposure.login_b224_c225_exposure"),


    /**
     * 顶部Banner按钮点击事件
     */
    EC_SELECT_ONE_FROM_N_OPTIONS_BANNER_CLICK("login_b224_c225_click", 54, "alogin.b224.c225.click.login_b224_c225_click"),

    /**
     * 我的页面优惠券角标露出事件
     */
    EC_PERSON_CONNER_MARK_COUPON_DISPLAY("login_b222_c223_exposure", 54, "alogin.b222.c223.exposure.login_b222_c223_exposure"),

    /**
     * 我的页面优惠券角标点击事件
     */
    EC_PERSON_COUPON_CLICK("login_b222_c233_click", 54, "alogin.b222.c233.click.login_b222_c233_click"),


    /**
     * 概述：首页借款任务展示
     * 主要内容：记录首页借款任务展示
     */
    EC_HOME_LOAN_TASK_SHOW("loan_b1_c247_exposure", 52, "aloan.b1.c247.exposure.loan_b1_c247_exposure"),

    /**
     * 概述：首页借款任务点击
     * 主要内容：记录首页借款任务点击
     */
    EC_HOME_LOAN_TASK_CLICK("loan_b1_c247_d248_click", 52, "aloan.b1.c247.d248.click.loan_b1_c247_d248_click"),

    /**
     * 概述：toast贷款申请需要展示的时候发送的埋点事件
     * 主要内容：记录toast贷款申请需要展示次数
     */
    EC_TOAST_EXPOSE("general_c217_exposure", 41, "ageneral.c217.exposure.general_c217_exposure"),

    /**
     * 概述：首页引用率减免的展示
     */
    EC_HOME_DISCOUNT_VIEW_SHOW("loan_b1_c243_exposure", 52, "aloan.b1.c243.exposure.loan_b1_c243_exposure"),

    /**
     * 概述：首页优惠券的展示
     */
    EC_HOME_COUPON_DIALOG_SHOW("loan_b1_c243_d244_exposure", 52, "aloan.b1.c243.d244.exposure.loan_b1_c243_d244_exposure"),

    /**
     * 概述：首页服务费弹窗展示
     */
    EC_HOME_FEE_INFO_DIALOG_SHOW("loan_b1_c295_exposure", 228, "aloan.b1.c295.exposure.loan_b1_c295_exposure"),

    /**
     * 概述：首页服务费弹窗点击
     */
    EC_HOME_FEE_INFO_CLICK("loan_b1_c295_d296_click", 228, "aloan.b1.c295.d296.click.loan_b1_c295_d296_click"),


    /**
     * 概述：首页服务费弹窗费用明细指引链接点击
     */
    EC_HOME_FEE_INFO_LINK_CLICK("loan_b1_c295_d711_click", 228, "aloan.b1.c295.d711.click.loan_b1_c295_d711_click"),

    /**
     * 概述：首页还款计划面板点击
     */
    EC_HOME_REPAYMENT_PLAN_CLICK("loan_b1_c148_d297_click", 228, "aloan.b1.c148.d297.click.loan_b1_c148_d297_click"),

    /**
     * 概述：首页还款计划面板中单期点击
     */
    EC_HOME_REPAYMENT_PLAN_ITEM_CLICK("loan_b1_c148_d712_click", 228, "aloan.b1.c148.d712.click.loan_b1_c148_d712_click"),

    /**
     * 概述：首页订单明细展示
     */
    EC_HOME_ORDER_DETAIL_SHOW("loan_b1_c145_exposure", 65, "aloan.b1.c145.exposure.loan_b1_c145_exposure"),

    /**
     * 概述：首页气泡点击
     */
    EC_HOME_PAGE_BUBBLE_CLICK("login_b70_c137_d302_click", 76, "alogin.b70.c137.d302.click.login_b70_c137_d302_click"),

    /**
     * 概述：账单页气泡点击
     */
    EC_BILL_BUBBLE_CLICK("post_b45_c299_click", 76, "apost.b45.c299.click.post_b45_c299_click"),

    /**
     * 概述：协议确认弹窗展示
     */
    EC_CONFIRM_AGREEMENT_DIALOG_SHOW("loan_b1_c305_exposure", 80, "aloan.b1.c305.exposure.loan_b1_c305_exposure"),

    /**
     * 概述：协议确认弹窗点击
     */
    EC_CONFIRM_AGREEMENT_DIALOG_CLICK("loan_b1_c305_d306_click", 80, "aloan.b1.c305.d306.click.loan_b1_c305_d306_click"),

    /**
     * 概述：借款页协议确认按钮点击
     */
    EC_CONFIRM_AGREEMENT_CLICK("loan_b1_c74_click", 80, "aloan.b1.c74.click.loan_b1_c74_click"),

    /**
     * 概述：借款页金额增减按钮点击
     */
    EC_LOAN_AMOUNT_ADD_REDUCE_CLICK("loan_b1_c41_d304_click", 79, "aloan.b1.c41.d304.click.loan_b1_c41_d304_click"),

    /**
     * 概述：借款页额度滑块点击
     */
    EC_LOAN_AMOUNT_SEEK_BAR_CLICK("loan_b1_c41_d303_click", 79, "aloan.b1.c41.d303.click.loan_b1_c41_d303_click"),

    /**
     * 概述：登录弹窗展示
     */
    EC_LOGIN_AND_REGISTER_DIALOG_SHOW("login_b289_pageview", 66, "alogin.b289.pageview.login_b289_pageview"),

    /**
     * 概述：登陆注册弹窗点击拒绝
     */
    EC_LOGIN_AND_REGISTER_DIALOG_CANCEL_CLICK("login_b289_d291_click", 66, "alogin.b289.d291.click.login_b289_d291_click"),

    /**
     * 概述：登陆注册弹窗点击同意
     */
    EC_LOGIN_AND_REGISTER_DIALOG_AGREE_CLICK("login_b289_d290_click", 66, "alogin.b289.d290.click.login_b289_d290_click"),

    /**
     * 概述：密码登录展示
     */
    EC_PASSWORD_LOGIN_SHOW("login_b285_pageview", 66, "alogin.b285.pageview.login_b285_pageview"),

    /**
     * 概述：密码登陆点击换一种方式登陆
     */
    EC_PASSWORD_LOGIN_OTHER_CLICK("login_b285_d287_click", 66, "alogin.b285.d287.click.login_b285_d287_click"),

    /**
     * 概述：密码登陆点击发送
     */
    EC_PASSWORD_LOGIN_ENTER_CLICK("login_b285_d286_click", 66, "alogin.b285.d286.click.login_b285_d286_click"),

    /**
     * 概述：验证码登陆展示
     */
    EC_LOGIN_AND_REGISTER_CAPTCHA_SHOW("login_b281_pageview", 66, "alogin.b281.pageview.login_b281_pageview"),

    /**
     * 概述：验证码登陆点击发送
     */
    EC_LOGIN_SUBMIT_CAPTCHA_CLICK("login_b281_d284_click", 66, "alogin.b281.d284.click.login_b281_d284_click"),

    /**
     * 概述：验证码登陆点击密码登陆
     */
    EC_LOGIN_USE_PASSWORD_LOGIN_CLICK("login_b281_d283_click", 66, "alogin.b281.d283.click.login_b281_d283_click"),

    /**
     * 概述：验证码登陆点击收不到验证码
     */
    EC_LOGIN_TRY_OTHER_CLICK("login_b281_d282_click", 66, "alogin.b281.d282.click.login_b281_d282_click"),

    /**
     * 概述：注册输入验证码页展示
     */
    EC_REGISTER_CAPTCHA_SHOW("login_b318_pageview", 89, "alogin.b318.pageview.login_b318_pageview"),

    /**
     * 概述：注册输入验证码页完成提交
     */
    EC_REGISTER_SUBMIT_CAPTCHA_CLICK("login_b318_d319_click", 177, "alogin.b318.d319.click.login_b318_d319_click"),

    /**
     * 概述：注册输入验证码页点击收不到验证码
     */
    EC_REGISTER_TRY_OTHER_CLICK("login_b318_d320_click", 89, "alogin.b318.d320.click.login_b318_d320_click"),

    /**
     * 概述：注册短信验证码点击弹框发送
     */
    EC_REGISTER_RECEIVE_OTP_DIALOG_CLICK("login_b276_d288_click", 89, "alogin.b276.d288.click.login_b276_d288_click"),


    /**
     * 概述：收取短信验证码确认弹窗展示
     */
    EC_RECEIVE_OTP_DIALOG_SHOW("login_b276_pageview", 66, "alogin.b276.pageview.login_b276_pageview"),

    /**
     * 概述：收取短信验证码点击确认
     */
    EC_RECEIVE_OTP_DIALOG_CLICK("login_b276_d288_click", 66, "alogin.b276.d288.click.login_b276_d288_click"),

    /**
     * 概述：收取短信验证码取消确认
     */
    EC_RECEIVE_OTP_DIALOG_CANCEL_CLICK("login_b276_d280_click", 66, "alogin.b276.d280.click.login_b276_d280_click"),

    /**
     * 概述：输入手机号展示
     */
    EC_INPUT_PHONE_NUMBER_SHOW("login_b272_pageview", 283, "alogin.b272.pageview.login_b272_pageview"),

    /**
     * 概述：输入手机号接收营销短信点击
     */
    EC_RECEIVE_PROMOTIONS_CLICK("login_b272_d275_click", 155, "alogin.b272.d275.click.login_b272_d275_click"),

    /**
     * 概述：输入手机号同意协议点击
     */
    EC_CHECK_THE_AGREEMENT_CLICK("login_b272_d274_click", 155, "alogin.b272.d274.click.login_b272_d274_click"),

    /**
     * 概述：输入手机号下一步点击
     */
    EC_INPUT_PHONE_NUMBER_NEXT_CLICK("login_b272_d273_click", 155, "alogin.b272.d273.click.login_b272_d273_click"),

    /**
     * 概述：上传app列表权限申请弹窗出现
     */
    EC_APP_LIST_DIALOG_SHOW("login_b269_pageview", 66, "alogin.b269.pageview.login_b269_pageview"),

    /**
     * 概述：上传app列表权限申请弹窗拒绝按钮正常点击
     */
    EC_APP_LIST_DIALOG_CANCEL_CLICK("login_b269_d271_click", 66, "alogin.b269.d271.click.login_b269_d271_click"),

    /**
     * 概述：上传app列表权限申请弹窗同意按钮正常点击
     */
    EC_APP_LIST_DIALOG_AGREE_CLICK("login_b269_d270_click", 66, "alogin.b269.d270.click.login_b269_d270_click"),

    /**
     * 概述：注册登陆引导页展示
     */
    EC_REGISTRATION_AND_LOGIN_GUIDE_PAGE_SHOW("login_b57_pageview", 66, "alogin.b57.pageview.login_b57_pageview"),

    /**
     * 概述：注册登陆引导页点击继续
     */
    EC_REGISTRATION_AND_LOGIN_GUIDE_PAGE_JUMP_TO_CLICK("login_b57_d268_click", 66, "alogin.b57.d268.click.login_b57_d268_click"),

    /**
     * 概述：注册登陆引导页点击登录
     */
    EC_REGISTRATION_AND_LOGIN_GUIDE_PAGE_LOGIN_CLICK("login_b57_d267_click", 66, "alogin.b57.d267.click.login_b57_d267_click"),

    /**
     * 概述：登录结果事件
     */
    EC_LOGIN_RESULT("login_login_result", 66, "alogin.result.login_login_result.372"),

    /**
     * 概述：注册结果事件
     */
    EC_REGISTER_RESULT("login_register_result", 242, "alogin.result.login_register_result.367"),

    /**
     * 概述：权限申请结果事件
     */
    EC_LOGIN_PERMISSION_RESULT("login_permission_result", 66, "alogin.result.login_permission_result.383"),

    /**
     * 概述：生物识别后端处理结果事件
     */
    EC_BIOMETRIC_RESULT("login_biometric_result", 508, "alogin.result.login_biometric_result.1656"),

    /**
     * 概述：预约借款曝光与点击
     */
    EC_BOOKING_LOAN_EXPOSURE("login_b70_c137_d392_exposure", 99, "alogin.b70.c137.d392.exposure.login_b70_c137_d392_exposure"),
    /**
     * Shares the comment above with EC_BOOKING_LOAN_EXPOSURE. Both use requirement id 99, and
     * their keys differ only in the last segment. The sign is built as a, then the key with
     * underscores turned to dots, then a dot and the full key again: login_b70_c137_d392_click
     * gives alogin.b70.c137.d392.click.login_b70_c137_d392_click.
     */
    EC_BOOKING_LOAN_CLICK("login_b70_c137_d392_click", 99, "alogin.b70.c137.d392.click.login_b70_c137_d392_click"),

    /**
     * 概述：截屏事件埋点
     */
    EC_SCREEN_SHOT_EVENT("general_b396_pageview", 104, "ageneral.b396.pageview.general_b396_pageview"),
    /**
     * The screenshot dialog events carry requirement id 321, not the 104 of EC_SCREEN_SHOT_EVENT
     * above, so requirement_id differs within this group. Their keys start with post_b45, like the
     * bill page bubble and the plus-paid events further down.
     */
    EC_SCREEN_SHOT_DIALOG_SHOW("post_b45_c882_exposure", 321, "apost.b45.c882.exposure.post_b45_c882_exposure"),
    /**
     * Click on component c882 itself, so the key has no d segment, unlike the close click on the
     * next line. The sign keeps the same shape: apost.b45.c882.click followed by the full key.
     */
    EC_SCREEN_SHOT_DIALOG_CONFIRM("post_b45_c882_click", 321, "apost.b45.c882.click.post_b45_c882_click"),
    /**
     * Close click on the same c882 dialog. It adds segment d883, so its sign gains one more dotted
     * part than the confirm click above.
     */
    EC_SCREEN_SHOT_DIALOG_CLOSE_CLICK("post_b45_c882_d883_click", 321, "apost.b45.c882.d883.click.post_b45_c882_d883_click"),

    /**
     * 概述：首页拒绝弹窗事件埋点
     */
    EC_HOME_REJECT_DIALOG_SHOW("login_b70_c528_exposure", 120, "alogin.b70.c528.exposure.login_b70_c528_exposure"),

    /**
     * 概述：首页拒绝弹窗点击事件埋点
     */
    EC_HOME_REJECT_DIALOG_CLICK("login_b70_c528_d529_click", 120, "alogin.b70.c528.d529.click.login_b70_c528_d529_click"),

    /**
     * 概述:埋点此行为事件，统计设置更改字体大小的人数
     **/
    EC_FONT_SIZE_CHANGE_TRACK_EVENT("general_b542_pageview", 124, "ageneral.b542.pageview.general_b542_pageview"),

    /**
     * 概述:首页浮动按钮点击
     **/
    EC_HOME_FLOATING_ICON_CLICK("login_b70_c535_click", 127, "alogin.b70.c535.click.login_b70_c535_click"),

    /**
     * 概述:首页浮动按钮展示
     **/
    EC_HOME_FLOATING_ICON_EXPOSURE("login_b70_c535_exposure", 127, "alogin.b70.c535.exposure.login_b70_c535_exposure"),

    /**
     * 概述：首页banner点击
     **/
    EC_HOME_BANNER_CLICK("login_b70_c534_click", 127, "alogin.b70.c534.click.login_b70_c534_click"),

    /**
     * 概述：首页banner展示
     **/
    EC_HOME_BANNER_EXPOSURE("login_b70_c534_exposure", 127, "alogin.b70.c534.exposure.login_b70_c534_exposure"),

    /**
     * 概述：开屏页展示
     **/
    EC_LAUNCH_PAGE_EXPOSURE("general_b533_pageview", 127, "ageneral.b533.pageview.general_b533_pageview"),

    /**
     * 概述：开屏页主体点击
     **/
    EC_LAUNCH_PAGE_CLICK("general_b533_c539_click", 127, "ageneral.b533.c539.click.general_b533_c539_click"),

    /**
     * 概述：开屏页跳过点击
     **/
    EC_LAUNCH_PAGE_SKIP_CLICK("general_b533_d536_click", 127, "ageneral.b533.d536.click.general_b533_d536_click"),

    /**
     * 概述：push曝光
     **/
    EC_APP_PUSH_EXPOSURE("general_c501_exposure", 127, "ageneral.c501.exposure.general_c501_exposure"),

    /**
     * 概述：push点击
     **/
    EC_APP_PUSH_CLICK("general_c501_click", 127, "ageneral.c501.click.general_c501_click"),

    /**
     * 概述：push关闭点击
     **/
    EC_APP_PUSH_CANCEL_CLICK("general_c501_d540_click", 127, "ageneral.c501.d540.click.general_c501_d540_click"),

    /**
     * 概述：留存弹窗
     **/
    EC_RETENTION_DIALOG_SHOW("auth_b553_pageview", 132, "aauth.b553.pageview.auth_b553_pageview"),

    /**
     * 概述：留存弹窗继续申请点击
     **/
    EC_RETENTION_DIALOG_CONTINUE("auth_b553_d554_click", 177, "aauth.b553.d554.click.auth_b553_d554_click"),


    /**
     * 概述：留存弹窗返回首页点击
     **/
    EC_RETENTION_DIALOG_BACK("auth_b553_d555_click", 177, "aauth.b553.d555.click.auth_b553_d555_click"),

    /**
     * 概述：工作信息页展示
     */
    EC_WORK_PAGE_EXPOSE("auth_b126_pageview", 132, "aauth.b126.pageview.auth_b126_pageview"),

    /**
     * 概述：工作信息页开始
     */
    EC_WORK_PAGE_CLICK_SERVICE("auth_b126_d538_click", 132, "aauth.b126.d538.click.auth_b126_d538_click"),

    /**
     * 概述：工作信息页下一步
     */
    EC_WORK_PAGE_CLICK_NEXT("auth_b126_d462_click", 132, "aauth.b126.d462.click.auth_b126_d462_click"),

    /**
     * 概述：工作信息页返回
     */
    EC_WORK_PAGE_CLICK_BACK("auth_b126_d537_click", 132, "aauth.b126.d537.click.auth_b126_d537_click"),

    /**
     * 概述：首页完善信息弹出
     */
    EC_HOME_COMPLETE_INFORMATION_DIALOG_EXPOSURE("loan_b1_c516_exposure", 120, "aloan.b1.c516.exposure.loan_b1_c516_exposure"),

    /**
     * 概述：完善信息弹窗关闭
     */
    EC_HOME_COMPLETE_INFORMATION_DIALOG_CLOSE_CLICK("loan_b1_c516_d518_click", 120, "aloan.b1.c516.d518.click.loan_b1_c516_d518_click"),

    /**
     * 概述：完善信息弹窗提交
     */
    EC_HOME_COMPLETE_INFORMATION_DIALOG_SUBMIT_CLICK("loan_b1_c516_d517_click", 120, "aloan.b1.c516.d517.click.loan_b1_c516_d517_click"),

    /**
     * 概述：跳过启动页配置超时
     */
    EC_SKIP_GUIDE_CONFIG_TIME_OUT("login_remove_guidepage_experiment_timeout_result", 139, "alogin.result.login_remove_guidepage_experiment_timeout_result.733"),

    /**
     * 概述：地址位置信息展示
     */
    EC_ADDRESS_LOCATION_INFO_SHOW("auth_b603_pageview", 165, "aauth.b603.pageview.auth_b603_pageview"),

    /**
     * 概述：地址位置信息导航条返回点击
     */
    EC_ADDRESS_LOCATION_INFO_BACK("auth_b603_d605_click", 165, "aauth.b603.d605.click.auth_b603_d605_click"),

    /**
     * 概述：地址位置信息下一步点击
     */
    EC_ADDRESS_LOCATION_INFO_NEXT_STEP("auth_b603_d604_click", 165, "aauth.b603.d604.click.auth_b603_d604_click"),

    /**
     * 概述：地址位置信息客服点击
     */
    EC_ADDRESS_LOCATION_INFO_CSC_CLICK("auth_b603_d616_click", 165, "aauth.b603.d616.click.auth_b603_d616_click"),

    /**
     * 概述：活体检测展示
     */
    EC_LIVE_CHECK_SHOW("auth_b597_pageview", 165, "aauth.b597.pageview.auth_b597_pageview"),

    /**
     * 概述：活体检测导航条返回点击
     */
    EC_LIVE_CHECK_BACK("auth_b597_d599_click", 165, "aauth.b597.d599.click.auth_b597_d599_click"),

    /**
     * 概述：活体检测客服点击
     */
    EC_LIVE_CHECK_CSC_CLICK("auth_b597_d615_click", 165, "aauth.b597.d615.click.auth_b597_d615_click"),

    /**
     * 概述：活体检测开始拍照点击
     */
    EC_LIVE_CHECK_TAKE_PHOTO("auth_b597_d598_click", 165, "aauth.b597.d598.click.auth_b597_d598_click"),

    /**
     * 概述：合照样本展示
     */
    EC_KTP_PREVIEW_SHOW("auth_b573_pageview", 165, "aauth.b573.pageview.auth_b573_pageview"),

    /**
     * 概述：合照样本客服点击
     */
    EC_KTP_PREVIEW_CSC_CLICK("auth_b573_d613_click", 165, "aauth.b573.d613.click.auth_b573_d613_click"),

    /**
     * 概述：合照样本返回点击
     */
    EC_KTP_PREVIEW_BACK("auth_b573_d585_click", 165, "aauth.b573.d585.click.auth_b573_d585_click"),

    /**
     * 概述：合照样本查看样例展示
     */
    EC_KTP_PREVIEW_EXAMPLE_SHOW("auth_b573_c576_exposure", 165, "aauth.b573.c576.exposure.auth_b573_c576_exposure"),

    /**
     * 概述：合照样本弹窗返回OK点击
     */
    EC_KTP_PREVIEW_OK_CLICK("auth_b573_c576_d577_click", 165, "aauth.b573.c576.d577.click.auth_b573_c576_d577_click"),

    /**
     * 概述：合照样本查看样例点击
     */
    EC_KTP_PREVIEW_EXAMPLE_CLICK("auth_b573_d575_click", 165, "aauth.b573.d575.click.auth_b573_d575_click"),

    /**
     * 概述：合照样本开始拍照点击
     */
    EC_KTP_PREVIEW_TAKE_PHOTO_CLICK("auth_b573_d574_click", 165, "aauth.b573.d574.click.auth_b573_d574_click"),

    /**
     * 概述：KTP自动扫描展示
     */
    EC_KTP_AUTO_SCAN_SHOW("auth_b594_pageview", 165, "aauth.b594.pageview.auth_b594_pageview"),


    /**
     * 概述：KTP自动扫描识别
     */
    EC_KTP_AUTO_SCAN_START("auth_b594_d596_click", 165, "aauth.b594.d596.click.auth_b594_d596_click"),


    /**
     * 概述：KTP自动扫描瞄准完成识别点击
     */
    EC_KTP_OK_CLICK("auth_b594_d660_click", 177, "aauth.b594.d660.click.auth_b594_d660_click"),


    /**
     * 概述：KTP自动扫描返回点击
     */
    EC_KTP_AUTO_SCAN_BACK("auth_b594_d595_click", 165, "aauth.b594.d595.click.auth_b594_d595_click"),


    /**
     * 概述：确认KTP信息展示
     */
    EC_KTP_CONFIRM_SHOW("auth_b578_pageview", 165, "aauth.b578.pageview.auth_b578_pageview"),


    /**
     * 概述：确认KTP信息客服点击
     */
    EC_KTP_CONFIRM_CSC_CLICK("auth_b578_d614_click", 165, "aauth.b578.d614.click.auth_b578_d614_click"),


    /**
     * 概述：确认KTP信息导航条返回点击
     */
    EC_KTP_CONFIRM_BACK("auth_b578_d586_click", 165, "aauth.b578.d586.click.auth_b578_d586_click"),


    /**
     * 概述：确认KTP信息是否与证件一致弹窗展示
     */
    EC_KTP_CONFIRM_INFORMATION_SHOW("auth_b578_c581_exposure", 165, "aauth.b578.c581.exposure.auth_b578_c581_exposure"),


    /**
     * 概述：确认KTP信息是否与证件一致弹窗修改点击
     */
    EC_KTP_CONFIRM_INFORMATION_UPDATE("auth_b578_c581_d583_click", 165, "aauth.b578.c581.d583.click.auth_b578_c581_d583_click"),


    /**
     * 概述：确认KTP信息是否与证件一致弹窗对账无误点击
     */
    EC_KTP_CONFIRM_INFORMATION_OK("auth_b578_c581_d582_click", 165, "aauth.b578.c581.d582.click.auth_b578_c581_d582_click"),


    /**
     * 概述：确认KTP信息点击修改并提交按钮
     */
    EC_KTP_CONFIRM_INPUT("auth_b578_d580_click", 165, "aauth.b578.d580.click.auth_b578_d580_click"),


    /**
     * 概述：确认KTP信息页点击确认并提交按钮
     */
    EC_KTP_CONFIRM_OK("auth_b578_d579_click", 165, "aauth.b578.d579.click.auth_b578_d579_click"),

    /**
     * 概述：页绑卡页展示
     */
    EC_BIND_CARD_SHOW("auth_b606_pageview", 165, "aauth.b606.pageview.auth_b606_pageview"),

    /**
     * 概述：绑卡页电子钱包指定点击
     */
    EC_BIND_CARD_WALLET_GUIDE_CLICK("auth_b606_d611_click", 165, "aauth.b606.d611.click.auth_b606_d611_click"),

    /**
     * 概述：绑卡页Bank、E-Wallet   tab点击
     */
    EC_BIND_CARD_TAB_CLICK("auth_b606_d610_click", 165, "aauth.b606.d610.click.auth_b606_d610_click"),

    /**
     * 概述：绑卡页电子钱包指定链接点击
     */
    EC_BIND_CARD_E_WALLET_LINK_CLICK("auth_b606_d609_click", 165, "aauth.b606.d609.click.auth_b606_d609_click"),

    /**
     * 概述：H5页面onPop方法失败
     */
    EC_H5_PRE_REGISTER_FAIL("login_pop_failure_result", 155, "alogin.result.login_pop_failure_result.774"),

    /**
     * 概述：预注册导航条返回点击
     */
    EC_PRE_REGISTER_CLICK_BACK("login_b272_d588_click", 155, "alogin.b272.d588.click.login_b272_d588_click"),

    /**
     * 概述：预注册按钮点击
     */
    EC_PRE_REGISTER_INPUT("login_b272_d584_click", 155, "alogin.b272.d584.click.login_b272_d584_click"),

    /**
     * 概述：借贷按钮结果
     */
    EC_LOAN_BTN_CLICK_RESULT("loan_orderbutton_click_result", 223, "aloan.result.loan_orderbutton_click_result.766"),

    /**
     * 概述：entry of credit request page display
     */
    EC_LOAN_PAGE_DISPLAY_RESULT("loan_orderpage_display_result", 160, "aloan.result.loan_orderpage_display_result.767"),

    /**
     * 概述：借款按钮点击
     */
    EC_NEW_HOME_LOAN_BTN_CLICK("loan_b618_d619_click", 160, "aloan.b618.d619.click.loan_b618_d619_click"),

    /**
     * 概述：首页解锁额度问号点击
     */
    EC_NEW_HOME_PROGRESS_QUESTION_CLICK("loan_b618_d1293_click", 511, "aloan.b618.d1293.click.loan_b618_d1293_click"),

    /**
     * 概述：首页额度文字量点击
     */
    EC_NEW_HOME_PROGRESS_TOTAL_AMOUNT_CLICK("loan_b618_d1292_click", 511, "aloan.b618.d1292.click.loan_b618_d1292_click"),

    /**
     * 概述：解锁进度条展示
     */
    EC_NEW_HOME_PROGRESS_BAR_EXPOSURE("loan_b618_c1291_exposure", 511, "aloan.b618.c1291.exposure.loan_b618_c1291_exposure"),

    /**
     * 概述：绑卡页客服点击
     */
    EC_BIND_CARD_CSC("auth_b606_d617_click", 165, "aauth.b606.d617.click.auth_b606_d617_click"),

    /**
     * 概述：绑卡页电子钱包指定返回点击
     */
    EC_BIND_CARD_BACK("auth_b606_d608_click", 165, "aauth.b606.d608.click.auth_b606_d608_click"),

    /**
     * 概述：绑卡页电子钱包指定下一步点击
     */
    EC_BIND_CARD_NEXT("auth_b606_d607_click", 165, "aauth.b606.d607.click.auth_b606_d607_click"),

    /**
     * 概述：auth next step api's result
     */
    EC_AUTH_NEXT_STEP_RESULT("auth_next_step_result", 224, "aauth.result.auth_next_step_result.776"),

    /**
     * 概述：面部识别登录页展示
     */
    EC_FACE_ID_LOGIN_SHOW("login_b592_pageview", 155, "alogin.b592.pageview.login_b592_pageview"),

    /**
     * 概述：面部识别登录导航条返回点击
     */
    EC_FACE_ID_LOGIN_BACK("login_b592_d593_click", 155, "alogin.b592.d593.click.login_b592_d593_click"),

    /**
     * 概述：输入注册otp页导航条返回按钮
     */
    EC_INPUT_REGISTER_OTP_BACK("login_b318_d590_click", 155, "alogin.b318.d590.click.login_b318_d590_click"),

    /**
     * 概述：输入密码页导航条返回按钮
     */
    EC_INPUT_PASSWORD_BACK("login_b285_d591_click", 155, "alogin.b285.d591.click.login_b285_d591_click"),

    /**
     * 概述：输入otp页导航条返回按钮
     */
    EC_INPUT_OTP_BACK("login_b281_d589_click", 155, "alogin.b281.d589.click.login_b281_d589_click"),

    /**
     * 概述：login next step api's result
     */
    EC_LOGIN_NEXT_STEP_RESULT("login_next_step_result", 155, "alogin.result.login_next_step_result.773"),

    /**
     * 概述：登陆和app上传app列表事件
     */
    EC_OPEN_APP_STATISTIC_RESULT("login_app_install_result", 177, "alogin.result.login_app_install_result.837"),

    /**
     * 概述：验证登录方式结果，比如发送otp，验证otp，密码登录等
     */
    EC_LOGIN_CONFIRM_METHOD_RESULT("login_confirm_method_result", 177, "alogin.result.login_confirm_method_result.843"),

    /**
     * 概述：通用过程开始事件(不是result结果事件)
     */
    EC_GENERAL_PROCESS_START("general_procrss_start", 177, "ageneral.result.general_procrss_start.847"),

    /**
     * 概述：自动获取手机号结果事件
     */
    EC_AUTO_GET_PHONE_NUMBER_RESULT("login_get_phone_number_result", 177, "alogin.result.login_get_phone_number_result.855"),

    /**
     * 上传 KTP 合并提示弹窗点击事件
     **/
    EC_KTP_CONFIRM_MERGE_DLG_CLICK("auth_b578_d659_click",184,"aauth.b578.d659.click.auth_b578_d659_click"),

    /**
     * 上传 KTP 合并提示弹窗曝光事件
     **/
    EC_KTP_CONFIRM_MERGE_DLG_SHOW("auth_b578_d659_exposure",184,"aauth.b578.d659.exposure.auth_b578_d659_exposure"),

    /**
     * 额度市场页展示
     **/
    EC_LOAN_MARKET_PAGE_SHOW("loanMarket_b632_pageview",170,"aloanMarket.b632.pageview.loanMarket_b632_pageview"),

    /**
     * 额度市场页二级按钮点击
     **/
    EC_LOAN_MARKET_SECOND_BTN_CLICK("loanMarket_b632_d658_click",170,"aloanMarket.b632.d658.click.loanMarket_b632_d658_click"),

    /**
     * 额度市场页一级按钮点击
     **/
    EC_LOAN_MARKET_FIRST_BTN_CLICK("loanMarket_b632_d634_click",170,"aloanMarket.b632.d634.click.loanMarket_b632_d634_click"),

    /**
     * 额度市场页客服点击
     **/
    EC_LOAN_MARKET_CUSTOMER_SERVICE_CLICK("loanMarket_b632_d633_click",170,"aloanMarket.b632.d633.click.loanMarket_b632_d633_click"),

    /**
     * web页面点击back事件
     */
    EC_WEB_BACK_CLICK("general_c666_click", 191, "ageneral.c666.click.general_c666_click"),

    /**
     * 概述：ip登陆覆盖率结果
     */
    EC_LOGIN_IP_REGISTER_COVERAGE_RESULT("login_ip_register_coverage_result", 201, "alogin.result.login_ip_register_coverage_result.875"),

    /**
     * 我的页面顶部banner
     */
    EC_ME_TOP_BANNER_CLICK("middleincome_b676_c678_click", 210, "amiddleincome.b676.c678.click.middleincome_b676_c678_click"),
    /**
     * Exposure partner of EC_ME_TOP_BANNER_CLICK, with the same requirement id 210. The key's
     * first segment, middleincome, appears in the sign as amiddleincome: the sign prefix is a
     * joined to that first segment, as in the other non-empty signs.
     */
    EC_ME_TOP_BANNER_EXPOSURE("middleincome_b676_c678_exposure", 210, "amiddleincome.b676.c678.exposure.middleincome_b676_c678_exposure"),

    /**
     * 概述：借款订单检查及创建结果
     */
    EC_LOAN_ENTER_ORDER_CHECK_RESULT("loan_enter_order_check_result", 211, "aloan.result.loan_enter_order_check_result.895"),
    /**
     * Result events use a different sign shape: module, the word result, the full key and a
     * trailing number. For example, aloan.result.loan_create_order_check_result.892. The trailing
     * number does not follow from the key and has to be taken as given.
     */
    EC_LOAN_CREATE_ORDER_CHECK_RESULT("loan_create_order_check_result", 211, "aloan.result.loan_create_order_check_result.892"),
    /**
     * Carries requirement id 341, while the other three order check and create results beside it
     * carry 211. getTrackEventObj sends whatever id each constant holds, so the group does not
     * share one id.
     */
    EC_LOAN_ENTER_ORDER_CREATE_RESULT("loan_enter_order_create_result", 341, "aloan.result.loan_enter_order_create_result.894"),
    /**
     * Completes the four order results, whose keys all end in _result. Their sign numbers run 892
     * to 895 but do not follow the order of the lines.
     */
    EC_LOAN_CREATE_ORDER_RESULT("loan_create_order_result", 211, "aloan.result.loan_create_order_result.893"),


    /**
     * Dialog form of the add contact step, with key prefix loan_b688. Its submit and cancel clicks
     * use d691 and d689. The activity form below uses b687 instead, and all six constants share
     * requirement id 213.
     */
    EC_ADD_CONTACT_DIALOG_SHOW("loan_b688_pageview", 213, "aloan.b688.pageview.loan_b688_pageview"),
    /**
     * Submit click in the add contact dialog. It keeps page segment b688, so it pairs with the
     * pageview above and not with the activity events.
     */
    EC_ADD_CONTACT_DIALOG_SUBMIT_CLICK("loan_b688_d691_click", 213, "aloan.b688.d691.click.loan_b688_d691_click"),
    /**
     * Cancel click in the same dialog. It differs from the submit click only in the d segment,
     * d689 against d691.
     */
    EC_ADD_CONTACT_DIALOG_CANCEL_CLICK("loan_b688_d689_click", 213, "aloan.b688.d689.click.loan_b688_d689_click"),

    /**
     * Activity form of the add contact screen. Pageview keys have no c or d segment, so the sign
     * is just aloan.b687.pageview followed by the full key.
     */
    EC_ADD_CONTACT_ACTIVITY_SHOW("loan_b687_pageview", 213, "aloan.b687.pageview.loan_b687_pageview"),
    /**
     * Submit click on the add contact activity. It pairs with the pageview above through the
     * shared b687 segment and requirement id 213.
     */
    EC_ADD_CONTACT_ACTIVITY_SUBMIT_CLICK("loan_b687_d692_click", 213, "aloan.b687.d692.click.loan_b687_d692_click"),
    /**
     * Cancel click on the add contact activity. Its d690 segment is distinct from the dialog's
     * d689, so the two cancel clicks can be told apart by key.
     */
    EC_ADD_CONTACT_ACTIVITY_CANCEL_CLICK("loan_b687_d690_click", 213, "aloan.b687.d690.click.loan_b687_d690_click"),

    /**
     * 概述：auth loan activity
     */
    EC_AUTH_LOAN_ACT_EXPOSE("loan_b393_pageview", 215, "aloan.b393.pageview.loan_b393_pageview"),
    /**
     * Skip click on the page that EC_AUTH_LOAN_ACT_EXPOSE reports. All four auth loan constants
     * share requirement id 215 under the single comment above.
     */
    EC_AUTH_LOAN_ACT_CLICK_SKIP("loan_b393_d693_click", 215, "aloan.b393.d693.click.loan_b393_d693_click"),
    /**
     * Next click on the same b393 page. It differs from the skip click only in its d segment, d694
     * against d693.
     */
    EC_AUTH_LOAN_ACT_CLICK_NEXT("loan_b393_d694_click", 215, "aloan.b393.d694.click.loan_b393_d694_click"),
    /**
     * Result event whose key, loan_credit_disburse_result, shares nothing with the b393 page keys.
     * Only requirement id 215 and the comment above tie it to them, and its sign uses the result
     * shape ending in .910.
     */
    EC_AUTH_LOAN_ACT_API_RESULT("loan_credit_disburse_result", 215, "aloan.result.loan_credit_disburse_result.910"),

    /**
     * 首页用户状态变化
     */
    EC_HOME_USER_STATUS_CHANGE("EC_home_user_status_change", -1, ""),

    /**
     * 入口返回点击
     */
    EC_INPUT_ACT_CLICK_BACK("loan_b1_d709_click", 223, "aloan.b1.d709.click.loan_b1_d709_click"),

    /**
     * 概述：发送验证码结果
     */
    EC_ORDER_SEND_VERIFICATION_API_RESULT("loan_order_otp_code_result", 223, "aloan.result.loan_order_otp_code_result.932"),

    /**
     * 概述：弹出授信流程弹窗结果
     */
    EC_ORDER_CHECK_TYPE_DLG_SHOW("loan_order_check_step_show_result", 223, "aloan.result.loan_order_check_step_show_result.930"),

    /**
     * 概述：阿里云开始ip注册
     */
    EC_ALI_IP_REGISTER_START("login_aliyun_iplogin_request_result", 239, "alogin.result.login_aliyun_iplogin_request_result.968"),

    /**
     * 概述：阿里云ip登陆结束
     */
    EC_ALI_IP_REGISTER_RESULT("login_aliyun_iplogin_return_result", 239, "alogin.result.login_aliyun_iplogin_return_result.969"),

    /**
     * 星尘 ip注册数据调用记录
     */
    EC_IP_REGISTER_REQUEST_RESULT("login_ip_register_request_result", 352, "alogin.result.login_ip_register_request_result.1264"),
    /**
     * Second of four ip register results, all with requirement id 352. The four sign numbers run
     * 1264 to 1267 in line order.
     */
    EC_IP_REGISTER_RETURN_RESULT("login_ip_register_return_result", 352, "alogin.result.login_ip_register_return_result.1265"),
    /**
     * Initial-stage ip register result. It follows the same result sign shape, with its own
     * trailing number 1266.
     */
    EC_IP_REGISTER_INITIAL_RESULT("login_ip_register_initial_result", 352, "alogin.result.login_ip_register_initial_result.1266"),
    /**
     * Range check ip register result, the last of the 352 group. Its key, like the others, is the
     * sign's third dotted part unchanged.
     */
    EC_IP_REGISTER_RANGE_CHECK_RESULT("login_ip_register_range_check_result", 352, "alogin.result.login_ip_register_range_check_result.1267"),

    /**
     * Tab pageview events. These five share requirement id 235, as does EC_REPAYMENT_LIST_PAGE
     * further down.
     */
    EC_ACTIVITY_TAB("general_b718_pageview", 235, "ageneral.b718.pageview.general_b718_pageview"),
    /**
     * Pageview for a second tab. Its key differs from the line above only in the page segment,
     * b719 against b718.
     */
    EC_PROFILE_TAB("general_b719_pageview", 235, "ageneral.b719.pageview.general_b719_pageview"),
    /**
     * Repayment page pageview, keyed under post_b131. Its sign becomes apost.b131.pageview
     * followed by the key.
     */
    EC_REPAYMENT_PAGE("post_b131_pageview", 235, "apost.b131.pageview.post_b131_pageview"),
    /**
     * Click on component c134 of the repayment page. There is no d segment, so the sign has one
     * part fewer than the next line.
     */
    EC_REPAYMENT_PAGE_BANK_CLICK("post_b131_c134_click", 235, "apost.b131.c134.click.post_b131_c134_click"),
    /**
     * Click on element d135 inside the same c134 component. It keeps the page and component
     * segments in both key and sign.
     */
    EC_REPAYMENT_PAGE_BANK_CONTENT_CLICK("post_b131_c134_d135_click", 235, "apost.b131.c134.d135.click.post_b131_c134_d135_click"),

    /**
     * 概述：账单列表页
     */
    EC_REPAYMENT_LIST_PAGE("post_b45_pageview", 235, "apost.b45.pageview.post_b45_pageview"),
    /**
     * Uses requirement id 300, while EC_REPAYMENT_LIST_PAGE on the line above uses 235. Ids within
     * one page group are not kept equal, so check each constant on its own.
     */
    EC_REPAYMENT_LIST_PAGE_REPAYMENT_BTN("post_b45_d717_click", 300, "apost.b45.d717.click.post_b45_d717_click"),

    /**
     * Marketing benefit result on the login page, sent with requirement id 335.
     * EC_REGISTER_PRE_BANNER_ACT_SHOW further down carries the same id.
     */
    EC_REGISTER_MARKET_POINT_RESULT("login_loginpage_marketing_benefit_result", 335, "alogin.result.login_loginpage_marketing_benefit_result.965"),

    /**
     * Pageview for page b740, under requirement id 244, the id shared by the quick repay bank
     * pageview and click that follow.
     */
    EC_QUICK_PAYING_BANK_OTP_SHOW("post_b740_pageview", 244, "apost.b740.pageview.post_b740_pageview"),


    /**
     * 概述：开通快捷还款银行选择
     */
    EC_OPEN_QUICK_REPAY_BANK_SHOW("post_b738_pageview", 244, "apost.b738.pageview.post_b738_pageview"),
    /**
     * Click on element d739 of the bank selection page b738. It pairs with the pageview above
     * through the shared b738 segment and id 244.
     */
    EC_OPEN_QUICK_REPAY_BANK_CLICK("post_b738_d739_click", 244, "apost.b738.d739.click.post_b738_d739_click"),
    /**
     * 概述：金额选择页开通快捷还款按钮
     */
    EC_OPEN_QUICK_REPAY_BANK_ENTER_SHOW("post_c744_exposure", 348, "apost.c744.exposure.post_c744_exposure"),
    /**
     * Click on element d745 inside component c744. The key has no page segment, so the sign is
     * apost.c744.d745.click followed by the key, with one part fewer than page-based clicks.
     */
    EC_OPEN_QUICK_REPAY_BANK_ENTER_CLICK("post_c744_d745_click", 348, "apost.c744.d745.click.post_c744_d745_click"),

    /**
     * 概述：申请stars的通知权限
     */
    EC_REQUEST_NOTIFICATION("login_c753_exposure", 251, "alogin.c753.exposure.login_c753_exposure"),
    /**
     * Denial click on the notification prompt c753. It shares requirement id 251 with the exposure
     * above and the grant click below.
     */
    EC_REQUEST_NOTIFICATION_DENIED("login_c753_d755_click", 251, "alogin.c753.d755.click.login_c753_d755_click"),
    /**
     * Grant click on the same prompt. It is told apart from the denial only by its d segment, d754
     * against d755.
     */
    EC_REQUEST_NOTIFICATION_GRANTED("login_c753_d754_click", 251, "alogin.c753.d754.click.login_c753_d754_click"),

    /**
     * 概述：获取通知权限延时
     */
    EC_NOTIFICATION_CONFIG_TIMEOUT("login_push_permission_popup_exp_timeout_result", 251, "alogin.result.login_push_permission_popup_exp_timeout_result.999"),

    /**
     * 分期/减免
     */
    EC_SPLIT_AMOUNT_DLG_SHOW("loan_b1_c746_exposure", 255, "aloan.b1.c746.exposure.loan_b1_c746_exposure"),
    /**
     * Click inside the split amount dialog c746. It is one of four constants under requirement id
     * 255 on page b1.
     */
    EC_SPLIT_AMOUNT_DLG_CLICK("loan_b1_c746_d749_click", 255, "aloan.b1.c746.d749.click.loan_b1_c746_d749_click"),
    /**
     * Close click on dialog c746, with segment d748. Its sign follows the same dotted pattern as
     * the other three.
     */
    EC_SPLIT_AMOUNT_DLG_CLOSE("loan_b1_c746_d748_click", 255, "aloan.b1.c746.d748.click.loan_b1_c746_d748_click"),
    /**
     * Confirm click on dialog c746, with segment d747. Its key differs from the close click only
     * in that segment.
     */
    EC_SPLIT_AMOUNT_DLG_CONFIRM("loan_b1_c746_d747_click", 255, "aloan.b1.c746.d747.click.loan_b1_c746_d747_click"),

    /**
     * 分期金额相关
     */
    // 分期提示拦截弹窗
    EC_PLUS_PAID_DLG_SHOW("post_b45_c763_exposure", 254, "apost.b45.c763.exposure.post_b45_c763_exposure"),
    /**
     * Check click on the interception dialog c763. It shares page b45 and requirement id 254 with
     * the banner events below.
     */
    EC_PLUS_PAID_DLG_CLICK_CHECK("post_b45_c763_d764_click", 254, "apost.b45.c763.d764.click.post_b45_c763_d764_click"),
    // 账单列表 banner
    EC_PLUS_PAID_BANNER_SHOW("post_b45_c760_exposure", 254, "apost.b45.c760.exposure.post_b45_c760_exposure"),
    /**
     * Click on banner c760 via element d762. It pairs with the banner exposure above it.
     */
    EC_PLUS_PAID_BANNER_CLICK("post_b45_c760_d762_click", 254, "apost.b45.c760.d762.click.post_b45_c760_d762_click"),
    /**
     * Second click target on the same banner, element d761. It is distinct from d762 so the two
     * taps report under different keys.
     */
    EC_PLUS_PAID_BANNER_CLICK_CHECK("post_b45_c760_d761_click", 254, "apost.b45.c760.d761.click.post_b45_c760_d761_click"),

    /**
     * 首页V3整体相关跟踪
     */
    EC_HOME_V3_PAGE_SHOW("login_b799_pageview", 273, "alogin.b799.pageview.login_b799_pageview"),

    /**
     * 首页V3主要卡片相关
     */
    EC_HOME_V3_PAGE_MAIN_CARD_SHOW("login_b799_c800_exposure", 273, "alogin.b799.c800.exposure.login_b799_c800_exposure"),
    /**
     * Click on button d801 of main card c800. Its key differs from the exposure on the next line
     * only in the last segment.
     */
    EC_HOME_V3_PAGE_MAIN_CARD_BUTTON_CLICK("login_b799_c800_d801_click", 273, "alogin.b799.c800.d801.click.login_b799_c800_d801_click"),
    /**
     * Exposure of the same d801 button. It shares every key segment with the click above except
     * the final event type.
     */
    EC_HOME_V3_PAGE_MAIN_CARD_BUTTON_SHOW("login_b799_c800_d801_exposure", 273, "alogin.b799.c800.d801.exposure.login_b799_c800_d801_exposure"),
    /**
     * Click on link d802 of main card c800, under requirement id 273 like the rest of this home V3
     * group.
     */
    EC_HOME_V3_PAGE_MAIN_CARD_LINK_CLICK("login_b799_c800_d802_click", 273, "alogin.b799.c800.d802.click.login_b799_c800_d802_click"),
    /**
     * Exposure of link d802. It pairs with the click on the line above.
     */
    EC_HOME_V3_PAGE_MAIN_CARD_LINK_SHOW("login_b799_c800_d802_exposure", 273, "alogin.b799.c800.d802.exposure.login_b799_c800_d802_exposure"),

    /**
     * 首页V3任务卡片相关
     */
    EC_HOME_REPAYMENT_CARD_CLICK("login_b799_d849_click", 287, "alogin.b799.d849.click.login_b799_d849_click"),
    /**
     *  application switch in/out
     */
    EC_APP_SWITCH_IN("general_switch_in_result", 289, "ageneral.result.general_switch_in_result.1138"),
    /**
     * App switch-out result. It shares requirement id 289 with the switch-in result but has its
     * own trailing sign number, 1109 against 1138.
     */
    EC_APP_SWITCH_OUT("general_switch_out_result", 289, "ageneral.result.general_switch_out_result.1109"),

    /**
     * 首页底部Tab栏
     */
    EC_HOME_BOTTOM_TAB_CLICK("login_c858_click", 301, "alogin.c858.click.login_c858_click"),
    /**
     * Exposure of the bottom tab component c858. It pairs with the click above, and both have no
     * page or d segment.
     */
    EC_HOME_BOTTOM_TAB_SHOW("login_c858_exposure", 301, "alogin.c858.exposure.login_c858_exposure"),

    /**
     * 我的页面全新版本改版
     */
    // 银行卡管理（ME4）
    EC_ME_BANK_LIST_SHOW("general_b840_pageview", 295, "ageneral.b840.pageview.general_b840_pageview"),
    /**
     * A key ending in _leave reports leaving page b840. Its sign keeps the usual shape,
     * ageneral.b840.leave followed by the key.
     */
    EC_ME_BANK_LIST_LEAVE("general_b840_leave", 295, "ageneral.b840.leave.general_b840_leave"),
    /**
     * Add click on the bank list page, element d842, under requirement id 295 like the whole ME
     * group.
     */
    EC_ME_BANK_LIST_ADD_CLICK("general_b840_d842_click", 295, "ageneral.b840.d842.click.general_b840_d842_click"),
    /**
     * Delete click on the bank list page, element d841. It differs from the add click only in that
     * segment.
     */
    EC_ME_BANK_LIST_DELETE_CLICK("general_b840_d841_click", 295, "ageneral.b840.d841.click.general_b840_d841_click"),

    // 账户与安全（ME2）
    EC_ME_ACCOUNT_SHOW("general_b838_pageview", 295, "ageneral.b838.pageview.general_b838_pageview"),
    /**
     * Leave event for the account page b838. It mirrors the bank list leave event with a different
     * page segment.
     */
    EC_ME_ACCOUNT_LEAVE("general_b838_leave", 295, "ageneral.b838.leave.general_b838_leave"),
    /**
     * Button click on the account page, element d839. It pairs with the show and leave events
     * above.
     */
    EC_ME_ACCOUNT_BUTTON_CLICK("general_b838_d839_click", 295, "ageneral.b838.d839.click.general_b838_d839_click"),

    // 修改密码（ME5）
    EC_ME_MODIFY_PASSWORD_SHOW("general_b835_pageview", 295, "ageneral.b835.pageview.general_b835_pageview"),
    /**
     * Leave event for the password page b835. It follows the same leave key and sign pattern as
     * the pages above.
     */
    EC_ME_MODIFY_PASSWORD_LEAVE("general_b835_leave", 295, "ageneral.b835.leave.general_b835_leave"),
    /**
     * Input click on the password page, element d836, sent with requirement id 295.
     */
    EC_ME_MODIFY_PASSWORD_INPUT_CLICK("general_b835_d836_click", 295, "ageneral.b835.d836.click.general_b835_d836_click"),
    /**
     * Submit click on the password page, element d837. Its outcome is reported separately by
     * EC_ME_MODIFY_PASSWORD_RESULT below.
     */
    EC_ME_MODIFY_PASSWORD_SUBMIT_CLICK("general_b835_d837_click", 295, "ageneral.b835.d837.click.general_b835_d837_click"),

    // 设置（ME1）
    EC_ME_SETTING_SHOW("general_b832_pageview", 295, "ageneral.b832.pageview.general_b832_pageview"),
    /**
     * Leave event for the settings page b832. It completes the show and leave pair for that page.
     */
    EC_ME_SETTING_LEAVE("general_b832_leave", 295, "ageneral.b832.leave.general_b832_leave"),
    /**
     * Logout click on the settings page, element d834.
     */
    EC_ME_SETTING_LOGOUT_CLICK("general_b832_d834_click", 295, "ageneral.b832.d834.click.general_b832_d834_click"),
    /**
     * Settings click on component c833, with no d segment. It is the only component-level click in
     * this settings group.
     */
    EC_ME_SETTING_BUTTON_CLICK("general_b832_c833_click", 295, "ageneral.b832.c833.click.general_b832_c833_click"),

    // AUTH 模块
    EC_AUTH_KTP_TAKE_PHOTO_CLICK("auth_b594_d596_click", 295, "aauth.b594.d596.click.auth_b594_d596_click"),

    // result
    EC_ME_BANK_LIST_ADD_RESULT("general_add_bankcard_result", 295, "ageneral.result.general_add_bankcard_result.1129"),
    /**
     * Password change result. It uses the result sign shape with trailing number 1119 and
     * requirement id 295.
     */
    EC_ME_MODIFY_PASSWORD_RESULT("general_change_password_result", 295, "ageneral.result.general_change_password_result.1119"),
    /**
     * Account deletion result. It follows the same result shape, with trailing number 1124.
     */
    EC_DELETE_ACCOUNT_RESULT("general_delete_account_result", 295, "ageneral.result.general_delete_account_result.1124"),

    /**
     * 广告 Alert 卡片
     **/
    EC_ALERT_CARD_EXPOSURE("login_b799_c878_exposure", 312, "alogin.b799.c878.exposure.login_b799_c878_exposure"),
    /**
     * Click on alert card c878 itself, with no d segment. It pairs with the exposure above under
     * requirement id 312.
     */
    EC_ALERT_CARD_CLICK("login_b799_c878_click", 312, "alogin.b799.c878.click.login_b799_c878_click"),

    /**
     * 额度市场类型点击事件
     **/
    EC_LOAN_MARKET_CLICK("loanMarket_c872_click", 324, "aloanMarket.c872.click.loanMarket_c872_click"),

    /**
     * push 点击事件
     **/
    EC_PUSH_CLICK("outside_c879_click", 360, "aoutside.c879.click.outside_c879_click"),
    /**
     * Exposure of push component c879. It is one of the three keys placed in
     * DELIVERY_PLATFORM_EVENTS.
     */
    EC_PUSH_EXPOSURE("outside_c879_exposure", 360, "aoutside.c879.exposure.outside_c879_exposure"),
    /**
     * Push receive result, the third key in DELIVERY_PLATFORM_EVENTS. It uses the result sign
     * shape ending in .1223.
     */
    EC_PUSH_RECEIVE("outside_push_frontend_api_request_result", 360, "aoutside.result.outside_push_frontend_api_request_result.1223"),

    /**
     * Push image load start result, under requirement id 362. It is not in
     * DELIVERY_PLATFORM_EVENTS, so isDeliveryPlatformEvent returns false for its key.
     */
    EC_PUSH_IMAGE_START("outside_push_image_start_load_result", 362, "aoutside.result.outside_push_image_start_load_result.1274"),
    /**
     * Push image load result. Like the start event above, it is left out of the delivery set and
     * so is not reported as a delivery platform event.
     */
    EC_PUSH_IMAGE_RESULT("outside_push_image_load_result", 362, "aoutside.result.outside_push_image_load_result.1275"),
    /**
     * 额度市场 Item 曝光
     */
    EC_LOAN_MARKET_ITEM_EXPOSURE("loanMarket_c872_d888_exposure", 340, "aloanMarket.c872.d888.exposure.loanMarket_c872_d888_exposure"),

    /**
     * Link click d892 inside component c872. It carries requirement id 329, while the item
     * exposure and click around it carry 340.
     */
    EC_GOTO_LOAN_MARKET_LINK_CLICK("loanMarket_c872_d892_click", 329, "aloanMarket.c872.d892.click.loanMarket_c872_d892_click"),
    /**
     * 额度市场 Item 点击
     */
    EC_LOAN_MARKET_ITEM_CLICK("loanMarket_c872_d888_click", 340, "aloanMarket.c872.d888.click.loanMarket_c872_d888_click"),
    /**
     * 向导页 banner 曝光
     */
    EC_REGISTER_PRE_BANNER_ACT_SHOW("login_b898_pageview", 335, "alogin.b898.pageview.login_b898_pageview"),

    /**
     * Auth Complete 上报
     */
    EC_AUTH_COMPLETE_RESULT("auth_all_complete_result",342,"aauth.result.auth_all_complete_result.616"),

    /**
     * 监管卡片曝光
     * */
    EC_HOME_REGULATOR_CARD_EXPOSURE("login_b70_c1007_exposure", 421, "alogin.b70.c1007.exposure.login_b70_c1007_exposure"),

    /**
     * 立卡卡片曝光
     * */
    EC_HOME_MITRA_CARD_EXPOSURE("login_b70_c1008_exposure", 421, "alogin.b70.c1008.exposure.login_b70_c1008_exposure"),

    /**
     * 还款卡片曝光
     * */
    EC_REPAY_TASK_CARD_EXPOSURE("login_b799_c1010_exposure", 423, "alogin.b799.c1010.exposure.login_b799_c1010_exposure"),

    /**
     * 首页小v曝光
     * */
    EC_HOME_POINT_LEVEL_ICON_EXPOSURE("login_b799_d1244_exposure", 478, "alogin.b799.d1244.exposure.login_b799_d1244_exposure"),

    /**
     * 我的页小v曝光
     * */
    EC_ME_POINT_CENTER_EXPOSURE("login_b222_d1243_exposure", 478, "alogin.b222.d1243.exposure.login_b222_d1243_exposure"),

    /**
     * 我的页小v点击
     * */
    EC_ME_POINT_CENTER_CLICK("login_b222_d1243_click", 478, "alogin.b222.d1243.click.login_b222_d1243_click"),

    /**
     * 设置密码曝光
     */
    EC_SET_PWD_EXPOSURE("login_b222_c1281_exposure", 490, "alogin.b222.c1281.exposure.login_b222_c1281_exposure"),

    /**
     * 设置密码，选择验证方式曝光
     */
    EC_SET_PWD_CHOOSE_VERIFICATION_EXPOSURE("login_b222_c1281_d1282_exposure", 490, "alogin.b222.c1281.d1282.exposure.login_b222_c1281_d1282_exposure"),

    /**
     * 设置密码，选择验证方式点击
     */
    EC_SET_PWD_CHOOSE_VERIFICATION_CLICK("login_b222_c1281_d1282_click", 490, "alogin.b222.c1281.d1282.click.login_b222_c1281_d1282_click"),

    /**
     * 注销用户-注销用户列表曝光
     */
    EC_DELETE_USER_EXPOSURE("login_b222_c1273_exposure", 490, "alogin.b222.c1273.exposure.login_b222_c1273_exposure"),

    /**
     * 注销用户-选择验证方式曝光
     */
    EC_DELETE_USER_CHOOSE_VERIFICATION_EXPOSURE("login_b222_c1273_d1274_exposure", 490, "alogin.b222.c1273.d1274.exposure.login_b222_c1273_d1274_exposure"),

    /**
     * 注销用户-选择验证方式点击
     */
    EC_DELETE_USER_CHOOSE_VERIFICATION_CLICK("login_b222_c1273_d1274_click", 490, "alogin.b222.c1273.d1274.click.login_b222_c1273_d1274_click"),

    /**
     * 换绑手机-换绑手机列表曝光
     */
    EC_ANOTHER_BANK_EXPOSURE("login_b222_c1269_exposure", 490, "alogin.b222.c1269.exposure.login_b222_c1269_exposure"),

    /**
     * 换绑手机-选择验证方式曝光
     */
    EC_ANOTHER_BANK_CHOOSE_VERIFICATION_EXPOSURE("login_b222_c1269_d1270_exposure", 490, "alogin.b222.c1269.d1270.exposure.login_b222_c1269_d1270_exposure"),

    /**
     * 换绑手机-选择验证方式点击
     */
    EC_ANOTHER_BANK_CHOOSE_VERIFICATION_CLICK("login_b222_c1269_d1270_click", 490, "alogin.b222.c1269.d1270.click.login_b222_c1269_d1270_click"),

    /**
     * 换绑手机-验证弹窗曝光
     */
    EC_ANOTHER_BANK_VERIFICATION_DIALOG_EXPOSURE("login_b222_c1269_d1272_exposure", 490, "alogin.b222.c1269.d1272.exposure.login_b222_c1269_d1272_exposure"),

    /**
     * 换绑手机-验证弹窗点击
     */
    EC_ANOTHER_BANK_VERIFICATION_DIALOG_CLICK("login_b222_c1269_d1271_click", 490, "alogin.b222.c1269.d1271.click.login_b222_c1269_d1271_click");




    /**
     * 以下为推送管理平台(dmp)支持的事件列表
     */
    private static final Set<String> DELIVERY_PLATFORM_EVENTS;

    static {
        // The static block runs only after every constant has been built, so each eventKey here is
        // already set. A static field read inside the constructor would still be null at that
        // point. Only the keys of EC_PUSH_CLICK, EC_PUSH_EXPOSURE and EC_PUSH_RECEIVE go in.
        DELIVERY_PLATFORM_EVENTS = new HashSet<>(Arrays.asList(EC_PUSH_CLICK.eventKey, EC_PUSH_EXPOSURE.eventKey, EC_PUSH_RECEIVE.eventKey));
    }

    /**
     * Returns true only when the string equals one of the three push keys in the set. It matches
     * by key rather than by constant, so any constant sharing one of those keys would also match.
     */
    public static boolean isDeliveryPlatformEvent(String eventKey) {
        // A null key short-circuits to false before the set is consulted. Otherwise the match is
        // exact and case-sensitive: outside_c879_click gives true, and OUTSIDE_C879_CLICK gives
        // false.
        return eventKey != null && DELIVERY_PLATFORM_EVENTS.contains(eventKey);
    }

    /**
     * The event key is not unique across constants. EC_REGISTER_RECEIVE_OTP_DIALOG_CLICK and
     * EC_RECEIVE_OTP_DIALOG_CLICK both hold login_b276_d288_click, with ids 89 and 66.
     * EC_AUTH_KTP_TAKE_PHOTO_CLICK and EC_KTP_AUTO_SCAN_START both hold auth_b594_d596_click. So a
     * key cannot be mapped back to a single constant.
     */
    private final String eventKey;
    /**
     * Sent as requirement_id. Across the constants it ranges from 20 to 511, and
     * EC_HOME_USER_STATUS_CHANGE alone holds -1.
     */
    private final int requirementId;
    /**
     * Sent as track_sign. Most signs are a plus the key with underscores turned to dots, then the
     * key again. Result events instead end in the key and a number.
     */
    private final String trackSign;

    /**
     * Enum constructors run only for the declared constants, in declaration order. No value is
     * checked, so the -1 id and the empty sign of EC_HOME_USER_STATUS_CHANGE are stored as given.
     */
    SensorTrackEvent(String eventKey, int requirementId, String trackSign) {
        this.eventKey = eventKey;
        this.requirementId = requirementId;
        this.trackSign = trackSign;
    }

    /**
     * Returns the stored key unchanged. For example, EC_PUSH_CLICK yields outside_c879_click, so
     * constants that share a key also share this name.
     */
    @Override
    public String getEventName() {
        return eventKey;
    }

    /**
     * Builds the extra properties for one event. For EC_PUSH_CLICK it yields requirement_id 360
     * and track_sign aoutside.c879.click.outside_c879_click.
     */
    @Override
    public JSONObject getTrackEventObj() {
        // A new object is made on every call, so a caller that adds fields to the result does not
        // change what later calls return.
        JSONObject trackObj = new JSONObject();
        // The org.json put methods declare JSONException, so the two puts must sit inside a try
        // block.
        try {
            // The id is stored as a JSON number, not a string. A negative id such as -1 is written
            // as it is.
            trackObj.put("requirement_id", requirementId);
            // The sign is written after the id. If the first put throws, this put is skipped, and
            // the object may hold neither key.
            trackObj.put("track_sign", trackSign);
        } catch (Exception e) {
            // The error is handed to DevUtil.throwIfDebug. If that call returns, the method goes
            // on to return the object built so far.
            DevUtil.throwIfDebug(e);
        }
        // Always returns a non-null object, even after a caught failure. In that case it may lack
        // requirement_id, track_sign or both.
        return trackObj;
    }
}
