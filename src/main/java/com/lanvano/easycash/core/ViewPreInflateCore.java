/*
 * Keeps one process-wide cache of pre-inflated views keyed by layout id, so a screen can take a
 * ready view instead of inflating it. preInflateView overloads all funnel into the four-argument
 * form. That form inflates asynchronously through the shared or a per-call
 * SafeAsyncLayoutInflater, or synchronously, and stores the result when asked. getPreInflateView
 * removes the entry it returns. Both entry points do nothing while preloading is off in HomeCore,
 * and a low-memory signal empties the cache.
 */
package com.lanvano.easycash.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.appcompat.AsyncAppCompatFactory;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.phonetools.AdaptScreenUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ViewPreInflateCore extends BaseCore {

    private static final SingletonInstanceHolder<ViewPreInflateCore> instanceHolder = new SingletonInstanceHolder<>(
            ViewPreInflateCore::new
    );
    /**
     * Each put, remove and containsKey is synchronized, because inflation listeners write while
     * other callers read.
     */
    private final Map<Integer, View> viewCache = Collections.synchronizedMap(new HashMap<>());
    private final AsyncAppCompatFactory factory;
    private final SafeAsyncLayoutInflater asyncInflater;

    @SuppressLint("CheckResult")
    private ViewPreInflateCore() {
        factory = new AsyncAppCompatFactory();
        // The shared async inflater uses the app context with the home theme and the
        // AppCompat-aware factory.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getContext(), R.style.ECActivityHomeTheme);
        applyFactory(LayoutInflater.from(themeWrapper), factory);
        asyncInflater = new SafeAsyncLayoutInflater(themeWrapper, factory);
        EasyCashApplication.getInstance().lowMemoryObs()
                .filter(b -> b)
                .subscribe(b->viewCache.clear(),throwable->{});
    }

    public static ViewPreInflateCore getInstance() {
        return instanceHolder.get();
    }




    /**
     * Stores only when caching was requested and a view came back; a null view, from a failure or
     * a discarded WebView layout, is ignored.
     */
    private void storeInflatedView(boolean force, View view, int resId, ViewGroup parent) {
        if (force && view != null) {
            viewCache.put(resId, view);
        }
    }

    private void storeInflatedViewFromContext(boolean force, View view, int resId, ViewGroup parent) {
        if (force && view != null) {
            viewCache.put(resId, view);
        }
    }

    /**
     * Returns early because LayoutInflater throws if a Factory2 is set on an inflater that already
     * has one.
     */
    private static void applyFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory2) {
        if (inflater.getFactory2() != null) {
            return;
        }
        inflater.setFactory2(factory2);
    }

    /**
     * 取出预加载的view，取出后即从缓存中移除
     */
    @Nullable
    public View getPreInflateView(@LayoutRes int resId) {
        // Returns null while preloading is off, even if views were cached earlier; remove hands
        // each cached view out at most once.
        if (!HomeCore.getInstance().isPreLoadEnabled()) {
            return null;
        }
        return viewCache.remove(resId);
    }

    public void preInflateView(@LayoutRes int resId) {
        preInflateView(getContext(), resId, true);
    }

    public void preInflateView(@LayoutRes int resId, boolean sync) {
        preInflateView(getContext(), resId, sync);
    }

    public void preInflateView(@Nullable Context context, int resId, boolean sync) {
        preInflateView(context, resId, sync, false);
    }

    /**
     * @param context    用于加载的context，为null时不加载
     * @param resId      layout资源id，已在缓存中时不再加载
     * @param sync       加载完成后是否存入缓存
     * @param useSelf    为true时基于传入context的application context同步加载，否则异步加载
     */
    public void preInflateView(@Nullable Context context, int resId, boolean sync, boolean useSelf) {
        if(!HomeCore.getInstance().isPreLoadEnabled() || ((resId == -1) || context == null)){
            return;
        }

        AdaptScreenUtil.adapt(getContext().getResources(), 375);
        applyFactory(LayoutInflater.from(getContext()), factory);
        // An id whose inflation is still pending is not in the map yet, so a repeat call inflates
        // it again and the later result replaces the earlier.
        if (viewCache.containsKey(resId)) {
            return;
        }
        if (!useSelf) {
            // Identity check: only the exact app context uses the shared inflater; any other
            // context is reduced to its application context and gets a new inflater with the
            // activity theme.
            if (context == getContext()) {
                asyncInflater.inflate(resId, null, (view, resId1, parent) -> storeInflatedView(sync, view, resId1, parent));
                return;
            }

            Context        themeWrapContext = new ContextThemeWrapper(context.getApplicationContext(), R.style.ECActivityTheme);
            LayoutInflater inflater         = LayoutInflater.from(themeWrapContext);
            applyFactory(inflater, factory);
            SafeAsyncLayoutInflater asynLayoutInflater = new SafeAsyncLayoutInflater(themeWrapContext, factory);

            asynLayoutInflater.inflate(resId, null, (view, resId12, parent) -> storeInflatedViewFromContext(sync, view, resId12, parent));

            return;
        }

        Context        themeWrapContext = new ContextThemeWrapper(context.getApplicationContext(), R.style.ECActivityTheme);
        LayoutInflater inflater         = LayoutInflater.from(themeWrapContext);
        applyFactory(inflater, new AsyncAppCompatFactory());
        // Inflates on the calling thread with no parent, so the root's layout_ attributes are not
        // applied.
        View view = inflater.inflate(resId, null);
        if (sync && view != null) {
            viewCache.put(resId, view);
        }
    }


}
