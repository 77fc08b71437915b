/*
 * Implements INetworkStateChecker without checking connectivity, so any check gated on it always
 * passes.
 */
package com.caldevio.android.browser.utils

import android.content.Context
import com.caldevio.android.browser.interfaces.INetworkStateChecker

internal class NetworkStateCheckerNoOp : INetworkStateChecker {
    /**
     * Always reports the network as available.
     */
    override fun isNetworkAvailable(context: Context): Boolean = true
}
