/*
 * Marker for classes, fields and functions, kept in class files but not visible through
 * reflection.
 */
package tech.almerix.android.browser.models

@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class NoProguard
