/*
 * Chooses the WebView a page should use and keeps the WebView pools stocked, driven by the
 * switches in NsrConfigCenter and the render type of each URL path. When a page is opened, an
 * instance already bound to the path is returned first; otherwise an NSR render, a render-pool
 * instance, a cache-pool instance or a new WebViewFactory instance is used. The singleton's
 * constructor subscribes to EventCenter on the main thread, and any event named in the pool config
 * triggers checkFullPool. init feeds app visibility and low-memory signals into that same event
 * stream, clearing the pools under memory pressure. Each decision is tracked with collected device
 * parameters.
 */
package com.lanvano.easycash.business.nsrender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.idnbaselib.DeviceInfoCollect;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.browser.FbSdk;
import com.caldevio.android.browser.event.OnHtmlUpdateListener;
import com.caldevio.android.networklib.domain.WebDomainManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.sentry.Sentry;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WebViewCore {

    /**
     * One shared map: each buildTrackParams call overwrites the same two keys and returns this
     * same instance.
     */
    private final Map<String, String> pageParams = new HashMap<>();

    /**
     * Supplies extra tracking parameters through trackCallback; isEnableNSR becomes the string
     * "true" or "false", and the AB type is fixed to "B".
     */
    private Map buildTrackParams() {
        pageParams.put("isEnableNSR", NsrConfigCenter.getInstance().isNsrPoolEnabled() + "");
        pageParams.put("NSRAbType", "B");
        return pageParams;
    }

    /**
     * The constructor subscribes to EventCenter, so pool events start being handled once the
     * holder builds the instance.
     */
    private static final SingletonInstanceHolder<WebViewCore> instanceHolder = new SingletonInstanceHolder<>(
            WebViewCore::new
    );

    public static WebViewCore getInstance() {
        return instanceHolder.get();
    }

    /**
     * The pending low-memory recovery timer. It is disposed on every low-memory change, so at most
     * one is live.
     */
    private Disposable clearPoolTimer;

    private WebViewCore() {
        subscribeToEvents();
    }

    /**
     * Set by the low-memory subscription and by the recovery timer, both on the main thread.
     * checkFullPool reads it to skip refilling.
     */
    private boolean lowMemory;
    /**
     * Kept so that subscribeToEvents does not subscribe twice while a live subscription exists.
     */
    private Disposable eventSubscription;

    @Nullable
    private IWebViewInstance processUsePoolMissDirectNsrRender(Context context, String url, boolean directRenderRequest, URI uri, Map<String, String> collectParams) {
        IWebViewInstance webView = null;
        if (directRenderRequest) {
            if (!NsrConfigCenter.getInstance().isImmediateLoadV2Enabled()) {
                // Still null here, so the caller falls through to the cache pool.
                return webView;
            }
            webView = WebViewCacheCenter.getInstance().nsrRender(url, uri.getPath(), true);
            if (webView != null) {
                NSRUtils.trackEventWithParams("wvcNsrDirectRender", collectParams);
            }
        } else if (NsrConfigCenter.getInstance().isLazeLoadEnabled()) {
            NSRUtils.trackEventWithParams("wvcNsrLazeRenderPrepare", collectParams);
            webView = WebViewCacheCenter.getInstance().pollFromRenderPool();
            if (webView == null) {
                NSRUtils.trackEventWithParams("wvcNsrLazeRenderPoolMiss", collectParams);
                // Render-pool miss: a cache-pool WebView is loaded with the NSR route URL instead.
                // loadAndResume ignores a null instance.
                webView = WebViewCacheCenter.getInstance().requestCachePoolWebView(context);
                loadAndResume(NsrConfigCenter.getInstance().getNsrRouteUrl(), webView);
            }
            if (webView != null) {
                webView.setIsLazeLoad(true);
                //将prepare阶段的参数放入后续流程中
                collectParams.putAll(webView.getParams());
                // Posting this goes back through the EventCenter subscription, which may refill
                // the pools if this event name is configured as a fill trigger.
                EventCenter.getInstance().post(EventCenter.Event.NSR_PAGE_LAZE_LOAD);
            }
        }
        return webView;
    }

    /**
     * Blocking GET that turns a page into a WebResourceResponse for the WebView. It returns null
     * on the main thread (in debug builds it throws instead), and also for a non-2xx status, a
     * missing body or any exception during the call.
     */
    public WebResourceResponse fetchHtml(String url, Map<String, String> headers) {

        final boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        if (isMain) {
            DevUtil.throwIfDebug(new IllegalStateException("fetch html on main thread!"));
            return null;
        }

        OkHttpClient client = EasyCashApplication.getInstance().getOkHttpClientFactory().getClient(true);
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
            String headerValue = headerEntry.getValue();
            String headerName = headerEntry.getKey();
            // A header that OkHttp rejects is skipped and recorded as a Sentry breadcrumb, so one
            // bad header does not abort the request.
            try {
                headerBuilder.add(headerName, headerValue);
            } catch (Exception e) {
                Sentry.addBreadcrumb("url " + url);
                Sentry.addBreadcrumb("header : " + headerName + "value " + headerValue);
                DevUtil.throwIfDebug(e);
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .headers(headerBuilder.build())
                .get()
                .build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody result = response.body();
                if (result == null) {
                    return null;
                }
                byte[] bytes = result.bytes();
                MediaType contentType = result.contentType();
                Map<String, String> headersMap = new HashMap<>();
                // Added before the response headers, so a server header with exactly this name
                // replaces it. For repeated header names the last value wins.
                headersMap.put("Access-Control-Allow-Origin", "*");
                for (Pair<? extends String, ? extends String> header : response.headers()) {
                    headersMap.put(header.getFirst(), header.getSecond());
                }
                // The MIME type falls back to text/html when the body has no content type. A
                // content type with parameters keeps them in the string, e.g. "text/html;
                // charset=utf-8".
                return new WebResourceResponse(contentType == null ? "text/html" : contentType.toString(), "utf-8", 200, "", headersMap, new ByteArrayInputStream(bytes));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Fills the pools only when NSR and the cache pool are on, and the app is not in the
     * background while background filling is blocked. The cache pool is filled first, then the NSR
     * render pool with the route URL, each only if NsrConfigCenter allows it for the current pool
     * sizes.
     */
    public void checkFullPool(EventCenter.Event eventName) {
        if (!NsrConfigCenter.getInstance().isEnable()) {
            return;
        }
        if (!NsrConfigCenter.getInstance().isCachePoolEnabled()) {
            return;
        }
        if (NsrConfigCenter.getInstance().shouldBlackFullPollOnBg() && EcActivityLifecycleCallback.instance.isAppInBackground()) {
            return;
        }
        Map<String, String> collectParams = DeviceInfoCollect.getInstance().getCollectedStrings();
        collectParams.put("eventName", eventName.name());

        // Low memory blocks filling only when release-on-low-memory is configured; otherwise the
        // flag has no effect here.
        if (lowMemory && NsrConfigCenter.getInstance().isReleaseWebViewOnLowMemory()) {
            NSRUtils.trackEventWithParams("wvcSkipFullPoolLowMemory", new HashMap<>(collectParams));
        } else {
            if (NsrConfigCenter.getInstance().canAddToCachePool(WebViewCacheCenter.getInstance().getCachePoolSize(),
                    WebViewCacheCenter.getInstance().getNsrPoolSize())) {
                collectParams.put("count", WebViewCacheCenter.getInstance().fillCachePool() + "");
                // Each tracked event gets its own copy, because "count" is overwritten by the
                // render-pool fill just below.
                NSRUtils.trackEventWithParams("wvcNsrFullCachePool", new HashMap<>(collectParams));
            }
            if (NsrConfigCenter.getInstance().hasNsrPoolCapacity(WebViewCacheCenter.getInstance().getNsrPoolSize())) {
                collectParams.put("count", WebViewCacheCenter.getInstance().fullNSRPool(NsrConfigCenter.getInstance().getNsrRouteUrl()) + "");
                NSRUtils.trackEventWithParams("wvcNsrFullRenderPool", new HashMap<>(collectParams));
            }
        }
    }

    /**
     * Every event is buffered in pendingEvents. While NSR is disabled, or no fill events are
     * configured, the buffer is not cleared, so events seen earlier can trigger a fill on a later
     * enabled event. At most one checkFullPool runs per delivered event, for the first buffered
     * match in list order, and then the buffer is emptied.
     */
    private void subscribeToEvents() {
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            return;
        }

        eventSubscription = EventCenter.getInstance().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EventCenter.Event>() {
            @Override
            public void accept(EventCenter.Event event) {
                pendingEvents.add(event);
                if (NsrConfigCenter.getInstance().isEnable()) {
                    Set<String> fullPoolEvents = NsrConfigCenter.getInstance().getPoolConfig().fullPoolEvents;
                    if (fullPoolEvents == null || fullPoolEvents.isEmpty()) {
                        return;
                    }
                    for (EventCenter.Event pendingEvent : pendingEvents) {
                        if (fullPoolEvents.contains(pendingEvent.name())) {
                            checkFullPool(pendingEvent);
                            break;
                        }
                    }
                    pendingEvents.clear();
                }
            }
        }, DevUtil::throwIfDebug);
    }

    /**
     * Field initializers run before the constructor body, so this list exists before
     * subscribeToEvents can deliver anything. It is created with a size of 5.
     */
    List<EventCenter.Event> pendingEvents = new FixSizeLinkedList<>(5);

    @SuppressLint("CheckResult")
    public void init() {
        NsrConfigCenter.getInstance().release();
        EcActivityLifecycleCallback.instance.visibilityStream().observeOn(AndroidSchedulers.mainThread()).subscribe(inForeground -> {
            // A null visibility value maps to APP_BACKGROUND, because only Boolean.TRUE counts as
            // foreground.
            EventCenter.getInstance().post(Boolean.TRUE.equals(inForeground) ? EventCenter.Event.APP_FOREGROUND : EventCenter.Event.APP_BACKGROUND);
        });
        EasyCashApplication.getInstance().lowMemoryObs()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // The field can differ from the stream: the timer may set it to false while
                    // the system still reports low memory. When the system then reports false,
                    // this check returns early and NOT_LOW_MEMORY_BY_SYS is not posted again.
                    if (lowMemory == aBoolean) {
                        return;
                    }

                    lowMemory = aBoolean;

                    // The flag is still updated here, but pools are not cleared and no timer
                    // starts.
                    if (!NsrConfigCenter.getInstance().isReleaseWebViewOnLowMemory()) {
                        NSRUtils.trackEvent("wvcNsrSkipClearPoolLowMem");
                        return;
                    }

                    // Cancels any earlier recovery timer before either branch, so a stale timer
                    // cannot clear the flag after the system has already recovered or gone low
                    // again.
                    RxUtil.dispose(clearPoolTimer);
                    if (lowMemory) {
                        NSRUtils.trackEventWithParams("wvcNsrLowMemoryClearPool", DeviceInfoCollect.getInstance().getCollectedStrings());
                        WebViewCacheCenter.getInstance().clearPools();
                        // Example: with 60 recover seconds, pools are cleared at t=0. If memory is
                        // still flagged low at t=60, the flag is cleared and NOT_LOW_MEMORY_BY_APP
                        // is posted, which may refill the pools through the event subscription.
                        clearPoolTimer = Flowable.timer(NsrConfigCenter.getInstance().getRecoverMemorySeconds(), TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    if (!lowMemory) {
                                        return;
                                    }
                                    NSRUtils.trackEventWithParams("wvcNsrNotLowMemoryByApp", DeviceInfoCollect.getInstance().getCollectedStrings());
                                    lowMemory = false;
                                    EventCenter.getInstance().post(EventCenter.Event.NOT_LOW_MEMORY_BY_APP);
                                });
                    } else {
                        NSRUtils.trackEventWithParams("wvcNsrNotLowMemoryBySys", DeviceInfoCollect.getInstance().getCollectedStrings());
                        EventCenter.getInstance().post(EventCenter.Event.NOT_LOW_MEMORY_BY_SYS);
                    }
                }, DevUtil::throwIfDebug);

        // Only a weak reference is handed over; the trackCallback field holds the strong one, so
        // the callback lives as long as this singleton.
        ThirdPartEventUtils.addTrackCallback(new WeakReference<>(trackCallback));
    }

    private final ThirdPartEventUtils.TrackCallback trackCallback = this::buildTrackParams;

    /**
     * Uses only the URI path. A URL that cannot be parsed yields NONE in release builds.
     */
    public NsrConfigCenter.RenderType getRenderType(String url) {
        try {
            URI uri = new URI(url);
            return NsrConfigCenter.getInstance().getRenderType(uri.getPath());
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
        return NsrConfigCenter.RenderType.NONE;
    }

    /**
     * Configures the WebView for the URL only once; calls after initialization do nothing.
     */
    public void loadIfAbsent(IWebViewInstance webView, String url) {
        if (webView.isInitialized()) {
            return;
        }
        WebViewFactory.configureWebView(url, webView);
    }

    private OnHtmlUpdateListener htmlUpdateListener;

    /**
     * Posts the config event first, then swaps the HTML update listener. The old listener is
     * unregistered before the new one is registered, so updates to the route URL reach only the
     * newest listener.
     */
    public void applyConfig(NSRConfig nsrConfig, NSRConfig.PoolConfig poolConfig, boolean requestFromServer) {
        EventCenter.getInstance().post(requestFromServer ? EventCenter.Event.CONFIG_UPDATE_SERVER_V2 : EventCenter.Event.CONFIG_UPDATE_CACHE_V2);

        try {
            if (htmlUpdateListener != null) {
                FbSdk.unregisterEvent(htmlUpdateListener);
            }

            if (!TextUtils.isEmpty(NsrConfigCenter.getInstance().getNsrRouteUrl())) {
                htmlUpdateListener = new OnHtmlUpdateListener(NsrConfigCenter.getInstance().getNsrRouteUrl()) {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onUpdate() {
                        // Moves reRenderNsrPool onto the main thread, whatever thread the SDK
                        // calls onUpdate on.
                        Flowable.just(1)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(integer -> {
                                    WebViewCacheCenter.getInstance().reRenderNsrPool();
                                }, DevUtil::throwIfDebug);
                    }
                };
                FbSdk.registerEvent(htmlUpdateListener);
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    public void prefetch(String originUrl) {
        prefetchApi(originUrl, null);
    }

    /**
     * SDK exceptions are swallowed in release builds, so a failed prefetch never breaks page
     * entry.
     */
    void prefetchApi(String originUrl, BridgeWebView webView) {
        try {
            FbSdk.prefetchApi(originUrl, webView);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Starts work for a page before it is shown. The URL is domain-resolved first, so tracking and
     * the path lookup use the resolved form. NSR paths are rendered and PRE_RENDER paths use
     * normalRender. NSR disabled, NONE or any other type only prefetches and returns null.
     */
    @Nullable
    public IWebViewInstance prepareEnterPage(String url) {
        url = WebDomainManager.resolveWebUrl(url);
        Map<String, String> collectParams = new HashMap<>();
        collectParams.put("url", url);
        // The + "" turns a null path into the text "null" instead of storing null.
        collectParams.put("path", BaseUtils.getUriPath(url) + "");
        NSRUtils.trackEventWithParams("prepareEnterPage", collectParams);
        if (!NsrConfigCenter.getInstance().isEnable()) {
            prefetch(url);
            return null;
        }
        NSRUtils.trackEventWithParams("wvcNsrPrepareEnterPage", collectParams);
        String path;
        try {
            path = BaseUtils.getUriPath(url);
            NsrConfigCenter.RenderType renderType = NsrConfigCenter.getInstance().getRenderType(path);
            if (renderType == NsrConfigCenter.RenderType.NONE) {
                prefetch(url);
                return null;
            }
            switch (renderType) {
                case NSR:
                    return WebViewCacheCenter.getInstance().nsrRender(url, path, false);
                case PRE_RENDER:
                    return WebViewCacheCenter.getInstance().normalRender(url, path, false);
                default:
                    prefetch(url);
                    return null;
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
            return null;
        }
    }

    /**
     * Domain-resolves the URL, configures the instance if needed and loads it. onResume is called
     * after loadUrl3, so a paused pooled WebView runs the page.
     */
    void loadAndResume(String originUrl, IWebViewInstance instance) {
        if (instance == null) {
            return;
        }

        originUrl = WebDomainManager.resolveWebUrl(originUrl);

        if (!instance.isInitialized()) {
            WebViewFactory.configureWebView(originUrl, instance);
        }

        instance.loadUrl3(originUrl);
        instance.getWebView().onResume();
    }

    @SuppressLint("CheckResult")
    public IWebViewInstance requestWebView(Context context) {
        if (NsrConfigCenter.getInstance().isEnable() && NsrConfigCenter.getInstance().isCachePoolEnabled()) {
            return WebViewCacheCenter.getInstance().requestCachePoolWebView(context);
        }
        return WebViewFactory.create(context);
    }

    @Nullable
    public IWebViewInstance requestWebView(Context context, String url, boolean directRenderRequest) {
        if (NsrConfigCenter.getInstance().isEnable() && NsrConfigCenter.getInstance().isCachePoolEnabled()) {
            Map<String, String> collectParams = DeviceInfoCollect.getInstance().getCollectedStrings();
            try {
                URI uri = new URI(url);
                NsrConfigCenter.RenderType renderType = NsrConfigCenter.getInstance().getRenderType(uri.getPath());
                if (renderType == NsrConfigCenter.RenderType.NONE) {
                    return WebViewFactory.create(context);
                }
                //requestWebView会使用已经被分配的webview
                collectParams.put("url", url);
                collectParams.put("path", uri.getPath() + "");
                collectParams.put("renderType", renderType.name());
                IWebViewInstance inUseInstance = WebViewCacheCenter.getInstance().releaseUsedInstance(uri.getPath());
                if (inUseInstance != null) {
                    collectParams.putAll(inUseInstance.getParams());
                }
                NSRUtils.trackEventWithParams("wvcNsrRequestWebView", collectParams);

                if (inUseInstance != null) {
                    NSRUtils.trackEventWithParams("wvcNsrUsePoolHit", collectParams);
                    return inUseInstance;
                } else {
                    if (renderType == NsrConfigCenter.RenderType.NSR) {
                        IWebViewInstance webView = processUsePoolMissDirectNsrRender(context, url, directRenderRequest, uri, collectParams);
                        if (webView != null) {
                            return webView;
                        }
                    }
                }

                IWebViewInstance webView = WebViewCacheCenter.getInstance().requestCachePoolWebView(context);
                if (webView != null) {
                    collectParams.putAll(webView.getParams());
                    NSRUtils.trackEventWithParams("wvcNsrUseCachePoolHit", collectParams);
                }
                // Tracked even when the cache pool supplied a WebView, since no pre-rendered
                // instance was used.
                NSRUtils.trackEventWithParams("wvcNsrUsePoolMiss", collectParams);
                return webView;
            } catch (Exception e) {
                // On any exception, such as a URI that cannot be parsed, the error class and
                // message are tracked and the cache pool is used instead.
                collectParams.put("errorTitle", e.getClass().getSimpleName());
                collectParams.put("errorReason", e.getMessage());
                NSRUtils.trackEventWithParams("wvcNsrError", collectParams);
                DevUtil.throwIfDebug(e);
            }
            return WebViewCacheCenter.getInstance().requestCachePoolWebView(context);
        }

        return WebViewFactory.create(context);
    }
}
