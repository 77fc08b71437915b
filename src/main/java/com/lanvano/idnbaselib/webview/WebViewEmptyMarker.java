package com.lanvano.idnbaselib.webview;

/**
 * 空占位类。
 */
public final class WebViewEmptyMarker {
}
