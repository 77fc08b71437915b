/*
 * Empty final class in the webview package; it declares no members.
 */
package com.lanvano.idnbaselib.webview;

public final class WebViewConstants {
}
