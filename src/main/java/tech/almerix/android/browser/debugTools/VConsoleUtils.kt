/*
 * Loads a preload script into a BridgeWebView and pushes debug data to the page. Data is
 * serialized with Gson and sent by evaluating a window.postMessage call with type
 * 'vconsole_almerix_preload_updateResources'. Both paths do the file read or the serialization
 * inside fromCallable and evaluate the script in the success lambda. Any error only prints a stack
 * trace. injectVConsole and sendNsr return early while FbManager is not initialized, but
 * updateVConsoleData has no such check.
 */
package tech.almerix.android.browser.debugTools

import android.annotation.SuppressLint
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import tech.almerix.android.browser.FbManager
import tech.almerix.android.browser.models.VConsoleData
import tech.almerix.android.browser.utils.FbWebUtils

object VConsoleUtils {

    @JvmStatic
    @SuppressLint("CheckResult")
    fun injectVConsole(webView: BridgeWebView) {
        if (!FbManager.isInitialized()) {
            return
        }
        Observable
            .fromCallable {
                // Reads the whole script into one string; an exception while opening or reading
                // reaches the error lambda, and nothing is evaluated.
                readPreloadScript()
            }
            .a0(Schedulers.c())
            .K(AndroidSchedulers.mainThread())
            .W({
                FbWebUtils.evaluateScript(webView, it)
            }) { e ->
                e.printStackTrace()
            }
    }

    /**
     * A file of the same name in the external files dir takes precedence over the bundled asset.
     */
    private fun readPreloadScript(): String {
        val preloadFile =
            File(FbManager.context!!.getExternalFilesDir(null), "vconsole-almerix-preload.min.js")
        val fileReader: BufferedReader =
            if (preloadFile.exists()) {
                // read preload from external files dir
                preloadFile
                    .bufferedReader()
            } else {
                // read preload from assets
                FbManager.context!!.assets.open("vconsole-almerix-preload.min.js")
                    .bufferedReader()
            }

        // use closes the reader even if readText throws.
        return fileReader.use {
            it.readText()
        }
    }

    @JvmStatic
    fun sendNsr(webView: BridgeWebView, success: Boolean, url: String) {
        if (!FbManager.isInitialized()) {
            return
        }
        // A payload with only the nsr section set, holding the success flag and the url.
        val data = VConsoleData()
        data.nsr = VConsoleData.Nsr(
            success = success,
            info = VConsoleData.Info(
                url = url
            )
        )
        updateVConsoleData(webView, data)
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun updateVConsoleData(webView: BridgeWebView, data: Any) {
        Observable
            .fromCallable {
                // The JSON is inserted unquoted into the script below, so the page receives it as
                // an object literal, not a string.
                Gson().toJson(data)
            }
            .a0(Schedulers.c())
            .K(AndroidSchedulers.mainThread())
            .W({
                // A listener on the page must match this exact type string; the '*' target origin
                // posts the message whatever the page's origin is.
                FbWebUtils.evaluateScript(
                    webView,
                    """
            window.postMessage({
              type:'vconsole_almerix_preload_updateResources',
              data:$it
              }, '*');
          """.trimIndent()
                )
            }) { e ->
                e.printStackTrace()
            }
    }
}
