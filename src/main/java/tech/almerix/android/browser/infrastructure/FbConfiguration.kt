/*
 * Declares a singleton object with no members or settings.
 */
package tech.almerix.android.browser.infrastructure

object FbConfiguration
