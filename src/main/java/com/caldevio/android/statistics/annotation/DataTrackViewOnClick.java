package com.caldevio.android.statistics.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记的方法作为 View 的点击处理做自动埋点，即使它不是 OnClickListener.onClick（如布局中的 android:onClick）。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DataTrackViewOnClick {
}
