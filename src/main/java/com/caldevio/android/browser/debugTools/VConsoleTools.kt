/*
 * Gathers the API, HTML, JS/CSS and NSR hit results into one VConsoleData snapshot and sends it to
 * the web view through VConsoleUtils. Every update method returns early unless FbManager.debugMode
 * is on, and changes the snapshot while holding a lock on this instance. The API, HTML and NSR
 * updates send the snapshot straight away. The JS/CSS update only signals a subject, and the 300
 * ms debounce set up in init turns a burst of these signals into a single send.
 */
package com.caldevio.android.browser.debugTools

import android.annotation.SuppressLint
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.caldevio.android.browser.FbManager
import com.caldevio.android.browser.models.PrefetchApiResult
import com.caldevio.android.browser.models.PrefetchApiResultStatus
import com.caldevio.android.browser.models.VConsoleData
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

@SuppressLint("JavascriptInterface")
class VConsoleTools(val webView: BridgeWebView) {

  /**
   * Most updates replace this with a copy, and every send reads it whole, so each push carries all
   * the sections gathered so far.
   */
  private var data = VConsoleData()

  private val jsCssSubject = BehaviorSubject.create<Unit>()

  private var disposable: Disposable? = null

  private var dataReady = false

  fun refresh() {
    dataReady = true
    synchronized(this) {
      VConsoleUtils.updateVConsoleData(webView, data)
    }
  }

  /**
   * A hit means the prefetch ended in Success; any other status still records the response, marked
   * as a miss.
   */
  fun updateApi(resources: PrefetchApiResult) {
    if (!FbManager.debugMode) return
    synchronized(this) {
      this.data = data.copy(
        api = VConsoleData.Api(
          hit = resources.status is PrefetchApiResultStatus.Success,
          resources = resources.apiResponse
        )
      )
      VConsoleUtils.updateVConsoleData(webView, data)
    }
  }

  fun updateHtml(hit: Boolean, resources: VConsoleData.ResourceItem?) {
    // A null resource is dropped with no message, and the earlier HTML section stays as it was.
    if (!FbManager.debugMode || resources == null) return
    synchronized(this) {
      this.data = data.copy(
        html = VConsoleData.Html(
          hit = hit,
          resources = arrayListOf(resources)
        )
      )
      VConsoleUtils.updateVConsoleData(webView, data)
    }
  }

  fun updateJsCss(hit: Boolean, resources: VConsoleData.ResourceItem?) {
    if (!FbManager.debugMode || resources == null) return
    // The JS/CSS section is replaced under the lock by one with a new list, so items pile up
    // across calls while a list already handed to Gson is never changed.
    synchronized(this) {
      // Once the hit flag is true it stays true: a hit followed by a miss still leaves hit = true.
      data.jscss = VConsoleData.JsCss(hit = hit || data.jscss?.hit == true, resources = data.jscss?.resources.orEmpty() + resources)
      jsCssSubject.onNext(Unit)
    }
  }

  fun updateNsr(hit: Boolean, url: String) {
    if (!FbManager.debugMode) return
    synchronized(this) {
      data = data.copy(
        nsr = VConsoleData.Nsr(
          hit = hit,
          info = VConsoleData.Info(url = url)
        )
      )
      VConsoleUtils.updateVConsoleData(webView, data)
    }
  }

  init {
    disposable = jsCssSubject
      .debounce(300, TimeUnit.MILLISECONDS)
      .subscribe {
        // In this lambda, this is the VConsoleTools instance, so the debounced send takes the same
        // lock as the updates and reads a snapshot that is not half written.
        synchronized(this) {
          VConsoleUtils.updateVConsoleData(webView, data)
        }
      }
    webView.addJavascriptInterface(this, "vConsole")
  }
}
