/*
 * An annotation with no elements that can mark types, methods and fields. Class retention keeps it
 * in class files, but reflection cannot see it at runtime.
 */
package com.caldevio.android.bananalibrary.models;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD,ElementType.METHOD,ElementType.TYPE})
public @interface NoProguard {
}
