package com.lanvano.easycash.models.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 生物识别登录开启状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SetupBiometricLoginStatus {
    //开启成功
    String ENABLED_SUCCESS = "ENABLED_SUCCESS";
    //开启失败
    String ENABLED_FAILED = "ENABLED_FAILED";
    //开启异常
    String ENABLED_ABNORMAL = "ENABLED_ABNORMAL";
    //没有开启
    String NOT_ENABLED = "NOT_ENABLED";
}
