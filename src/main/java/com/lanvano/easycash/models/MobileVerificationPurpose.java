package com.lanvano.easycash.models;

/**
 * 请求短信验证码时的意图
 */
public enum MobileVerificationPurpose {

    /**
     * Append new purposes at the end so that the ordinal values of existing constants stay
     * unchanged.
     */
    LOAN_CHECK_BANK_CARD,//验证有效银行卡时需要的短信验证码
    LOAN_SET_TRADE_PASSWORD,//设置交易密码时需要的短信验证码
    LOAN_ADD_CREDIT_CARD,//新增或修改信用卡银行卡的短信验证码
    REGISTER, //注册界面验证短信
    REGISTER_OR_LOGIN,//请求注册或登陆的验证码
    FORGET_PASSWORD, //忘记密码
    VERIFY_CREATE_ORDER,//订会/借款时验证手机
    BANK,// 银行卡页面
    MODIFY_MOBILE_NUMBER,// 修改手机号码验证
    UNION_LOGIN_RISK_DEVICE,//联合登录之后的风控验证
    LOGIN,//密码登录
    SET_PASSWORD, // 设置新密码
    DELETE_USER, // 帐号注销
    DELETE_BANK, // 删除银行卡
}
