package com.telriren;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigLoader {

    public final AtomicInteger version = new AtomicInteger(0);

    public final AtomicReference<ResultMarker> statusRef = new AtomicReference<ResultMarker>(ResultMarker.IDLE);

    public boolean loading = false;

    public final AtomicBoolean ready = new AtomicBoolean(false);

    public final ConcurrentLinkedQueue<ResultCallback2> pending = new ConcurrentLinkedQueue<ResultCallback2>();

    public final Object lock = new Object();

    public CountDownLatch latch = new CountDownLatch(1);

    public final CountDownLatch initLatch = new CountDownLatch(1);

    public final Object queueLock = new Object();

    public final AtomicReference callbackRef = new AtomicReference<>();

    public final AtomicReference resultRef = new AtomicReference<>();
    public final ReportConfig reportConfig;
    public final IdentityCollector identityCollector;
    public final ShellLoader shellLoader;

    public ConfigLoader(ReportConfig reportConfig, IdentityCollector identityCollector, ShellLoader shellLoader) {
        this.reportConfig = reportConfig;
        this.identityCollector = identityCollector;
        this.shellLoader = shellLoader;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from the given seed.
    public static String decode(String str, int seed) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[index * 2]) << 4 | "0123456789abcdef".indexOf(chars[(index * 2) + 1]));
            }
            byte key = (byte) (seed ^ 101);
            byte previous = (byte) (bytes[0] ^ 112);
            bytes[0] = previous;
            for (int index = 1; index < length; index++) {
                previous = (byte) ((bytes[index] ^ previous) ^ key);
                bytes[index] = previous;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns at once when another load is already running, because startLoad then yields false;
     * it never waits on that other load.
     */
    public final void awaitLoad() {
        try {
            if (startLoad(null)) {
                // The latch is read under lock because startLoad swaps in a new one for each load.
                CountDownLatch latchCopy;
                synchronized (lock) {
                    latchCopy = latch;
                }
                // The wait is capped at 5 seconds; on timeout a report is sent, and interruption
                // or any other failure is swallowed.
                if (!latchCopy.await(5, TimeUnit.SECONDS)) {
                    identityCollector.report(decode("2757697c7c66682627687c333376627576777a2920636167776132357c6569242e7b603b67776a273b", 4));
                }
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * Waits on whatever latch is current, whether or not this caller started a load, for at most 5
     * seconds.
     */
    public final void awaitInit() {
        CountDownLatch latchCopy;
        synchronized (lock) {
            latchCopy = latch;
        }
        try {
            if (!latchCopy.await(5, TimeUnit.SECONDS)) {
                identityCollector.report(decode("27083623233937797837236c7f3c3e38283e6d6c293a3b23676a233a367b71243f643828357864", 91));
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    public final void loadConfig(Context context, ReportConfig config, ResultCallback callback) {
        // Copy config properties
        reportConfig.appId           = config.appId;
        reportConfig.endpoint        = config.endpoint;
        reportConfig.timeout         = config.timeout;
        reportConfig.enabled         = config.enabled;
        reportConfig.channel         = config.channel;
        reportConfig.tags            = config.tags;
        reportConfig.host            = config.host;
        reportConfig.retryPolicy     = config.retryPolicy;
        reportConfig.cacheKey        = config.cacheKey;
        reportConfig.batchSize       = config.batchSize;
        reportConfig.sampleRate      = config.sampleRate;
        reportConfig.salt            = config.salt;
        reportConfig.proxy           = config.proxy;
        reportConfig.userAgent       = config.userAgent;
        reportConfig.region          = config.region;
        reportConfig.pathPrefix      = config.pathPrefix;
        reportConfig.secret          = config.secret;
        reportConfig.pollInterval    = config.pollInterval;
        reportConfig.maxRetries      = config.maxRetries;
        reportConfig.ttl             = config.ttl;
        reportConfig.connectTimeout  = config.connectTimeout;
        reportConfig.readTimeout     = config.readTimeout;
        reportConfig.debug           = config.debug;
        reportConfig.sign            = config.sign;
        reportConfig.extras          = config.extras;
        reportConfig.locale          = config.locale;
        reportConfig.deviceTag       = config.deviceTag;
        reportConfig.mode            = config.mode;
        reportConfig.fallbackHost    = config.fallbackHost;
        reportConfig.label           = config.label;
        reportConfig.priority        = config.priority;
        reportConfig.shardId         = config.shardId;
        reportConfig.errorCode       = config.errorCode;

        // Restore the stored snapshot for this config
        IdentityCollector collector = identityCollector;
        collector.config = config;
        Context collectorContext = collector.context;
        String key = IdentityCollector.snapshotKey(config);
        String stored = collectorContext.getSharedPreferences(PreferenceStore.PREFS_NAME, 0).getString(key, "");
        SnapshotInfo restored;
        if (!TextUtils.isEmpty(stored)) {
            // A limit of -1 keeps trailing empty fields, so a record with an empty last field
            // still splits into exactly 5 parts.
            String[] parts = stored.split(IdentityCollector.decode("096d6d6d", 56), -1);
            // Any other part count, an empty stored value or a number that fails to parse leaves
            // no restored snapshot.
            if (parts.length == 5) {
                try {
                    String value = parts[0];
                    long expiresAt = Long.parseLong(parts[1]);
                    int code = Integer.parseInt(parts[2]);
                    int level = Integer.parseInt(parts[3]);
                    String tag = String.valueOf(parts[4]);
                    restored = new SnapshotInfo(value, expiresAt, code, level, tag);
                } catch (Exception e) {
                    IdentityCollector.decode("16507660606a7b7c696c2d337677667a7c76242476617c7c29", 76);
                    ThrowableFormatter.format(e).toString();
                    restored = null;
                }
            } else {
                restored = null;
            }
        } else {
            restored = null;
        }
        collector.snapshot = restored;

        ShellLoader loader = shellLoader;
        if (loader.config != config) {
            loader.config = config;
        }
        TargetRegistry registry = InstanceHolder.registry;
        ReportConfig loaderConfig = loader.config;
        // Every registered target is pointed at the loader's config; null entries are skipped.
        for (Map.Entry<Class<?>, ReflectiveTarget> entry : registry.targets.entrySet()) {
            ReflectiveTarget target = entry.getValue();
            if (target != null) {
                target.config = loaderConfig;
            }
        }
        // init runs after the config is propagated and before the native call reads the loader's
        // context, shard and host.
        loader.init();
        Context loaderContext = loader.context;
        Integer shardId = loader.config.shardId;
        ReportConfig currentConfig = loader.config;
        HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(7,
                new Object[]{loaderContext, shardId,
                new Object[]{currentConfig.host, currentConfig.apiKey}});

        IdentityCollector snapshotOwner = identityCollector;
        SnapshotInfo snapshot = snapshotOwner.snapshot;
        if (snapshot != null && !TextUtils.isEmpty(snapshot.value)) {
            SnapshotInfo latest = snapshotOwner.snapshot;
            // A stored snapshot with a non-empty value that has not expired is applied straight
            // away. The callback succeeds without any network load.
            if (latest == null || latest.expiresAt > System.currentTimeMillis()) {
                applyResponse(null);
                callback.onResult(true, null);
                return;
            }
        }
        // A network type of -1 means no connection, so no load is started now.
        if (NetworkTypeUtils.getNetworkType(context) != -1) {
            startLoad(callback);
        } else {
            String reason = decode("3e0b6564213b293237336169262b2a212c3d372c2b", 79);
            synchronized (identityCollector) {
                identityCollector.reason = reason;
            }
            // The registered receiver starts a load later with no callback, so the original
            // callback is only told about this failure.
            CompletionListener completionListener = () -> startLoad(null);
            try {
                IntentFilter filter = new IntentFilter(StringDecoder.decode("775b5e424952591e145f450e1958555414395855545f5243494b4b495952485f5d5b5d56", 25));
                // A failed registration is ignored; the caller still gets the failure result
                // below.
                context.registerReceiver(new ScreenStateReceiver(completionListener), filter, StringDecoder.decode("755c52130e45474f544a504a5651101c404d5e55575242570a0a40", 29), null);
            } catch (Throwable t) {
                // ignore
            }
            callback.onResult(false, reason);
        }
    }

    /**
     * Only one load runs at a time. When one is already in flight this returns false and the given
     * callback is never invoked.
     */
    public final boolean startLoad(ResultCallback callback) {
        CountDownLatch latchCopy;
        synchronized (lock) {
            if (loading) {
                return false;
            }
            loading = true;
            // Each load gets a fresh latch, so waiters never block on a latch that an earlier load
            // already released.
            CountDownLatch newLatch = new CountDownLatch(1);
            latch = newLatch;
            latchCopy = newLatch;
        }

        Extractor extractor = new Extractor(reportConfig);
        extractor.execute(new ResultReporter(this, latchCopy, callback));
        return true;
    }

    public final void saveSnapshot(StatusReport report) {
        StatusReport.ApkEntry entry = report.entry;
        SnapshotInfo snapshot = new SnapshotInfo(
            entry.value,
            System.currentTimeMillis() + entry.ttl,
            entry.code,
            entry.level,
            entry.tag
        );
        // The in-memory snapshot and its stored copy are written under the same monitor, so
        // readers that lock identityCollector never see one without the other.
        synchronized (identityCollector) {
            identityCollector.snapshot = snapshot;
            PreferenceStore.putString(identityCollector.context,
                    IdentityCollector.snapshotKey(identityCollector.config),
                    snapshot.toStorageString());
            IdentityCollector.decode("263633376167353325252f3e392c296839392172", 9);
            snapshot.toStorageString();
        }
    }

    /**
     * Returns null only for a successful result that carries no message and no entry name; any
     * other case yields text.
     */
    public static String describeResult(ConfigLoader configLoader, ResponseData result) {
        if (!decode("402c2c", 73).equals(result.source)) {
            return String.format(decode("31230b5b7725120f0f4e5f1e1913575b084117444f511a0412001410575b08411744", 119), result.source, result.message);
        }
        StatusReport report = (StatusReport) result.payload;
        if (report == null) {
            return decode("224b6a7a65642815597c757e7a713e72125d330e4b6a7a6564", 25);
        }
        String msg = report.getMessage();
        if (!TextUtils.isEmpty(msg)) {
            return decode("2278594956571b266a4f464d49420d", 42) + msg;
        }
        String name = report.entry.getName();
        if (!TextUtils.isEmpty(name)) {
            return decode("2219382837367a470b2e272c28236c", 75) + name;
        }
        return null;
    }

    /**
     * A null or empty message counts as success for the callback.
     */
    public final void finishLoad(String resultMessage, CountDownLatch latchCopy, ResultCallback callback) {
        identityCollector.report(resultMessage);
        synchronized (lock) {
            // loading is cleared before the latch opens, so a woken waiter can start another load
            // at once.
            loading = false;
        }
        if (latchCopy != null) {
            latchCopy.countDown();
        }
        if (callback != null) {
            callback.onResult(TextUtils.isEmpty(resultMessage), resultMessage);
        }
    }

    public final void setStatus(ResultMarker status) {
        synchronized (this) {
            statusRef.set(status);
        }
    }

    public final void flushPending(LoadOutcome status) {
        ConcurrentLinkedQueue<ResultCallback2> tasks;
        synchronized (queueLock) {
            // The queue is copied and cleared under queueLock. The tasks then run outside the
            // lock, and callbacks queued meanwhile wait for the next flush.
            tasks = new ConcurrentLinkedQueue<ResultCallback2>(pending);
            pending.clear();
            statusRef.set(ResultMarker.IDLE);
        }
        if (!tasks.isEmpty()) {
            try {
                ResultCallback2 task;
                while ((task = tasks.poll()) != null) {
                    DelayedReportTask delayedTask = new DelayedReportTask(task, status);
                    int delay = TaskExecutors.DEFAULT_DELAY;
                    // If execute throws, the tasks still in the copy are dropped, since pending
                    // has already been cleared.
                    ProbeHolder.instance.executor.execute(delayedTask);
                }
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * A null result only refreshes credentials and timeout; this is the path used when a cached
     * snapshot is reused.
     */
    public final void applyResponse(ConfigResponse result) {
        CodeEntry entry = identityCollector.getCodeEntry();
        ReportConfig config = this.reportConfig;
        int errorCode = entry.code;
        String deviceId = entry.message;
        String apiKey = entry.detail;
        synchronized (config) {
            config.errorCode = errorCode;
            config.deviceId = deviceId;
            config.apiKey = apiKey;
            int timeout = config.timeout;
            // A timeout outside 2000..20000 is reset, to 15000 when errorCode is 0 and otherwise
            // to 10000. For example, 500 becomes 15000 with errorCode 0. The bounds 2000 and 20000
            // are kept.
            if (timeout < 2000 || timeout > 20000) {
                if (errorCode == 0) {
                    config.timeout = 15000;
                } else {
                    config.timeout = 10000;
                }
            }
        }
        if (result != null) {
            Scanner.scan(ApplicationContextHolder.get(), this.reportConfig, result);
            shellLoader.init();
        }
    }

    /**
     * 加载并解析配置
     * @param configMap 配置键值对
     */
    public static void handleHeaders(Map configMap) {
        try {
            // 检查配置映射是否为空
            if (configMap != null) {
                String decodedConfigKey = decodeHeader("5e5d7a3205476b6f6967", 89);
                // 从配置映射中获取配置字符串列表
                List<String> configEntries = (List<String>) configMap.get(decodedConfigKey);
                // 检查列表是否为空
                if (configEntries != null && !configEntries.isEmpty()) {
                    // 获取列表大小
                    int size = configEntries.size();
                    // 遍历配置字符串列表
                    for (int i = 0; i < size; i++) {
                        // 获取当前配置字符串
                        String config = configEntries.get(i);
                        // A null entry throws here and the catch ends the whole scan. The outer
                        // loop keeps going after a match, so a later matching entry overwrites
                        // configValue and the last match wins.
                        if (config.contains(decodeHeader("5517061a6e", 37))) {
                            // String.split takes a regular expression, so the decoded separator is
                            // interpreted as a regex, not as literal text.
                            String[] fields = config.split(decodeHeader("36", 92));
                            // 遍历分割后的字段
                            for (String field : fields) {
                                // The substring below skips five characters; a matching field
                                // shorter than five throws StringIndexOutOfBoundsException and
                                // aborts the scan.
                                if (field.startsWith(decodeHeader("55180915", 42))) {
                                    // 去除前5个字符
                                    String version = field.substring(5);
                                    // 检查取出的值是否非空
                                    if (!TextUtils.isEmpty(version)) {
                                        // 设置应用配置
                                        AppConfig.INSTANCE.configValue = version;
                                        // 跳出内层循环
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 异常处理：忽略异常
        }
    }

    /**
     * 解码十六进制的混淆字符串
     * @param hexString 十六进制字符串
     * @param key 解密密钥
     * @return 解码后的字符串
     */
    public static String decodeHeader(String hexString, int key) {
        try {
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; i++) {
                int high = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                bytes[i] = (byte) (high | low);
            }

            // This uses the same hex-and-chain scheme as the other decode helpers, but with its
            // own constants.
            byte xorKey = (byte) (key ^ 50);
            byte prev = (byte) (bytes[0] ^ 13);
            bytes[0] = prev;

            for (int i = 1; i < length; i++) {
                prev = (byte) (prev ^ bytes[i] ^ xorKey);
                bytes[i] = prev;
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
