/*
 * Turns the different WebView error callbacks into one flat record of error kind, error code,
 * description, page url and failing resource url, which the performance monitor passes to its
 * error reporter. Each of the four create overloads sets the kind first, then the page url from
 * the WebView, then whatever its callback arguments offer. Fields that a callback cannot supply
 * stay null. Any exception is caught and printed, so a create call always returns a record, which
 * may be only partly filled.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lanvano.idnbaselib.utils.LogReporter;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
class WebViewErrorParams {
    /**
     * Error category handed to LogReporter. It is set before anything that can throw, so it
     * survives a later failure, for example a null view throwing at getUrl.
     */
    public LogReporter.ErrorCode slsErrorCode;
    public String errorCode;
    public String errorDesc;
    public String url;
    public String resourceUrl;

    /**
     * SSL variant: errorCode holds the primary SSL error number as text, and errorDesc is never
     * set here.
     */
    public static WebViewErrorParams create(Context context, WebView view, SslError error) {
        WebViewErrorParams params = new WebViewErrorParams();
        try {
            params.slsErrorCode = LogReporter.ErrorCode.WEB_SSL;
            params.url = view.getUrl();
            if (error != null) {
                params.resourceUrl = error.getUrl();
                params.errorCode = String.valueOf(error.getPrimaryError());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }


    /**
     * HTTP variant: errorCode is the response status, such as "404", and errorDesc is the
     * response's reason phrase.
     */
    public static WebViewErrorParams create(Context context, WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        WebViewErrorParams params = new WebViewErrorParams();
        try {
            params.slsErrorCode = LogReporter.ErrorCode.WEB_HTTP;
            params.url = view.getUrl();
            if (request != null) {
                params.resourceUrl = request.getUrl().toString();
            }
            if (errorResponse != null) {
                params.errorCode = String.valueOf(errorResponse.getStatusCode());
                params.errorDesc = errorResponse.getReasonPhrase();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    public static WebViewErrorParams create(Context context, WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewErrorParams params = new WebViewErrorParams();
        try {
            params.slsErrorCode = LogReporter.ErrorCode.WEB_COMMON;
            params.url = view.getUrl();
            if (request != null) {
                params.resourceUrl = request.getUrl().toString();
            }
            if (error != null) {
                params.errorCode = String.valueOf(error.getErrorCode());
                // getDescription returns a CharSequence, so it is converted to a String to fit the
                // field.
                params.errorDesc = error.getDescription().toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    /**
     * Variant taking raw values: the failing url becomes resourceUrl and the numeric code is
     * turned into text, so 7 becomes "7".
     */
    public static WebViewErrorParams create(Context context, WebView view, int errorCode, String description, String failingUrl) {
        WebViewErrorParams params = new WebViewErrorParams();
        try {
            params.slsErrorCode = LogReporter.ErrorCode.WEB_COMMON;
            params.url = view.getUrl();
            params.resourceUrl = failingUrl;
            params.errorCode = String.valueOf(errorCode);
            params.errorDesc = description;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }
}
