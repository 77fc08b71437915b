/*
 * Keeps pooled WebView instances in two queues: a cache pool of blank instances and an NSR pool of
 * instances already loading the route page. fillCachePool tops the cache pool up to the configured
 * count, and fullNSRPool moves instances from it into the NSR pool, loading the route URL and
 * syncing and flushing cookies. nsrRender gives a page a preloaded instance from the NSR pool and
 * falls back to a fresh render from the cache pool. Instances rendered outside the immediate NSR
 * path are held in usedInstances by path, with a timer that recycles them unless
 * releaseUsedInstance cancels it first. Pool sizes and switches come from NsrConfigCenter.
 */
package com.lanvano.easycash.business.nsrender;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.models.AppCustomConfig;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.webViewPart.CookieManagerHelper;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.sentry.Sentry;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

class WebViewCacheCenter {

    /**
     * Single shared instance, so both pools and the held instances are shared by all callers.
     */
    private static final SingletonInstanceHolder<WebViewCacheCenter> instanceHolder = new SingletonInstanceHolder<>(WebViewCacheCenter::new);

    /**
     * 池子开关
     */
    private boolean poolEnabled = true;
    /**
     * Blank instances waiting to be used or moved into the NSR pool; poll on this queue returns
     * null when it is empty.
     */
    private final Queue<IWebViewInstance> cachePool = new ConcurrentLinkedQueue<>();
    /**
     * Instances already loading the route page, handed out one at a time by pollFromRenderPool.
     */
    private final Queue<IWebViewInstance> nsrPool = new ConcurrentLinkedQueue<>();
    /**
     * Path-to-instance map of pages in use; timer callbacks remove from it on the main thread.
     */
    private final HashMap<String, IWebViewInstance> usedInstances = new HashMap<>();
    /**
     * One timer per held path; disposing it through releaseUsedInstance stops that instance from
     * being recycled.
     */
    private Map<String, Disposable> timeoutDisposables = new HashMap<>();

    private WebViewCacheCenter() {
    }

    /**
     * 持有正在使用的实例，超时后回收
     *
     * @param instance 需要被持有的instance
     */
    private void holdInstance(String path, IWebViewInstance instance) {
        // 1. 将正在使用的实例持有
        usedInstances.put(path, instance);
        // 2. 开启一个延迟计时任务
        timeoutDisposables.put(path,
                Flowable.timer(NsrConfigCenter.getInstance().getUsePoolTimeoutSecond(), TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ignored -> {
                                    // 3. 计时结束后，处理逻辑
                                    IWebViewInstance timeoutInstance = usedInstances.remove(path);
                                    // 不存在，代表已经主动回收过了
                                    if (timeoutInstance == null) {
                                        // A missing entry means releaseUsedInstance already
                                        // removed the instance, so there is nothing to recycle.
                                        return;
                                    }
                                    // 存在，但是不一致，典型错误，一个Path对应2个instance
                                    if (timeoutInstance != instance) {
                                        // 这个错误抛异常
                                        DevUtil.throwIfDebug(new IllegalStateException());
                                        // The path now maps to a different instance; that instance
                                        // is left alone, although the lookup has already removed
                                        // it from the map.
                                        return;
                                    }
                                    // 被持有的实例销毁
                                    if (!timeoutInstance.getWebView().isAttachedToWindow()) {
                                        // Only a WebView that is off screen is destroyed, so a
                                        // page still showing is not torn down under the user.
                                        timeoutInstance.getWebView().destroy();
                                    }

                                    // The recycle event is reported whether or not the WebView was
                                    // destroyed.
                                    NSRUtils.trackEventWithParams("wvcNsrUsePoolRecycle", timeoutInstance.getParams());
                                },
                                DevUtil::throwIfDebug
                        )
        );
    }

    @Nullable
    private IWebViewInstance fallBackNormalRender(String routerPath, String path, Map<String, String> params, boolean isNSR) {
        // The pool-empty event is reported only when normalRender gives no instance at all.
        IWebViewInstance instance = normalRender(routerPath, path, isNSR);
        if (instance == null) {
            // 没有抢到池子，上报降级事件
            NSRUtils.trackEventWithParams("wvcNsrRenderPoolEmpty", params);
        }
        return instance;
    }

    public static WebViewCacheCenter getInstance() {
        return instanceHolder.get();
    }

    private IWebViewInstance renderNsrFromPool(String routerPath, String path, Map<String, String> params) {
        IWebViewInstance instance = pollFromRenderPool();
        // Only a preloaded instance is used. One that was polled but not preloaded has already
        // left the queue, so it is destroyed rather than lost.
        if (instance != null && instance.isPreloaded()) {
            // API data for the route is prefetched into the WebView before the instance is told to
            // route to it.
            WebViewCore.getInstance().prefetchApi(routerPath, instance.getWebView());
            instance.nsrRoute(routerPath);
            return instance;
        } else {
            if (instance != null) {
                instance.getWebView().destroy();
            }
            return fallBackNormalRender(routerPath, path, params, true);
        }
    }

    private IWebViewInstance renderTimedFromPool(String routerPath, String path, Map<String, String> params) {
        // 如果有这个key的情况
        if (usedInstances.containsKey(path)) {
            NSRUtils.trackEventWithParams("wvcNsrRenderTwice", params);
            return usedInstances.get(path);
        }
        IWebViewInstance instance = pollFromRenderPool();
        if (instance != null && instance.isPreloaded()) {
            WebViewCore.getInstance().prefetchApi(routerPath, instance.getWebView());
            instance.nsrRoute(routerPath);
            // Held so its timer can recycle it if the page never releases it.
            holdInstance(path, instance);
            return instance;
        } else {
            if (instance != null) {
                instance.getWebView().destroy();
            }
            // False makes normalRender hold the fallback instance as well, like a pooled one.
            return fallBackNormalRender(routerPath, path, params, false);
        }
    }

    private IWebViewInstance takeFromCachePool() {
        if (cachePool.isEmpty()) {
            // An empty cache pool yields a new instance built with the window context instead of
            // null.
            return WebViewFactory.create(ContextProvider.getWindowContext());
        } else {
            return cachePool.poll();
        }
    }

    public void clearPools() {
        cachePool.clear();
        nsrPool.clear();
    }

    public int getCachePoolSize() {
        return cachePool.size();
    }

    public int getNsrPoolSize() {
        return nsrPool.size();
    }

    @MainThread
    public int fullNSRPool(String routerPath) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", "" + routerPath);
        // The NSR pool is filled only by moving cache-pool instances, so an empty cache pool means
        // nothing can be preloaded.
        if (cachePool.isEmpty()) {
            NSRUtils.trackEventWithParams("wvcNsrRouteUrlEmpty", params);
            return 0;
        }
        // An untrusted route URL is refused before any WebView loads it.
        if (!YqdUtils.isTrustedUrl(routerPath)) {
            NSRUtils.trackEventWithParams("wvcNsrRouteUrlError", params);
            return 0;
        }
        boolean optimizeFlush = NsrConfigCenter.getInstance().shouldOptimizeCookieFlush();
        Sentry.addBreadcrumb("optimizeFlush: " + optimizeFlush);
        int count = 0;

        // 防止启动时多次刷新cookie
        boolean once = NsrConfigCenter.getInstance().isInitCookieOnce();
        // With initCookieOnce, cookies are synced once here and the per-instance sync is turned
        // off below through !once.
        if (once) {
            CookieManagerHelper.syncCookies(EasyCashApplication.getInstance().getUserSession(), routerPath, false);
        }

        // 保证池子能装满
        while (nsrPool.size() < NsrConfigCenter.getInstance().getNsrPoolCount() && !cachePool.isEmpty()) {
            IWebViewInstance instance = cachePool.poll();
            if (instance == null) {
                return count;
            }
            count++;
            // When flush optimization is on, per-instance flushing is off, leaving the single
            // flush after the loop.
            WebViewFactory.configureWebViewWithOptions(routerPath, instance, !optimizeFlush, !once);
            instance.loadUrl3(routerPath);
            nsrPool.add(instance);
        }
        // Cookies are flushed once after the batch, and only if an instance was moved.
        if (count > 0) {
            AppCustomConfig appCustomConfig = EasyCashApplication.getInstance().getUserSession().getEcConfig().appCustomConfig;
            if (appCustomConfig != null && appCustomConfig.ensureUserTokenBeforeFlush) {
                CookieManagerHelper.syncCookies(EasyCashApplication.getInstance().getUserSession(), routerPath, true);
            }
            CookieManagerHelper.flushCookies();
        }

        return count;
    }

    public int fillCachePool() {
        int count = 0;
        // Creates instances until the configured count is reached and returns how many were made;
        // a pool that is already full gives 0.
        while (cachePool.size() < NsrConfigCenter.getInstance().getCachePoolCount()) {
            count++;
            cachePool.add(WebViewFactory.create(ContextProvider.getWindowContext()));
        }

        return count;
    }

    public void reRenderNsrPool() {
        if (!NsrConfigCenter.getInstance().isEnable()) {
            return;
        }
        if (CollectionUtils.isEmpty(nsrPool)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("renderPoolSize", "" + nsrPool.size());
        NSRUtils.trackEventWithParams("wvcHtmlUpdateReRenderPool", params);

        // Every preloaded instance reloads the current route URL, so pages already rendered pick
        // up updated HTML.
        for (IWebViewInstance instance : nsrPool) {
            instance.loadUrl3(NsrConfigCenter.getInstance().getNsrRouteUrl());
        }
    }

    /**
     * Disposing the timer keeps the recycle callback from destroying an instance the caller got
     * back; a path that is not held returns null.
     */
    public IWebViewInstance releaseUsedInstance(String path) {
        IWebViewInstance instance = usedInstances.remove(path);
        RxUtil.dispose(timeoutDisposables.remove(path));
        return instance;
    }

    @Nullable
    IWebViewInstance normalRender(String routerPath, String path, boolean isNsr) {
        IWebViewInstance instance = takeFromCachePool();
        if (instance == null) {
            return null;
        }
        WebViewCore.getInstance().prefetch(routerPath);
        WebViewCore.getInstance().loadAndResume(routerPath, instance);
        // NSR fallbacks are not held, so no timer recycles them.
        if (!isNsr) {
            holdInstance(path, instance);
        }
        return instance;
    }

    @Nullable
    IWebViewInstance nsrRender(String routerPath, String path, boolean isNSR) {
        Map<String, String> params = new HashMap<>();
        params.put("url", routerPath);
        params.put("path", path);
        // The immediate-load V2 path applies only to NSR requests; all other requests go through
        // the timed, held path.
        if (isNSR && NsrConfigCenter.getInstance().isImmediateLoadV2Enabled()) {
            return renderNsrFromPool(routerPath, path, params);
        } else {
            return renderTimedFromPool(routerPath, path, params);
        }
    }

    /**
     * 不管是不是nsr页面，都采用轮询池，使用轮询的策略
     */
    @Nullable
    IWebViewInstance pollFromRenderPool() {
        if (nsrPool.isEmpty()) {
            return null;
        }
        return nsrPool.poll();
    }

    /**
     * 从常驻池取一个实例，池子为空时新建
     */
    @Nullable
    public IWebViewInstance requestCachePoolWebView(Context context) {
        // With the pool switched off, the cached instances are dropped and every request gets a
        // new WebView from the given context.
        if (!poolEnabled) {
            // 关闭了池子，清除常驻池
            cachePool.clear();
            return WebViewFactory.create(context);
        }
        if (cachePool.isEmpty()) {
            return WebViewFactory.create(context);
        } else {
            return cachePool.poll();
        }
    }
}
