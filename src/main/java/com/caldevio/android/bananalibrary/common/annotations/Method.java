/*
 * Marker annotation with no elements, kept in source only.
 */
package com.caldevio.android.bananalibrary.common.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Method {
}
