/*
 * Keeps the WebView pools in step with NSR events and memory pressure, as a singleton that
 * subscribes to the event stream when first created. Each event is recorded on the main thread.
 * Once a recent event is listed in the pool config's fullPoolEvents, the pools are filled or
 * cleared to match the current enable flags. A server config update also re-registers one HTML
 * update listener per route page, and those listeners forward updates to the cache center. init,
 * called separately, watches the low-memory stream, empties the pools under pressure and declares
 * recovery itself after a configured time.
 */
package com.caldevio.android.browser.nsr;

import android.annotation.SuppressLint;

import com.caldevio.android.browser.FbSdk;
import com.caldevio.android.browser.event.OnHtmlUpdateListener;
import com.caldevio.android.browser.track.FbThirdPartTracker;
import com.caldevio.android.browser.utils.DevUtil;
import com.caldevio.android.browser.utils.FbComponentCallbacks;
import com.caldevio.android.browser.utils.FixSizeLinkedList;
import com.caldevio.android.browser.utils.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 根据NSR事件与内存状态刷新WebView池
 */
class NsrWebViewCore {

    private final List<OnHtmlUpdateListener> htmlUpdateListeners = new ArrayList<>();

    private Disposable eventSubscription;

    /**
     * Events seen since the last refresh check. Several can build up while NSR is disabled or
     * fullPoolEvents is empty, because those paths return before the list is cleared.
     */
    List<NsrEventCenter.Event> recentEvents = new FixSizeLinkedList<>(5);

    private Disposable lowMemorySubscription;

    private boolean lowMemory;

    private final Map<String, String> pageRouteMap = new HashMap<>();

    private void subscribeEvents() {
        // An active subscription is kept, so calling this again does not subscribe twice.
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            return;
        }
        eventSubscription = NsrEventCenter.getInstance().observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    recentEvents.add(event);
                    // NSR配置更新时 注册页面更新监听
                    if (event == NsrEventCenter.Event.CONFIG_UPDATE_SERVER) {
                        registerHtmlListeners();
                    }
                    if (!NsrConfigCenter.getInstance().isNsrEnabled()) {
                        return;
                    }
                    Set<String> fullPoolEvents = NsrConfigCenter.getInstance().getPoolConfig().fullPoolEvents;
                    if (fullPoolEvents == null || fullPoolEvents.isEmpty()) {
                        return;
                    }

                    // Scans from the oldest recorded event, matching by enum name, and refreshes
                    // once for the first listed event. For example, recorded [LOAD_WEB_PAGE,
                    // NETWORK_AVAILABLE] with only NETWORK_AVAILABLE listed triggers one refresh.
                    // The list is cleared afterwards whether or not anything matched.
                    for (NsrEventCenter.Event event1 : recentEvents) {
                        if (fullPoolEvents.contains(event1.name())) {
                            refreshWebViewPools(event1);
                            break;
                        }
                    }
                    recentEvents.clear();
                }, DevUtil::throwIfDebug);
    }

    // 为每个路由页面注册HTML更新监听器
    void registerHtmlListeners() {
        // 先清理旧的监听器
        for (OnHtmlUpdateListener listener : htmlUpdateListeners) {
            FbSdk.unregisterEvent(listener);
        }
        htmlUpdateListeners.clear();

        // 注册新的监听器
        for (String nsrPage : NsrConfigCenter.getInstance().getNsrPages()) {
            OnHtmlUpdateListener listener = new OnHtmlUpdateListener(nsrPage) {
                @SuppressLint("CheckResult")
                @Override
                public void onUpdate() {
                    // Notifies the cache center on the main thread, whatever thread calls
                    // onUpdate.
                    Flowable.just(1)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            // 路由页面更新时通知缓存中心
                            WebViewCacheCenter.getInstance().onRoutePageUpdate(nsrPage);
                        }, DevUtil::throwIfDebug);
                }
            };
            FbSdk.registerEvent(listener);
            htmlUpdateListeners.add(listener);
        }
    }

    /**
     * 监听低内存状态 据此清空或恢复WebView池
     */
    @SuppressLint("CheckResult")
    public void init() {
        NsrConfigCenter.getInstance().prepare();
        // 监听内存状态的变化 若内存状态变化时 进行NSR策略调整

        FbComponentCallbacks.INSTANCE.lowMemoryObs()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((isLowMemory) -> {
                    // Also compared with the local flag because the recovery timer can set it to
                    // false on its own. After that, the system's own later false is ignored, so no
                    // second recovery event is posted.
                    if (lowMemory == isLowMemory) {
                        return;
                    }
                    lowMemory = isLowMemory;
                    // A pending recovery timer is dropped on every state change, so a timer from
                    // an earlier low-memory spell cannot fire later.
                    RxUtil.safeDispose(lowMemorySubscription);
                    // 当前处于低内存时 清空WebView池
                    if (lowMemory && NsrConfigCenter.getInstance().isReleaseWebViewOnLowMemory()) {
                        FbThirdPartTracker.trackEvent("tech_NsrLowMemoryClearPool");
                        WebViewCacheCenter.getInstance().clearIdleViews();
                        WebViewCacheCenter.getInstance().clearRenderPools();
                        lowMemorySubscription = Flowable.timer(NsrConfigCenter.getInstance().getRecoverMemorySeconds(),
                                TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(time -> {
                                    // Recovery is declared only if memory is still flagged low
                                    // when the timer fires.
                                    if (lowMemory) {
                                        FbThirdPartTracker.trackEvent("tech_NsrNotLowMemoryByApp");
                                        // 认为内存恢复
                                        lowMemory = false;
                                        NsrEventCenter.getInstance().postEvent(NsrEventCenter.Event.NOT_LOW_MEMORY_BY_APP);
                                    }
                                });
                    } else {
                        FbThirdPartTracker.trackEvent("tech_RoutePageErrorDetail");
                        NsrEventCenter.getInstance().postEvent(NsrEventCenter.Event.NOT_LOW_MEMORY_BY_SYS);
                    }
                }, DevUtil::throwIfDebug);
    }

    /**
     * 刷新WebView池
     * @param event 事件
     */
    private synchronized void refreshWebViewPools(NsrEventCenter.Event event) {
        if (!NsrConfigCenter.getInstance().isNsrEnabled()) {
            return;
        }
        // While memory is low and release is configured, the pools are not refilled, even for a
        // matching event.
        if (lowMemory && NsrConfigCenter.getInstance().isReleaseWebViewOnLowMemory()) {
            return;
        }
        // Error views are removed first. Then each pool is filled if its flag allows it and
        // cleared otherwise.
        WebViewCacheCenter.getInstance().removeErrorViews();
        if (NsrConfigCenter.getInstance().isCachePoolEnabled()) {
            WebViewCacheCenter.getInstance().fillIdlePool();
        } else {
            WebViewCacheCenter.getInstance().clearIdleViews();
        }

        if (NsrConfigCenter.getInstance().isNsrPoolEnabled()) {
            WebViewCacheCenter.getInstance().fullNSRPool(NsrConfigCenter.getInstance().getNsrPages());
        } else {
            WebViewCacheCenter.getInstance().clearRenderPools();
        }
    }

    private NsrWebViewCore() {
        subscribeEvents(); // 构造时订阅事件
    }

    private static class WebViewCoreHolder {
        private static final NsrWebViewCore instance = new NsrWebViewCore();
    }

    static NsrWebViewCore getInstance() {
        return WebViewCoreHolder.instance;
    }
}
