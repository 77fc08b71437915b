/*
 * Contract for the page hosting a WebView instance. The instance calls it back on load errors and
 * host lookup failures and asks it for its activity. The runOn lifecycle methods are re-declared
 * from LifecycleObservable with the CheckResult lint suppressed, so callers may ignore the
 * returned Disposable.
 */
package com.lanvano.easycash.business.nsrender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleObservable;

import io.reactivex.disposables.Disposable;

public interface IWebPage extends LifecycleObservable {
    /**
     * BridgeWebViewInstanceProxy mounts its JS bridge handler only when this returns an
     * EasyCashCommonActivity.
     */
    Context getActivity();

    /**
     * Receives the host passed back through fetchAvailableWebHost after a host lookup error on the
     * start URL's path.
     */
    void dealHostLookUpError(@NonNull String host);

    void dealThirdPartiesUrlSslError(String nsrHost, SslErrorHandler handler);

    void onPageReady(String url, boolean isNSR);

    void onShowFileChooser(WebView webView, ValueCallback<Uri[]> fileChooser, WebChromeClient.FileChooserParams fileChooserParams);

    void webPageFinished(WebView webView);

    void execPendingTasks();

    /**
     * Called directly for other load errors, and as the second callback given to
     * fetchAvailableWebHost.
     */
    void onWebReceivedError(int platformErrorCode, String failedUrl);

    @Override
    @SuppressLint("CheckResult")
    Disposable runOnCreated(@NonNull Runnable runnable);

    @Override
    @SuppressLint("CheckResult")
    Disposable runOnDestroy(@NonNull Runnable runnable);

    @Override
    @SuppressLint("CheckResult")
    Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable);

    @Override
    Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable);

    void startActivity(Intent intent);

    String getPageName();

    void setTitle(CharSequence title);

    void setTitle(int webPageTitle);

}
