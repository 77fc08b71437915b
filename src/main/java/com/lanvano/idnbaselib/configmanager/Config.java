/*
 * Holds one named configuration value and its lifecycle. Each instance registers itself by name in
 * IConfigManager.registry when constructed, and the shared config manager later hands raw strings
 * to parseAndApply. Each value passes through the deserializer, processValue, cachedValue, the
 * ICache and the update listener, and ends in a BehaviorProcessor that replays the latest
 * ConfigEvent to observers. A MergeRole gates every entry point: while it is unsatisfied, the
 * Config falls back to its default instead of fetching or parsing. Refresh timing lives in
 * nextRefreshTime, which only remote values set, while fallbackActive marks that the default is in
 * use.
 */
package com.lanvano.idnbaselib.configmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.CrashReporter;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

public class Config<T> {

    protected String name;
    protected ConfigType type;
    @Nullable
    protected CacheRefreshInterval refreshInterval;
    @Nullable
    protected T defaultValue;
    protected ISerializer serializer;
    protected IDeserializer<T> deserializer;
    protected ICache<T> cache;
    protected MergeRole role = new MergeRole();

    private boolean fallbackActive;//If cache not exist,fallback to default val
    /**
     * -1 means no refresh is scheduled. It stays -1 until a non-default remote value arrives with
     * refreshInterval set, so needsRefresh keeps returning true until then.
     */
    private long nextRefreshTime = -1;
    /**
     * Set by remote applies and cleared only by useDefaultValue; a later local apply leaves it
     * true.
     */
    private boolean fromRemote;
    private long lastUpdateTime;
    private T cachedValue;
    private boolean pendingFlag = false;
    /**
     * Replays the latest event to each new subscriber. A null getValue() means nothing has been
     * applied yet.
     */
    private final BehaviorProcessor<ConfigEvent<T>> processor = BehaviorProcessor.create();

    @Nullable
    private final IConfigUpdateListener<T> configUpdateListener;

    public Config(@NonNull String name, @NonNull ConfigType type, @Nullable T defaultValue, @NonNull IDeserializer<T> deserializer) {
        this(name, type, null, defaultValue, ConfigSerializer.getInstance(), deserializer, new MemoryConfigCache<>(), new MergeRole(), null);
    }

    public Config(@NonNull String name, @NonNull ConfigType type, @Nullable T defaultValue, @NonNull IDeserializer<T> deserializer, ICache<T> cache) {
        this(name, type, null, defaultValue, ConfigSerializer.getInstance(), deserializer, cache, new MergeRole(), null);
    }

    public Config(@NonNull String name, @NonNull ConfigType type, @Nullable T defaultValue, @NonNull IDeserializer<T> deserializer, @Nullable MergeRole role) {
        this(name, type, null, defaultValue, ConfigSerializer.getInstance(), deserializer, new MemoryConfigCache<>(), role, null);
    }

    public Config(@NonNull String name, @NonNull ConfigType type, @Nullable T defaultValue, @NonNull IDeserializer<T> deserializer, @Nullable MergeRole role, @Nullable IConfigUpdateListener<T> configUpdateListener) {
        this(name, type, null, defaultValue, ConfigSerializer.getInstance(), deserializer, new MemoryConfigCache<>(), role, configUpdateListener);
    }

    public Config(@NonNull String name, @NonNull ConfigType type, @Nullable T defaultValue, @NonNull IDeserializer<T> deserializer, @Nullable IConfigUpdateListener<T> configUpdateListener) {
        this(name, type, null, defaultValue, ConfigSerializer.getInstance(), deserializer, new MemoryConfigCache<>(), new MergeRole(), configUpdateListener);
    }

    public Config(@NonNull String name, @NonNull ConfigType type, @Nullable CacheRefreshInterval refreshInterval, @Nullable T defaultValue, @NonNull IDeserializer<T> deserializer, @Nullable MergeRole role) {
        this(name, type, refreshInterval, defaultValue, ConfigSerializer.getInstance(), deserializer, new MemoryConfigCache<>(), role, null);
    }

    public Config(String name, ConfigType type, CacheRefreshInterval refreshInterval, IDefaultValCreator<T> defaultValCreator, IDeserializer<T> deserializer) {
        this(name, type, refreshInterval, null, ConfigSerializer.getInstance(), deserializer, new MemoryConfigCache<>(), new MergeRole(), null, defaultValCreator);
    }

    public Config(String name, ConfigType type, CacheRefreshInterval refreshInterval, T defaultValue, IDeserializer<T> deserializer) {
        this(name, type, refreshInterval, defaultValue, ConfigSerializer.getInstance(), deserializer, new MemoryConfigCache<>(), new MergeRole(), null);
    }

    public Config(@NonNull String name, ConfigType type, @Nullable CacheRefreshInterval refreshInterval, @Nullable T defaultValue, @NonNull ISerializer serializer, @NonNull IDeserializer<T> deserializer, @NonNull ICache<T> cache, @Nullable MergeRole role, @Nullable IConfigUpdateListener<T> configUpdateListener) {
        // A null serializer, cache or role is replaced with the shared ConfigSerializer, a new
        // MemoryConfigCache or an empty MergeRole.
        this(name, type, refreshInterval, defaultValue, serializer == null ? ConfigSerializer.getInstance() : serializer, deserializer, cache == null ? new MemoryConfigCache<>() : cache, role == null ? new MergeRole() : role, configUpdateListener, null);
    }

    public Config(@NonNull String name, ConfigType type, @Nullable CacheRefreshInterval refreshInterval, @Nullable T defaultValue, @NonNull ISerializer serializer, @NonNull IDeserializer<T> deserializer, @NonNull ICache<T> cache, @Nullable MergeRole role, @Nullable IConfigUpdateListener<T> configUpdateListener, @Nullable IDefaultValCreator<T> defaultValCreator) {
        this.name = name;
        this.type = type;
        this.refreshInterval = refreshInterval;
        // A non-null creator result wins over defaultValue. If there is no creator, or it returns
        // null, the passed defaultValue is used.
        if (defaultValCreator != null) {
            this.defaultValue = defaultValCreator.creator();
        }
        if (this.defaultValue == null) {
            this.defaultValue = defaultValue;
        }
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.cache = cache;
        this.configUpdateListener = configUpdateListener;
        if (role != null) {
            this.role = role;
        }
        // Runs after every field is set, so the cache and the registry see a fully initialised
        // Config. Registering under an existing name replaces the earlier entry.
        cache.init(this);
        IConfigManager.registry.put(getName(), this);
    }

    public Flowable<ConfigEvent<T>> observeConfig() {
        // Unsatisfied role: apply the default, which also emits it on processor, and return a
        // one-shot stream without contacting the manager.
        if (!role.isSatisfied()) {
            useDefaultValue();
            return Flowable.just(new ConfigEvent<>(this, defaultValue));
        }

        IConfigManager configManager = ConfigManagerHolder.getInstance().getConfigManager();
        // No manager registered yet: a single event with a null value, not the default.
        if (configManager == null) {
            return Flowable.just(new ConfigEvent<>(this, null));
        }

        return configManager.observe(getName(), true);
    }

    private void markUpdated(T val) {
        // Identity check: only the exact defaultValue object is ignored, so an equal but separate
        // instance still counts as an update and starts a refresh period.
        if (val == null || val == defaultValue) {
            return;
        }
        fallbackActive = false;
        lastUpdateTime = System.currentTimeMillis();
        if (refreshInterval != null) {
            // Example: a 5 MINUTES interval applied at time t schedules the next refresh at t +
            // 300000 ms.
            nextRefreshTime = System.currentTimeMillis() + refreshInterval.getMillis();
        }
    }

    public String getName() {
        return name;
    }

    public IDeserializer<T> getDeserializer() {
        // Returns a wrapper, not the raw deserializer. A parse that throws is passed to
        // DevUtil.throwIfDebug and, when that returns, yields defaultValue instead of propagating.
        return new IDeserializer<T>() {
            @Nullable
            @Override
            public T deserializer(String content) {
                try {
                    return deserializer.deserializer(content);
                } catch (Exception e) {
                    DevUtil.throwIfDebug(e);
                    return defaultValue;
                }
            }
        };
    }

    public MergeRole getRole() {
        return role;
    }

    public ISerializer getSerializer() {
        return serializer;
    }

    public boolean isFromRemote() {
        return fromRemote;
    }

    public boolean needsRefresh() {
        // Checks run in this order: a blocked role never refreshes, an active fallback always
        // does, and a missing value, event or schedule forces a refresh before the time check.
        // Without refreshInterval, nextRefreshTime stays -1, so such configs always report true.
        if (!role.isSatisfied()) {
            return false;
        }
        if (fallbackActive) {
            return true;
        }
        if (cachedValue == null || processor.getValue() == null || nextRefreshTime == -1) {
            return true;
        }
        return nextRefreshTime < System.currentTimeMillis();
    }

    /**
     * 获取Config 实时读取
     *
     * @return config
     */
    @Nullable
    public T getConfig(boolean allowCache) {
        if (!role.isSatisfied()) {
            useDefaultValue();
            return defaultValue;
        }

        // cachedValue is whatever applyValue last stored, which can be the default itself. The
        // ICache is read only when nothing has been applied yet and allowCache is true.
        if (cachedValue != null) {
            return cachedValue;
        }
        if (allowCache && cache.getCache() != null) {
            return cache.getCache();
        }

        return defaultValue;
    }

    @Nullable
    public CacheRefreshInterval getRefreshInterval() {
        return refreshInterval;
    }

    public Flowable<ConfigEvent<T>> observeAndRefresh() {
        return observeEvents(true);
    }

    public Flowable<ConfigEvent<T>> observeEvents(boolean needRefresh) {
        if (!needRefresh) {
            return processor;
        }
        // No usable value yet: a refresh is requested and the processor is returned as is, so any
        // event it already holds is replayed first.
        if (cachedValue == null || processor.getValue() == null) {
            triggerRefresh();
            return processor;
        }

        // A fresh value is still valid: no refresh needed
        if (!fallbackActive && (refreshInterval == null || nextRefreshTime == -1 || nextRefreshTime >= System.currentTimeMillis())) {
            return processor;
        }
        // Stale or fallback value: after the refresh request, skip(1) drops the replayed old event
        // so subscribers receive only the next one.
        triggerRefresh();
        return processor.skip(1);
    }

    public Flowable<ConfigEvent<T>> observeFirst() {
        return observeAndRefresh().take(1);
    }

    public void onFetchError(Throwable throwable) {
        // Keeps serving the last good value, re-emitted as local; otherwise switches to the
        // default and marks the fallback.
        if (cachedValue != null && role.isSatisfied()) {
            applyValue(cachedValue, false);
        } else {
            useDefaultValue();
        }
    }

    /**
     * Hook for subclasses to transform each value before it is stored and emitted; the base
     * returns it unchanged.
     */
    protected T processValue(T value) {
        return value;
    }

    public void triggerRefresh() {
        if (!role.isSatisfied()) {
            useDefaultValue();
            return;
        }

        IConfigManager configManager = ConfigManagerHolder.getInstance().getConfigManager();
        if (configManager == null) {
            return;
        }

        configManager.observe(getName(), true);
    }

    public void useDefaultValue() {
        // Because fromRemote is false, markUpdated is skipped, so nextRefreshTime keeps its old
        // value while fallbackActive forces needsRefresh to return true.
        fallbackActive = true;
        fromRemote = false;
        applyValue(defaultValue, false);
    }

    public T parseAndApply(String content) {
        return parseValue(content, true);
    }

    public T parseValue(String content, boolean fromRemote) {
        if (!role.isSatisfied()) {
            useDefaultValue();
            return defaultValue;
        }

        try {
            // Uses the raw deserializer rather than the getDeserializer wrapper, so parse errors
            // land in the catch below.
            T value = deserializer.deserializer(content);
            return applyValue(value, fromRemote);
        } catch (Exception exception) {
            CrashReporter.report(exception);
            // Both branches return defaultValue, but only when nothing is cached does the Config
            // switch to the default. Otherwise cachedValue, the cache and processor stay as they
            // were.
            if (cachedValue == null) {
                useDefaultValue();
                return defaultValue;
            }
            return defaultValue;
        }
    }

    public T applyValue(T value, boolean fromRemote) {
        if (fromRemote) {
            this.fromRemote = true;
        }

        // The steps run in a fixed order: store, cache, refresh bookkeeping, listener, then emit.
        // Listeners and subscribers therefore see cachedValue and the cache already holding the
        // new value.
        T processedValue = processValue(value);

        this.cachedValue = processedValue;
        cache.cache(processedValue, fromRemote);

        if (fromRemote) {
            // Only remote values move the refresh schedule; local applies, defaults included, do
            // not.
            markUpdated(processedValue);
        }

        if (configUpdateListener != null) {
            configUpdateListener.onUpdate(processedValue);
        }

        processor.onNext(new ConfigEvent<>(this, processedValue, fromRemote));

        // Returns the processed value, which can differ from the argument when processValue is
        // overridden.
        return cachedValue;
    }

    @Deprecated
    @Nullable
    public T updateConfig(T value) {
        return applyValue(value, false);
    }

    public static class Builder<T> {
        private String name;
        private ConfigType type;
        private CacheRefreshInterval refreshInterval;
        private T defaultValue;
        private ISerializer serializer;
        private IDeserializer<T> deserializer;
        private ICache<T> cache;
        private MergeRole role;
        private IConfigUpdateListener<T> listener;
        private IDefaultValCreator<T> creator;

        /**
         * Fills in the shared serializer and a memory cache when unset. An empty name or null type
         * is only reported; the Config is still constructed and registered.
         */
        public Config<T> build() {
            if (serializer == null) {
                serializer = ConfigSerializer.getInstance();
            }
            if (cache == null) {
                cache = new MemoryConfigCache<>();
            }
            if (TextUtils.isEmpty(name)) {
                reportError("config name is empty");
            }
            if (type == null) {
                reportError("configTyle is null");
            }
            return new Config<>(name, type, refreshInterval, defaultValue, serializer, deserializer, cache, role, listener, creator);
        }

        public Builder<T> setName(String name) {
            this.name = name;
            return this;
        }

        public Builder<T> setType(ConfigType type) {
            this.type = type;
            return this;
        }

        public Builder<T> setDefaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder<T> setDeserializer(IDeserializer<T> deserializer) {
            this.deserializer = deserializer;
            return this;
        }

        public Builder<T> setRefreshInterval(CacheRefreshInterval refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        void reportError(String msg) {
            DevUtil.throwIfDebug(new IllegalStateException(msg));
        }
    }
}
