/*
 * Traces one WebView page load as a Sentry "ui.load" transaction named by the URL path, with child
 * spans for the initial, pageinit and pageload phases driven by lifecycle callbacks. It hands the
 * view to a WebViewBlankScreenTracer once both exist. The transaction opens on onWebViewCreated or
 * onPageStart, whichever first brings a non-empty URL. It closes OK on onLoadFinished and
 * CANCELLED on onDestroy, while errors go separately to FbLogReporter.
 */
package tech.almerix.android.browser.blankMonitor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SentryLongDate;
import io.sentry.SpanStatus;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import tech.almerix.android.browser.FbManager;
import tech.almerix.android.browser.utils.FbLogReporter;

class WebViewPerformanceMonitor implements WebViewPerformanceMonitorInterface {
    private final SecureRandom random = new SecureRandom();
    /**
     * "true" or "false" from FbManager, fixed when the monitor is built.
     */
    private final String isTbsBrowser = String.valueOf(FbManager.instance.isEnabled());
    private View view;
    private ISpan pageInitSpan, pageLoadSpan, initialSpan, transaction;
    private String requestUrl, path;
    private WebViewBlankScreenTracer tracer;

    private void cancelSpan(final ISpan span) {
        if (span != null) {
            span.finish(SpanStatus.CANCELLED);
        }
    }


    private String parsePath(String url) {
        try {
            return Uri.parse(url).getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Empty URLs are ignored, so a later blank callback does not clear a URL already set.
     */
    private void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.requestUrl = url;
        path = parsePath(url);
    }


    /**
     * Called from both onWebViewCreated and onWebViewReady; it acts only once view and tracer are
     * both set, and the tracer ignores repeat starts.
     */
    private void startTracer() {
        if (view != null && tracer != null) {
            tracer.start(view, requestUrl, path, isTbsBrowser);
        }
    }


    private void startTransaction() {
        // Needs both URL and path and never replaces a live transaction, so the second of the two
        // opening callbacks does nothing here.
        if (requestUrl == null || path == null || transaction != null) return;
        transaction = Sentry.startTransaction(path, "ui.load");
        transaction.setTag("url", requestUrl);
        transaction.setTag("isTbsBrowser", isTbsBrowser);
    }


    @Override
    public void onLoadFinished(String url, String properties) {
        // A URL that does not contain the transaction path cancels the transaction instead of
        // finishing it.
        if (TextUtils.isEmpty(url) || path == null || !url.contains(path)) {
            cancelSpan(transaction);
            return;
        }


        SentryLongDate date = null;
        if (!TextUtils.isEmpty(properties)) {
            long timestamp = -1;
            try {
                // properties is JSON with a millisecond "timestamp"; 1500 becomes 1,500,000,000
                // ns. A missing, non-positive or malformed value leaves date null.
                timestamp = new JSONObject(properties).optLong("timestamp", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (timestamp > 0) {
                date = new SentryLongDate(TimeUnit.MILLISECONDS.toNanos(timestamp));
            }
        }

        if (transaction != null) {
            transaction.finish(SpanStatus.OK, date);
        }
    }


    @Override
    public void onPageInit(String url) {
        // Opens the pageinit span once; onPageFinished closes it.
        if (transaction != null && pageInitSpan == null) {
            pageInitSpan = transaction.startChild("ui.load.webview.pageinit");
        }
    }


    @Override
    public void onPageLoadEnd(String url) {
        if (pageLoadSpan != null) {
            pageLoadSpan.finish(SpanStatus.OK);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (pageInitSpan != null) {
            pageInitSpan.finish(SpanStatus.OK);
        }

        // The pageload span opens once here, and onPageLoadEnd closes it.
        if (transaction != null && pageLoadSpan == null) {
            pageLoadSpan = transaction.startChild("ui.load.webview.pageload");
        }
    }


    @Override
    public void onPageStart(String url) {
        setUrl(url);
        startTransaction();
        if (transaction != null) {
            // Each call opens a fresh initial span and replaces the field; onWebViewReady closes
            // the latest one.
            initialSpan = transaction.startChild("ui.load.webview.initial");
        }
    }


    @Override
    public void onWebViewReady(View view, String url) {
        this.view = view;
        if (initialSpan != null) {
            initialSpan.finish(SpanStatus.OK);
        }
        startTracer();
    }


    @Override
    public void onWebViewCreated(Context context, String url) {
        setUrl(url);
        startTransaction();
        tracer = new WebViewBlankScreenTracer();
        startTracer();
    }


    @Override
    public void onError(WebViewErrorParams params) {
        // Keeps about errorReportRate of reports, so 0.1 keeps roughly one in ten. It then skips
        // favicon requests and, when a context is known, any error raised while the network is
        // down.
        if (random.nextDouble() > FbManager.instance.getBlankScreenDetectConfig().getErrorReportRate()) {
            return;
        }

        if (params.resourceUrl != null && params.resourceUrl.contains("favicon.ico")) {
            return;
        }

        FbManager fb = FbManager.instance;
        if (fb.getContext() != null && !fb.getNetworkStateChecker().isNetworkAvailable(fb.getContext())) {
            return;
        }

        // The message joins code and description with a space; the path is parsed again from the
        // page URL.
        FbLogReporter.forErrorCode(params.slsErrorCode, params.errorCode + " " + params.errorDesc)
                .putParam("url", params.url)
                .putParam("path", parsePath(params.url))
                .putParam("resourceUrl", params.resourceUrl)
                .report();
    }

    @Override
    public void onDestroy() {
        // Cancels each span field that is set, then drops any capture the tracer has not yet run.
        cancelSpan(initialSpan);
        cancelSpan(pageInitSpan);
        cancelSpan(pageLoadSpan);
        cancelSpan(transaction);
        if (tracer != null) {
            tracer.cancelPending();
        }
    }

}
