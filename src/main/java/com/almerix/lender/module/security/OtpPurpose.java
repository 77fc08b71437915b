/*
 * Lists the purposes for which a one-time security code can be requested.
 */
package com.almerix.lender.module.security;

public enum OtpPurpose {
    REGISTER, //注册
    FORGET_PASSWORD, //忘记密码
    FINANCING_USER_OPERATION,
    UNION_LOGIN_RISK_DEVICE, //登录风险校验
    LOGIN,
    SET_PASSWORD,
    DELETE_USER//注销账号
}
