/*
 * Enumerates registration, identity, KTP, bank card, contact, work, loan and returning-user steps.
 * Each step carries a fixed description string, which getDesc returns. The description is chosen
 * per constant and does not follow the constant name, as IDENTITY and BANK_CARD show.
 */
package com.lanvano.easycash.models;

public enum AwardStepType {

    /**
     * 输入手机号页
     */
    REGISTRATION("输入手机号页"),

    /**
     * 注册验证码页
     */
    REGISTRATION_OTP("注册验证码页"),

    /**
     * 注册成功
     */
    REGISTRATION_SUCCESS("注册成功"),

    /**
     * KTP
     */
    KTP("KTP"),

    /**
     * 身份信息页
     */
    IDENTITY("身份信息完件"),

    KTP_WAITING("KTP等待页"),

    /**
     * 银行卡
     */
    BANK_CARD("绑定银行卡完件"),

    /**
     * 联系人信息
     */
    CONTACT_INFO("联系信息验证页"),

    /**
     * 工作信息
     */
    CASH_LOAN_EMPLOYMENT_INFO_NEW("工作信息页"),

    /**
     * 认证成功
     */
    AUTH_SUCCESS("完件成功"),

    /**
     * 下单成功
     */
    LOAN_SUCCESS("下单成功"),

    /**
     * 存量用户回归发奖
     */
    RETURN_APP("存量用户回归发奖"),

    /**
     * 选择身份页
     */
    CHOOSE_IDENTITY("选择身份页"),

    /**
     * The lone semicolon ends the constant list, so every constant above can keep its trailing
     * comma.
     */
    ;


    AwardStepType(String desc){
        this.desc = desc;
    }

    String desc;

    public String getDesc() {
        return desc;
    }
}
