/*
 * Keeps one PrefetchApiManager per URL path, so any URL with the same path reaches the same
 * manager whatever its host or query. registerManager creates or replaces a manager and starts its
 * prefetch. Later calls with a matching URL forward page starts and view attachment to it.
 * destroyManager cancels the manager and drops it, while removeManager drops it without
 * cancelling.
 */
package tech.almerix.android.browser.prefetchApi

import android.net.Uri
import android.view.View
import com.github.lzyzsd.jsbridge.BridgeWebView
import java.util.HashMap

object PrefetchApiManagerHolder {

    /**
     * This is a plain HashMap with no locking, keyed by the path from extractPath.
     */
    private val managers = HashMap<String, PrefetchApiManager>()

    private fun extractPath( url : String) : String {
        return Uri.parse(url).path ?: ""
    }

    fun onPageLoad(url: String?) {
        url?.let {
            val path = extractPath(url)
            managers[path]?.onPageStarted(url)
        }
    }

    fun attachView(webView: View?, url: String?) {
        url?.let {
            val path = extractPath(url)
            managers[path]?.attachWebView(webView)
        }
    }

    fun destroyManager(url: String?) {
        url?.let {
            val path = extractPath(url)
            managers[path]?.let {
                it.cancel()
                managers.remove(path)
            }
        }
    }

    fun registerManager(url: String?, webView: BridgeWebView?) {
        url?.let {
            val path = extractPath(url)
            if (null == webView) {
                // With no view, an existing manager for the path is kept rather than cancelled,
                // and it is simply asked to prefetch again.
                if (null == managers[path]) {
                    managers[path] = PrefetchApiManager()
                }
                managers[path]?.prefetch(url)
            } else {
                // With a view, any existing manager is cancelled and replaced. The new one then
                // prefetches, attaches the view and gets onPageStarted, in that order.
                managers[path]?.cancel()
                managers[path] = PrefetchApiManager()
                managers[path]?.prefetch(url)
                managers[path]?.attachWebView(webView)
                managers[path]?.onPageStarted(url)
            }
        }
    }

    fun removeManager(url: String?) {
        url?.let {
            val path = extractPath(url)
            managers.remove(path)
        }
    }
}
