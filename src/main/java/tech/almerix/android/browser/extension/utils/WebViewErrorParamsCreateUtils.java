/*
 * Converts the arguments of the different WebView error callbacks into WebViewErrorParams records
 * for reporting. Each factory sets an FbLogReporter.ErrorCode category and the page URL from the
 * WebView. Where the callback provides them, it also fills in the failing resource URL, an error
 * code as a string and a description. Exceptions raised while filling fields are printed and
 * swallowed, so the record created at the start is returned, filled only up to the failing step.
 */
package tech.almerix.android.browser.extension.utils;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import tech.almerix.android.browser.blankMonitor.WebViewErrorParams;
import tech.almerix.android.browser.utils.FbLogReporter;

public class WebViewErrorParamsCreateUtils {
    public static WebViewErrorParams createCommonError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewErrorParams webViewErrorParams = new WebViewErrorParams();
        try {
            webViewErrorParams.slsErrorCode = FbLogReporter.ErrorCode.WEB_COMMON;
            // The page URL is read from the WebView; the failing URL from the callback goes into
            // resourceUrl.
            webViewErrorParams.url = view.getUrl();
            webViewErrorParams.resourceUrl = failingUrl;
            // The numeric code is kept as text, so -2 becomes "-2".
            webViewErrorParams.errorCode = String.valueOf(errorCode);
            webViewErrorParams.errorDesc = description;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewErrorParams;
    }

    public static WebViewErrorParams createSslError(WebView view, SslError error) {
        WebViewErrorParams webViewErrorParams = new WebViewErrorParams();
        try {
            webViewErrorParams.slsErrorCode = FbLogReporter.ErrorCode.WEB_SSL;
            webViewErrorParams.url = view.getUrl();
            // No description is set for SSL errors, and a null error leaves only the category and
            // page URL filled.
            if (error != null) {
                webViewErrorParams.resourceUrl = error.getUrl();
                // Only the primary error code is stored, as text.
                webViewErrorParams.errorCode = String.valueOf(error.getPrimaryError());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewErrorParams;
    }


    /**
     * Suppresses the lint API-level warning for the WebResourceRequest and WebResourceError calls
     * below.
     */
    @SuppressLint("NewApi")
    public static WebViewErrorParams createResourceError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewErrorParams webViewErrorParams = new WebViewErrorParams();
        try {
            // Resource errors share the WEB_COMMON category with createCommonError.
            webViewErrorParams.slsErrorCode = FbLogReporter.ErrorCode.WEB_COMMON;
            webViewErrorParams.url = view.getUrl();
            if (request != null) {
                webViewErrorParams.resourceUrl = request.getUrl().toString();
            }

            if (error != null) {
                webViewErrorParams.errorCode = String.valueOf(error.getErrorCode());
                webViewErrorParams.errorDesc = error.getDescription().toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewErrorParams;
    }


    public static WebViewErrorParams createHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {

        WebViewErrorParams webViewErrorParams = new WebViewErrorParams();
        try {
            webViewErrorParams.slsErrorCode = FbLogReporter.ErrorCode.WEB_HTTP;
            webViewErrorParams.url = view.getUrl();

            if (request != null) {
                webViewErrorParams.resourceUrl = request.getUrl().toString();
            }
            if (error != null) {
                // The HTTP status is kept as text, so a 404 response becomes "404", with the
                // reason phrase as its description.
                webViewErrorParams.errorCode = String.valueOf(error.getStatusCode());
                webViewErrorParams.errorDesc = error.getReasonPhrase();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return webViewErrorParams;
    }
}
