package com.lanvano.idnbaselib.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 指纹错误码
@Retention(RetentionPolicy.SOURCE)
public @interface BiometricError {
}
