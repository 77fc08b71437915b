/*
 * Builds WebViewErrorParams records from the arguments of the different WebView error callbacks: a
 * plain code and description, an SSL error, an HTTP error response and a WebResourceError. Each
 * factory takes the page URL from the view, the failing resource URL, a string error code and,
 * where one exists, a description, and tags the record with an FbLogReporter.ErrorCode category.
 * If reading the inputs throws, the stack trace is printed and the partly filled record is
 * returned instead of the exception.
 */
package com.caldevio.android.browser.extension.utils;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.caldevio.android.browser.blankMonitor.WebViewErrorParams;
import com.caldevio.android.browser.utils.FbLogReporter;

public class WebViewErrorParamsCreateUtils {

    /**
     * slsErrorCode is set before the view is read, so a null view still yields a record tagged
     * WEB_COMMON, with only the category filled. The numeric code is stored as text, so -2 becomes
     * "-2".
     */
    public static WebViewErrorParams createCommonErrorParams(WebView view, int errorCode, String errorDesc, String failingUrl) {
        WebViewErrorParams webViewErrorParams = new WebViewErrorParams();
        try {
            webViewErrorParams.slsErrorCode = FbLogReporter.ErrorCode.WEB_COMMON;
            webViewErrorParams.url = view.getUrl();
            webViewErrorParams.resourceUrl = failingUrl;
            webViewErrorParams.errorCode = String.valueOf(errorCode);
            webViewErrorParams.errorDesc = errorDesc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewErrorParams;

    }

    /**
     * A null SslError leaves resourceUrl and errorCode unset. No description is ever filled for
     * SSL errors; errorCode holds SslError.getPrimaryError() as text.
     */
    public static WebViewErrorParams createSslErrorParams(WebView view, SslError error) {
        WebViewErrorParams webViewErrorParams = new WebViewErrorParams();
        try {
            webViewErrorParams.slsErrorCode = FbLogReporter.ErrorCode.WEB_SSL;
            webViewErrorParams.url = view.getUrl();
            if (error != null) {
                webViewErrorParams.resourceUrl = error.getUrl();
                webViewErrorParams.errorCode = String.valueOf(error.getPrimaryError());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewErrorParams;
    }

    /**
     * The request and the response are checked separately, so either one can be missing. A 404
     * response with reason "Not Found" gives errorCode "404" and errorDesc "Not Found".
     */
    public static WebViewErrorParams createHttpErrorParams(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        WebViewErrorParams webViewErrorParams = new WebViewErrorParams();
        try {
            webViewErrorParams.slsErrorCode = FbLogReporter.ErrorCode.WEB_HTTP;
            webViewErrorParams.url = view.getUrl();
            if (request != null) {
                webViewErrorParams.resourceUrl = request.getUrl().toString();
            }
            if (errorResponse != null) {
                webViewErrorParams.errorCode = String.valueOf(errorResponse.getStatusCode());
                webViewErrorParams.errorDesc = errorResponse.getReasonPhrase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewErrorParams;
    }

    /**
     * Lint's API-level check is suppressed for the WebResourceRequest and WebResourceError
     * getters, so callers must only reach this method on API levels that provide them.
     */
    @SuppressLint("NewApi")
    public static WebViewErrorParams create(WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewErrorParams webViewErrorParams = new WebViewErrorParams();
        try {
            webViewErrorParams.slsErrorCode = FbLogReporter.ErrorCode.WEB_COMMON;
            webViewErrorParams.url = view.getUrl();
            if (request != null) {
                webViewErrorParams.resourceUrl = request.getUrl().toString();
            }
            if (error != null) {
                webViewErrorParams.errorCode = String.valueOf(error.getErrorCode());
                // getDescription() returns a CharSequence, which is turned into a String for the
                // record.
                webViewErrorParams.errorDesc = error.getDescription().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewErrorParams;
    }
}
