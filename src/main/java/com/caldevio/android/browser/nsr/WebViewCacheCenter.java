package com.caldevio.android.browser.nsr;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldevio.android.browser.FbManager;
import com.caldevio.android.browser.interfaces.NsrWebViewContextProvider;
import com.caldevio.android.browser.track.FbThirdPartTracker;
import com.caldevio.android.browser.utils.CollectionUtils;
import com.caldevio.android.browser.utils.FbUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Manages NSR WebView pools for normal rendering and fallback requests.
 */
class WebViewCacheCenter {

    /**
     * Singleton holder.
     */
    private static final class WebViewCacheCenterHolder {
        /**
         * The nested holder is initialized only on first call to getInstance, and JVM class
         * initialization is thread-safe, so exactly one instance is created lazily without
         * locking.
         */
        private static final WebViewCacheCenter instance = new WebViewCacheCenter();
    }

    /**
     * Idle views used for fallback requests and for new prerenders.
     */
    private final Queue<FbWebView> idleViews = new ConcurrentLinkedQueue<>();

    /**
     * Pool used for prerendered routes.
     */
    private final Map<String, Queue<FbWebView>> renderPools = new ConcurrentHashMap<>();

    public static WebViewCacheCenter getInstance() {
        return WebViewCacheCenterHolder.instance;
    }

    /**
     * Clears the idle pool.
     */
    void clearIdleViews() {
        idleViews.clear();
    }

    /**
     * Removes every view in ERROR from each route queue, wherever it sits in the queue.
     */
    void removeErrorViews() {
        for (Queue<FbWebView> views : renderPools.values()) {
            for (FbWebView view : views) {
                if (view.renderState == FbWebView.NSRRenderState.ERROR) {
                    views.remove(view);
                }
            }
        }
    }

    void clearRenderPools() {
        renderPools.clear();
    }

    /**
     * Returns the total number of cached prerender WebViews.
     */
    public int getRenderPoolSize() {
        // ConcurrentLinkedQueue.size() walks the whole queue. Under concurrent changes the sum is
        // only approximate.
        int poolSize = 0;
        for (Queue<FbWebView> value : renderPools.values()) {
            poolSize += value.size();
        }
        return poolSize;
    }

    /**
     * Fills the idle pool up to the desired capacity.
     */
    int fillIdlePool() {
        // One more than the configured maximum minus the views already held in render pools.
        int idleViewSize = NsrConfigCenter.getInstance().getMaxCachedWebViews() - getRenderPoolSize() + 1;
        int fillCnt = 0;
        // Example: max 5 with 3 views in render pools gives a target of 3 idle views. If the
        // render pools hold 6 or more, the target is 0 or less and nothing is created.
        while (idleViews.size() < idleViewSize) {
            // Idle views get the application context and no URL. initWebView applies the URL
            // later, when the view is taken.
            FbWebView idleView = WebViewFactory.create(
                    FbManager.INSTANCE.getApplicationContext(),
                    null,
                    NsrWebViewContextProvider.CreateSource.PRELOAD_CACHE
            );
            if (idleView == null) {
                // Stop as soon as a WebView cannot be created.
                break;
            }
            idleViews.add(idleView);
            fillCnt++;
        }
        return fillCnt;
    }

    /**
     * Fills render pools according to {@link NsrConfigCenter#getPoolCacheCount()} for each route.
     *
     * @return The number of newly cached WebViews.
     */
    @MainThread
    int fullNSRPool(@NonNull List<String> urlList) {
        new HashMap<>();
        int fillCnt = 0;

        for (String url : urlList) {
            // Skip any URL that fails the domain check.
            if (!(boolean) FbManager.INSTANCE.getLyDomainChecker().invoke(url)) {
                continue;
            }

            // The pool key is the URL path, so URLs with the same path fill one shared queue.
            String routePath = FbUtils.getPath(url);
            Queue<FbWebView> queue = renderPools.get(routePath);
            // The get and the put are separate steps, so creating a queue here relies on callers
            // staying on the main thread, as annotated.
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                renderPools.put(routePath, queue);
            }

            // The limit is re-read each pass. Example: a count of 2 with 1 queued view adds one
            // view, taken from the idle pool first and created only if that pool is empty.
            while (queue.size() < NsrConfigCenter.getInstance().getPoolCacheCount()) {
                FbWebView fbWebView = idleViews.poll();
                if (fbWebView == null) {
                    fbWebView = WebViewFactory.create(
                            FbManager.INSTANCE.getApplicationContext(),
                            url,
                            NsrWebViewContextProvider.CreateSource.PRELOAD_RENDER
                    );
                }
                // Creation failed, so filling stops for this route only and the loop moves to the
                // next URL.
                if (fbWebView == null) {
                    break;
                }

                WebViewFactory.initWebView(fbWebView, url);
                fbWebView.registerPageSuccessHandler();

                // The state is set before startRender, so a SUCCESS reported during that call is
                // not overwritten. Until then, requestWebView treats the view as still rendering.
                fbWebView.renderState = FbWebView.NSRRenderState.RENDING;

                FbManager.INSTANCE.getNsrWebViewHandler().startRender(fbWebView, url);
                queue.add(fbWebView);
                fillCnt++;
            }
        }
        // Counts every view added to any route, including reused idle views.
        return fillCnt;
    }

    /**
     * Reloads all cached render pool views for the route of the given URL.
     */
    void onRoutePageUpdate(String url) {
        // No tracking and no reload happen when NSR is off or no route pool exists.
        if (NsrConfigCenter.getInstance().isNsrEnabled() && !CollectionUtils.isEmpty(renderPools)) {
            Map<String, String> properties = new HashMap<>();
            properties.put("renderPoolSize", "" + getRenderPoolSize());
            properties.put("path", FbUtils.getPath(url));
            FbThirdPartTracker.trackEvent("tech_NsrRoutePageUpdate", properties);

            // Reload only the matching route pool.
            Queue<FbWebView> queue = renderPools.get(FbUtils.getPath(url));
            // Each view goes back to RENDING, so requestWebView will not hand it out until it
            // reports success again. It reloads the given URL, not the one it was prerendered
            // with.
            if (queue != null) {
                for (FbWebView webView : queue) {
                    webView.renderState = FbWebView.NSRRenderState.RENDING;
                    webView.loadUrl(url);
                }
            }
        }
    }

    /**
     * Returns a WebView for request-mode rendering.
     * <p>
     * If the route already has a successful prerender, that WebView is removed from the pool and
     * reused; otherwise a fallback WebView is taken from the idle pool or created.
     */
    @Nullable
    public synchronized FbWebView requestWebView(Activity activity, String url) {
        // Only this method is synchronized. The other methods do not take this lock. The NSR state
        // is looked up by the request path, while the pool is looked up by the path of the
        // configured route.
        String path = FbUtils.getPath(url);
        Map<String, String> properties = new HashMap<>();
        properties.put("path", path);
        NsrConfigCenter.NSRState nsrState = NsrConfigCenter.getInstance().getNsrState(path);

        if ((boolean) FbManager.INSTANCE.getLyDomainChecker().invoke(url)) {
            // Only report render-cache metrics when the URL passes the domain check.
            if (nsrState == NsrConfigCenter.NSRState.ENABLE) {
                FbThirdPartTracker.trackEvent("tech_NsrHit", properties);
                FbWebView fbWebView = null;
                boolean hasRenderingWebView = false, hasErrorWebView = false;
                String routePath = FbUtils.getPath(NsrConfigCenter.getInstance().getRouteForUrl(url));

                if (routePath != null) {
                    Queue<FbWebView> queue = renderPools.get(routePath);
                    if (queue != null) {
                        // The first SUCCESS view in queue order wins. ConcurrentLinkedQueue allows
                        // remove during iteration, and the loop breaks right after.
                        for (FbWebView cachedView : queue) {
                            FbWebView.NSRRenderState renderState = cachedView.renderState;
                            if (renderState == FbWebView.NSRRenderState.SUCCESS) {
                                queue.remove(cachedView);
                                fbWebView = cachedView;
                                break;
                            }
                            if (renderState == FbWebView.NSRRenderState.RENDING) {
                                hasRenderingWebView = true;
                            } else if (renderState == FbWebView.NSRRenderState.ERROR) {
                                hasErrorWebView = true;
                            }
                        }
                        if (fbWebView == null) {
                            // If both RENDING and ERROR views exist, RENDING is reported. An empty
                            // queue adds no state.
                            if (hasRenderingWebView) {
                                properties.put("state", "RENDING");
                            } else if (hasErrorWebView) {
                                properties.put("state", "ERROR");
                            }
                            FbThirdPartTracker.trackEvent("tech_RenderPoolError", properties);
                        } else {
                            FbThirdPartTracker.trackEvent("tech_RenderPoolHit", properties);
                        }
                    } else {
                        FbThirdPartTracker.trackEvent("tech_RenderPoolEmpty", properties);
                    }
                }

                // A prerendered hit is returned as is: not re-initialized, and its SUCCESS state
                // is kept.
                if (fbWebView != null) {
                    return fbWebView;
                }
            } else if (nsrState == NsrConfigCenter.NSRState.AB_EMPTY) {
                FbThirdPartTracker.trackEvent("tech_ABEmpty", properties);
            } else if (nsrState == NsrConfigCenter.NSRState.CONFIG_EMPTY) {
                FbThirdPartTracker.trackEvent("tech_ConfigEmpty", properties);
            } else if (nsrState == NsrConfigCenter.NSRState.NONE) {
                FbThirdPartTracker.trackEvent("tech_NsrNone", properties);
            }
        }

        // Every miss ends here, including URLs failing the domain check and states other than
        // ENABLE. An idle view is preferred over creating one with the activity.
        FbWebView fbWebView = idleViews.poll();
        if (fbWebView == null) {
            fbWebView = WebViewFactory.create(
                    activity,
                    url,
                    NsrWebViewContextProvider.CreateSource.REQUEST_FALLBACK
            );
        }
        if (fbWebView != null) {
            WebViewFactory.initWebView(fbWebView, url);
            fbWebView.registerPageSuccessHandler();
            // INIT marks a view that was not prerendered.
            fbWebView.renderState = FbWebView.NSRRenderState.INIT;
        }
        // Null only when the idle pool is empty and creation fails.
        return fbWebView;
    }

    private WebViewCacheCenter() {
        // Starts the core that refreshes these pools on NSR events and memory changes.
        NsrWebViewCore.getInstance().init();
    }
}
