/*
 * Empty interface, implemented by FbWebView and used as the view type in NsrWebViewHandler
 * callbacks.
 */
package com.caldevio.android.browser.interfaces;

public interface IFbWebView {
}
