/*
 * Runtime-retained marker for fields, so reflection can find them; it has no elements.
 */
package com.caldevio.android.bananalibrary.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FontIcon {
}
