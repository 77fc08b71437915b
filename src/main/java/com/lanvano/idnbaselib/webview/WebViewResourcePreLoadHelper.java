/*
 * Serves web resources from a LocalWebResourceManager through one shared helper and times them
 * with a Sentry transaction. A transaction opens only once a manager is set; the first
 * loadResponse call that reaches the manager closes it as OK, or as ABORTED if the manager throws.
 */
package com.lanvano.idnbaselib.webview;

import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.almerix.web.preloadresource.localresource.LocalWebResourceManager;
import com.lanvano.idnbaselib.SentryTransactionConstants;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

/**
 * 使用 sentry 监控 webview 响应时间
 */
public class WebViewResourcePreLoadHelper {

    private static final SingletonInstanceHolder<WebViewResourcePreLoadHelper> instanceHolder = new SingletonInstanceHolder<>(
            WebViewResourcePreLoadHelper::new
    );

    private LocalWebResourceManager resourceManager;

    /**
     * Volatile so request threads see a transaction started on another thread; nothing here clears
     * it, so later startTransaction calls do nothing.
     */
    private volatile ITransaction transaction;

    private WebViewResourcePreLoadHelper() {
    }

    public static WebViewResourcePreLoadHelper getInstance() {
        return instanceHolder.get();
    }

    public void startTransaction() {
        if (transaction == null && resourceManager != null) {
            transaction = Sentry.startTransaction(SentryTransactionConstants.h5PageLoadTransaction, "cache");
        }
    }

    public void finishTransaction(boolean success) {
        // Every intercepted request calls this, so the check stops a finished transaction being
        // finished again.
        if (transaction != null && !transaction.isFinished()) {
            transaction.finish(success ? SpanStatus.OK : SpanStatus.ABORTED);
        }
    }

    public WebResourceResponse loadResponse(@Nullable String url, @Nullable String encode) {
        // Copied to a local so setResourceManager cannot change it between the null check and the
        // call.
        LocalWebResourceManager resourceManager = this.resourceManager;
        if (resourceManager == null) {
            return null;
        }
        try {
            WebResourceResponse webResourceResponse = resourceManager.interceptRequest(url, encode, false);
            finishTransaction(true);
            return webResourceResponse;
        } catch (Exception e) {
            // Failures are swallowed; the caller gets null, as when no manager is set.
            finishTransaction(false);
        }
        return null;
    }

    public void setResourceManager(LocalWebResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }
}
