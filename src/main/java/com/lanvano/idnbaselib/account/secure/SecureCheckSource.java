/*
 * Method annotation kept at run time, so reflection can read its single int value.
 */
package com.lanvano.idnbaselib.account.secure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SecureCheckSource {
    int value();
}
