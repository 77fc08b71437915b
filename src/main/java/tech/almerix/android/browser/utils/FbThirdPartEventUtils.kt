/*
 * Declares an empty internal singleton with no members or behavior.
 */
package tech.almerix.android.browser.utils

internal object FbThirdPartEventUtils
