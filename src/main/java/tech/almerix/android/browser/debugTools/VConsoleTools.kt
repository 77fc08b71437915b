/*
 * Collects VConsole debug data for one BridgeWebView and forwards it as JSON through
 * VConsoleUtils.updateVConsoleData. The shared data object is written only under a lock on the
 * instance. HTML reports are sent right away. JS/CSS reports only signal dataSubject, and the
 * lambda subscribed in init then sends the accumulated data under the same lock. Both resource
 * methods and the companion return early while FbManager is not initialized, and the companion
 * sends prefetch API results in a separate object that never touches instance state.
 */
package tech.almerix.android.browser.debugTools

import android.annotation.SuppressLint
import com.github.lzyzsd.jsbridge.BridgeWebView
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import tech.almerix.android.browser.FbManager
import tech.almerix.android.browser.models.PrefetchApiResult
import tech.almerix.android.browser.models.PrefetchApiResultStatus
import tech.almerix.android.browser.models.VConsoleData

@SuppressLint("JavascriptInterface")
class VConsoleTools(val webView: BridgeWebView) {
    private var ready = false

    /**
     * Reassigned or mutated only inside synchronized(this), so the sending lambda in init reads a
     * complete value.
     */
    private var data = VConsoleData()

    /**
     * Carries no payload, only a signal that data changed; the content itself lives in data.
     */
    private val dataSubject = BehaviorSubject.create<Unit>()
    private var subscription: Disposable? = null

    init {
        subscription = dataSubject.o(
            300, TimeUnit.MILLISECONDS
        ).V(
            {
                // Locks the outer instance rather than the lambda, which is the same monitor used
                // by both add methods, so serialization never sees a half-built update.
                synchronized(this@VConsoleTools) {
                    VConsoleUtils.updateVConsoleData(webView, data)
                }
            }
        )
        webView.addJavascriptInterface(this, "vConsole")
    }

    fun enable() {
        ready = true
        // Sends whatever has accumulated so far directly, rather than through dataSubject.
        VConsoleUtils.updateVConsoleData(webView, data)
    }

    companion object {
        fun sendPrefetchApi(webView: BridgeWebView, resources: PrefetchApiResult) {
            if (!FbManager.isInitialized()) {
                return
            }
            // A fresh object carrying only the api section set below; hit is true only for a
            // Success status.
            val data = VConsoleData()
            data.api = VConsoleData.Api(
                hit = resources.status is PrefetchApiResultStatus.Success,
                resources = resources.apiResponse
            )

            VConsoleUtils.updateVConsoleData(
                webView,
                data
            )
        }
    }

    fun addHtmlResource(hit: Boolean, resource: VConsoleData.ResourceItem?) {
        if (!FbManager.isInitialized()) {
            return
        }

        if (resource == null) return
        synchronized(this) {
            // The html section is replaced rather than appended, so after each call it holds
            // exactly that call's resource and hit flag.
            data = data.copy(html = VConsoleData.Html(
                hit = hit,
                resources = arrayListOf(resource)
            ))

            // Sent at once while still holding the lock, not via dataSubject.
            VConsoleUtils.updateVConsoleData(
                webView,
                data
            )
        }
    }


    fun addJsCssResource(hit: Boolean, resource: VConsoleData.ResourceItem?) {
        if (!FbManager.isInitialized()) {
            return
        }

        if (resource == null) return
        // The jscss section is replaced under the lock by one with a new list, so items pile up
        // across calls while a list already handed to Gson on its background thread never changes.
        synchronized(this) {
            // hit is sticky: calls with true and then false leave it true. resources grow per
            // call, for example empty, then [a], then [a, b].
            data.jscss = VConsoleData.JsCss(
                hit = hit || data.jscss?.hit == true,
                resources = data.jscss?.resources.orEmpty() + resource
            )
            // Only signals; the sending happens in the lambda set up in init.
            dataSubject.onNext(Unit)
        }

    }
}
