package tech.almerix.android.browser.utils

import android.content.Context
import tech.almerix.android.browser.interfaces.INetworkStateChecker

internal class NetworkStateCheckerNoOp : INetworkStateChecker {
    /**
     * Always reports the network as available.
     */
    override fun isNetworkAvailable(context: Context): Boolean = true
}
