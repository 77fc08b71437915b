/*
 * Runs a WebView that can be preloaded with a shared shell page and later switched to a business
 * URL by asking the shell's JavaScript to route, instead of loading a new page. `state` drives
 * every decision: `init` moves it to INIT, `loadUrl3` loads the shell and marks it RENDING, and
 * `onPageFinished` plus the `nsrPageSuccess` bridge message settle it to SUCCESS or ERROR.
 * `nsrRoute` routes at once on SUCCESS, queues in `pendingTasks` while RENDING, and otherwise
 * renders the URL directly. Work that needs an `IWebPage` waits in `pendingPageTasks` until
 * `attachPage`. Timers and reply races fall back to `renderPage`, and every step is reported with
 * a `getParams` snapshot.
 */
package com.lanvano.easycash.business.nsrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.business.webevent.WebEventManager;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.webViewPart.EasyCashJsBridgeHandler;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.webview.performance.ECWebViewProxyCore;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.open.sentryconfig.NumberUtils;
import com.caldevio.android.browser.FbSdk;
import com.caldevio.android.browser.extension.FbPlugin;
import com.caldevio.android.networklib.domain.WebDomainManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;
import io.sentry.ISpan;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 一个单独的webview 实例
 *
 */
public class WebViewInstance extends BridgeWebView implements IWebViewInstance {
    /**
     * 当前实例的加载状态
     */
    private WebViewInstanceState state = WebViewInstanceState.CREATED;
    /**
     * Default core until `init` replaces it with the caller's core; business transactions, load
     * tracking and error reports all go through whichever core is current.
     */
    protected ECWebViewProxyCore proxyCore = new ECWebViewProxyCore(new FbPlugin());
    /**
     * Written by `init`, `nsrRoute`, `loadUrl3` and `applyLoadedUrl`, and read by timers and
     * report snapshots.
     */
    private volatile String currentUrl;
    /**
     * True when the shell URL contains the configured route URL or once the page sends
     * `nsrPageSuccess`; `processPageDone` waits for that message only when this is set.
     */
    private boolean useNsr;
    private IWebPage webPage;
    private boolean initialized = false;
    private EasyCashJsBridgeHandler jsBridgeHandler;
    /**
     * Route requests made while the shell is still RENDING; `executePendingTasks` runs them once
     * the shell finishes or fails.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();
    private Disposable realRouteDisposable;
    private Disposable timeoutDisposable;
    private Disposable processDoneDisposable;
    private Disposable lifecycleDisposable;
    /**
     * 记录实例创建时间，用于监控时间
     */
    private final long createTime = System.currentTimeMillis();
    private Disposable lazeRenderDisposable;
    /**
     * Replays FMP events to subscribers of `getFmpFlowable`.
     */
    private BehaviorProcessor<FMPEvent> fmpEventProcessor = BehaviorProcessor.create();
    private final List<FMPEvent> fmpEventList = new ArrayList<>();
    /**
     * Emits only true, from the `nsrPageSuccess` handler; having no default, `getValue()` stays
     * null until that message arrives.
     */
    private final BehaviorProcessor<Boolean> nsrPageSuccessProcessor = BehaviorProcessor.create();
    private final BehaviorProcessor<Boolean> pageFinishedProcessor = BehaviorProcessor.createDefault(false);
    UUID instanceUuid = UUID.randomUUID();
    /**
     * Number of shell reloads after errors or preload timeouts; reported as `failCount`.
     */
    int retryCount = 0;
    /**
     * mount page 之前提交的任务，等 mount page 之后再执行
     */
    private final List<Runnable> pendingPageTasks = new ArrayList<>();
    private Disposable routeTimerDisposable;
    /**
     * Set by `loadPrepared`, so it is true only after a `loadUrl3` shell load, and cleared when
     * `onBusinessLoadUrl` switches to a plain render; it gates page-done handling, FMP handling
     * and error retries.
     */
    private boolean nsrRouting;
    private ISpan businessSpan;
    private String h5Params;
    private boolean lazeLoad;

    //region 内部功能
    private void execPreloadTimeoutTask() {
        RxUtil.dispose(timeoutDisposable);
        timeoutDisposable = Flowable
                .timer(NsrConfigCenter.getInstance().getPreloadTimeoutSecond(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Any other state means the load already finished or another path took over,
                    // so the timer has nothing to do.
                    if (state != WebViewInstanceState.RENDING) {
                        return;
                    }

                    // At three or more retries (counting 0→1→2→3 from this branch) the instance
                    // just stays ERROR, and later route calls fall back.
                    if (retryCount > 2) {
                        state = WebViewInstanceState.ERROR;
                    } else {
                        state = WebViewInstanceState.ERROR;
                        reportEvent("wvcNsrRoutePageLoadTimeout", getParams());
                        if (hasWebPage()) {
                            reportEvent("wvcNsrRouteTimeoutFallback", getParams());
                            renderPage(currentUrl);
                        } else {
                            retryCount++;
                            reportEvent("wvcNsrRoutePageRetryOnTimeout", getParams());
                            // 重新加载页面
                            loadUrl3(currentUrl);
                        }

                    }
                }, DevUtil::throwIfDebug);
    }

    /**
     * Runs queued routes in insertion order and then clears the queue, so each task runs once per
     * drain.
     */
    private void executePendingTasks() {
        Logger.getInstance().log("nsr executePendingTask " + instanceUuid + " moundPage " + hasWebPage() + " nsrPageSuccess " + nsrPageSuccessProcessor.getValue() + " pendingListForPageFinish " + pendingTasks.size() + " status " + state);

        for (Runnable runnable : pendingTasks) {
            runnable.run();
        }
        pendingTasks.clear();
    }

    /**
     * Posts the fallback event, tags the transaction, and reports `jsError` false to set it apart
     * from a route the JS itself rejected in `onNsrRouteResult`. It then loads the URL directly.
     */
    private void fallbackToNormalRender(String currentUrl) {
        Map<String, String> params = getParams();
        EventCenter.getInstance().post(EventCenter.Event.FALLBACK_NORMAL_RENDER);
        proxyCore.getH5BusinessTransaction().setTag("renderType", "nsrRoutError");
        params.put("jsError", "false");
        reportEvent("wvcNsrRouteErrorFallback", params);
        renderPage(currentUrl);
    }


    private boolean hasWebPage() {
        return webPage != null;
    }

    private boolean isNsrUrl(String url) {
        // An error on the page's own URL is never ignored.
        if (BaseUtils.isSameUri(url, currentUrl)) {
            return false;
        }
        List<String> ignoreErrorUrls = NsrConfigCenter.getInstance()
                .getIgnoreErrorUrls();

        // With no configured patterns, nothing is ignored.
        if (CollectionUtils.isEmpty(ignoreErrorUrls)) {
            return false;
        }

        for (String urlPattern : ignoreErrorUrls) {
            try {
                if (url.matches(urlPattern)) {
                    return true;
                }
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
                if (url.contains(urlPattern)) {
                    return true;
                }
            }
        }
        return false;
    }

    //endregion

    public WebViewInstance(Context context) {
        super(context);
    }

    public WebViewInstance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewInstance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs a prior `init` and a non-empty URL; otherwise it marks ERROR so later business loads
     * fall back. It opens a new business transaction tagged `nsrRender`, then acts on the state:
     * SUCCESS routes now, RENDING queues a re-inject-and-route task for when the shell settles,
     * and any other state renders the URL directly.
     */
    @Override
    public void nsrRoute(String url) {
        Logger.getInstance().log("nsr nsrRoute " + instanceUuid + " status " + state);
        if (!initialized || TextUtils.isEmpty(url)) {
            state = WebViewInstanceState.ERROR;
            Map<String, String> params = getParams();
            // Concatenating with "" turns a null URL into the text "null" for the report.
            params.put("routeUrl", "" + url);
            params.put("isInit", "" + initialized);
            reportEvent("wvcNsrRouteErrorState", params);
            DevUtil.throwIfDebug(new IllegalStateException("nsrRout without init webViewInstance url " + url));
            return;
        }
        currentUrl = url;
        Map<String, String> tags = new HashMap<>();
        tags.put("renderType", "nsrRender");
        proxyCore.newBusinessTransaction(currentUrl, tags);
        reportEvent("wvcNsrRoutePrepare", getParams());
        if (state == WebViewInstanceState.SUCCESS) {
            realNsrRoute(url);
        } else if (state == WebViewInstanceState.RENDING) {
            proxyCore.getH5BusinessTransaction().setTag("renderType", "nsrRoutStillRending");
            reportEvent("wvcNsrRoutePendingForRending", getParams());
            pendingTasks.add(() -> reinjectAndRoute(url));
        } else {
            fallbackToNormalRender(url);
        }
    }

    /**
     * Runs from the pending queue after the shell has settled. It re-injects the prefetched API
     * data for the URL before routing. An injection failure is only reported, so routing still
     * happens.
     */
    private void reinjectAndRoute(String url) {
        reportEvent("wvcNsrRoutePendingTaskExec", getParams());
        try {
            FbSdk.reinjectPrefetchApiData(url);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
        realNsrRoute(url);
    }

    /**
     * Returns a null `Void`; the return value carries nothing.
     */
    private Void onHostLookUpError(String msg) {
        webPage.dealHostLookUpError(msg);
        return null;
    }

    private Void onWebReceivedError(int businessErrorCode, String failUrl) {
        webPage.onWebReceivedError(businessErrorCode, failUrl);
        return null;
    }

    /**
     * Reached only through `runWhenPageAttached`, so `webPage` is set here. When
     * `shouldRetryHostLookUp` holds, the domain manager looks for another host and reports back
     * through the two callbacks; otherwise the error goes straight to the page.
     */
    private void handleReceivedError(String failingUrl, int errorCode, int businessErrorCode) {
        if (shouldRetryHostLookUp(failingUrl, currentUrl, errorCode)) {
            WebDomainManager.fetchAvailableWebHost(currentUrl,
                    errorCode,
                    "",
                    failingUrl,
                    this::onHostLookUpError,
                    () -> onWebReceivedError(businessErrorCode, failingUrl));
        } else {
            webPage.onWebReceivedError(businessErrorCode, failingUrl);
        }
    }

    /**
     * Loads the shell with a fresh timestamp so each load has a distinct URL. It then clears
     * history, so back navigation cannot return to earlier content, marks RENDING, arms the
     * preload timer and flags the instance as an NSR load.
     */
    private void loadPrepared(String nsrRouteUrl) {
        proxyCore.onLoadUrl(nsrRouteUrl);
        YqdUtils.loadUrlWithHook(this, YqdUtils.appendTimestamp(nsrRouteUrl, System.currentTimeMillis()));

        clearHistory();
        state = WebViewInstanceState.RENDING;

        execPreloadTimeoutTask();
        nsrRouting = true;
    }

    /**
     * The JS reply is a number as text. "0" means success; anything else, including null or
     * non-numeric text parsed to the default 1, is a failure. For example, "0" gives SUCCESS, and
     * "abc" gives 1, which re-renders the URL directly. The route timer is disposed first so its
     * fallback cannot also run.
     */
    private void onNsrRouteResult(String url, String data) {
        RxUtil.dispose(routeTimerDisposable);
        if (NumberUtils.parseIntOrDefault(data, 1) == 0) {
            state = WebViewInstanceState.SUCCESS;
            reportEvent("wvcNsrRouteSuccess", getParams());
        } else {
            state = WebViewInstanceState.ERROR;
            Map<String, String> params = new HashMap<>();
            params.put("renderType", "nsrRouteError");
            // The new transaction is opened before `getParams` so the reports belong to it.
            proxyCore.newBusinessTransaction(currentUrl, params);
            params = getParams();
            params.put("jsError", "true");
            reportEvent("wvcNsrRouteError", params);
            reportEvent("wvcNsrRouteErrorFallback", params);
            renderPage(url);
        }
    }

    private void reportEvent(String event, Map<String, String> params) {
        NSRUtils.trackEventWithParams(event, params);
    }

    private void onPageFinishWithError(String url) {
        Map<String, String> params = getParams();
        params.put("url", url);
        NSRUtils.trackEventWithParams("wvcNsrRoutePageFinishWithError", params);
        state = WebViewInstanceState.ERROR;
    }

    /**
     * Settles the shell's state after `onPageFinished`. If `nsrPageSuccess` already arrived, the
     * state is SUCCESS. If the shell is an NSR page, it waits up to the route timeout in
     * milliseconds for that message, and a timeout becomes false through `onErrorReturn`. A
     * non-NSR shell counts as SUCCESS. Every branch drains the pending routes; after an error,
     * `realNsrRoute` sees ERROR and falls back.
     */
    private void processPageDone(String url) {
        if (!nsrRouting) {
            // 不是nsr 上的一个状态
            return;
        }
        // `getValue()` is the last emitted value, or null if `nsrPageSuccess` has not come yet.
        if (Boolean.TRUE.equals(nsrPageSuccessProcessor.getValue())) {
            state = WebViewInstanceState.SUCCESS;
            executePendingTasks();
        } else if (nsrRouting && useNsr) {
            RxUtil.dispose(processDoneDisposable);
            processDoneDisposable = nsrPageSuccessProcessor
                    .timeout(NsrConfigCenter.getInstance().getNsrRouteTimeout(), TimeUnit.MILLISECONDS)
                    .onErrorReturn(throwable -> Boolean.FALSE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            state = WebViewInstanceState.SUCCESS;
                            executePendingTasks();
                        } else {
                            onPageFinishWithError(url);
                            executePendingTasks();
                        }
                    },
                            throwable -> {
                                onPageFinishWithError(url);
                                executePendingTasks();
                            });
        } else {
            state = WebViewInstanceState.SUCCESS;
            executePendingTasks();
        }
    }

    /**
     * Cancels the preload timer and falls back if the shell is in ERROR. Otherwise it injects the
     * env JS, marks RENDING and sends `onNSRRoute` with JSON `{"url": ...}` while a millisecond
     * route timer runs. Whichever comes first wins. A reply goes to `onNsrRouteResult`, which
     * disposes the timer. The timer instead renders the URL directly under a `nsrTimeOut`
     * transaction.
     */
    private void realNsrRoute(String url) {
        RxUtil.dispose(timeoutDisposable);
        if (state == WebViewInstanceState.ERROR) {
            // 重新尝试直接加载页面
            fallbackToNormalRender(url);
            return;
        }

        Logger.getInstance().log("nsr realNsrRoute " + instanceUuid);

        Map<String, Object> map = new HashMap<>(1);
        map.put("url", YqdUtils.appendTimestampIfTrusted(url));

        EventCenter.getInstance().post(EventCenter.Event.NSR_ROUTE);

        YqdUtils.injectEnvJs(this, url);

        state = WebViewInstanceState.RENDING;

        // A one-element array lets both lambdas share and change the flag.
        final boolean[] routeTimedOut = {false};
        routeTimerDisposable = Flowable.timer(NsrConfigCenter.getInstance().getNsrRouteTimeout(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                            routeTimedOut[0] = true;
                            reportEvent("wvcNsrRouteTimeout", getParams());
                            reportEvent("wvcNsrRouteTimeoutFallback", getParams());
                            // Stays RENDING while the direct render loads, so business loads
                            // meanwhile only report.
                            state = WebViewInstanceState.RENDING;
                            Map<String, String> params = new HashMap<>();
                            params.put("renderType", "nsrTimeOut");
                            proxyCore.newBusinessTransaction(currentUrl, params);
                            renderPage(url);
                        }
                );
        reportEvent("wvcNsrRouteCall", getParams());

        // A reply after the timeout has fired is ignored; the fallback render already runs.
        callHandler("onNSRRoute", GsonUtil.getGson().toJson(map), data -> {
            if (!routeTimedOut[0]) {
                onNsrRouteResult(url, data);
            }
        });
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public WebViewInstanceState getState() {
        return state;
    }

    /**
     * Same value as `getState`.
     */
    public WebViewInstanceState getWebviewInstanceState() {
        return state;
    }

    @Override
    public void release() {
        if (businessSpan != null) {
            businessSpan.finish(SpanStatus.OK);
        }
        proxyCore.finishFirstFrameSpan();
    }

    public Flowable<FMPEvent> getFmpFlowable() {
        return this.fmpEventProcessor;
    }

    @Override
    public void loadUrl3(String url) {
        currentUrl = YqdUtils.identityString(url);
        if (!TextUtils.isEmpty(url) && url.contains(NsrConfigCenter.getInstance().getNsrRouteUrl())) {
            useNsr = true;
            reportParams.put("useNsr", "true");
            reportEvent("wvcNsrRoutePageLoad", getParams());
        } else {
            useNsr = false;
            reportParams.put("useNsr", "false");
            reportEvent("wvcNsrNormalPreload", getParams());
        }
        proxyCore.trackLoadUrl(() -> loadPrepared(url));
    }

    /**
     * Only the first call takes effect, and later calls are ignored even with different arguments.
     * It must come before `nsrRoute`. It swaps in the given proxy core, attaches the view, marks
     * INIT and registers the `nsrPageSuccess` and `onFMP` bridge handlers.
     */
    @Override
    public void init(final String url,
                     ECWebViewProxyCore eCWebViewProxyCore,
                     EasyCashJsBridgeHandler jsBridgeHandler) {

        if (initialized) {
            return;
        }
        initialized = true;
        currentUrl = url;
        proxyCore = eCWebViewProxyCore;
        this.jsBridgeHandler = jsBridgeHandler;
        proxyCore.attachWebView(this, url);
        state = WebViewInstanceState.INIT;
        reportEvent("wvcInit", getParams());
        // Sent by the shell JS when it is ready to route. It cancels the preload timer and emits
        // true, which ends the waits in `processPageDone` and `onBusinessLoadUrl`.
        registerHandler("nsrPageSuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                NSRUtils.trackEventWithParams("wvcNsrRoutePageLoadSuccess", getParams());
                eCWebViewProxyCore.updateNsr(WebViewInstance.this, true, url);
                useNsr = true;
                RxUtil.dispose(timeoutDisposable);
                Logger.getInstance().log("nsr nsrPageSuccess " + instanceUuid);
                nsrPageSuccessProcessor.onNext(true);
            }
        });

        // Handles the page's `onFMP` message. Each call replaces the single subscription that
        // forwards app web events to the JS `receiveEvent` handler. Only for NSR loads does it
        // notify the page, through `runWhenPageAttached`, and record the event.
        registerHandler("onFMP", new BridgeHandler() {
            private void notifyPageFinished() {
                WebViewInstance.this.webPage.webPageFinished(WebViewInstance.this.getWebView());
            }


            private void notifyPageReady() {
                WebViewInstance.this.webPage.onPageReady("", false);
            }

            @Override
            public void handler(String data, CallBackFunction function) {
                // A null result is tolerated: events are still forwarded, but no `FMPEvent` is
                // recorded or emitted.
                FMPEvent fmpEvent = GsonUtil.safeToObject(data, FMPEvent.class);

                RxUtil.dispose(realRouteDisposable);
                realRouteDisposable = WebEventManager.getInstance()
                        .observeEvents()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            callHandler("receiveEvent",
                                    GsonUtil.getGson().toJson(event),
                                    new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {
                                        }
                                    });
                        });


                if (nsrRouting) {
                    reportEvent("wvcFmpDone", getParams());
                    EventCenter.getInstance().post(EventCenter.Event.H5_PAGE_READY);

                    // 页面第一次加载加载完成 , 属于这个webpage
                    runWhenPageAttached(() -> notifyPageFinished());
                    runWhenPageAttached(() -> notifyPageReady());
                    eCWebViewProxyCore.onPageReady(url,
                            "",
                            true);
                    if (fmpEvent != null) {
                        fmpEventList.add(fmpEvent);
                        WebViewInstance.this.fmpEventProcessor.onNext(fmpEvent);
                    }
                }
            }
        });
    }

    public boolean shouldRetryHostLookUp(String failingUrl, String currentUrl, int errorCode) {
        return IWebViewInstance.isSamePath(this,
                failingUrl,
                currentUrl,
                errorCode);
    }

    @Override
    public EasyCashJsBridgeHandler getEasycashJsBridgeHandler() {
        return jsBridgeHandler;
    }

    @Override
    public String getH5Params() {
        return h5Params;
    }

    @Override
    public String getInstanceId() {
        return instanceUuid.toString();
    }

    /**
     * Resets host selection, opens a `userReload` transaction and prefetches the API again, but
     * does not load anything itself. Marking ERROR makes the next `onBusinessLoadUrl` take its
     * error branch and render the URL directly.
     */
    @Override
    public void reload2() {
        WebDomainManager.reset();
        Map<String, String> tempTags = new HashMap<>();
        tempTags.put("renderType", "userReload");
        proxyCore.newBusinessTransaction(currentUrl, tempTags);
        WebViewCore.getInstance().prefetchApi(currentUrl, this);
        NSRUtils.trackEventWithParams("UserReloadWebPage", getParams());
        // 避免页面 loadUrl 的时候认为是正在加载中
        state = WebViewInstanceState.ERROR;
    }

    /**
     * `super.destroy()` comes last.
     */
    @Override
    public void destroy() {
        // Stops event forwarding to JS, lifecycle sync, the lazy render wait and the pending
        // timers before the WebView is torn down.
        RxUtil.dispose(realRouteDisposable);
        RxUtil.dispose(timeoutDisposable);
        RxUtil.dispose(routeTimerDisposable);
        RxUtil.dispose(processDoneDisposable);
        RxUtil.dispose(lifecycleDisposable);
        RxUtil.dispose(lazeRenderDisposable);
        super.destroy();
    }

    @Override
    public BridgeWebView getWebView() {
        return this;
    }

    /**
     * Page-level handling is queued through `runWhenPageAttached` before reporting, so it runs
     * even if no page is attached yet. Unless `isNsrUrl` ignores the URL, the error is reported to
     * the core, and a main-page error or a missing page marks ERROR. An NSR shell with no page
     * reloads at most twice (`retryCount` 0→1→2). Past that, any queued routes are drained so they
     * fall back.
     */
    @Override
    public void onReceivedError(int errorType,
                                int businessErrorCode,
                                String url,
                                int errorCode,
                                boolean isForMainPage) {
        int finalErrorCode = hackHostLookUpErrorInDebug(currentUrl, errorCode, url);
        runWhenPageAttached(() -> {
            handleReceivedError(url, finalErrorCode, businessErrorCode);
        });
        Map<String, String> params = getParams();
        params.put("errorType", errorType + "");
        params.put("businessErrorCode", businessErrorCode + "");
        params.put("errorCode", "" + errorCode);
        params.put("errorUrl", "" + url);
        params.put("isNeedHandlerError", isForMainPage + "");
        reportEvent("wvcReceiveError", params);
        if (!isNsrUrl(url)) {
            proxyCore.reportError(errorType, businessErrorCode, errorCode, url);
            if (isForMainPage || !hasWebPage()) {
                state = WebViewInstanceState.ERROR;
            }
            if (nsrRouting && !hasWebPage() && retryCount < 2) {
                retryCount++;
                Map<String, String> tempTags = new HashMap<>();
                tempTags.put("renderType", "nsrRouteRetry");
                tempTags.put("failCount", retryCount + "");
                proxyCore.newBusinessTransaction(currentUrl, tempTags);
                NSRUtils.trackEventWithParams("wvcNsrRoutePageRetryOnError", getParams());
                loadUrl3(currentUrl);
            } else if (nsrRouting) {
                if (!CollectionUtils.isEmpty(pendingTasks)) {
                    // If the success message already came, the state is kept so the queued routes
                    // can still route.
                    if (!Boolean.TRUE.equals(nsrPageSuccessProcessor.getValue())) {
                        state = WebViewInstanceState.ERROR;
                    }
                    Logger.getInstance().log("nsr receive error " + instanceUuid);
                    executePendingTasks();
                }
            }
        }
    }

    /**
     * A non-NSR load finishes as SUCCESS here; an NSR load is settled by `processPageDone`.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        IWebViewInstance.onPageFinishedHook(this, view, url);
        if (!nsrRouting) {
            // 非nsr就直接设置为加载完成
            state = WebViewInstanceState.SUCCESS;
        }
        RxUtil.dispose(timeoutDisposable);
        reportEvent("wvcNsrPageFinish", getParams());
        EventCenter.getInstance().post(EventCenter.Event.H5_PAGE_READY);

        pageFinishedProcessor.onNext(true);
        processPageDone(url);
    }

    /**
     * Stores the page, then requires its activity to be an `EasyCashCommonActivity`. It forwards
     * page lifecycle events to the JS `syncLifecycleEvent` handler and runs the tasks queued
     * before attachment. An exception in one task does not stop the rest.
     */
    @Override
    public void attachPage(IWebPage page) {
        webPage = page;
        if (!(page.getActivity() instanceof EasyCashCommonActivity)) {
            throw new RuntimeException("pageActivity is error");
        }

        jsBridgeHandler.moundPage(page);

        Flowable<LifecycleEvent> lifecycleEventFlowable = page.lifecycleObs();
        if (lifecycleEventFlowable != null) {
            // Disposing first keeps a re-attached page from forwarding each event twice.
            RxUtil.dispose(lifecycleDisposable);
            lifecycleDisposable = lifecycleEventFlowable.subscribe(
                    event -> callHandler("syncLifecycleEvent",
                            event.getEventName(),
                            data -> {
                            }),
                    DevUtil::throwIfDebug);
        }

        for (Runnable runnable : pendingPageTasks) {
            try {
                runnable.run();
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }
        }
        pendingPageTasks.clear();
    }

    @CallSuper
    @Override
    public void initParams(Bundle params) {
        IWebViewInstance.loadParamsFromBundle(this, params);
    }

    @Override
    public ECWebViewProxyCore getWebViewProxyCore() {
        return proxyCore;
    }

    /**
     * Loads the URL directly, with a timestamp. Without a proxy core it loads at once; otherwise
     * the load goes through `trackLoadUrl`.
     */
    @Override
    public void renderPage(String url) {
        clearHistory();
        RxUtil.dispose(timeoutDisposable);
        if (getWebViewProxyCore() == null) {
            YqdUtils.loadUrlWithHook(this, YqdUtils.appendTimestamp(url, System.currentTimeMillis()));
            return;
        }

        getWebViewProxyCore().trackLoadUrl(() -> applyLoadedUrl(url));
    }

    /**
     * `currentUrl` changes only when the config flag is on; otherwise reports and later
     * comparisons keep the earlier URL.
     */
    private void applyLoadedUrl(String url) {
        getWebViewProxyCore().onLoadUrl(url);
        if (NsrConfigCenter.getInstance().isBusinessLoadNewUrlEnabled()) {
            currentUrl = url;
        }
        YqdUtils.loadUrlWithHook(this, YqdUtils.appendTimestamp(url, System.currentTimeMillis()));
        clearHistory();
    }

    @Override
    public void runWhenPageAttached(final Runnable runnable) {
        // Runs now when a page is mounted, otherwise queues until attachPage. Exceptions
        // are caught in both cases.
        if (hasWebPage()) {
            try {
                runnable.run();
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }
        } else {
            pendingPageTasks.add(runnable);
        }
    }

    /**
     * Untrusted URLs load unchanged, with no header. Trusted ones pass through `identityString`
     * and get a `grey-tag` header when that config is non-empty.
     */
    @Override
    public void loadUrl(@NonNull String url) {
        if (!YqdUtils.isTrustedUrl(url)) {
            super.loadUrl(url);
            return;
        }
        String configTag = EasyCashConfigs.h5_grey_exp.getConfig(true);
        if (!TextUtils.isEmpty(configTag)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("grey-tag", configTag);
            super.loadUrl(YqdUtils.identityString(url), headers);
        } else {
            super.loadUrl(YqdUtils.identityString(url));
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap bitmap) {
        IWebViewInstance.onPageStartedHook(this, url, bitmap);
    }

    /**
     * Base fields for every report. Field initializers and instance blocks run in textual order,
     * so `instanceUuid` is already set when the block below reads it.
     */
    Map<String, String> reportParams = new HashMap<>();

    {
        reportParams.put("uuid", instanceUuid.toString());
    }

    /**
     * Refreshes the live fields and returns a copy, so callers can add keys such as `jsError`
     * without them appearing in later reports. For example, a call 1500 ms after creation gives
     * duration "1500".
     */
    @Override
    public Map<String, String> getParams() {
        reportParams.put("url", currentUrl);
        reportParams.put("status", state.name());
        reportParams.put("path", BaseUtils.getUriPath(currentUrl));
        reportParams.put("duration", "" + (System.currentTimeMillis() - createTime));
        reportParams.put("failCount", "" + retryCount);
        return new HashMap<>(reportParams);
    }

    @Override
    public void reload() {
        super.reload();
    }

    @Override
    public void addTag(String tag) {
        IWebViewInstance.addTagToSet(this, tag);
    }

    /**
     * Same host as the page gives ERROR_HOST_LOOKUP. An ERROR_HOST_LOOKUP from another host is
     * shifted by 1000 to 998. Any exception, such as a null URL or missing host, returns errorCode
     * unchanged.
     */
    @Override
    public int resolveErrorCode(WebView view, String url, int errorCode) {
        try {
            Uri pageUri = Uri.parse(view.getUrl());
            Uri errorUri = Uri.parse(url);
            if (pageUri.getHost().equals(errorUri.getHost())) {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                errorCode += 1000;
            }
        } catch (Exception ignored) {

        }
        return errorCode;
    }

    @Override
    public boolean isLoading() {
        return state == WebViewInstanceState.RENDING;
    }

    //region 状态判断
    @Override
    public boolean isPreloaded() {
        return nsrRouting;
    }

    @Override
    public boolean containsTag(String tag) {
        return IWebViewInstance.containsTagInSet(this, tag);
    }

    @Override
    public void removeTag(String tag) {
        IWebViewInstance.removeTagFromSet(this, tag);
    }
    //endregion

    @CallSuper
    @Override
    public void saveParams(Bundle outState) {
        IWebViewInstance.saveParamsToBundle(this, outState);
    }

    @Override
    public IWebPage getWebPage() {
        return webPage;
    }

    @Override
    public void setIsLazeLoad(boolean isLazeLoad) {
        this.lazeLoad = isLazeLoad;
    }

    @Override
    public void setH5Params(String h5Params) {
        this.h5Params = h5Params;
    }

    /**
     * A preloaded instance gets the page's own load here.
     */
    @Override
    public void reportIllegalVisit(String url) {
        onBusinessLoadUrl(url);
    }

    /**
     * Starts a `businessLoad` child span, which `release` finishes, then picks one branch. The
     * lazy branch waits for the shell before routing. RENDING only reports. ERROR renders
     * directly. SUCCESS with a different URL, when the config flag is on, drops NSR and renders.
     * Any other case, such as SUCCESS on the same URL, does nothing.
     */
    public void onBusinessLoadUrl(String url) {
        businessSpan = getWebViewProxyCore().getH5BusinessTransaction().startChild("businessLoad");

        // Lazy mode applies only to a preloaded instance whose current URL is the route shell or
        // differs from the target, and whose target is configured for NSR rendering.
        if (lazeLoad && isPreloaded() && (
                BaseUtils.isSameUri(WebDomainManager.resolveWebUrl(currentUrl), NsrConfigCenter.getInstance().getNsrRouteUrl()) ||
                        !BaseUtils.isSameUri(WebDomainManager.resolveWebUrl(currentUrl), WebDomainManager.resolveWebUrl(url))) &&
                WebViewCore.getInstance()
                        .getRenderType(url) == NsrConfigCenter.RenderType.NSR
        ) {

            reportEvent("wvcNsrLazeRenderWaiting", getParams());
            // Waits for `nsrPageSuccess`; a value already emitted is replayed at once. With
            // `take(1)` placed before `timeout`, the timer covers only the first value. A timeout
            // renders the URL directly instead of routing.
            lazeRenderDisposable = nsrPageSuccessProcessor.observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .timeout(NsrConfigCenter.getInstance().getNsrRouteTimeout(), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                                WebViewCore.getInstance()
                                        .prefetchApi(url, this);
                                this.nsrRoute(url);
                                reportEvent("wvcNsrLazeRenderRealRender", getParams());
                                lazeLoad = false;
                            },
                            throwable -> {
                                reportEvent("wvcNsrLazeRenderTimeOutFallBack", getParams());
                                renderPage(url);
                            });
        } else if (state == WebViewInstanceState.RENDING) {
            reportEvent("wvcBusinessLoadStillRending", getParams());
        } else if (state == WebViewInstanceState.ERROR) {
            Map<String, String> tempTags = new HashMap<>();
            tempTags.put("renderType", "errorFallback");
            proxyCore.newBusinessTransaction(currentUrl, tempTags);
            Map<String, String> params = getParams();
            reportEvent("wvcBusinessLoadStillError", params);
            reportEvent("wvcBusinessStateErrorFallback", params);
            renderPage(url);
        } else if (NsrConfigCenter.getInstance().isBusinessLoadNewUrlEnabled() && state == WebViewInstanceState.SUCCESS && !BaseUtils.isSameUri(WebDomainManager.resolveWebUrl(currentUrl), WebDomainManager.resolveWebUrl(url))) {
            nsrRouting = false;
            renderPage(url);
        }
    }

    @Override
    @Deprecated
    public int hackHostLookUpErrorInDebug(String url, int errorCode, String failingUrl) {
        return IWebViewInstance.passThroughErrorCode(this, url, errorCode, failingUrl);
    }


    //region override
    @Override
    public void loadUrl(@NonNull String url,
                        @NonNull Map<String, String> additionalHttpHeaders) {
        //判断非信任域名直接返回
        if (!YqdUtils.isTrustedUrl(url)) {
            super.loadUrl(url, additionalHttpHeaders);
            return;
        }

        String tag = EasyCashConfigs.h5_grey_exp.getConfig(true);
        if (!TextUtils.isEmpty(tag)) {
            if (!additionalHttpHeaders.containsKey("grey-tag")) {
                Map<String, String> map = new HashMap<>(additionalHttpHeaders);
                map.put("grey-tag", tag);
                additionalHttpHeaders = map;
            }
        }
        super.loadUrl(YqdUtils.identityString(url), additionalHttpHeaders);
    }
    //endregion

    interface ErrorType {}
}
