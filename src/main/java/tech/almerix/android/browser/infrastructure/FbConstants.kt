/*
 * Declares a singleton object whose body holds no constants.
 */
package tech.almerix.android.browser.infrastructure

object FbConstants {
}
