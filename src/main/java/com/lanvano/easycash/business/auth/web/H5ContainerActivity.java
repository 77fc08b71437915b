/*
 * Web container activity that adds a load-timeout watchdog to the base web view activity. When a
 * URL is loaded or reloaded, pageLoadTimeOutProcess starts a timer from the remote config.
 * Finishing the page, showing the empty view, stopping the activity or rescheduling cancels that
 * timer. If the timer fires while the page is still loading, a timeout load error is raised
 * through the web view's error path. It also records restored-state events as Sentry transactions
 * and tells the page when the activity receives a new intent.
 */
package com.lanvano.easycash.business.auth.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.idnbaselib.SentryTransactionConstants;
import com.lanvano.idnbaselib.sentrybusiness.ISentryBusinessEventAutoFinish;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ITransaction;
import io.sentry.Sentry;

import java.util.concurrent.TimeUnit;

public class H5ContainerActivity extends EasyCashWebViewActivity implements ISentryBusinessEventAutoFinish {

    public static Intent args(Context context, @NonNull String actionUrl, boolean showLoading, boolean screenShotProtect) {
        Intent intent = EasyCashWebViewActivity.args(context, actionUrl, showLoading, screenShotProtect);
        intent.setClass(context, H5ContainerActivity.class);
        return intent;
    }

    /**
     * Finished means progress is at least 99, the instance is not preloaded and not loading. For
     * example, progress 100 while still loading counts as not finished.
     */
    private boolean isPageIsFinished() {
        IWebViewInstance webViewInstance = this.webViewInstance;
        if(webViewInstance != null && webViewInstance.getWebView().getProgress() >= 99 && !webViewInstance.isPreloaded() && !webViewInstance.isLoading()) {
            return true;
        }

        return false;
    }

    @Override
    protected void setEmptyViewVisibility(int visibility) {
        super.setEmptyViewVisibility(visibility);
        // Once the empty or error view is visible, a pending timeout would only raise a second
        // error, so it is cancelled.
        if (visibility == View.VISIBLE) {
            RxUtil.dispose(timeoutDisposable);
        }
    }

    @Override
    public void webPageFinished(WebView webView) {
        super.webPageFinished(webView);
        RxUtil.dispose(timeoutDisposable);
    }

    @Override
    @CallSuper
    protected void init() {
        super.init();
        // Set after super.init() so the parent's initialization cannot overwrite it.
        isNeedBack = true;
    }

    @Override
    protected void afterURLLoaded(String url) {
        super.afterURLLoaded(url);
        pageLoadTimeOutProcess();
    }

    @Override
    protected void reloadPage() {
        super.reloadPage();
        pageLoadTimeOutProcess();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Started and finished at once, so the transaction marks each time state is restored.
        // Appending "" turns a null URL into the text "null" for the tag.
        ITransaction transaction = Sentry.startTransaction(SentryTransactionConstants.authH5LowMemoryTransaction, "op_h5");
        // 设置tag
        transaction.setTag("url", getTrackUrl() + "");
        transaction.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getWebView() == null) {
            return;
        }
        // Notifies the page through the onWebViewReenter bridge handler with empty data, and no
        // reply is expected.
        getWebView().callHandler("onWebViewReenter", "", null);
    }

    private Disposable timeoutDisposable;

    /**
     * Does nothing beyond dismissing the loading dialog if the page is already finished; otherwise
     * it replaces any earlier timer, so only one timeout is pending.
     */
    public void pageLoadTimeOutProcess() {
        if (isPageIsFinished()) {
            dismissLoadingDialog();
            return;
        }
        RxUtil.dispose(timeoutDisposable);
        // The wait, in seconds, is h5_loading_timeout from the app config. The timer runs on the
        // io scheduler and delivers on the main thread, since the web view must be touched there.
        timeoutDisposable = Flowable.timer(userSession.getEcConfig().appCustomConfig.h5_loading_timeout, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        WebView webView = getWebView();
                        if (webView == null) {
                            return;
                        }
                        // Checked again at fire time because the page may have finished without
                        // webPageFinished cancelling the timer.
                        if (isPageIsFinished()) {
                            dismissLoadingDialog();
                            return;
                        }
                        // WebView.getWebViewClient() exists from API 26, so older devices take the
                        // branch that calls the proxy core and onWebReceivedError. -8 is
                        // WebViewClient.ERROR_TIMEOUT.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && webView.getWebViewClient() != null) {
                            // 模拟超时的加载错误回调
                            webView.getWebViewClient().onReceivedError(getWebView(), -8, "", actionUrl);
                        } else {
                            safeRunWithWebView(() -> getWebViewInstance().getWebViewProxyCore().onReceivedError(getWebView(), -8, "time out", actionUrl));
                            onWebReceivedError(-8, actionUrl);
                        }
                    }
                }, e -> {
                });

        // Passed to the parent's onSubscribe along with the field, which still holds it for the
        // cancel points in this class.
        onSubscribe(timeoutDisposable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the timeout when the activity leaves the screen, so no error is raised for a
        // page the user cannot see.
        RxUtil.dispose(timeoutDisposable);
    }

    @Override
    protected boolean handleWebViewBack(int backStep) {
        // Only logs the step and returns false for every step.
        logBack(backStep);
        return false;
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, events, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, event, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable task) {
        return LifecycleUtils.runOnceResumed(this, task);
    }

}
