/*
 * Lifecycle contract for a browser plugin. It covers activity creation, the start and end of
 * WebView init, URL loading, page start, finish and ready, and destruction, plus two hit queries.
 */
package com.caldevio.android.browser.interfaces

import android.content.Context
import android.view.View
import com.github.lzyzsd.jsbridge.BridgeWebView

interface IFbBasePlugin {

  /**
   * Host 传递业务 url 或者 html data
   */
  fun onActivityCreate(context: Context, url: String?)

  fun onWebViewInit(url: String?)

  /**
   * The WebView may be null, so implementations must handle a missing instance.
   */
  fun onWebViewInitEnd(webView: BridgeWebView?, url: String?)


  fun onPageStarted(webView: View, url: String?)


  fun onPageFinished(url: String?)

  /**
   * 页面就绪回调
   */
  fun onPageReady(url: String?, data: String?)

  /**
   * HTML 资源是否命中
   */
  fun isHtmlResourceHit(): Boolean
  /**
   * 页面loadUrl回调
   */
  fun onLoadUrl(url: String?)
  /**
   * 本地资源是否命中
   */
  fun isLocalResourceHit(): Boolean

  fun onDestroy()
}
