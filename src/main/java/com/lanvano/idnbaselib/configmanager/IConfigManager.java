/*
 * Contract for the component that fetches configs from a server, plus the shared pieces every
 * implementation relies on: a global registry of Config objects keyed by name, and static helpers
 * that build fetch pipelines over it. fetchConfigs splits the requested names into those answered
 * from local state and those sent to requestConfigs. It subscribes to the request at once and
 * publishes one combined list of ConfigEvents through a single-slot ReplayProcessor. Parsed remote
 * values go back into each Config via parseAndApply, and failures go to onFetchError, so each
 * Config's own observers see the outcome too.
 */
package com.lanvano.idnbaselib.configmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.AppGeneralConfigBean;
import com.lanvano.idnbaselib.model.AppGeneralConfigResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.processors.ReplayProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public interface IConfigManager {

    /**
     * Filled by every Config constructor; a second Config with the same name replaces the first.
     * The overridden clear never empties the map and only hands an exception to
     * DevUtil.throwIfDebug.
     */
    Map<String, Config<?>> registry = new HashMap<String, Config<?>>() {
        @Override
        public void clear() {
            DevUtil.throwIfDebug(new IllegalStateException());
        }
    };

    /**
     * 监听并拉取配置
     */
    <T> Flowable<ConfigEvent<T>> observe(String configName, boolean fetchIfNeeded);

    Observable<Response<AppGeneralConfigResponse>> requestConfigs(List<String> configNames);

    Flowable<List<ConfigEvent<?>>> fetchConfig(@NonNull List<String> configNames);

    Flowable<List<ConfigEvent<?>>> fetchConfig(@NonNull List<String> configNames, boolean fetchIfNeeded);

    /**
     * Wraps one key in a list, drops empty results and emits the first event as a raw-typed
     * Flowable.
     */
    static Flowable fetchSingle(IConfigManager configManager, String key, boolean fetchIfNeeded) {
        return configManager.fetchConfig(Collections.singletonList(key), fetchIfNeeded)
                .filter(list -> !CollectionUtils.isEmpty(list))
                .map(list -> list.get(0));
    }

    static Flowable fetchList(IConfigManager configManager, @NonNull List<String> configKeys) {
        return configManager.fetchConfig(configKeys, false);
    }

    static Flowable<List<ConfigEvent<?>>> fetchConfigs(IConfigManager configManager, @NonNull List<String> configKeys, boolean fetchIfNeeded) {
        if (CollectionUtils.isEmpty(configKeys)) {
            return Flowable.just(new ArrayList<>());
        }

        HashSet<String> unsatisfiedKey = new HashSet<>();
        List<String> needToFetchKeys = new ArrayList<>();
        for (String key : configKeys) {
            Config<?> config = registry.get(key);
            // Unregistered names are reported and dropped from both lists, so they never appear in
            // the result.
            if (config == null) {
                DevUtil.throwIfDebug(new IllegalStateException());
                continue;
            }

            // && binds tighter than ||, so a key is answered locally when its role is unsatisfied
            // (after switching it to the default), or when it needs no refresh and fetchIfNeeded
            // is false. Every other key is fetched. Example: with fetchIfNeeded true, every
            // satisfied key is fetched even if it is fresh.
            if (!config.getRole().isSatisfied() || !config.needsRefresh() && !fetchIfNeeded) {
                if (!config.getRole().isSatisfied()) {
                    config.useDefaultValue();
                }

                unsatisfiedKey.add(key);
            } else {
                needToFetchKeys.add(key);
            }
        }

        List<ConfigEvent<?>> result = new ArrayList<>();
        // Size 1 keeps only the final list. Replay lets a subscriber that arrives after the
        // request has finished still receive it.
        ReplayProcessor<List<ConfigEvent<?>>> processor = ReplayProcessor.createWithSize(1);
        // Nothing to fetch: local values are emitted synchronously, and the ReplayProcessor
        // replays them to late subscribers.
        if (CollectionUtils.isEmpty(needToFetchKeys)) {
            // Here every registered key was answered locally, so each gets an event with its
            // current value, marked local.
            for (String config : configKeys) {
                Config<?> result1 = registry.get(config);
                if (result1 == null) {
                    continue;
                }
                result.add(new ConfigEvent(result1, result1.getConfig(true)));
            }
            processor.onNext(result);
            processor.onComplete();
            return processor;
        }

        // The request is subscribed here, not when the returned processor is subscribed, so the
        // call starts even if nobody listens.
        Observable<Response<AppGeneralConfigResponse>> observable = configManager.requestConfigs(needToFetchKeys);

        observable.subscribe(new IdnObserver<AppGeneralConfigResponse>(new EmptyCallBack<>()) {

            @Override
            protected void onError(Throwable throwable, AppGeneralConfigResponse appGeneralConfigResponse) {
                super.onError(throwable, appGeneralConfigResponse);
                // Every requested key, including those answered locally, re-applies its cached
                // value or falls back to its default.
                for (String key : configKeys) {
                    Config<?> config = registry.get(key);
                    if (config == null) {
                        continue;
                    }
                    config.onFetchError(throwable);
                }

                // RxJava rejects a null error, so an IllegalStateException is passed instead.
                if (throwable == null) {
                    throwable = new IllegalStateException();
                }

                processor.onError(throwable);
                processor.onComplete();
            }

            @Override
            public void onSuccess(AppGeneralConfigResponse appGeneralConfigResponse) {
                if (!CollectionUtils.isEmpty(appGeneralConfigResponse.body.configs)) {
                    for (AppGeneralConfigBean appGeneralConfigBean : appGeneralConfigResponse.body.configs) {
                        // A nameless entry cannot be matched to a registered Config, so it is
                        // reported and skipped; names missing from the registry are skipped
                        // silently.
                        if (appGeneralConfigBean == null || TextUtils.isEmpty(appGeneralConfigBean.configName)) {
                            DevUtil.throwIfDebugWithMsg(null, "config gain null ");
                            continue;
                        }

                        Config<?> config = registry.get(appGeneralConfigBean.configName);
                        if (config == null) {
                            continue;
                        }
                        // parseAndApply updates the Config and emits on its own processor. The
                        // returned value, which is the default after a parse failure, is tagged
                        // remote here.
                        Object value = config.parseAndApply(appGeneralConfigBean.configValue);
                        result.add(new ConfigEvent(config, value, true));
                    }
                }

                // Locally answered keys are appended after the remote ones, so the result order
                // does not follow configKeys.
                if (!unsatisfiedKey.isEmpty()) {
                    for (String key : unsatisfiedKey) {
                        Config<?> config = registry.get(key);
                        if (config == null) {
                            continue;
                        }
                        result.add(new ConfigEvent(config, config.getConfig(true)));
                    }
                }

                // Reported, not fatal: the list is still published. Example: 3 keys are requested
                // and 2 are fetched, but the server returns only 1, giving 1 remote + 1 local = 2,
                // which is not 3.
                if (result.size() != configKeys.size()) {
                    DevUtil.throwIfDebug(new IllegalStateException("new config fetch key size error"));
                }


                processor.onNext(result);
                processor.onComplete();
            }
        });

        return processor;
    }
}
