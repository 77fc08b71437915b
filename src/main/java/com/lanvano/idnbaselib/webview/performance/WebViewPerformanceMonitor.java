/*
 * Times a WebView page load as a Sentry transaction and reports sampled WebView load errors
 * through LogReporter. startTransaction opens a transaction named after the url path, with an
 * initial child span. onLoadUrl closes that span; onPageStarted opens a page-load span;
 * onPageFinished closes it and opens a JS-load span; onPageReady closes the JS span and the
 * transaction. The span fields are state shared by these callbacks, so startTransaction must run
 * before onLoadUrl and onPageReady, which use what it sets without a null check. onDestroy cancels
 * whatever is still open, and the four error callbacks build WebViewErrorParams and pass them to
 * reportError.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lanvano.idnbaselib.utils.LogReporter;
import com.open.sentryconfig.network.NetworkStateHelper;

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
    private final Context context;
    private final double sampleRate;
    private final String appCode;
    private final String sceneName;
    private final WebViewBlankScreenTracer blankScreenTracer;

    private ISpan transactionSpan;
    private ISpan initialSpan;
    private ISpan pageLoadSpan;
    private ISpan jsLoadSpan;
    /**
     * Path of the url given to startTransaction. onPageReady finishes the spans normally only when
     * the ready url contains this path.
     */
    private String currentPath;

    WebViewPerformanceMonitor(Context context, double sampleRate, String appCode, String sceneName) {
        this.context = context;
        this.sampleRate = sampleRate;
        this.appCode = appCode;
        this.sceneName = sceneName;
        this.blankScreenTracer = new WebViewBlankScreenTracer();
    }

    /**
     * Ends a span as CANCELLED and does nothing for a span that was never started.
     */
    private void finishSpan(ISpan span) {
        if (span != null) {
            span.finish(SpanStatus.CANCELLED);
        }
    }

    private String extractPath(String url) {
        try {
            return Uri.parse(url).getPath() == null ? "" : Uri.parse(url).getPath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "unknown";
    }

    /**
     * Sets the "identify" tag from appCode. Any appCode other than the two checked leaves the span
     * untagged.
     */
    private void tagIdentity(ISpan span) {
        if (span == null) {
            return;
        }
        if ("IDN_FIN".equals(appCode)) {
            span.setTag("identify", "Lender");
        } else if ("IDN_YQD".equals(appCode)) {
            span.setTag("identify", "Borrower");
        }
    }

    private void reportError(WebViewErrorParams params) {
        // nextDouble lies in [0,1), so a sampleRate of 0.25 lets about one error in four through,
        // and 1.0 lets every error through.
        if (random.nextDouble() > sampleRate) {
            return;
        }

        // Favicon failures are dropped, and so are errors seen while the network is unavailable.
        if (params.resourceUrl != null && params.resourceUrl.contains("favicon.ico")) {
            return;
        }
        if (!NetworkStateHelper.getInstance().isNetworkAvailable(context)) {
            return;
        }
        // The message is the code and the description joined by a space, for example "404 Not
        // Found".
        LogReporter.createErrorLog(params.slsErrorCode, params.errorCode + " " + params.errorDesc)
                .addExtra("url", params.url)
                .addExtra("path", extractPath(params.url))
                .addExtra("resourceUrl", params.resourceUrl)
                .report(this.appCode, this.sceneName);
    }

    @Override
    public void startTransaction(Context context, String url) {
        currentPath = extractPath(url);
        transactionSpan = Sentry.startTransaction(currentPath + "", "ui.load");
        transactionSpan.setTag("url", url);

        tagIdentity(transactionSpan);

        initialSpan = transactionSpan.startChild("ui.load.webview.initial");
    }

    @Override
    public void traceBlankScreen(View view, String url) {
        String path = extractPath(url);
        blankScreenTracer.startMonitoring(view, url, path, appCode);
    }

    @Override
    public void onDestroy() {
        finishSpan(initialSpan);
        finishSpan(pageLoadSpan);
        finishSpan(jsLoadSpan);
        finishSpan(transactionSpan);
        // Also cancels any blank-screen check still queued by traceBlankScreen.
        blankScreenTracer.cancelPending();
    }

    @Override
    public void onLoadUrl(String url) {
        // This throws if startTransaction was never called, because initialSpan is still null
        // then.
        initialSpan.finish(SpanStatus.OK);
    }

    @Override
    public void onPageStarted(String url) {
        // Only the first onPageStarted of a transaction opens the span. Later calls keep the
        // existing span, so it measures from the first start.
        if (pageLoadSpan == null && transactionSpan != null) {
            pageLoadSpan = transactionSpan.startChild("ui.load.webview.pageload");
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (pageLoadSpan != null) {
            pageLoadSpan.finish(SpanStatus.OK);
        }

        // The JS-load span follows the same once-only rule and is opened only after a transaction
        // exists.
        if (jsLoadSpan == null && transactionSpan != null) {
            jsLoadSpan = transactionSpan.startChild("ui.load.webview.jsload");
        }
    }

    @Override
    public void onPageReady(String url, String timestampStr) {
        // A ready signal that has no url, or whose url lacks currentPath, cancels the JS span and
        // the transaction instead of finishing them as OK.
        if (TextUtils.isEmpty(url) || !url.contains(currentPath)) {
            finishSpan(jsLoadSpan);
            finishSpan(transactionSpan);
            return;
        }

        // The optional end time comes from JSON such as {"timestamp":1500} in milliseconds; 1500
        // ms becomes 1,500,000,000 ns. A missing, non-positive or unparseable value leaves
        // nanoTime null.
        SentryLongDate nanoTime = null;
        if (!TextUtils.isEmpty(timestampStr)) {
            long millis = -1L;
            try {
                JSONObject jsonObject = new JSONObject(timestampStr);
                millis = jsonObject.optLong("timestamp", -1L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (millis > 0) {
                nanoTime = new SentryLongDate(TimeUnit.MILLISECONDS.toNanos(millis));
            }
        }

        if (jsLoadSpan != null) {
            jsLoadSpan.finish(SpanStatus.OK, nanoTime);
        }
        if (transactionSpan != null) {
            transactionSpan.finish(SpanStatus.OK, nanoTime);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewErrorParams params = WebViewErrorParams.create(context, view, request, error);
        reportError(params);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        WebViewErrorParams params = WebViewErrorParams.create(context, view, request, errorResponse);
        reportError(params);
    }

    @Override
    public void onReceivedSslError(WebView view, SslError error) {
        WebViewErrorParams params = WebViewErrorParams.create(context, view, error);
        reportError(params);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewErrorParams params = WebViewErrorParams.create(context, view, errorCode, description, failingUrl);
        reportError(params);
    }
}
