/*
 * Gathers CPU, memory and storage figures on background threads, keeps the latest values for
 * synchronous lookup, and sends a sampled subset as one sensor tracking event. collect() runs the
 * three CollectTask instances in parallel on the io scheduler, merges every non-empty result into
 * collectedItems, then hands the whole list to reportCollected. The enable flag and the sampling
 * ratio are read from shared preferences in the constructor and written back by
 * updateCollectConfig, so they carry over between launches. A report is only sent once the app's
 * visibility stream emits true.
 */
package com.lanvano.idnbaselib;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.IScope;
import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.DeviceInfoUtil;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.internal.util.CpuInfoUtils;
import io.sentry.protocol.Device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DeviceInfoCollect {
    /**
     * The holder builds the instance lazily through the private constructor, so the preference
     * reads and task registration happen once per process.
     */
    private static final SingletonInstanceHolder<DeviceInfoCollect> instanceHolder = new SingletonInstanceHolder<>(DeviceInfoCollect::new);

    public interface CollectKeys {
    }

    /**
     * Both defaults are replaced in the constructor by the stored values, which fall back to these
     * same numbers.
     */
    private boolean collectEnabled = true;
    private float collectRatio = 0.05f;
    /**
     * Makes the first shouldCollect call after construction pass whatever the ratio is.
     */
    private boolean firstCollect = true;
    private final List<CollectTask> collectTasks = new ArrayList<>();
    /**
     * Written from io threads inside collect and read by the getters from any thread. All tasks
     * share one key space, so a duplicate key from a later-finishing task overwrites the earlier
     * value.
     */
    Map<String, InfoItem> collectedItems = new ConcurrentHashMap<>();
    /**
     * The report subscription still waiting for visibility. It is disposed before a new one is
     * made, so at most one report is pending.
     */
    private Disposable collectDisposable;
    private final String enableKey = "d_is_enable_collect_data";
    private final String ratioKey = "d_collect_data_ratio";

    CollectTask cpuTask = new CollectTask() {
        @Override
        protected Map<String, InfoItem> collect() {
            // Writes into the outer collectResult field, replacing it with a fresh map on every
            // call.
            collectResult = new HashMap<>();
            if (!CollectionUtils.isEmpty(collectResult)) {
                return collectResult;
            }
            List<Integer> cpuFrequencies = CpuInfoUtils.getInstance().readMaxFrequencies();
            // Returning here when the list is empty keeps cpuCount above zero for the division
            // below.
            if (CollectionUtils.isEmpty(cpuFrequencies)) {
                return collectResult;
            }
            int cpuCount = cpuFrequencies.size();
            int maxCpuFrequenciesSum = 0;
            for (Integer i : cpuFrequencies) {
                maxCpuFrequenciesSum += i;
            }
            // Integer average, truncated. For example, frequencies [1800000, 2400000] sum to
            // 4200000, and 4200000 / 2 gives 2100000.
            int cpuAverageFrequencies = maxCpuFrequenciesSum / cpuCount;
            collectResult.put("cpuCount", InfoItem.of(cpuCount));
            collectResult.put("cpuFrequencyAvg", InfoItem.of(cpuAverageFrequencies));
            // The full per-core list is also kept, serialised as a JSON string.
            collectResult.put("cpuFrequencies", InfoItem.of(GsonUtil.toJson(cpuFrequencies)));
            return collectResult;
        }
    };

    CollectTask memoryTask = new CollectTask() {
        // This map is reused across calls, and each successful call overwrites the same four keys.
        Map<String, InfoItem> memoryItems = new HashMap<>();
        @Override
        protected Map<String, InfoItem> collect() throws Exception {
            ActivityManager.MemoryInfo memoryInfo = DeviceUtils.getMemoryInfo2(ContextProvider.getAppContext());
            if (memoryInfo == null) {
                return memoryItems;
            }
            // Divides bytes by 2^30 to get GiB as a Float. For example, 4294967296 bytes becomes
            // 4.0, which toDisplayString later shows as 4.00.
            memoryItems.put("memorySize", InfoItem.of(memoryInfo.totalMem / 1073741824f));
            memoryItems.put("freeMemory", InfoItem.of(memoryInfo.availMem / 1073741824f));
            memoryItems.put("lowMemory", InfoItem.of(memoryInfo.lowMemory));
            memoryItems.put("appLimitMemory", InfoItem.of(DeviceUtils.getMemoryClassMb(ContextProvider.getAppContext())));
            return memoryItems;
        }
    };

    CollectTask storageTask = new CollectTask() {
        // This map is reused and keys are only set when their source is non-null, so a value from
        // an earlier call stays if a later call cannot read it.
        Map<String, InfoItem> storageItems = new HashMap<>();

        private void collectStorage(IScope scope) {
            // Prefers the device context already on the Sentry scope. It builds device information
            // through DeviceInfoUtil only when the hub's options are SentryAndroidOptions;
            // otherwise no storage keys are added.
            Device deviceInfo = scope.getContexts().getDevice();
            if (deviceInfo == null) {
                SentryOptions options = Sentry.getCurrentHub().getOptions();
                if (options instanceof SentryAndroidOptions) {
                    deviceInfo = DeviceInfoUtil.getInstance(ContextProvider.getAppContext(), (SentryAndroidOptions) options).collectDeviceInformation(true, false);
                }
            }
            if (deviceInfo != null) {
                if (deviceInfo.getStorageSize() != null) {
                    storageItems.put("storageSize", InfoItem.of(deviceInfo.getStorageSize() / 1073741824f));
                }
                if (deviceInfo.getFreeStorage() != null) {
                    storageItems.put("freeStorage", InfoItem.of(deviceInfo.getFreeStorage() / 1073741824f));
                }
            }

        }

        @Override
        protected Map<String, InfoItem> collect() throws Exception {
            // withScope passes a scope to collectStorage, and the map filled by that callback is
            // then returned.
            Sentry.withScope(this::collectStorage);
            return storageItems;
        }
    };

    private DeviceInfoCollect() {
        // Each setting is the stored value, or the same default as the field initialiser when
        // nothing is stored.
        collectEnabled = SharedPreferenceUtils.getBoolean2(ContextProvider.getAppContext(), enableKey, true);
        collectRatio = SharedPreferenceUtils.getFloat(ContextProvider.getAppContext(), "d_collect_data_ratio", 0.05f);

        // This is the order of collectTasks, but flatMap emits results in completion order, which
        // can differ.
        collectTasks.add(cpuTask);
        collectTasks.add(memoryTask);
        collectTasks.add(storageTask);
    }

    /**
     * Shared field that cpuTask fills; nothing else in this class reads it.
     */
    private HashMap<String, InfoItem> collectResult;

    public static DeviceInfoCollect getInstance() {
        return instanceHolder.get();
    }

    /**
     * Sampling gate. With ratio 0.05, Math.random() passes about one call in twenty. A stored
     * ratio above 1 always passes, and a negative ratio never does.
     */
    private boolean shouldCollect() {
        if (firstCollect) {
            firstCollect = false;
            return true;
        }
        if (collectRatio == 0) {
            return false;
        } else if (collectRatio == 1) {
            return true;
        } else {
            return Math.random() < collectRatio;
        }
    }

    /**
     * shouldCollect runs before the emptiness check, so the guaranteed first pass is used up even
     * when the result is empty.
     */
    private void reportCollected(List<Map<String, InfoItem>> result) {
        if (!shouldCollect()) {
            return;
        }
        try {
            if (CollectionUtils.isEmpty(result)) {
                return;
            }
            RxUtil.dispose(collectDisposable);
            ThirdPartEventUtils.ISensorTrackEvent collectEvent = TechSensorTrackEvent.IDN_SENSOR_DEVICE_INFO;
            JSONObject eventJson = collectEvent.getTrackEventObj();
            for (Map<String, InfoItem> itemMap : result) {
                if (CollectionUtils.isEmpty(itemMap)) {
                    continue;
                }
                for (Map.Entry<String, InfoItem> entry : itemMap.entrySet()) {
                    // Uses the raw toString, not toDisplayString, so a Float such as 3.7f is sent
                    // as "3.7" rather than "3.70".
                    eventJson.put(entry.getKey(), entry.getValue().value.toString());
                }
            }
            // filter plus take(1) sends the event once, on the first visible signal, and then
            // completes.
            collectDisposable = EcActivityLifecycleCallback.instance.visibilityStream()
                    .filter(it -> it)
                    .take(1)
                    .subscribe(it -> ThirdPartEventUtils.onSensorEvent(ContextProvider.getAppContext(), collectEvent, eventJson), DevUtil::throwIfDebug);
        } catch (Exception e) {
            // Errors from building the JSON are passed to DevUtil.throwIfDebug, like stream
            // errors.
            DevUtil.throwIfDebug(e);
        }

    }


    /**
     * The returned subscription is not kept, so a run in progress cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public void collect() {
        if (!collectEnabled) {
            // Clearing makes the getters return empty maps and the false default while collection
            // is off.
            collectedItems.clear();
            return;
        }
        Flowable.fromIterable(collectTasks)
                .flatMap(v -> Flowable.just(v).subscribeOn(Schedulers.io()).map(CollectTask::collect).onErrorReturnItem(new HashMap<>()))
                .doOnNext(tMap -> {
                    if (CollectionUtils.isEmpty(tMap)) {
                        return;
                    }
                    collectedItems.putAll(tMap);
                })
                .toList()
                .subscribe(this::reportCollected, DevUtil::throwIfDebug);
    }

    public InfoItem getLowMemoryItem() {
       // Before the memory task has stored a value, or after a disabled collect, this answers
       // false.
       InfoItem lowMemoryItem = collectedItems.get("lowMemory");
       if (lowMemoryItem == null) {
           return InfoItem.of(false);
       }
       return lowMemoryItem;
    }

    public Map<String, InfoItem> getCollectedItems() {
        // Returns a copy, so callers can neither change the live map nor see later updates.
        return new HashMap<>(collectedItems);
    }

    public Map<String, String> getCollectedStrings() {
        Map<String, String> resultMap = new HashMap<>();
        for (Map.Entry<String, InfoItem> entry : getCollectedItems().entrySet()) {
            resultMap.put(entry.getKey(), entry.getValue().toDisplayString());
        }
        return resultMap;
    }

    /**
     * The new values are persisted and take effect on the next collect or shouldCollect call; a
     * collection already running is not affected.
     */
    public void updateCollectConfig(boolean isEnable, float collectRatio) {
        this.collectEnabled = isEnable;
        this.collectRatio = collectRatio;
        SharedPreferenceUtils.saveBoolean(ContextProvider.getAppContext(), enableKey, collectEnabled);
        SharedPreferenceUtils.saveFloat(ContextProvider.getAppContext(), ratioKey, collectRatio);
    }

    public static class InfoItem {
        /**
         * Public and mutable; it holds whatever was passed to of, including boxed primitives.
         */
        public Object value;

        public InfoItem(Object value) {
            this.value = value;
        }

        public static<T> InfoItem of(T value) {
            return new InfoItem(value);
        }

        public String toDisplayString() {
            if (value instanceof Float) {
                // String.format uses the default locale, so the decimal separator can be a comma,
                // for example "4,00".
                return String.format("%.2f", (Float) value);
            }
            // A null value becomes the text "null".
            return "" + value;
        }
    }

    /**
     * Each task returns a map of keys to values; collect replaces any exception it throws with an
     * empty map.
     */
    abstract static class CollectTask {
        protected abstract Map<String, InfoItem> collect() throws Exception;
    }

}
