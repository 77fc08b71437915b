/*
 * Empty singleton object that declares no members or state.
 */
package com.caldevio.android.browser.infrastructure

object FbConfiguration {

}
