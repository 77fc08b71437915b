/*
 * Declares an empty internal object that currently holds no members.
 */
package tech.almerix.android.browser.jsbridge

internal object FbJsMethodConstants
