/*
 * Supplies an OkHttp Dns resolver that answers from a pre-resolved address cache, then the system
 * resolver, then one stored fallback address per host when the system lookup throws
 * UnknownHostException. The single instance is built on first getInstance. Its constructor seeds
 * the fallback map from built-in hosts and then loads the saved fallback switch, pre-load config
 * and fallback map from SharedPreferences on an io thread. syncDNSConfig takes remote settings,
 * persists them and applies them. While enabled, an RxJava interval job re-resolves a host set
 * each refresh period and feeds both caches. An app-visibility listener stops that job in the
 * background and restarts it on return, with Sentry transactions recording timings and outcomes.
 */
package com.lanvano.easycash.net.dns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.almerix.lender.module.network.ServerApiConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.open.sentryconfig.SentryConfig;
import com.open.sentryconfig.network.DNSParseType;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Triple;

import okhttp3.Dns;

/**
 * dnsParse 优化
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DNSParseOPT {

    /**
     * 预加载DNS
     */
    @Keep
    private static class PreLoadDNS implements Serializable {
        /**
         * 预加载的解析后的地址
         */
        public List<InetAddress> preLoadAddress = new ArrayList<>();
        /**
         * hostName
         */
        public String host = "";
        /**
         * 有效时间
         */
        public long validTime = -1;

        /**
         * Leaves the address list empty and validTime at -1, so isValid is false; onErrorReturn
         * uses this so a failed host is dropped in doOnNext.
         */
        public PreLoadDNS() {
        }

        public PreLoadDNS(String host, List<InetAddress> preLoadAddress, long validTime) {
            this.preLoadAddress = preLoadAddress;
            this.host = host;
            this.validTime = validTime;
        }

        /**
         * 地址是否有效
         */
        public boolean isValid() {
            // Needs at least one address and a current time before validTime; e.g. an entry
            // resolved at time t with refreshInterval 10 gets validTime t + 600000 + 30000 ms and
            // serves lookups for ten and a half minutes.
            return !CollectionUtils.isEmpty(preLoadAddress) && System.currentTimeMillis() < validTime;
        }
    }

    // Host plus raw address bytes, turned into an InetAddress by buildFallBackDnsCache through
    // getByAddress without any network lookup.
    private static class HostIpAddress {
        String host;

        byte[] ipBytes;

        public HostIpAddress(@NonNull String host, @NonNull byte[] ipBytes) {
            this.host = host;
            this.ipBytes = ipBytes;
        }
    }

    // The JVM initialises this holder class only on the first getInstance call, which gives lazy,
    // thread-safe creation of the single instance.
    private static class SingletonHolder {
        private static final DNSParseOPT INSTANCE = new DNSParseOPT();

        static DNSParseOPT getInstance() {
            return INSTANCE;
        }
    }

    // Guarded by the synchronized start method so that the cache load and the visibility listener
    // are set up once.
    private boolean started = false;
    private final Context context;

    private final Dns dnsResolver;

    private final Gson gson = new Gson();

    // Host to latest pre-resolved entry; the pre-parse job writes it on worker threads while
    // lookupDNS reads it on request threads, hence a concurrent map.
    private final Map<String, PreLoadDNS> preLoadDnsCache = new ConcurrentHashMap<>();
    // One address per host: seeded from defaultHostIps, merged with the persisted map, then
    // overwritten with the first address of each successful pre-resolution.
    private final Map<String, InetAddress> fallbackDnsCache = new ConcurrentHashMap<>();
    final List<HostIpAddress> defaultHostIps;

    // Volatile because Rx callbacks write it while network threads read it in lookupDNS.
    private volatile boolean fallbackDnsEnabled = true;

    // Replaced as a whole by applyPreLoadDnsConfig, never changed in place; until the cached
    // config loads, the defaults (enabled, 10 minutes) apply.
    private volatile NetWorkOPTConfig.PreLoadDnsConfig preLoadDnsConfig = new NetWorkOPTConfig.PreLoadDnsConfig();

    // Handle to the running interval job; null or disposed means no pre-parse job is active.
    private Disposable preParseSubscription;

    @SuppressLint("CheckResult")
    private void loadConfigFromCache() {
        // Filled synchronously so the built-in fallback addresses work before the asynchronous
        // load below finishes.
        fallbackDnsCache.putAll(buildFallBackDnsCache());
        ITransaction transaction = Sentry.startTransaction("DNSParseOPT_loadConfigFromCache", "DNSParseOPT");
        Flowable.fromCallable(() -> {
            ISpan span = transaction.startChild("loadFallBackDNS", "loadFallBackDNS");
            boolean fallBackEnable = SharedPreferenceUtils.getBoolean2(context, "easy_cash_dns_fallback_switch", true);
            HashMap<String, InetAddress> fallBackDNS = loadFallBackDNS();
            span.finish(SpanStatus.OK);

            ISpan span1 = transaction.startChild("loadPreDNSConfig", "loadPreDNSConfig");
            NetWorkOPTConfig.PreLoadDnsConfig defaultConfig = new NetWorkOPTConfig.PreLoadDnsConfig();
            NetWorkOPTConfig.PreLoadDnsConfig preDNSConfig = loadPreParseDNSConfig(defaultConfig);
            // loadPreParseDNSConfig returns the very object passed in when nothing is stored or
            // parsing fails, so this identity check marks a missing or broken cached config as an
            // error span.
            if (preDNSConfig == defaultConfig) {
                span1.finish(SpanStatus.INTERNAL_ERROR);
            } else {
                span1.finish(SpanStatus.OK);
            }
            transaction.finish(SpanStatus.OK);
            return new Triple<>(fallBackEnable, preDNSConfig, fallBackDNS);
        })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (Triple<Boolean, NetWorkOPTConfig.PreLoadDnsConfig, HashMap<String, InetAddress>> result) -> {
                            // Saved entries replace built-in ones for the same host.
                            if (!CollectionUtils.isEmpty(result.getThird())) {
                                fallbackDnsCache.putAll(result.getThird());
                            }
                            // The true flags mean these values came from the cache: nothing is
                            // written back, and the pre-parse job starts only if none is already
                            // running.
                            setFallbackDnsEnabled(result.getFirst(), true);
                            applyPreLoadDnsConfig(result.getSecond(), true);
                        },
                        (Throwable t) -> {
                            // On failure the current in-memory values are re-applied, so
                            // pre-parsing still starts under the defaults.
                            setFallbackDnsEnabled(fallbackDnsEnabled, true);
                            applyPreLoadDnsConfig(preLoadDnsConfig, true);
                            transaction.finish(SpanStatus.INTERNAL_ERROR);
                            Sentry.captureException(new RuntimeException("DNSParseOPT loadConfigFromCache error", t));
                        }
                );
    }

    @NonNull
    private List<HostIpAddress> defaultHostSet() {
        // Arrays.asList gives a fixed-size list; the constructor copies it into an ArrayList.
        return Arrays.asList(
                new HostIpAddress("api.app.example", new byte[]{}),
                new HostIpAddress("finapi.app.example", new byte[]{}),
                new HostIpAddress("event-tracking-api.app.example", new byte[]{})
        );
    }

    @Nullable
    @WorkerThread
    private HashMap<String, InetAddress> loadFallBackDNS() {
        // Expects a JSON map of host to InetAddress as written by storeFallBackDNS.
        String fallBackJson = SharedPreferenceUtils.getString2(context, "easy_cash_fall_back_dns", null);
        if (TextUtils.isEmpty(fallBackJson)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(fallBackJson, new TypeToken<HashMap<String, InetAddress>>() {
            }.getType());
        } catch (Exception e) {
            // An unparseable value is removed so later starts do not retry it.
            SharedPreferenceUtils.clearPreferences(context, "easy_cash_fall_back_dns");
            return null;
        }
    }

    @WorkerThread
    private NetWorkOPTConfig.PreLoadDnsConfig loadPreParseDNSConfig(NetWorkOPTConfig.PreLoadDnsConfig defaultConfig) {
        String configJson = SharedPreferenceUtils.getString2(context, "easy_cash_dns_pre_parse_config", null);
        if (TextUtils.isEmpty(configJson)) {
            return defaultConfig;
        }
        try {
            return new Gson().fromJson(configJson, NetWorkOPTConfig.PreLoadDnsConfig.class);
        } catch (Exception e) {
            // A broken stored config is overwritten so the next start takes the default path.
            SharedPreferenceUtils.saveString(context, "easy_cash_dns_pre_parse_config", null);
            return defaultConfig;
        }
    }

    /**
     * 解析host
     */
    private Pair<DNSParseType, List<InetAddress>> lookupDNS(@NonNull String hostName) throws UnknownHostException {
        // Lookup order: a valid pre-load entry (only while pre-loading is enabled), then the
        // system resolver, then the fallback map.
        PreLoadDNS preLoadDNS = preLoadDnsCache.get(hostName);
        if (preLoadDnsConfig.enable && preLoadDNS != null && preLoadDNS.isValid()) {
            return new Pair<>(DNSParseType.HIT_CACHE, preLoadDNS.preLoadAddress);
        }
        try {
            List<InetAddress> list = Dns.SYSTEM.lookup(hostName);
            return new Pair<>(DNSParseType.SYSTEM, list);
        } catch (UnknownHostException ue) {
            // Fallback applies only to UnknownHostException; e.g. a failed system lookup for a
            // host with a stored address returns a one-element list typed FALLBACK.
            if (fallbackDnsEnabled && fallbackDnsCache.containsKey(hostName)) {
                List<InetAddress> fallbackResult = new ArrayList<>();
                InetAddress inetAddress = fallbackDnsCache.get(hostName);
                fallbackResult.add(inetAddress);
                return new Pair<>(DNSParseType.FALLBACK, fallbackResult);
            }
            // With fallback off or no entry for the host, the original exception reaches the
            // caller.
            throw ue;
        }
    }

    private HashMap<String, InetAddress> buildFallBackDnsCache() {
        HashMap<String, InetAddress> fallBackDnsCache = new HashMap<>();
        ArrayList<HostIpAddress> hostIpSet = new ArrayList<>(defaultHostIps);
        for (HostIpAddress hostIpAddress : hostIpSet) {
            try {
                fallBackDnsCache.put(hostIpAddress.host, InetAddress.getByAddress(hostIpAddress.host, hostIpAddress.ipBytes));
            } catch (Exception e) {
                // A host whose bytes fail to convert is reported and skipped; the other hosts are
                // still added.
                Sentry.captureException(e);
            }
        }
        return fallBackDnsCache;
    }

    /**
     * 启动预解析dns特性
     */
    @SuppressLint("CheckResult")
    private void startPreParseDnsFeature(NetWorkOPTConfig.PreLoadDnsConfig config) {
        // Disposing the previous job first keeps a single interval running; each call restarts it
        // with a freshly built host set.
        disposePreParseSubscription();
        Set<String> hostSet = buildPreloadHostSet(config.preloadHosts);
        // One transaction covers the job; spans are added only until it finishes, which happens
        // after the first batch reaches the subscriber.
        ITransaction transaction = Sentry.startTransaction("DNSParsePREParse", "dns.parse.preParse");
        preParseSubscription = Flowable
                .interval(0, config.getRefreshInterval(), TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<Long, Flowable<String>>) aLong -> Flowable.fromIterable(hostSet))
                .flatMap((Function<String, Flowable<PreLoadDNS>>) dns -> Flowable.just(dns)
                        .observeOn(Schedulers.newThread())
                        .map((Function<String, PreLoadDNS>) s -> {
                            boolean sentryFinished = transaction.isFinished();
                            ISpan sentry = null;
                            if (!sentryFinished) {
                                sentry = transaction.startChild(s, "dns.parse.preParse");
                            }
                            List<InetAddress> list = null;
                            long invalidTime = -1;
                            try {
                                list = Dns.SYSTEM.lookup(s);
                                // Validity lasts one refresh period plus 30 seconds; with
                                // refreshInterval 10 an entry resolved now expires 630000 ms
                                // later, just after the next round should replace it.
                                long refreshTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(config.refreshInterval);
                                invalidTime = refreshTime + TimeUnit.SECONDS.toMillis(30);
                                if (sentry != null) {
                                    String result = "";
                                    if (!CollectionUtils.isEmpty(list)) {
                                        result += GsonUtil.getGson().toJson(list);
                                    }
                                    sentry.setData("result", result);
                                    sentry.finish(SpanStatus.OK);
                                    transaction.setTag(s, SpanStatus.OK.name());
                                }
                                return new PreLoadDNS(s, list, invalidTime);
                            } catch (Exception e) {
                                if (sentry != null) {
                                    transaction.setTag(s, e.getClass().getSimpleName());
                                    sentry.finish(SpanStatus.INTERNAL_ERROR);
                                }
                            }
                            // Reached after a lookup exception: the list stays null and
                            // invalidTime stays -1, so the entry is invalid and is filtered out.
                            return new PreLoadDNS(s, list, invalidTime);
                        })
                        .onErrorReturn((Function<Throwable, PreLoadDNS>) throwable -> new PreLoadDNS())
                )
                .doOnNext(preLoadDNS -> {
                    if (!preLoadDNS.isValid()) {
                        return;
                    }
                    preLoadDnsCache.put(preLoadDNS.host, preLoadDNS);
                    // The first resolved address becomes the host's fallback for later system
                    // lookup failures.
                    fallbackDnsCache.put(preLoadDNS.host, preLoadDNS.preLoadAddress.get(0));
                })
                .buffer(hostSet.size())
                .observeOn(Schedulers.io())
                .subscribe(
                        v -> {
                            if (!transaction.isFinished()) {
                                transaction.finish(SpanStatus.OK);
                            }
                            // Persists the whole map, with built-in, loaded and pre-resolved
                            // entries.
                            storeFallBackDNS(fallbackDnsCache);
                        },
                        throwable -> {
                            if (!transaction.isFinished()) {
                                transaction.finish(SpanStatus.INTERNAL_ERROR);
                            }
                        }
                );
    }

    @WorkerThread
    private void storeFallBackDNS(Map<String, InetAddress> fallbackDnsCache) {
        if (CollectionUtils.isEmpty(fallbackDnsCache)) {
            return;
        }
        SharedPreferenceUtils.saveString(context, "easy_cash_fall_back_dns",
                new Gson().toJson(new HashMap<>(fallbackDnsCache)));
    }

    @SuppressLint("CheckResult")
    private void storePreParseDnsConfig(@NonNull NetWorkOPTConfig.PreLoadDnsConfig config) {
        Flowable.just(config)
                .subscribeOn(Schedulers.io())
                .subscribe(dnsConfig -> SharedPreferenceUtils.saveString(EasyCashApplication.getInstance(), "easy_cash_dns_pre_parse_config", gson.toJson(config)),
                        Sentry::captureException);
    }

    public static DNSParseOPT getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 解析hostName
     */
    private String extractHost(String url, String defaultValue) {
        // An empty or malformed URL yields defaultValue; parse failures are reported to Sentry.
        if (TextUtils.isEmpty(url)) {
            return defaultValue;
        }
        try {
            URL parseUrl = new URL(url);
            return parseUrl.getHost();
        } catch (Exception e) {
            Sentry.captureException(e);
        }
        return defaultValue;
    }

    private Set<String> buildPreloadHostSet(List<String> preloadHosts) {
        // A set removes duplicates, so a host given by both the server config and preloadHosts is
        // resolved once; its size also sets the buffer batch size.
        Set<String> hostSet = new HashSet<>();
        hostSet.add(extractHost(ECServerApiConfig.getInstance().getApiServer3(), "api.app.example"));
        hostSet.add(extractHost(ServerApiConfig.getInstance().getApiServer2(), "finapi.app.example"));
        hostSet.add("event-tracking-api.app.example");
        hostSet.add("");
        hostSet.add("www.app.example");
        hostSet.add("web.app.example");
        hostSet.add("indo-infra-config-admin-gray-service.app.example");
        if (!CollectionUtils.isEmpty(preloadHosts)) {
            for (String preloadHost : preloadHosts) {
                hostSet.add(preloadHost);
            }
        }
        return hostSet;
    }

    private void disposePreParseSubscription() {
        RxUtil.dispose(preParseSubscription);
        preParseSubscription = null;
    }

    private void setFallbackDnsEnabled(boolean enable, boolean needCheckExistValue) {
        // False means the value came from remote config and is persisted; true means it was read
        // from the cache and is kept only in memory and the Sentry tag.
        if (!needCheckExistValue) {
            SharedPreferenceUtils.saveBoolean(context, "easy_cash_dns_fallback_switch", enable);
        }
        fallbackDnsEnabled = enable;
        SentryConfig.getInstance().configureScope(scope -> scope.setTag("fallbackDNSEnable", "" + enable));
    }

    private void applyPreLoadDnsConfig(NetWorkOPTConfig.PreLoadDnsConfig config, boolean needSaveCache) {
        // A null config leaves the current settings and job unchanged.
        if (config == null) {
            return;
        }
        if (!needSaveCache) {
            storePreParseDnsConfig(config);
        }
        SentryConfig.getInstance().configureScope(scope -> scope.setTag("preParseDNSEnable", "" + config.enable));
        preLoadDnsConfig = config;
        // Disabling stops the job, but cached entries keep being served until they expire or
        // pre-loading is enabled again.
        if (!preLoadDnsConfig.enable) {
            disposePreParseSubscription();
            return;
        }
        // A remote config always restarts the job so a new host list or interval takes effect; a
        // cached config starts one only when none is running.
        boolean needStartScheduler = true;
        if (needSaveCache) {
            needStartScheduler = preParseSubscription == null || preParseSubscription.isDisposed();
        }
        if (needStartScheduler) {
            startPreParseDnsFeature(preLoadDnsConfig);
        }
    }

    public Dns getDns() {
        return dnsResolver;
    }

    @SuppressLint("CheckResult")
    public void syncDNSConfig(NetWorkOPTConfig netWorkOPTConfig) {
        if (netWorkOPTConfig == null) {
            return;
        }
        // Remote settings are persisted, so the next start reads them from SharedPreferences.
        setFallbackDnsEnabled(netWorkOPTConfig.fallbackDnsIp, false);
        applyPreLoadDnsConfig(netWorkOPTConfig.preLoadDNS, false);
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        // Starts the cache load, which starts the pre-parse job when the loaded config is enabled.
        loadConfigFromCache();
        EcActivityLifecycleCallback.instance.addVisibilityListener(new EcActivityLifecycleCallback.AppVisibilityListener() {
            // The first onAppVisible is skipped because the job was already started by
            // loadConfigFromCache; later ones restart it after a background stop.
            boolean isFirstVisible = true;

            @Override
            public void onAppVisible(Activity activity) {
                if (isFirstVisible) {
                    isFirstVisible = false;
                } else {
                    // Reads the current config on each event, so a remote enable or disable
                    // applies to later visibility changes.
                    if (!getPreLoadDnsConfig().enable) {
                        return;
                    }
                    startPreParse(getPreLoadDnsConfig());
                }
            }

            @Override
            public void onAppBackground(Activity activity) {
                if (!getPreLoadDnsConfig().enable) {
                    return;
                }
                // Only the periodic job stops; entries already cached stay valid until their
                // validTime.
                cancelPreParse();
            }
        });
        started = true;
    }

    @SuppressLint("CheckResult")
    private DNSParseOPT() {
        defaultHostIps = new ArrayList<>(defaultHostSet());
        dnsResolver = new Dns() {
            @NonNull
            @Override
            public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
                // The callback cannot throw the checked UnknownHostException, so lookupDns
                // rethrows it unchecked.
                return SentryConfig.getInstance().wrapDNSParse(hostname, dnsParseTransaction -> lookupDns(hostname));
            }
        };
        // Must be set before start(), because the asynchronous cache load reads SharedPreferences
        // through this context.
        context = ContextProvider.getAppContext();
        start();
    }

    private Pair<DNSParseType, List<InetAddress>> lookupDns(String hostname) {
        try {
            return lookupDNS(hostname);
        } catch (Throwable e) {
            // sneakyThrow itself throws the original exception unchanged; the throw here only
            // satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it is not checked at run time and any Throwable passes
        // through undeclared.
        throw (T) thrown;
    }

    private void startPreParse(NetWorkOPTConfig.PreLoadDnsConfig config) {
        startPreParseDnsFeature(config);
    }

    private void cancelPreParse() {
        disposePreParseSubscription();
    }

    private NetWorkOPTConfig.PreLoadDnsConfig getPreLoadDnsConfig() {
        return preLoadDnsConfig;
    }
}
