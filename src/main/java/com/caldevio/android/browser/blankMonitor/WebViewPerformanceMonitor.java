/*
 * Times a WebView page load as a Sentry "ui.load" transaction named after the URL path. Its child
 * spans are webview.initial, pageinit and pageload, each opened and closed by the matching
 * callbacks. onStart creates a blank screen tracer, and the trace starts once both the tracer and
 * the view from onViewReady exist. onPageReady closes the transaction, and onDestroy cancels
 * whatever is still recorded. reportError sends sampled error logs separately from the spans.
 */
package com.caldevio.android.browser.blankMonitor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.caldevio.android.browser.FbManager;
import com.caldevio.android.browser.utils.FbLogReporter;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SentryLongDate;
import io.sentry.SpanStatus;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewPerformanceMonitor implements WebViewPerformanceMonitorInterface {
    private final SecureRandom random = new SecureRandom();
    private ISpan webViewInitSpan;
    private ISpan pageInitSpan;
    private ISpan pageLoadSpan;
    private ISpan pageLoadTransaction;
    private String pageUrl;
    private String pagePath;
    /**
     * The string form of FbManager's getResourceCacheEnabled flag, sent as the isTbsBrowser tag.
     */
    private final String tbsBrowser = String.valueOf(FbManager.INSTANCE.getResourceCacheEnabled());

    private View webView;
    private WebViewBlankScreenTracer blankScreenTracer;

    WebViewPerformanceMonitor() { }

    @Override
    public void onStart(Context context, String url) {
        setUrl(url);
        startTransaction();

        blankScreenTracer = new WebViewBlankScreenTracer();

        startBlankScreenTrace();
    }

    /**
     * Called from both onStart and onViewReady, so the trace starts on whichever call comes
     * second. The tracer's own guard keeps repeats from starting a second trace.
     */
    private void startBlankScreenTrace() {
        if (webView != null && blankScreenTracer != null) {
            blankScreenTracer.startTrace(this.webView, pageUrl, pagePath, tbsBrowser);
        }
    }

    private void startTransaction() {
        // Creates one transaction per monitor. It needs a path, which is null when the URL was
        // empty or has no parsable path.
        if (pageUrl == null || pagePath == null || pageLoadTransaction != null) {
            return;
        }

        pageLoadTransaction = Sentry.startTransaction(pagePath, "ui.load");
        pageLoadTransaction.setTag("url", pageUrl);
        pageLoadTransaction.setTag("isTbsBrowser", tbsBrowser);
    }

    private void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        pageUrl = url;
        pagePath = extractPath(url);
    }

    private String extractPath(String url) {
        try {
            return Uri.parse(url).getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void onWebViewInit(String url) {
        setUrl(url);
        startTransaction();

        if (pageLoadTransaction != null) {
            webViewInitSpan = pageLoadTransaction.startChild("ui.load.webview.initial");
        }
    }

    @Override
    public void onLoadUrl(String url) {
        if (pageLoadTransaction != null && pageInitSpan == null) {
            pageInitSpan = pageLoadTransaction.startChild("ui.load.webview.pageinit");
        }
    }

    @Override
    public void onPageStarted(String url) {
        if (this.pageInitSpan != null) {
            this.pageInitSpan.finish(SpanStatus.OK);
        }
        if (this.pageLoadTransaction != null && pageLoadSpan == null) {
            pageLoadSpan = this.pageLoadTransaction.startChild("ui.load.webview.pageload");
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (this.pageLoadSpan != null) {
            this.pageLoadSpan.finish(SpanStatus.OK);
        }
    }

    @Override
    public void onPageReady(String url, String detailJson) {
        SentryLongDate endDate = null;
        // A ready event for another page, where the URL does not contain pagePath, cancels the
        // transaction instead of completing it.
        if (TextUtils.isEmpty(url) || this.pagePath == null || !url.contains(this.pagePath)) {
            finishSpan(this.pageLoadTransaction);
            return;
        }
        if (!TextUtils.isEmpty(detailJson)) {
            long timestamp = -1L;
            try {
                JSONObject detailObj = new JSONObject(detailJson);
                timestamp = detailObj.optLong("timestamp", -1L);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            if (timestamp > 0L) {
                // The page reports milliseconds and SentryLongDate takes nanoseconds; 1500 ms
                // becomes 1,500,000,000 ns. A missing or non-positive timestamp leaves endDate
                // null.
                long ms = TimeUnit.MILLISECONDS.toNanos(timestamp);
                endDate = new SentryLongDate(ms);
            }
        }
        if (this.pageLoadTransaction != null) {
            this.pageLoadTransaction.finish(SpanStatus.OK, endDate);
        }
    }

    @Override
    public void onViewReady(View webView, String url) {
        this.webView = webView;

        if (this.webViewInitSpan != null) {
            this.webViewInitSpan.finish(SpanStatus.OK);
        }

        startBlankScreenTrace();
    }

    @Override
    public void reportError(WebViewErrorParams params) {
        // Sends about getErrorReportRate of errors. Failed favicon.ico requests are never
        // reported.
        if (random.nextDouble() > FbManager.INSTANCE.getBlankScreenDetectConfig().getErrorReportRate()) {
            return;
        }

        if (params.resourceUrl != null && params.resourceUrl.contains("favicon.ico")) {
            return;
        }

        // Reports when the network is available, or when no application context is known to check
        // it with.
        if (FbManager.INSTANCE.getApplicationContext() == null || FbManager.INSTANCE.getNetworkStateChecker().isNetworkAvailable(FbManager.INSTANCE.getApplicationContext())) {
            FbLogReporter.createErrorLog(params.slsErrorCode, params.errorCode + " " + params.errorDesc)
                    .put("url", params.url)
                    .put("path", extractPath(params.url))
                    .put("resourceUrl", params.resourceUrl)
                    .send();
        }
    }

    @Override
    public void onDestroy() {
        finishSpan(this.webViewInitSpan);
        finishSpan(this.pageInitSpan);
        finishSpan(this.pageLoadSpan);
        finishSpan(this.pageLoadTransaction);

        if (this.blankScreenTracer != null) {
            this.blankScreenTracer.cancelTrace();
        }
    }

    private void finishSpan(ISpan span) {
        if (span != null) {
            span.finish(SpanStatus.CANCELLED);
        }
    }
}
