package com.telriren;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A {@link BaseLoader} implementation that reuses a cached token while its session is still
 * valid, and otherwise builds a new payload.
 * <p>
 * Every public step records its elapsed time on the {@link TimingMarker}, with separate tags
 * for success and failure.
 */
public final class CachingLoader extends BaseLoader
{
    public CachingLoader(TimingMarker timingMarker)
    {
        super(timingMarker);
    }

    // -------------------------------------------------------------------------
    // String decoding
    // -------------------------------------------------------------------------

    /**
     * Turns a hex string back into text: each byte is chained with the previous one and
     * masked with the given key.
     */
    public static String decode(String hex, int key)
    {
        try {
            // An odd-length string drops its last character. Digits must be lowercase: an
            // uppercase digit gives indexOf -1 and produces a wrong byte rather than an error.
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                // For example, "ab" gives high 0xa0 and low 0x0b, so the byte is 0xab.
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // Chaining means each output byte is out[i] = out[i-1] ^ in[i] ^ (key ^ 6). One wrong
            // input byte therefore corrupts every byte after it, not just its own. The first byte
            // is masked with 0x4b instead of the key.
            byte mask = (byte) (key ^ 6);
            byte previous = (byte) (bytes[0] ^ 0x4b);
            bytes[0] = previous;
            for (int i = 1; i < length; i++) {
                previous = (byte) (previous ^ bytes[i] ^ mask);
                bytes[i] = previous;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            // Any failure returns "". This includes an empty hex string, because bytes[0] does not
            // exist for length 0.
            return "";
        }
    }

    // -------------------------------------------------------------------------
    // Core load logic
    // -------------------------------------------------------------------------

    @Override
    public final LoadOutcome load(LoadRequest request)
    {
        long tStart = SystemClock.elapsedRealtime();
        LoadOutcome outcome;
        try {
            // No pre-fetched request or marker is given, so resolve takes both from the request's
            // thread-local and scan cache.
            outcome = resolve(request, true, /*preFetched=*/ null, /*prefilled=*/ null);
        } catch (Throwable e) {
            ((TimingTracker) timingMarker).record(decode("2c34270114343d3b37000120302f2e", 48), tStart);
            throw e;
        }
        ((TimingTracker) timingMarker).record(decode("2c3f2c0a1f3f36303c0b0a2b3b2425", 59), tStart);
        return outcome;
    }

    @Override
    public final LoadOutcome loadWith(LoadRequest request, ServiceRequest preFetched)
    {
        long tStart = SystemClock.elapsedRealtime();
        LoadOutcome outcome;
        try {
            // loadWith never waits on the registration latch. The loader's own timing marker is
            // passed as the prefilled marker.
            outcome = resolve(request, false, preFetched, timingMarker);
        } catch (Throwable e) {
            ((TimingTracker) timingMarker).record(decode("2a64647065475677677879", 103), tStart);
            throw e;
        }
        ((TimingTracker) timingMarker).record(decode("2a5f5f4b5e7c6d4c5c4342", 92), tStart);
        return outcome;
    }

    // -------------------------------------------------------------------------
    // Internal resolution
    // -------------------------------------------------------------------------

    /**
     * Tries, in order:
     * <ol>
     *   <li>Decrypt the token of the in-memory session.</li>
     *   <li>Fall back to the stored session, depending on the stored preference.</li>
     *   <li>Optionally wait up to {@code waitMillis} for a pending registration, then build a
     *       new payload.</li>
     * </ol>
     *
     * @param request         the load request
     * @param doRegister      whether to wait on the request's latch before building a payload
     * @param preFetched      optional pre-fetched {@link ServiceRequest}
     * @param prefilled       optional {@link TimingMarker} used instead of the request's one
     */
    public final LoadOutcome resolve(LoadRequest request,
                                     boolean             doRegister,
                                     ServiceRequest      preFetched,
                                     TimingMarker        prefilled)
    {
        Context ctx = ApplicationContextHolder.getContext();
        String payload;

        // ------------------------------------------------------------------
        // 1.  Try the in-memory session first.
        // ------------------------------------------------------------------
        synchronized (this) {
            long tStart = SystemClock.elapsedRealtime();
            payload = null;
            memoryLookup:
            {
                try {
                    SessionInfo session = StatsReporter.getSession(request.appInfo);
                    if (session != null) {
                        String cached = session.value;
                        // The secured mode is used when the session is marked secured, or when a
                        // registering call runs before initialized is set.
                        String decrypted = readPayload(doRegister && !initialized || session.secured, cached);
                        if (!TextUtils.isEmpty(decrypted)) {
                            payload = decrypted;
                        }
                    }
                } catch (Throwable e) {
                    ((TimingTracker) timingMarker).record(decode("2c4053746c4f404a6b6f557365616a4a4a5549", 68), tStart);
                    // A failure here skips the success timing and leaves payload null, so the call
                    // continues with the stored-session fallback instead of throwing.
                    break memoryLookup;
                }
                ((TimingTracker) timingMarker).record(decode("2c2330170f2c2329080c36100602092929362a", 39), tStart);
            }
        }

        // ------------------------------------------------------------------
        // 2.  Fall back to the stored session.
        // ------------------------------------------------------------------
        if (TextUtils.isEmpty(payload)) {
            AppConfig config = request.appInfo;
            int prefsVersion = PrefKeys.VERSION;
            boolean preferFreshToken = config.preferFreshToken;
            String packageName = config.packageName;
            String sessionKey = config.sessionKey;
            String prefKey = PrefKeys.format(PrefKeys.decode("430e57460f09", 55), packageName, sessionKey);
            int storedSetting = ctx.getSharedPreferences(EncodedPrefs.PREFS_NAME, 0).getInt(prefKey, -1);
            PrefKeys.decode("45273435011626111138322b2d36310d142e2d273b78652127792a3566", 25);
            // A stored 0 or 1 decides; without one, the config flag does
            if (storedSetting == 1 || storedSetting == 0 ? storedSetting != 1 : !preferFreshToken) {
                SessionInfo stored = StatsReporter.loadSession(ctx, request.appInfo);
                if (stored != null) {
                    String storedValue = stored.value;
                    if (!TextUtils.isEmpty(storedValue)) {
                        // The session is saved before it is decrypted. It is saved even when
                        // readPayload then throws or returns empty.
                        StatsReporter.saveSession(stored, request.appInfo);
                        payload = readPayload(stored.secured, storedValue);
                    }
                }
            }
        }

        if (TextUtils.isEmpty(payload)) {
            // ------------------------------------------------------------------
            // 3.  Wait for a pending registration if requested.
            // ------------------------------------------------------------------
            if (doRegister && request.latch.getCount() != 0L) {
                long tWait = SystemClock.elapsedRealtime();
                long waitMs = request.appInfo.waitMillis;
                String waitTag;
                awaitLatch:
                {
                    try {
                        // A timeout only logs a warning. The payload is built either way.
                        if (!request.latch.await(waitMs, TimeUnit.MILLISECONDS)) {
                            ReportBuffer.log(ReportConstants.WARN_TAG, decode("04073c6972347b6a2b3520203a347a692039356227", 59) + waitMs);
                        }
                        decode("3c0b150049503f3c362e0e16072530080a164f07", 27);
                    } catch (Throwable e) {
                        // An exception from await, including an interruption, is recorded under
                        // its own tag and swallowed. Building still goes ahead.
                        waitTag = decode("294c4842565c69695a7d6546494362665c", 77);
                        break awaitLatch;
                    }
                    waitTag = decode("291a1e14000a3f3f0c2b33101f1534300a", 27);
                }
                ((TimingTracker) timingMarker).record(waitTag, tWait);
            }

            // ------------------------------------------------------------------
            // 4.  Build a new payload.
            // ------------------------------------------------------------------
            ServiceRequest fetched = preFetched == null
                    ? (ServiceRequest) request.threadLocal.get() : preFetched;
            TimingMarker marker = prefilled == null
                    ? (TimingMarker) request.scanCache.get() : prefilled;

            String built = StatsReporter.buildPayload(ApplicationContextHolder.getContext(), request, fetched, marker);
            // A built payload and a cached payload return different outcome tags, so callers can
            // tell a miss from a hit.
            return new LoadOutcome(LoadOutcome.decode("33727575777776", 122), built, "", 0, 0,
                    LoadOutcome.decode("55417167617167", 116), "");
        }

        // Cache hit
        return new LoadOutcome(LoadOutcome.decode("33717676747475", 121), payload, "", 0, 0,
                LoadOutcome.decode("550e3e282e3e28", 59), "");
    }

    // -------------------------------------------------------------------------
    // fetch() override — handles the token response
    // -------------------------------------------------------------------------

    @Override
    public final ServiceRequest fetch(LoadRequest request, byte[] scanToken)
    {
        Context ctx = ApplicationContextHolder.getContext();
        long tStart = SystemClock.elapsedRealtime();
        ServiceRequest loaderFailure;
        // Each labelled block is left by a break for exactly one result. The code after the block
        // records that result's own timing tag and returns it. Only exceptions other than
        // LoaderException reach the outer catch, which records and rethrows them.
        loaderFailed:
        {
            ServiceRequest actionFailure;
            actionRejected:
            {
                ServiceRequest completedResult;
                completed:
                {
                    ServiceRequest missingTokenResult;
                    missingToken:
                    {
                        try {
                            try {
                                PayloadConfigProvider provider = new PayloadConfigProvider(request.appInfo,
                                                                                           request.packageInfo.name,
                                                                                           scanToken);
                                TokenSetResult result    = provider.fetchPayload();
                                ReportResult   payload   = (ReportResult) result.payload;
                                String         action    = result.action;
                                String         message   = result.message;

                                if (decode("7b1b1b", 29).equals(action)) {
                                    if (payload != null) {
                                        String outcome = payload.url;
                                        if (TextUtils.isEmpty(outcome)) {
                                            ReportBuffer.log(ReportConstants.ERROR_TAG, decode("3f4c53595c707a131e4d04125f4a535a", 81));
                                            String detail = decode("191233233c3d716c3f766c20252c272328672b713e212b2e0208616c3f76602d382128", 35);
                                            // A success response without a url returns code 1003.
                                            // It persists nothing and starts no background write.
                                            missingTokenResult = ServiceRequest.create(1003, String.format(Locale.US, ServiceRequest.decodeFormat("345058280456415c5c1d4f4417", 112), detail));
                                            break missingToken;
                                        }

                                        ConfigEntry data = payload.payload;
                                        if (data != null) {
                                            AppConfig config = request.appInfo;
                                            Context appContext = ApplicationContextHolder.getContext();
                                            // The TTL arrives in seconds. For example, ttl 3600
                                            // gives 3_600_000 ms.
                                            long cacheTtlMs = data.ttl * 1000L;
                                            String prefix = StatsReporter.decode("2c41181e511e0a53", 13);
                                            String appId = config.packageName
                                                    + StatsReporter.decode("75", 22) + config.sessionKey;
                                            String ttlKey = prefix
                                                    + StatsReporter.decode("75", 91)
                                                    + KeyDigest.compute(appId);
                                            StatsReporter.decode("3f3e2d0a12313e3415112b170e2b2f121220652121396a", 96);
                                            StatsReporter.decode("2b434642767f5c5359787c467f665c545c616c555914054a1e0252095c070b584c4c5410", 13);
                                            EncodedPrefs.putLong(appContext, ttlKey, cacheTtlMs);
                                            // An enabled value of -1 disables the report. A null
                                            // endpoint, no regex match or a regex error also skips
                                            // it.
                                            if (data.enabled != -1L) {
                                                String host = request.appInfo.endpoint;
                                                String domain;
                                                if (host != null) {
                                                    try {
                                                        Matcher m = Pattern.compile(DomainPattern.decodeRegex()).matcher(host);
                                                        if (m.find()) {
                                                            domain = m.group(1);
                                                        } else {
                                                            domain = null;
                                                        }
                                                    } catch (Throwable ignored) {
                                                        domain = null;
                                                    }
                                                } else {
                                                    domain = null;
                                                }
                                                if (!TextUtils.isEmpty(domain)) {
                                                    reportAsync(domain, data.key, outcome);
                                                }
                                            }
                                        }

                                        long now = System.currentTimeMillis();
                                        // Without config data the session lasts 259_200_000 ms,
                                        // which is 72 hours.
                                        long ttlMs = (data == null) ? 259_200_000L : data.ttl * 1000L;
                                        StatsReporter.saveSession(new SessionInfo(outcome, now, ttlMs), request.appInfo);
                                        // saveSession and saveValue each read the clock
                                        // separately, so their timestamps may differ slightly.
                                        StatsReporter.saveValue(ctx, request.appInfo, outcome, System.currentTimeMillis());
                                        int cleanerState = CacheFileCleaner.state;
                                        // The native call is serialised on the NativeLock class
                                        // across all threads.
                                        synchronized (NativeLock.class) {
                                            HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(80, new Object[0]);
                                        }
                                        if (!TextUtils.isEmpty(payload.key)) {
                                            // An empty key leaves any previously stored key in
                                            // place. The package and token below follow the same
                                            // rule.
                                            EncodedPrefs.putString(ctx, decode("3f683137626975", 126), payload.key);
                                        }
                                        String reportPkg = payload.packageName;
                                        String reportTok = payload.token;
                                        // persist
                                        Context ctx2 = ApplicationContextHolder.getContext();
                                        if (!TextUtils.isEmpty(reportPkg)) EncodedPrefs.putString(ctx2, BaseLoader.decodeKey("040a53561955430f1c", 91), reportPkg);
                                        if (!TextUtils.isEmpty(reportTok)) EncodedPrefs.putString(ctx2, BaseLoader.decodeKey("044118185c5c", 16), reportTok);
                                        completedResult = new ServiceRequest(outcome);
                                    } else {
                                        ReportBuffer.log(ReportConstants.ERROR_TAG, decode("286a676869733c2c696e7963616c756e69263a7f7e6e71703c27753a3a7f7e6e71703c21723b2d60756c65", 110));
                                        String response = decode("196445554a4b071a49001a56535a51555e", 85);
                                        completedResult = ServiceRequest.create(1003, String.format(Locale.US, ServiceRequest.decodeFormat("345058280456415c5c1d4f4417", 112), response));
                                    }

                                    // This code runs after both the success branch and the
                                    // missing-payload branch. The background write starts only
                                    // when the configured endpoint is non-empty.
                                    ReportConfig cfgEmpty = ReportConfig.EMPTY;
                                    AppConfig    cfgLocal = request.appInfo;
                                    if (TextUtils.isEmpty(cfgEmpty.endpoint)) break completed;
                                    boolean enabled = cfgLocal.isEnabled();
                                    Thread t = new Thread(new FileWriteTask(cfgEmpty, ctx, enabled));
                                    t.setName(ReportConfig.decodeThreadName("18202120213627202c3c3c20277a", 45));
                                    t.start();
                                    break completed;
                                }

                                // Status handling
                                if (decode("783b3f", 62).equals(action)) {
                                    ThrottledReporter.report(request.appInfo.token, ReportKey.KEY_ALPHA);
                                    ReportBuffer.log(ReportConstants.MSG_ALPHA, message);
                                } else if (decode("785c57", 89).equals(action)) {
                                    ThrottledReporter.report(ctx, request.appInfo.token);
                                    ReportBuffer.log(ReportConstants.MSG_BETA, message);
                                } else if (decode("780d07", 8).equals(action)) {
                                    ThrottledReporter.report(request.appInfo.token, ReportKey.KEY_GAMMA);
                                    ReportBuffer.log(ReportConstants.MSG_GAMMA, message);
                                } else if (decode("787675", 114).equals(action)) {
                                    ThrottledReporter.report(request.appInfo.token, ReportKey.KEY_DELTA);
                                    ReportBuffer.log(ReportConstants.MSG_DELTA, message);
                                } else if (decode("7b2e2f", 33).equals(action)) {
                                    // This action clears the cache files and the stored session,
                                    // so the next resolve must build a fresh payload.
                                    AppConfig config = request.appInfo;
                                    CacheFileCleaner.clear(ctx, config.packageName, config.sessionKey);
                                    StatsReporter.clearSession(ctx, request.appInfo);
                                    ReportBuffer.log(ReportConstants.MSG_EPSILON, message);
                                } else {
                                    // An unrecognised action is only logged. Every non-success
                                    // action, recognised or not, returns 1003 with the action and
                                    // message.
                                    ReportBuffer.log(ReportConstants.ERROR_TAG, message);
                                }
                                String errorDetail = String.format(decode("2863646e2a6a393c2b6e797f2c6a39", 105), action, message);
                                actionFailure = ServiceRequest.create(1003, String.format(Locale.US, ServiceRequest.decodeFormat("345058280456415c5c1d4f4417", 112), errorDetail));
                                break actionRejected;

                            } catch (LoaderException e) {
                                ReportBuffer.log(ReportConstants.ERROR_TAG, e.getMessage());
                                String body = decode("2324383c687e3f303d7a", 62) + e.getMessage();
                                // A LoaderException maps to code 1002 rather than 1003 and carries
                                // its message in the detail.
                                loaderFailure = ServiceRequest.create(1002, String.format(Locale.US, ServiceRequest.decodeFormat("3b5a6072696c683a3466716c6c2d7f7427", 64), body));
                                break loaderFailed;
                            }
                        } catch (Throwable e) {
                            ((TimingTracker) timingMarker).record(decode("394143494b50", 80), tStart);
                            throw e;
                        }
                    }
                    ((TimingTracker) timingMarker).record(decode("395d5f55574c", 76), tStart);
                    return missingTokenResult;
                }
                ((TimingTracker) timingMarker).record(decode("396f6d67657e", 126), tStart);
                return completedResult;
            }
            ((TimingTracker) timingMarker).record(decode("394042484a51", 81), tStart);
            return actionFailure;
        }
        ((TimingTracker) timingMarker).record(decode("395b5953514a", 74), tStart);
        return loaderFailure;
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    @Override
    public final String getCachedValue(LoadRequest request, Context ctx)
    {
        long tStart = SystemClock.elapsedRealtime();
        String payload;
        try {
            SessionInfo session = StatsReporter.getSession(request.appInfo);
            String cached = null;
            // The session counts as valid until ten minutes before it runs out
            if (session != null && System.currentTimeMillis() <= session.expiresAt + session.ttl - 600_000L) {
                cached = session.value;
            }
            payload = TextUtils.isEmpty(cached)
                    ? StatsReporter.readString(ctx, request.appInfo) : cached;
        } catch (Throwable e) {
            ((TimingTracker) timingMarker).record(decode("2c2231001b242e2b070d02143d220e02222b2d", 38), tStart);
            throw e;
        }
        ((TimingTracker) timingMarker).record(decode("2c4b5869724d47426e646b7d544b676b4b4244", 79), tStart);
        return payload;
    }

    /**
     * Decrypts {@code payload}; {@code enabled} selects the cipher mode. Returns an empty
     * string for an empty payload.
     */
    public final String readPayload(boolean enabled, String payload)
    {
        long tStart = SystemClock.elapsedRealtime();
        String result;
        try {
            result = "";
            // An empty or null payload returns "" without calling decrypt. Only success is timed
            // on that path.
            if (!TextUtils.isEmpty(payload)) {
                if (enabled) {
                    // enabled selects mode 1 and disabled selects mode 0.
                    result = StatsReporter.decrypt(1, payload);
                    decode("287c7168636776617134246b747e7b41467d34326b29247d7965357716166d6a", 118);
                } else {
                    result = StatsReporter.decrypt(0, payload);
                    decode("286e637a7175647363263679666c6953546f2620793b366f6b77276522227f", 100);
                }
            }
        } catch (Throwable e) {
            ((TimingTracker) timingMarker).record(decode("2839342d262233031b38373d1c1822", 51), tStart);
            throw e;
        }
        ((TimingTracker) timingMarker).record(decode("28414c555e5a4b7b63404f4564605a", 75), tStart);
        return result;
    }

    // -------------------------------------------------------------------------
    // Async native report
    // -------------------------------------------------------------------------

    public static void reportAsync(String domainKey, int eventCode, String token) {
        // The arguments are boxed into an Object array for the native call. The caller returns at
        // once while the call runs on the shared worker executor.
        Runnable runnable = () -> HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(67,
                new Object[]{domainKey, Integer.valueOf(eventCode), token});
        int poolMode = TaskPoolConfig.MODE;
        WorkerPool.INSTANCE.executor.execute(runnable);
    }
}
