/*
 * Marker annotation for types, fields and methods; CLASS retention keeps it in class files but not
 * for reflection at runtime.
 */
package com.lanvano.easycash.models;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface NoProguard {
}
