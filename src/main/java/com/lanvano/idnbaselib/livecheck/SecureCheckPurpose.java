package com.lanvano.idnbaselib.livecheck;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 注解只保留在源码中
@Retention(RetentionPolicy.SOURCE)
public @interface SecureCheckPurpose {
}
