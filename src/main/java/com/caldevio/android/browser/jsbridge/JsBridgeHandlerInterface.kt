/*
 * Declares an empty interface; it has no members to implement.
 */
package com.caldevio.android.browser.jsbridge

interface JsBridgeHandlerInterface {

}
