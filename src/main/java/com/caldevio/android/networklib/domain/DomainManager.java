/*
 * Process-wide holder of domain selection state: default hosts from the Builder, a priority-sorted
 * backup list from the server, the experiment-group flag, and the current host, persisted to
 * SharedPreferences as JSON. Builder.build4 fills the singleton and runs initialize;
 * getOkHttpClient throws until then. Fetched lists arrive through setDomainList. switchToNextHost
 * chooses a reachable host from the backup list, then the default list, then a synchronous fetch,
 * and records it through setCurrentHost. getAvailableWebHost builds on that for web URLs.
 */
package com.caldevio.android.networklib.domain;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldevio.android.networklib.domain.constant.NetworkConstant;
import com.caldevio.android.networklib.domain.model.DomainList;
import com.caldevio.android.networklib.domain.model.DomainParam;
import com.caldevio.android.networklib.domain.model.HostData;
import com.caldevio.android.networklib.domain.model.LogConfig;
import com.caldevio.android.networklib.domain.model.LogReportMethodArgs;
import com.caldevio.android.networklib.domain.utils.CollectionsUtil;
import com.caldevio.android.networklib.domain.utils.DomainCheckUtil;
import com.caldevio.android.networklib.domain.utils.DomainMonitorUtil;
import com.caldevio.android.networklib.domain.utils.DomainUtil;
import com.caldevio.android.networklib.domain.utils.LogUtil;
import com.caldevio.android.networklib.domain.utils.SharedPreferencesUtil;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@SuppressLint("StaticFieldLeak")
public class DomainManager {
    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation thread-safe.
     */
    private static class DomainManagerHolder {
        private static final DomainManager instance = new DomainManager();
    }

    private CookieManager cookieManager;
    /**
     * HostData defaults supplied by the Builder; the first entry becomes defaultHost.
     */
    private List<HostData> defaultHosts = new ArrayList<>();
    private LogConfig logConfig;
    private HostData defaultHost;
    /**
     * True only when the last usable fetched list reported EXPERIMENT_GROUP. Volatile, so
     * interceptor threads see updates without taking the lock.
     */
    private volatile boolean experimentGroup = false;
    /**
     * Backup hosts from the latest fetch, in priority order. Copy-on-write lets switchToNextHost
     * iterate while an update replaces the contents.
     */
    private final CopyOnWriteArrayList<HostData> hostList = new CopyOnWriteArrayList<>();
    /**
     * Empty until initialize; getCurrentHost reads defaultHost while it is null.
     */
    private final AtomicReference<HostData> currentHost = new AtomicReference<>();
    /**
     * Only the write lock is taken in this class, pairing the flag and list changes in
     * updateHostList and resetHostList.
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock writeLock = rwLock.writeLock();
    /**
     * Makes startFetching run its refresh only once per process.
     */
    private final AtomicBoolean fetchStarted = new AtomicBoolean(false);
    /**
     * Besides defaultHosts (HostData), domainParam carries its own default host list of strings,
     * used for the primary domain and getNextDomain.
     */
    private DomainParam domainParam;
    private OkHttpClient okHttpClient;
    private Application application;

    private DomainManager() {
    }

    /**
     * Collects the required dependencies; each setter returns the builder for chaining.
     */
    public static class Builder {
        @NonNull
        private Application context;
        @NonNull
        private List<HostData> defaultHostList;
        @NonNull
        private DomainParam domainParam;
        @NonNull
        private CookieManager cookieManager;
        /**
         * When left null, build4 uses LogUtil.createLogConfig().
         */
        @Nullable
        private LogConfig logConfig;

        public Builder() {
        }

        public Builder setContext(Application context) {
            this.context = context;
            return this;
        }

        public Builder setCookieManager(CookieManager cookieManager) {
            this.cookieManager = cookieManager;
            return this;
        }

        public Builder setDefaultHostList(List<HostData> defaultHostList) {
            this.defaultHostList = defaultHostList;
            return this;
        }

        public Builder setDomainParam(DomainParam domainParam) {
            this.domainParam = domainParam;
            return this;
        }

        /**
         * Throws IllegalArgumentException unless context, a non-empty default host list,
         * domainParam and cookieManager are all set. It then configures and returns the shared
         * singleton, not a new object, so a second call overwrites the configuration and reruns
         * initialize.
         */
        public DomainManager build4() {
            if (context == null) {
                throw new IllegalArgumentException("context cannot be null");
            }
            if (CollectionsUtil.isNullOrEmpty(defaultHostList)) {
                throw new IllegalArgumentException("defaultHostList cannot be null or empty");
            }
            if (domainParam == null) {
                throw new IllegalArgumentException("domainParam cannot be null");
            }
            if (cookieManager == null) {
                throw new IllegalArgumentException("cookieManager cannot be null");
            }
            DomainManager domainManager = DomainManager.getInstance();
            domainManager.application = context;
            domainManager.defaultHosts = defaultHostList;
            domainManager.domainParam = domainParam;
            domainManager.cookieManager = cookieManager;
            domainManager.logConfig = logConfig == null ? LogUtil.createLogConfig() : logConfig;
            domainManager.initialize();
            return domainManager;
        }
    }

    /**
     * Used when the server gives no usable list. The process leaves the experiment group, and the
     * persisted current host is blanked so the next initialize falls back to the default host.
     */
    private void resetHostList() {
        writeLock.lock();
        try {
            experimentGroup = false;
            hostList.clear();
            clearSavedDomain();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Any missing piece (null list, no backup hosts, empty experiment result) resets the state
     * instead of keeping stale data. Otherwise the hosts are sorted in place before the lock is
     * taken, and addAllAbsent skips entries equal to one already added.
     */
    private void updateHostList(DomainList domainList) {
        if (domainList == null
                || CollectionsUtil.isNullOrEmpty(domainList.getBackupHostList())
                || TextUtils.isEmpty(domainList.getExperimentResult())) {
            resetHostList();
            return;
        }
        List<HostData> newHosts = domainList.getBackupHostList();
        CollectionsUtil.sortByPriority(newHosts);
        writeLock.lock();
        try {
            // Any result other than exactly EXPERIMENT_GROUP still stores the hosts but turns
            // request rewriting off.
            experimentGroup = "EXPERIMENT_GROUP".equals(domainList.getExperimentResult());
            hostList.clear();
            hostList.addAllAbsent(newHosts);
        } finally {
            writeLock.unlock();
        }
    }

    private void clearSavedDomain() {
        SharedPreferencesUtil.putPreference(application, "spDomainList", "keyCurrentDomain", "");
    }


    /**
     * Asynchronous fetch against the first string in domainParam's default host list.
     */
    private void refreshDomainList() {
        String originalUrl = getPrimaryDomain();
        FetchDomainList.requestDomainListAsync(originalUrl, 0);
    }

    /**
     * Returns the first non-null host that passes the availability probe, in list order, or null.
     */
    private HostData findFirstValidHost(List<HostData> hosts) {
        if (CollectionsUtil.isNullOrEmpty(hosts)) {
            return null;
        }
        for (HostData host : hosts) {
            if (host == null) {
                continue;
            }
            if (DomainCheckUtil.isDomainAvailable(host)) {
                return host;
            }
        }
        return null;
    }

    /**
     * An empty preference gives null. A parse failure is logged at ERROR level and also treated as
     * no saved host.
     */
    private HostData loadCurrentHostFromPrefs() {
        try {
            String jsonString = SharedPreferencesUtil.getPreference(application, "spDomainList", "keyCurrentDomain");
            if (!TextUtils.isEmpty(jsonString)) {
                Type type = new TypeToken<HostData>() {
                }.getType();
                Gson gson = new Gson();
                return gson.fromJson(jsonString, type);
            }
        } catch (Exception e) {
            Function1<LogReportMethodArgs, Void> apiLogger = logConfig.getReportMethod();
            apiLogger.invoke(new LogReportMethodArgs(NetworkConstant.REPORT_TYPE.ERROR, "networklib", "init", "getHostFromSp exception:" + e.getMessage(), null));
        }
        return null;
    }

    public static DomainManager getInstance() {
        return DomainManagerHolder.instance;
    }

    /**
     * defaultHost is set before the observer is registered because its pause handling reads it. A
     * restored host is not written back, while the default host is persisted so the preference is
     * filled on first run.
     */
    private void initialize() {
        createHttpClient();
        // build4 has already rejected an empty list, so index 0 exists.
        defaultHost = defaultHosts.get(0);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
        HostData loadedHost = loadCurrentHostFromPrefs();
        if (loadedHost != null) {
            setCurrentHost(loadedHost, false);
        } else {
            setCurrentHost(defaultHost, true);
        }
    }

    /**
     * Copies the caller's client with the same configuration but 5-second connect, read and write
     * timeouts. getOkHttpClient hands out this copy.
     */
    private void createHttpClient() {
        OkHttpClient client = domainParam.getOkHttpClient();
        client = client.newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        this.okHttpClient = client;
    }

    private boolean isDomainListEmpty() {
        return domainParam == null
                || CollectionsUtil.isNullOrEmpty(domainParam.getDefaultHostList());
    }

    protected boolean isExperimentGroup() {
        return experimentGroup;
    }

    /**
     * Compare-and-set against the value just read: if another thread changes currentHost between
     * the read and the swap, this call does nothing, persistence included. needPersist writes the
     * host as JSON so the next initialize restores it.
     */
    protected void setCurrentHost(HostData newHost, boolean needPersist) {
        HostData expect = currentHost.get();
        if (currentHost.compareAndSet(expect, newHost)) {
            if (needPersist) {
                Gson gson = new Gson();
                String data = gson.toJson(newHost);
                SharedPreferencesUtil.putPreference(application, "spDomainList", "keyCurrentDomain", data);
            }
        }
    }

    /**
     * Returns the entry after originalDomain in domainParam's default host strings. It returns an
     * empty string when originalDomain is absent or last, or the list is empty. Example: with [a,
     * b], a gives b and b gives an empty string.
     */
    protected String getNextDomain(String originalDomain) {
        if (isDomainListEmpty()) {
            return "";
        }
        List<String> hosts = this.domainParam.getDefaultHostList();
        if (CollectionsUtil.isNullOrEmpty(hosts)) {
            return "";
        }
        int originalIndex = hosts.indexOf(originalDomain);
        if (originalIndex >= 0 && originalIndex < hosts.size() - 1) {
            return hosts.get(originalIndex + 1);
        }
        return "";
    }

    /**
     * Picks a reachable host in three tiers and records it as current: the first available backup
     * host, then the first available default host, then a synchronous fetch from the primary
     * domain. The default tier also starts an async refresh of the backup list. One
     * domain_switch_to_next span tags which tier succeeded, and null means nothing could be
     * reached.
     */
    protected HostData switchToNextHost() {
        HostData selectHost = null;
        String actionObject = "domain_switch_to_next";
        ISpan transaction = DomainMonitorUtil.startSpan(actionObject);
        final List<HostData> dynamicHosts = getHostList();
        if (!CollectionsUtil.isNullOrEmpty(dynamicHosts)) {
            for (HostData host : dynamicHosts) {
                if (host == null) {
                    continue;
                }
                if (DomainCheckUtil.isDomainAvailable(host)) {
                    selectHost = host;
                    break;
                }
            }
        }
        if (selectHost != null) {
            setCurrentHost(selectHost, true);
            transaction.setTag("source", "dynamic");
            transaction.setTag("host", selectHost.toString());
            transaction.finish(SpanStatus.OK);
            return selectHost;
        }
        final List<HostData> hosts = getDefaultHostList();
        if (!CollectionsUtil.isNullOrEmpty(hosts)) {
            for (HostData host : hosts) {
                if (host == null) {
                    continue;
                }
                if (DomainCheckUtil.isDomainAvailable(host)) {
                    selectHost = host;
                    break;
                }
            }
        }
        if (selectHost != null) {
            // 异步更新服务器host
            refreshDomainList();
            setCurrentHost(selectHost, true);
            transaction.setTag("source", "default");
            transaction.setTag("host", selectHost.toString());
            transaction.finish(SpanStatus.OK);
            return selectHost;
        }
        // 同步拉取域名列表
        DomainList allDomainList = FetchDomainList.fetchDomainListSync(getPrimaryDomain(), 0);
        if (allDomainList != null && !CollectionsUtil.isNullOrEmpty(allDomainList.getBackupHostList())) {
            List<HostData> list = allDomainList.getBackupHostList();
            CollectionsUtil.sortByPriority(list);
            HostData syncSelectHost = findFirstValidHost(list);
            if (syncSelectHost != null) {
                setCurrentHost(syncSelectHost, true);
                // The stored current host is the plain one, but callers get a copy flagged
                // onlyRetryOnce. A DNS failure on this freshly fetched host then ends retrying
                // instead of switching again.
                HostData newCurrentHost = new HostData(syncSelectHost);
                newCurrentHost.setOnlyRetryOnce(true);
                transaction.setTag("source", "syncFetch");
                transaction.setTag("host", syncSelectHost.toString());
                transaction.finish(SpanStatus.OK);
                return newCurrentHost;
            }
        }
        transaction.finish(SpanStatus.INTERNAL_ERROR);
        return null;
    }


    /**
     * Called by the lifecycle observer on ON_START; the atomic flag turns later calls into no-ops.
     */
    public void startFetching() {
        if (!fetchStarted.compareAndSet(false, true)) {
            return;
        }
        refreshDomainList();
    }

    protected void setDomainList(DomainList domainList) {
        updateHostList(domainList);
    }

    /**
     * Blocking availability probes and a possible synchronous fetch make this a worker-thread
     * call. Returns the host a web URL should use, or null when the URL is unparsable, outside the
     * experiment, unlisted or offline, or when no host is reachable.
     */
    @WorkerThread
    protected HostData getAvailableWebHost(String originalUrl) {
        HashMap<String, String> extraParams = new HashMap<>();
        String webUrl = DomainUtil.getHostAndPath(originalUrl);
        extraParams.put("webUrl", webUrl);
        // The parse-error event is reported on every call, before any filter, even for URLs that
        // are rejected afterwards.
        DomainMonitorUtil.reportEvent("dns_web_parse_error", extraParams);
        HttpUrl httpUrl = DomainUtil.parseHttpUrl(originalUrl);
        if (httpUrl == null) {
            return null;
        }
        if (!isExperimentGroup()) {
            return null;
        }
        if (!DomainCheckUtil.isHostInList(httpUrl)) {
            return null;
        }
        String actionObject = "get_web_host";
        ISpan transaction = DomainMonitorUtil.startSpan(actionObject);
        transaction.setTag("webUrl", webUrl);
        String webOldHost = httpUrl.host();
        if (TextUtils.isEmpty(webOldHost)) {
            transaction.setTag("errorDescription", "webHostEmpty");
            transaction.finish(SpanStatus.INTERNAL_ERROR);
            return null;
        }
        // 判断网络是否可用，如果不可用，不做处理
        boolean networkAvailable = DomainCheckUtil.isNetworkConnected(getApplication());
        if (!networkAvailable) {
            transaction.setTag("errorDescription", "unAvailableNetwork");
            transaction.finish(SpanStatus.INTERNAL_ERROR);
            return null;
        }
        // Finds the HostData entry that owns this web host; its availability decides between
        // switching and keeping the host.
        HostData webRequestHost = DomainUtil.findHostData(webOldHost);
        boolean webHostAvailable = DomainCheckUtil.isDomainAvailable(webRequestHost);
        HostData currentHost;
        if (!webHostAvailable) {
            // 当前host不可用，切换下一个可用host
            currentHost = switchToNextHost();
            if (currentHost == null) {
                transaction.setTag("errorDescription", "noValidDomain");
                transaction.finish(SpanStatus.INTERNAL_ERROR);
                return null;
            } else {
                transaction.finish(SpanStatus.OK);
                return currentHost;
            }
        } else {
            // 当前host可用，判断web传入的host和当前使用的host是否一致
            currentHost = getCurrentHost();
            transaction.finish(SpanStatus.OK);
            // When the page already uses the current host, a copy flagged onlyRetryOnce is
            // returned so the caller retries it once without further switching. Otherwise the
            // mismatch is reported and the current host is returned.
            if (webRequestHost.isSameHostAs(currentHost)) {
                // 返回只重试一次的host副本
                HostData newCurrentHost = new HostData(webRequestHost);
                newCurrentHost.setOnlyRetryOnce(true);
                return newCurrentHost;
            } else {
                // host不一致，上报并返回当前host
                ISpan spHostNotSame = Sentry.startTransaction("domain_inconsistency", "dns.monitor");
                spHostNotSame.setTag("source", "web");
                spHostNotSame.finish(SpanStatus.OK);
                return currentHost;
            }
        }
    }


    /**
     * False when either host is missing.
     */
    protected boolean isCurrentSameAsDefault() {
        HostData currentHost = getCurrentHost();
        HostData defaultHost = getDefaultHost();
        if (currentHost == null || defaultHost == null) {
            return false;
        }
        return currentHost.isSameHostAs(defaultHost);
    }

    /**
     * Throws until build4 has run initialize.
     */
    protected OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            throw new NullPointerException("DomainManager OkHttpClient is null");
        }
        return okHttpClient;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Falls back to defaultHost while nothing has been set; before build4 both are null.
     */
    public HostData getCurrentHost() {
        return currentHost.get() == null ? defaultHost : currentHost.get();
    }

    /**
     * Returns the current web host only for listed hosts in the experiment group, otherwise an
     * empty string.
     */
    protected String getHostForUrl(HttpUrl originalUrl) {
        if (originalUrl == null) {
            return "";
        }
        if (!isExperimentGroup()) {
            return "";
        }
        if (!DomainCheckUtil.isHostInList(originalUrl)) {
            return "";
        }
        HostData currentHost = getCurrentHost();
        if (currentHost != null) {
            return currentHost.getWebHost();
        } else {
            return "";
        }
    }

    /**
     * First string of domainParam's default host list, used as the base URL for domain list
     * fetches; empty before build4.
     */
    public String getPrimaryDomain() {
        if (this.domainParam == null || CollectionsUtil.isNullOrEmpty(this.domainParam.getDefaultHostList())) {
            return "";
        } else {
            return this.domainParam.getDefaultHostList().get(0);
        }
    }

    public List<HostData> getDefaultHostList() {
        return defaultHosts;
    }

    public DomainParam getDomainParam() {
        return domainParam;
    }

    public List<HostData> getHostList() {
        return hostList;
    }

    public LogConfig getLogConfig() {
        return this.logConfig;
    }

    public HostData getDefaultHost() {
        return defaultHost;
    }

    /**
     * Exact string match against the current host's web host; empty input or a missing web host
     * gives false.
     */
    protected boolean isCurrentHost(String host) {
        HostData currentHost = getCurrentHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        } else if (currentHost == null || TextUtils.isEmpty(currentHost.getWebHost())) {
            return false;
        } else {
            return host.equals(currentHost.getWebHost());
        }
    }
}
