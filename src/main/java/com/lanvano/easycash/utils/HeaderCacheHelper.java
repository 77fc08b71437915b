package com.lanvano.easycash.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.net.dns.NetWorkOPTConfig;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.open.sentryconfig.SentryConfig;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.IScope;
import io.sentry.Sentry;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;

/**
 * Caches common request headers and the set of paths that skip the blackbox header
 */
public class HeaderCacheHelper {
    /**
     * Lazy holder: the singleton, and the subscriptions its constructor starts, are created on the
     * first getInstance call. Class initialization makes that thread-safe.
     */
    private static class HeaderCacheHelperInstanceHolder {
        private static final HeaderCacheHelper instance = new HeaderCacheHelper();

        static HeaderCacheHelper get() {
            return instance;
        }
    }

    public static HeaderCacheHelper getInstance() {
        return HeaderCacheHelperInstanceHolder.get();
    }

    private final String mergeBlackBoxKey = "ec_merge_black_box_key_once_368";
    /**
     * Header caching needs API 26 or above. This default applies until the stored flag is read on
     * the io thread.
     */
    private volatile boolean cacheHeaderEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    /**
     * The synchronized wrapper is a view over NetWorkOPTConfig.SKIP_BLACK_BOX, so edits here
     * change that set too.
     */
    private final Set<String> skipBlackBoxSet =
            Collections.synchronizedSet(NetWorkOPTConfig.SKIP_BLACK_BOX);
    private AtomicReference<HashMap<String, String>> cachedHeaders = new AtomicReference<>();
    @Nullable
    private Disposable stopCacheHeaderDispose;
    private Disposable headerRefreshDispose;

    @SuppressLint("CheckResult")
    private HeaderCacheHelper() {
        // The stored flag is applied with updateFromListener set to true, so the value read from
        // storage is not written back.
        Flowable.fromCallable(() -> SharedPreferenceUtils.getBoolean2(EasyCashApplication.getInstance(), "ec_is_need_cache_header_info", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O))
                .subscribeOn(Schedulers.io())
                .subscribe(v -> {
                    updateCacheHeaderEnabled(v, true);
                }, Sentry::captureException);
        SentryConfig.getInstance().configureScope(this::applySkipBlackBoxTag);

        // Restores the set saved by syncSkipBlackBoxSet, stored as Base64 of a UTF-8 JSON array.
        // An empty stored string means nothing was saved, and the current set is kept.
        Flowable.fromCallable(() -> SharedPreferenceUtils.getString2(EasyCashApplication.getInstance(), "ec_skip_black_box_path", ""))
                .subscribeOn(Schedulers.io())
                .filter(str -> !TextUtils.isEmpty(str))
                .map(v -> new String(Base64.decode(v, Base64.NO_WRAP), StandardCharsets.UTF_8))
                .subscribe(v -> {
                    HashSet<String> valueSet = new Gson().fromJson(v, new TypeToken<HashSet<String>>(){}.getType());
                    // The stored set replaces the current contents rather than merging with them.
                    skipBlackBoxSet.clear();
                    skipBlackBoxSet.addAll(valueSet);
                    // One-time merge. While the flag is unset, the built-in paths are added. The
                    // flag then stays true, so later restores use only the stored set.
                    if (!SharedPreferenceUtils.getBoolean2(ContextProvider.getAppContext(), mergeBlackBoxKey, false)) {
                        SharedPreferenceUtils.saveBoolean(ContextProvider.getAppContext(), mergeBlackBoxKey, true);
                        skipBlackBoxSet.addAll(NetWorkOPTConfig.SKIP_BLACK_BOX);
                    }
                    SentryConfig.getInstance().configureScope(this::applySkipBlackBoxTagAfterSync);
                }, Sentry::captureException);

        EcActivityLifecycleCallback.instance.addVisibilityListener(new EcActivityLifecycleCallback.AppVisibilityListener() {
            // The first onAppVisible is skipped. For the launch, caching starts from
            // updateCacheHeaderEnabled in the constructor.
            boolean isFirstVisible = true;

            @Override
            public void onAppVisible(@Nullable Activity visibleActivity) {
                if (isFirstVisible) {
                    isFirstVisible = false;
                    return;
                }
                if (!cacheHeaderEnabled) {
                    return;
                }
                startCacheHeader();
            }

            @Override
            public void onAppBackground(@Nullable Activity invisibleActivity) {
                // Going to background stops both the periodic and the one-shot builds and drops
                // the cached map. Until the restarted loop builds again, getCacheHeader returns
                // null.
                RxUtil.dispose(stopCacheHeaderDispose);
                RxUtil.dispose(headerRefreshDispose);
                clearCachedHeader();
            }
        });
    }

    private void applySkipBlackBoxTag(IScope scope) {
        scope.setTag("skipBlackBox", "" + !CollectionUtils.isEmpty(skipBlackBoxSet));
    }

    private void applySkipBlackBoxTagAfterSync(IScope scope) {
        scope.setTag("skipBlackBox", "" + !CollectionUtils.isEmpty(skipBlackBoxSet));
    }


    private void applyCacheTag(IScope scope) {
        scope.setTag("cacheHeaderEnable", "" + cacheHeaderEnabled);
    }

    /**
     * updateFromListener true means the value came from storage and is not saved again; false
     * persists it. Below API 26 the result is always false. Disabling stops both jobs and clears
     * the cache; enabling restarts the loop.
     */
    private void updateCacheHeaderEnabled(boolean v, boolean updateFromListener) {
        cacheHeaderEnabled = v && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (!updateFromListener) {
            SharedPreferenceUtils.saveBoolean(EasyCashApplication.getInstance(),
                    "ec_is_need_cache_header_info", cacheHeaderEnabled);
        }
        SentryConfig.getInstance().configureScope(this::applyCacheTag);
        if (!cacheHeaderEnabled) {
            RxUtil.dispose(stopCacheHeaderDispose);
            RxUtil.dispose(headerRefreshDispose);
            cachedHeaders.set(null);
        } else {
            startCacheHeader();
        }
    }

    /**
     * One-shot rebuild of the cached map. It is skipped while an earlier one is still running.
     * Errors are ignored, so the previous cache stays.
     */
    public void refreshHeaderInfo() {
        if (!cacheHeaderEnabled) {
            return;
        }
        if (headerRefreshDispose == null || headerRefreshDispose.isDisposed()) {
            headerRefreshDispose = Flowable.fromCallable(() -> HeaderInfoHelper.buildHeaderInfo(EasyCashApplication.getInstance(),
                    EasyCashApplication.getInstance().getAppGlobal(), false, true))
                    .subscribeOn(Schedulers.io())
                    .subscribe(v -> cachedHeaders.set(v), error -> {});
        }
    }

    /**
     * A null config is ignored and the current settings stay.
     */
    public void applyNetworkConfig(NetWorkOPTConfig opt) {
        if (opt == null) {
            return;
        }
        updateCacheHeaderEnabled(opt.cacheCommonHeader, false);
        syncSkipBlackBoxSet(opt.skipBlackBox);
    }

    @SuppressLint("CheckResult")
    private void syncSkipBlackBoxSet(HashSet<String> skipBlackBox) {
        skipBlackBoxSet.clear();
        if (skipBlackBox != null && !skipBlackBox.isEmpty()) {
            skipBlackBoxSet.addAll(skipBlackBox);
        }
        SentryConfig.getInstance().configureScope(scope -> scope.setTag("skipBlackBox", "" + !CollectionUtils.isEmpty(skipBlackBox)));
        Flowable.just(new HashSet<>(skipBlackBoxSet))
                .subscribeOn(Schedulers.io())
                .subscribe(skipBlackBoxPaths -> {
                    String json = new Gson().toJson(skipBlackBoxPaths);
                    SharedPreferenceUtils.saveString(EasyCashApplication.getInstance(), "ec_skip_black_box_path", Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                }, Sentry::captureException);
    }

    /**
     * Returns null when caching is off or no build has finished yet.
     */
    @Nullable
    public HashMap<String, String> getCacheHeader() {
        if (!cacheHeaderEnabled) {
            return null;
        }
        HashMap<String, String> value = cachedHeaders.get();
        if (value == null) {
            return null;
        }
        return value;
    }

    public void clearCachedHeader() {
        cachedHeaders.set(null);
    }

    @SuppressLint("CheckResult")
    private void startCacheHeader() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        RxUtil.dispose(stopCacheHeaderDispose);
        stopCacheHeaderDispose = Flowable.interval(0L, 3L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .map(v -> HeaderInfoHelper.buildHeaderInfo(EasyCashApplication.getInstance(),
                        EasyCashApplication.getInstance().getAppGlobal(), false, true))
                .subscribe(v -> cachedHeaders.set(v), error -> {});
    }

    /**
     * Whether the request path (without the leading slash) is in the skip-blackbox set
     */
    public boolean isSkipBlackBoxUrl(HttpUrl url) {
        // Paths shorter than 2 characters, such as "/", never match. "/api/user" is looked up as
        // "api/user".
        if (url == null || url.encodedPath().length() < 2) {
            return false;
        }

        return skipBlackBoxSet.contains(url.encodedPath().substring(1));
    }
}
