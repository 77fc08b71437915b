/*
 * Loads the vConsole preload script and sends debug data into a BridgeWebView. File reading and
 * Gson serialization run on the io scheduler, and JavaScript evaluation runs on the main thread.
 * Errors in either chain are only printed. The subscriptions are not kept, so they cannot be
 * cancelled.
 */
package com.caldevio.android.browser.debugTools

import android.annotation.SuppressLint
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.Gson
import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.utils.FbWebUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

object VConsoleUtils {

  // Prefers a copy in the external files dir, falls back to the bundled asset.
  private fun readPreloadScript(): String {
    // Both lookups need applicationContext to be set; otherwise !! throws inside fromCallable, and
    // the error path prints it.
    val assetFile = File(FbManager.applicationContext!!.getExternalFilesDir(null), "vconsole-almerix-preload.min.js")
    val reader = if (assetFile.exists()) {
      assetFile.inputStream().bufferedReader()
    } else {
      FbManager.applicationContext!!.assets.open("vconsole-almerix-preload.min.js").bufferedReader()
    }
    return reader.use { it.readText() }
  }

  private fun toJson(data: Any): String {
    return Gson().toJson(data)
  }

  @JvmStatic
  @SuppressLint("CheckResult")
  fun injectVConsole(webView: BridgeWebView) {
    // Injects the script only in debug mode, and only while FbManager is not yet initialized.
    if (FbManager.debugMode && !FbManager.initialized) {
      Observable
        .fromCallable { readPreloadScript() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          FbWebUtils.invokeEvaluateJavascript(webView, it)
        }, {
          it.printStackTrace()
        })
    }
  }

  @JvmStatic
  @SuppressLint("CheckResult")
  fun updateVConsoleData(webView: BridgeWebView, data: Any) {
    Observable
      .fromCallable { toJson(data) }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        // The JSON is placed into the script as a JavaScript object literal and posted to the page
        // with target origin '*', for any listener of this message type.
        FbWebUtils.invokeEvaluateJavascript(webView, """
            window.postMessage({
              type:'vconsole_almerix_preload_updateResources',
              data:$it
              }, '*');
          """.trimIndent())
      }, {
        it.printStackTrace()
      })
  }
}
