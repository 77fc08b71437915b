package com.caldevio.android.browser.event

/**
 * @suppress
 */
interface FbOnEventListener {

}
