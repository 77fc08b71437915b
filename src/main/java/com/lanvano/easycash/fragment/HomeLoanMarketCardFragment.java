/*
 * Loads a home loan market card page in a web view and reports the result through a Callback.
 * onLoadFinished fires when the page calls the onLoadComplete bridge handler; onLoadFailed fires
 * on timeout, a missing web view or a load error on the API host. initData registers the bridge
 * handlers, starts a timer whose length comes from the user's app config and then loads the page;
 * the shared loadTimedOut flag stops the load-complete and error paths once an outcome is known.
 * The card map travels through the arguments as JSON and goes back to the page through
 * getDialogData. The callback is set only by newInstance and isn't stored in the arguments, so a
 * recreated fragment has none.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.BaseWebViewFragment;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.widght.webViewPart.CookieManagerHelper;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.data.GsonUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeLoanMarketCardFragment extends BaseWebViewFragment {

    public interface Callback {
        void onLoadFinished();

        void onLoadFailed(HomeLoanMarketCardFragment target, String error);
    }

    /**
     * Parsed back from JSON in initParams; stays null when the argument is missing or empty.
     */
    private Map<String, HomeMainCardElement> loanMarketMap;

    /**
     * Held only in memory and may be null; each call site checks for that.
     */
    private Callback callback;

    private Disposable timeoutDisposable;

    /**
     * Despite its name, it is set by whichever outcome comes first (completion, error or timeout),
     * and notifyCallbackError and handleLoadComplete then do nothing.
     */
    private boolean loadTimedOut = false;

    /**
     * Set after a host-lookup fallback, so onPageReady can clear history once the new page
     * succeeds.
     */
    private boolean errorOccurred;

    /**
     * Reports a failure unless an outcome was already reported: it cancels the timer and calls
     * onLoadFailed on the current thread.
     */
    private void notifyCallbackError(String error) {
        if (loadTimedOut) {
            return;
        }
        loadTimedOut = true;
        RxUtil.dispose(timeoutDisposable);
        if (callback != null) {
            callback.onLoadFailed(this, error);
        }
    }

    private void handleGetDialogData(String data, CallBackFunction function) {
        // Ignores the data sent by the page and replies with the card map as JSON.
        function.onCallBack(GsonUtil.toJson(loanMarketMap));
    }

    private void handleLoadComplete(String data, CallBackFunction function) {
        Logger.getInstance().log("HomeLoanMarketCardFragment+onLoadComplete");
        if (loadTimedOut) {
            return;
        }
        // The flag is set and the timer disposed before the callback is posted, so a pending
        // timeout can't also report.
        loadTimedOut = true;
        RxUtil.dispose(timeoutDisposable);
        // The callback is handed to the main thread rather than run on the current one.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoadFinished();
                }
            }
        });
    }

    public static HomeLoanMarketCardFragment newInstance(String actionUrl, Map<String, HomeMainCardElement> loanMarketMap, Callback callback) {
        HomeLoanMarketCardFragment fragment = new HomeLoanMarketCardFragment();
        Bundle args = new Bundle();
        args.putString("actionUrl", actionUrl);
        args.putString("loanMarketMap", GsonUtil.toJson(loanMarketMap));
        fragment.setArguments(args);
        // Set only on the instance and not in the arguments.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected void adjustForKeyboard(BridgeWebView bridgeWebView) {
    }

    @Override
    protected void onWebViewUnavailable() {
        notifyCallbackError("未安装WebView");
    }

    @Override
    public void dealHostLookUpError(@NonNull String url) {
        if (getWebView() != null) {
            getWebView().clearHistory();
        }
        errorOccurred = true;
        actionUrl = url;
        syncCookies();
        loadUrl2(actionUrl);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_home_loan_market_h5;
    }

    @Override
    public BridgeWebView getWebView() {
        return wvWebView;
    }

    @Override
    protected boolean shouldInterceptOnPause() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // If the web view instance or its web view is absent, no handlers are registered and the
        // page can't report completion, so only the timer or an error ends the wait.
        if (webViewInstance != null) {
            Logger.getInstance().log("HomeLoanMarketCardFragment+webViewInstance");
            BridgeWebView webView =  webViewInstance.getWebView();
            if (webView != null) {
                webView.registerHandler("getDialogData", this::handleGetDialogData);
                webView.registerHandler("onLoadComplete", this::handleLoadComplete);
            }
        }
        // The delay is the configured number of milliseconds; completion or an earlier error
        // disposes this timer before it fires.
        timeoutDisposable = Flowable.timer(userSession.getEcConfig().appCustomConfig.h5LoanMarketCardTimeoutInMills, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                    loadTimedOut = true;
                    if (callback != null) {
                        callback.onLoadFailed(HomeLoanMarketCardFragment.this, "加载超时");
                    }
                }, DevUtil::throwIfDebug);
        onSubscribe(timeoutDisposable);
        // The page loads only after the handlers and the timer are in place, so an early
        // onLoadComplete finds both.
        loadUrl2(actionUrl);
    }

    @Override
    protected void initParams(@NonNull Bundle args) {
        super.initParams(args);
        String marketMapString = args.getString("loanMarketMap", "");
        if (!TextUtils.isEmpty(marketMapString)) {
            Type type = new TypeToken<Map<String, HomeMainCardElement>>() {
            }.getType();
            loanMarketMap = GsonUtil.fromJson(marketMapString, type, null);
        }
    }

    @Override
    protected void setErrorViewVisibility(int visibility) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a pending timeout from calling back after the view is gone.
        RxUtil.dispose(timeoutDisposable);
    }

    @Override
    public void onPageReady(String url, boolean success) {
        if (success && errorOccurred && getWebView() != null) {
            getWebView().clearHistory();
            errorOccurred = false;
        }
        super.onPageReady(url, success);
    }

    @Override
    public void onWebReceivedError(int errorCode, String url) {
        // Starts as true, so an unparsable URL counts as an API error; errors on other hosts only
        // hide loading and aren't reported.
        boolean filterErrorUrl = true;
        try {
            URL serverApi = ECServerApiConfig.getInstance().getApiServer();
            URL errorUrlObj = new URL(url);
            filterErrorUrl = serverApi.getHost().equalsIgnoreCase(errorUrlObj.getHost());
        } catch (MalformedURLException e) {
            DevUtil.throwIfDebug(e);
        }
        if (filterErrorUrl) {
            super.onWebReceivedError(errorCode, url);
            // The message joins the code and the URL, such as "errorCode:-2,errorUrl:" followed by
            // the failing URL.
            notifyCallbackError("errorCode:" + errorCode + ",errorUrl:" + url);
        } else {
            hideLoading();
        }
    }

    protected void syncCookies() {
        CookieManagerHelper cookieManagerHelper = new CookieManagerHelper();
        cookieManagerHelper.syncActivityCookies(activity, actionUrl);
    }


    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    @Override
    protected void saveParams(Bundle outState) {
        super.saveParams(outState);
        // Only the map is saved; the callback can't be restored from the bundle.
        outState.putString("loanMarketMap", GsonUtil.toJson(loanMarketMap));
    }
}
