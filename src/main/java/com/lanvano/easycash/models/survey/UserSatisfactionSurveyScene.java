/*
 * Lists the places where a satisfaction survey can be triggered, each with a numeric value and a
 * description of the trigger. fromName looks up a constant by its exact enum name and falls back
 * to SCENE_DEFAULT.
 */
package com.lanvano.easycash.models.survey;

public enum UserSatisfactionSurveyScene {
    /**
     * Value 0, which fromName also returns for any name it does not match.
     */
    SCENE_DEFAULT(0, "default"),
    SCENE_REGISTRATION(1, "注册时选择身份证页面左上返回箭头+安卓自带的返回键"),
    SCENE_PASSWORD(2, "密码页面左上返回箭头+安卓自带的返回键"),
    /**
     * Deprecated constants keep their values, so the codes run from 0 to 23 with no gaps.
     */
    @Deprecated
    SCENE_OTP(3, "OTP页面左上返回箭头+安卓自带的返回键"),
    SCENE_ID_VERIFICATION(4, "身份认证左上返回箭头+安卓自带的返回键"),
    SCENE_LIVENESS(5, "活体识别左上返回箭头+安卓自带的返回键"),
    SCENE_CARD_BINDING(6, "绑卡页面左上返回箭头+安卓自带的返回键"),
    SCENE_ADDRESS_CONTACT(7, "地址与紧急联系人页面左上返回箭头"),
    SCENE_FIRST_LOAN(8, "首贷下单页安卓自带的返回键"),
    SCENE_REPEAT_LOAN(9, "复贷下单页安卓自带的返回键"),
    SCENE_FIRST_LOAN_AUTO_POPUP(10, "首贷下单页面N秒自动弹出"),
    SCENE_REPEAT_LOAN_AUTO_POPUP(11, "复贷下单页面N秒自动弹出"),
    @Deprecated
    SCENE_FIRST_LOAN_CONFIRM_CLOSE(12, "首贷下单确认弹窗点击关闭图标"),
    @Deprecated
    SCENE_REPEAT_LOAN_CONFIRM_CLOSE(13, "复贷下单确认弹窗点击关闭图标"),
    SCENE_WAIT_FOR_PAYMENT(14, "等待打款页面N秒自动弹出"),
    SCENE_LOAN_EXTENSION(15, "续借下单页安卓自带的返回键"),
    SCENE_LOAN_EXTENSION_AUTO_POPUP(16, "续借下单页N秒自动弹出"),
    @Deprecated
    SCENE_OTP_PASSWORD(17, "otp+密码的页面左上返回箭头+安卓自带的返回键"),
    SCENE_OTP_REGISTER(18, "otp+注册"),
    SCENE_OTP_LOGIN(19, "otp+登陆"),
    SCENE_OTP_REGISTER_PASSWORD(20, "注册时OTP+密码页"),
    SCENE_OTP_LOGIN_PASSWORD(21, "登陆时OTP+密码页"),
    SCENE_KTP_PREPARE(22, " ktp准备页返回调查问卷"),
    SCENE_REGISTER_INPUT_PHONEMUNBER(23, "注册登录输入手机号页面返回调查问卷");

    /**
     * Numeric code, distinct for each constant and rising by one in declaration order.
     */
    public int value;
    public String description;

    UserSatisfactionSurveyScene(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Linear search over values() that compares case-sensitively, so "scene_otp" or a null name
     * falls through to SCENE_DEFAULT instead of throwing.
     */
    public static UserSatisfactionSurveyScene fromName(String name) {
        for (UserSatisfactionSurveyScene scene : UserSatisfactionSurveyScene.values()) {
            if (scene.name().equals(name)) {
                return scene;
            }
        }
        // An unknown name therefore never fails, but the result cannot be told apart from an
        // explicit SCENE_DEFAULT.
        return SCENE_DEFAULT;
    }
}
