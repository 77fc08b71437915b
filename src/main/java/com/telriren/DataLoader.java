/*
 * Loads a configuration result through a cached session, a stored response string or a network
 * response, and turns it into a LoadOutcome or ServiceRequest. sendRequest runs the network
 * exchange, maps its response code to a ServiceRequest and, on success, caches the JSON as a
 * session and saved response. readConfig and loadConfig read that cache back, and load parses it
 * with a fallback to a stored session. loadConfigOutcome picks between the network content, load
 * and a report call. Each public path records a named mark with its start time on the
 * TimingRecorder, including failure paths that rethrow.
 */
package com.telriren;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public final class DataLoader extends BaseLoader {

    /**
     * The marker is later cast to TimingRecorder in every method, so a marker of any other type
     * makes those calls throw ClassCastException.
     */
    public DataLoader(TimingMarker timingMarker) {
        super(timingMarker);
    }

    /**
     * 解密
     *
     * @param data    hex编码的字符串
     * @param version 密钥
     * @return String
     */
    public static String decode(String data, int version) {
        // The input is read as pairs of lowercase hex digits; an odd trailing character is
        // ignored. An empty string gives a zero-length array, and touching c[0] then throws, so
        // the catch returns "".
        try {
            int sz = data.length() / 2;
            char[] b = data.toCharArray();
            byte[] c = new byte[sz];
            String str = "0123456789abcdef";
            for (int i = 0; i < sz; i++) {
                // indexOf finds only the sixteen lowercase digits; any other character yields -1,
                // whose set bits then fill the byte.
                byte k = (byte) (str.indexOf(b[i * 2]) << 4);
                c[i] = (byte) (k | (str.indexOf(b[i * 2 + 1])));
            }
            // The version only enters through this mask, for example version 56 (0x38) gives xr
            // 0x38 ^ 0x35 = 0x0D, and version 0x35 gives 0.
            byte xr = (byte) (version ^ 0x35);
            byte p = (byte) (c[0] ^ 0x45);
            c[0] = p;
            // Each output byte is the previous output XOR the current input XOR xr, so bytes
            // depend on everything before them and must be produced strictly left to right.
            for (int i = 1; i < sz; i++) {
                p = (byte) (p ^ c[i] ^ xr);
                c[i] = p;
            }
            return new String(c, "utf-8");
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Synchronized on the loader, so concurrent callers read the probe one at a time. Returns null
     * when the probe throws or is absent, and each of the three exits records its own mark against
     * the same start time.
     */
    public final synchronized String readConfig(LoadRequest req) {
        long beginTs = SystemClock.elapsedRealtime();
        SessionInfo session;
        try {
            session = StatsReporter.readProbe(req.reportConfig);
        } catch (Throwable ex) {
            ((TimingRecorder) timingMarker).record(decode("220f1c3b23000f0524201a3c2a2e2505051a06", 56), beginTs);
            return null;
        }
        if (session == null) {
            ((TimingRecorder) timingMarker).record(decode("22283b1c0427282203073d1b0d090222223d21", 31), beginTs);
            return null;
        }
        String data = session.data;
        ((TimingRecorder) timingMarker).record(decode("224f5c7b63404f4564605a7c6a6e6545455a46", 120), beginTs);
        return data;
    }

    @Override
    public final ServiceRequest sendRequest(LoadRequest req, byte[] payload) {
        ServiceRequest req1;
        String mark;
        Context context = ApplicationContextHolder.getContext();
        long beginTs = SystemClock.elapsedRealtime();
        try {
            ReportResult result = new SdkInfoProvider(
                    req.reportConfig,
                    req.sourceInfo.sourceKey, payload
            ).process();
            String code = result.code;
            // map the response code to a branch
            int branch;
            // hashCode only narrows the candidates; the equals check confirms the match, so text
            // that merely shares a hash still falls through to -1.
            switch (code.hashCode()) {
                case 47664:
                    branch = code.equals(decode("755656", 99)) ? 0 : -1;
                    break;
                case 47944:
                    branch = code.equals(decode("757170", 77)) ? 2 : -1;
                    break;
                case 53430:
                    branch = code.equals(decode("734d4b", 126)) ? 1 : -1;
                    break;
                default:
                    branch = -1;
            }
            if (branch == 0) {
                Object checkerObj = result.checker;
                // A success code without a checker object is treated as a failure with code 1100.
                if (checkerObj == null) {
                    String reason = decode("655b1e3f2f30317d60337a602c29202b2f246b", 28);
                    req1 = ServiceRequest.create(1100, String.format(Locale.US,
                            ServiceRequest.decode("201729292d343562693b2c31317022297a", 29), reason));
                    mark = decode("37686a606279", 74);
                } else {
                    ParamChecker pc = (ParamChecker) checkerObj;
                    NetworkConfig nc = pc.networkConfig;
                    String version = result.sdkName;
                    // When a network config is present, its lifetime in milliseconds is saved
                    // under a key made of a prefix, a separator and the hash of appId, separator
                    // and appKey, so each app id and key pair has its own entry.
                    if (nc != null) {
                        ReportConfig rc = req.reportConfig;
                        Context c = ApplicationContextHolder.getContext();
                        long ttl = nc.expireSeconds * 1000L;
                        String prefix = StatsReporter.decode("2c41181e511e0a53", 13);
                        StringBuilder builder = new StringBuilder().append(rc.appId);
                        String joined = builder.append(StatsReporter.decode("75", 22)).append(rc.appKey).toString();
                        String key = prefix + StatsReporter.decode("75", 91) + HashUtil.hash(joined);
                        StatsReporter.decode("3f3e2d0a12313e3415112b170e2b2f121220652121396a", 96);
                        StatsReporter.decode("2b434642767f5c5359787c467f665c545c616c555914054a1e0252095c070b584c4c5410", 13);
                        EncodedPrefs.saveLong(c, key, ttl);
                    }
                    String storedToken = pc.storedToken;
                    String storedId = pc.storedId;
                    Context appContext = ApplicationContextHolder.getContext();
                    // Token and id are saved only when non-empty, so an empty value leaves any
                    // earlier stored value in place.
                    if (!TextUtils.isEmpty(storedToken)) {
                        EncodedPrefs.save(appContext, BaseLoader.decode("040a53561955430f1c", 91), storedToken);
                    }
                    if (!TextUtils.isEmpty(storedId)) {
                        EncodedPrefs.save(appContext, BaseLoader.decode("044118185c5c", 16), storedId);
                    }
                    int state = AppConfig.state;
                    // The native call is made while holding the JniLock class monitor, so it
                    // cannot overlap with other code that locks the same class.
                    synchronized (JniLock.class) {
                        HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(80, new Object[0]);
                    }
                    String error = ((ParamChecker) result.checker).getErrorMessage();
                    // An empty error message is the only route to a cached success; any message
                    // becomes a 1100 error request instead.
                    if (TextUtils.isEmpty(error)) {
                        String name = pc.name;
                        String detail = pc.detail;
                        int level = pc.level;
                        String first = LoadOutcome.decode("332a2d2d2f2f2e", 34);
                        String second = LoadOutcome.decode("550e3e282e3e28", 59);
                        // The seven map entries become the JSON body; this same string is cached
                        // as the session, saved as the response and returned, so all three always
                        // match.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(LoadOutcome.decode("6043737b5f49524e49", 91), first);
                        map.put(LoadOutcome.decode("726a757f7a565c", 98), name);
                        map.put(LoadOutcome.decode("677d73736566706874485f", 97), detail);
                        map.put(LoadOutcome.decode("746d6c6e4e467a6b61", 101), level);
                        map.put(LoadOutcome.decode("65393e34", 38), 0);
                        map.put(LoadOutcome.decode("6b3238", 63), second);
                        map.put(LoadOutcome.decode("751b0900040c3b3a1b0b1415", 30), version);
                        String json = new JSONObject(map).toString();
                        long now = System.currentTimeMillis();
                        long ttl;
                        if (nc == null) {
                            // Without a network config the session lives 72 hours, 72 × 3600 ×
                            // 1000 = 259,200,000 ms; with one, for example expireSeconds 3600
                            // gives 3,600,000 ms.
                            ttl = 72 * 3600 * 1000L;
                        } else {
                            ttl = nc.expireSeconds * 1000L;
                        }
                        ReportConfig rc = req.reportConfig;
                        StatsReporter.saveSession(new SessionInfo(json, now, ttl), rc);
                        StatsReporter.saveResponse(context, req.reportConfig, json, System.currentTimeMillis());
                        UploadConfig uploadConfig = UploadConfig.instance;
                        ReportConfig currentConfig = req.reportConfig;
                        // The upload runs on its own thread so the request returns without
                        // waiting, and it starts only when an endpoint is configured.
                        if (!TextUtils.isEmpty(uploadConfig.endpoint)) {
                            boolean enabled = currentConfig.isEnabled();
                            UploadTask task = new UploadTask(uploadConfig, context, enabled);
                            Thread thread = new Thread(task);
                            thread.setName(UploadConfig.decode("18202120213627202c3c3c20277a", 45));
                            thread.start();
                        }
                        if (!TextUtils.isEmpty(pc.externalCrn)) {
                            EncodedPrefs.save(context, decode("311e4741141f03", 59), pc.externalCrn);
                        }
                        req1 = new ServiceRequest(json);
                        mark = decode("373e3c36342f", 28);
                    } else {
                        req1 = ServiceRequest.create(1100, String.format(Locale.US,
                                ServiceRequest.decode("201729292d343562693b2c31317022297a", 29), error));
                        mark = decode("3763616b6972", 65);
                    }
                }
            } else if (branch == 1) {
                String err = String.format(Locale.US,
                        ServiceRequest.decode("214c796d6a656029266f6e6e7730646f3c", 91), result.message);
                req1 = ServiceRequest.create(1004, err);
                mark = decode("372b2923213a", 9);
            } else if (branch == 2) {
                // This code path backs up the app parameters and clears the cache before failing
                // with 1003, while the default branch fails with 1003 and leaves both untouched.
                ReportConfig rc = req.reportConfig;
                AppConfig.backupAppParams(context, rc.appId, rc.appKey);
                StatsReporter.clearCache(context, req.reportConfig);
                String err = String.format(Locale.US,
                        ServiceRequest.decode("345058280456415c5c1d4f4417", 112), result.message);
                req1 = ServiceRequest.create(1003, err);
                mark = decode("3733313b3922", 17);
            } else {
                String err = String.format(Locale.US,
                        ServiceRequest.decode("345058280456415c5c1d4f4417", 112), result.message);
                req1 = ServiceRequest.create(1003, err);
                mark = decode("372123292b30", 3);
            }
        } catch (Throwable ex) {
            // If even building the 1002 error throws, the failure mark is recorded before
            // rethrowing, so timing is logged on every exit.
            try {
                decode("2271624352606c79755f547b7a3c3664733b69", 70);
                String err = ex.getMessage();
                req1 = ServiceRequest.create(1002, String.format(Locale.US,
                        ServiceRequest.decode("3b5a6072696c683a3466716c6c2d7f7427", 64), err));
            } catch (Throwable ex1) {
                ((TimingRecorder) timingMarker).record(decode("3775777d7f64", 87), beginTs);
                throw ex1;
            }
            mark = decode("3724262c2e35", 6);
        }
        ((TimingRecorder) timingMarker).record(mark, beginTs);
        return req1;
    }

    @Override
    public final String loadConfig(LoadRequest req, Context context) {
        long beginTs = SystemClock.elapsedRealtime();
        String resFile = null;
        boolean empty;
        try {
            SessionInfo raw = StatsReporter.readProbe(req.reportConfig);
            if (raw != null) {
                // The cache counts as stale ten minutes before its real expiry: timestamp
                // 1,000,000 and duration 3,600,000 give expire 3,400,000, so a read at 3,400,001
                // skips it.
                long expire = raw.timestamp + raw.duration - 10 * 60 * 1000;
                if (System.currentTimeMillis() <= expire) {
                    resFile = raw.data;
                }
            }
            if (TextUtils.isEmpty(resFile)) {
                resFile = StatsReporter.readString(context, req.reportConfig);
            }
            empty = TextUtils.isEmpty(resFile);
        } catch (Throwable ex) {
            ((TimingRecorder) timingMarker).record(decode("223d2e0911323d37363228010b223d111d3d3432", 10), beginTs);
            throw ex;
        }
        // An empty result is returned as is, which may be null or "", so callers must handle both.
        if (empty) {
            ((TimingRecorder) timingMarker).record(decode("220013342c0f000a0b0f153c361f002c2000090f", 55), beginTs);
            return resFile;
        }
        String clearData;
        try {
            clearData = new JSONObject(resFile).getString(decode("314b545e5b777d", 101));
        } catch (Throwable ex) {
            // invalid data
            ((TimingRecorder) timingMarker).record(decode("227162455d7e717b7a7e644d476e715d5171787e", 70), beginTs);
            return resFile;
        }
        ((TimingRecorder) timingMarker).record(decode("225142657d5e515b5a5e446d674e517d7151585e", 102), beginTs);
        return clearData;
    }

    @Override
    public final LoadOutcome load(LoadRequest req) {
        long beginTs = SystemClock.elapsedRealtime();
        LoadOutcome result;
        String mark;
        try {
            Context context = ApplicationContextHolder.getContext();
            String config = readConfig(req);
            if (TextUtils.isEmpty(config)) {
                SessionInfo session = StatsReporter.loadSession(context, req.reportConfig);
                // A recovered session is saved back with the current time and a 72-hour lifetime,
                // so the next readConfig finds it in the probe cache.
                if (session != null) {
                    config = session.data;
                    if (!TextUtils.isEmpty(config)) {
                        ReportConfig rc = req.reportConfig;
                        long now = System.currentTimeMillis();
                        StatsReporter.saveSession(new SessionInfo(config, now, 72 * 3600 * 1000L), rc);
                    }
                }
            }
            if (TextUtils.isEmpty(config)) {
                ReportConfig rc = req.reportConfig;
                String msg = ProbeResult.decode("71325c511d1e111b3a3e044b501111181e58", 12);
                String e = StatsReporter.report(ApplicationContextHolder.getContext(), rc, 1006, msg);
                result = new LoadOutcome(LoadOutcome.decode("33161111131312", 30),
                        e, "", 0, 1006, msg, "");
                mark = decode("221003253010191f13242504140b0a", 39);
            } else {
                // Parsing is timed separately with its own start time, so the parse mark measures
                // only LoadOutcome.parse and not the cache reads before it.
                long innerBeginTs = SystemClock.elapsedRealtime();
                LoadOutcome outcome;
                String parseMark;
                try {
                    outcome = LoadOutcome.parse(config);
                    parseMark = decode("35343624330307272e28240504363a2f23121233233c3d", 16);
                } catch (Throwable ex) {
                    // invalid data
                    parseMark = decode("353c3e2c3b0b0f2f26202c0d0c3e32272b1a1a3b2b3435", 24);
                    outcome = null;
                }
                ((TimingRecorder) timingMarker).record(parseMark, innerBeginTs);
                // Empty data and unparsable data build the same 1006 outcome but record different
                // marks, which is the only way to tell them apart afterwards.
                if (outcome == null) {
                    ReportConfig rc = req.reportConfig;
                    String msg = ProbeResult.decode("71325c511d1e111b3a3e044b501111181e58", 12);
                    String e = StatsReporter.report(ApplicationContextHolder.getContext(), rc, 1006, msg);
                    result = new LoadOutcome(LoadOutcome.decode("33161111131312", 30),
                            e, "", 0, 1006, msg, "");
                    mark = decode("2213002633131a1c10272607170809", 36);
                } else {
                    result = outcome;
                    mark = decode("2264775144646d6b67505170607f7e", 83);
                }
            }
        } catch (Throwable ex) {
            ((TimingRecorder) timingMarker).record(decode("2202113722020b0d01363716061918", 53), beginTs);
            throw ex;
        }
        ((TimingRecorder) timingMarker).record(mark, beginTs);
        return result;
    }

    @Override
    public final LoadOutcome loadConfigOutcome(LoadRequest req, ServiceRequest serviceReq) {
        long beginTs = SystemClock.elapsedRealtime();
        LoadOutcome result;
        String mark;
        try {
            LoadOutcome outcome = null;
            // A non-null url skips parsing, so outcome stays null and one of the two fallbacks
            // always runs.
            if (serviceReq.url == null) {
                String resFile = serviceReq.content;
                long beginTs1 = SystemClock.elapsedRealtime();
                String parseMark;
                try {
                    outcome = LoadOutcome.parse(resFile);
                    parseMark = decode("35343624330307272e28240504363a2f23121233233c3d", 16);
                } catch (Throwable ex) {
                    // invalid data
                    parseMark = decode("353c3e2c3b0b0f2f26202c0d0c3e32272b1a1a3b2b3435", 24);
                    outcome = null;
                }
                ((TimingRecorder) timingMarker).record(parseMark, beginTs1);
            }
            if (outcome != null) {
                result = outcome;
                mark = decode("2461617560425372627d7c", 81);
            } else if (preferLocalConfig) {
                result = load(req);
                mark = decode("243d3d293c1e0f2e3e2120", 13);
            } else {
                result = LoadOutcome.report(req.reportConfig, serviceReq.url);
                mark = decode("2434342035170627372829", 4);
            }
        } catch (Throwable ex) {
            ((TimingRecorder) timingMarker).record(decode("247d7d697c5e4f6e7e6160", 77), beginTs);
            throw ex;
        }
        ((TimingRecorder) timingMarker).record(mark, beginTs);
        return result;
    }
}
