/*
 * Marker annotation for classes, fields, functions and accessors; BINARY retention keeps it in
 * class files but hides it from runtime reflection.
 */
package com.caldevio.android.browser.models

/**
 * 加入注解后，任何加载此适用工程中都不对此进行混淆
 */
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.CLASS,
)
@Retention(AnnotationRetention.BINARY)
annotation class NoProguard
