/*
 * Single-method contract that reports whether a network is available for a given Context.
 */
package com.caldevio.android.browser.interfaces

import android.content.Context

interface INetworkStateChecker {

    fun isNetworkAvailable(context: Context): Boolean
}
