/*
 * Hides how network availability is checked behind one call that takes a Context.
 */
package tech.almerix.android.browser.interfaces

import android.content.Context

interface INetworkStateChecker {
    fun isNetworkAvailable(context: Context): Boolean
}
