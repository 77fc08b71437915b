/*
 * Two timeouts for one-tap sign-in, 5 and 12 by default; ECConfig creates one of these by default.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;

public class JiGuangRegisterTimeoutConfig implements Serializable {

    /**
     * 极光获取token的接口超时时间。默认5秒
     */
    public int requestMobileDataTimeout = 5;

    /**
     * 极光认证获取手机号码超时时间，默认12秒
     */
    public int flowTimeOut = 12;
}
