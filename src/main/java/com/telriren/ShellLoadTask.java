package com.telriren;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

import java.util.Locale;

import org.json.JSONObject;

public final class ShellLoadTask implements Runnable {
    public final ShellConfig config;
    public final ProbeLookup lookup;
    public final LoadRequest request;
    public final TimingMarker marker;
    public final PlaceholderBase placeholder;

    public ShellLoadTask(final ProbeLookup lookup, final PlaceholderBase placeholder, final LoadRequest request, final TimingMarker marker, final ShellConfig config) {
        this.config = config;
        this.lookup = lookup;
        this.placeholder = placeholder;
        this.request = request;
        this.marker = marker;
    }

    // Hex-decodes the input, then undoes the chained XOR keyed by i.
    public static String decode(final String s, final int i) {
        // Empty or one-character input makes array[0] out of range. That exception is caught, so
        // the result is "".
        try {
            final int n2 = s.length() / 2;
            final char[] charArray = s.toCharArray();
            final byte[] array = new byte[n2];
            for (int j = 0; j < n2; ++j) {
                final int index = j * 2;
                final int high = "0123456789abcdef".indexOf(charArray[index]) << 4;
                array[j] = (byte) ("0123456789abcdef".indexOf(charArray[index + 1]) | high);
            }
            final byte key = (byte) (i ^ 0x4D);
            byte k = (byte) (array[0] ^ 0x5B);
            array[0] = k;
            // Each output byte is the previous output byte XOR the input byte XOR key, so every
            // decoded byte depends on all bytes before it.
            for (int n = 1; n < n2; ++n) {
                k = (byte) (k ^ array[n] ^ key);
                array[n] = k;
            }
            return new String(array, "UTF-8");
        } catch (Exception ex) {
            return "";
        }
    }

    public final String getShellPath() {
        // The config is appended through string concatenation, which uses its toString.
        return decode("1f02303c292516013e2a2c262a1404386d7024363025777725382d23213471733c25243977", 110) + this.config;
    }

    public final LoadOutcome load() {
        new DelegateHolder(this);
        final LoadRequest request = this.request;
        final TimingMarker marker = this.marker;
        request.startMarker.set(marker);
        final TimingMarker marker2 = this.marker;
        ((PerformanceMonitor) marker2).attributes.put(decode("2f617c69676570", 42), this.config.name);
        request.track(StageMarker.START);
        final long elapsed = SystemClock.elapsedRealtime();
        final ProbeLookup lookup = this.lookup;
        final LoadRequest request2 = this.request;
        final ProbeKeys probeKey = ProbeKeys.probeKey;
        lookup.getClass();
        final ProbeResult find = ProbeLookup.find(request2, probeKey);
        // A probe hit returns before the mode check and before the timing entry below is tracked.
        if (find != null && find.found) {
            return LoadOutcome.fromProbe(this.request.reportConfig, find);
        }
        final TimingMarker marker3 = this.marker;
        ((PerformanceMonitor) marker3).track(decode("3a3e3c3a2a3c0c17313a34", 113), elapsed);
        final int mode = this.request.modeSource.get().mode;
        final PlaceholderBase placeholder = this.placeholder;
        final TimingMarker marker4 = this.marker;
        placeholder.getClass();
        BaseLoader baseLoader;
        // Only modes 0 and 1 have a loader. Any other mode ends at once with code 1001 and the
        // mode in the message.
        if (mode == 0) {
            baseLoader = new ConfigLoader2(marker4);
        } else if (mode == 1) {
            baseLoader = new LegacyLoader(marker4);
        } else {
            baseLoader = null;
        }
        if (baseLoader == null) {
            final ReportConfig reportConfig = this.request.reportConfig;
            String string = ProbeResult.decode("6c1d05614f1d0a17175604642b115e590c0f0a15170c5e5a0817011b1c1d5e5e07031f41", 21) + mode;
            if (string == null) {
                string = "";
            }
            return new LoadOutcome(LoadOutcome.decode("33161111131312", 30), StatsReporter.report(ApplicationContextHolder.get(), reportConfig, 1001, string), "", 0, 1001, string, "");
        }
        request.track(StageMarker.RUN);
        ServiceRequest failure;
        final long elapsed2 = SystemClock.elapsedRealtime();
        final ProbeOutput process = baseLoader.prepare(this.request, elapsed2);
        // A non-empty error from prepare skips collection and becomes a 1001 failure.
        if (!TextUtils.isEmpty(process.errorMessage)) {
            final String errorMessage = process.errorMessage;
            failure = ServiceRequest.of(1001, String.format(Locale.US, ServiceRequest.decode("26554d290755425f5f1e4c216e41424b44551604454a474b43084c4714", 115), errorMessage));
        } else {
            this.request.track(StageMarker.FALLBACK);
            final LoadRequest load = this.request;
            final long elapsed3 = SystemClock.elapsedRealtime();
            final EncryptedPayload encryptedPayload = new EncryptedPayload();
            final Context value = ApplicationContextHolder.get();
            // The fallback timing is recorded under a label that depends on how collection ended.
            String stage;
            int stageKey;
            try {
                // Here find is either null or not found. A non-null miss still supplies its value
                // as the text. When that value is null or empty, the text stays empty and the
                // submit path below runs.
                if (find != null) {
                    String value2;
                    if ((value2 = find.value) == null) {
                        value2 = "";
                    }
                    encryptedPayload.text = value2;
                    stage = "19013a391b111308";
                    stageKey = 79;
                } else {
                    final String input = baseLoader.resolveInput(load, value);
                    boolean skipped = false;
                    // An empty input loads without a scan result. A load that throws is logged and
                    // leaves bytes null rather than aborting.
                    if (TextUtils.isEmpty(input)) {
                        final long elapsed4 = SystemClock.elapsedRealtime();
                        final ShellLoader loader = load.loader;
                        loader.getClass();
                        byte[] load3;
                        try {
                            load3 = loader.load(true, true, null);
                        } catch (Throwable to) {
                            final JSONObject json = ReportBuffer.toJson(to);
                            ReportBuffer.append(ReportConstants.TAG, json);
                            load3 = null;
                        }
                        encryptedPayload.bytes = load3;
                        ((PerformanceMonitor) baseLoader.marker).track(BaseLoader.decode("13030d1213061e1e2e2a1a1a2f220f", 78), elapsed4);
                        BaseLoader.decode("2b615f5d57554e6135054a43490d55552945482844094f5a595f1a0b444a55595b5f0d0c4d5d5d090441431c5709", 9);
                    } else {
                        final boolean enabled = LoaderScanner.isEnabled(value, load.reportConfig);
                        final ReportConfig reportConfig2 = load.reportConfig;
                        int[] scan = null;
                        try {
                            // A scan that throws is ignored. It leaves scan null, so only the
                            // enabled flag can let the load run.
                            scan = LoaderScanner.scan(value, reportConfig2.shellName, reportConfig2.shellVersion);
                        } catch (Throwable t) {
                        }
                        // With neither a scan result nor the flag, nothing is loaded. The text is
                        // set and retry is marked, which ends as a 1001 failure.
                        if (scan != null || enabled) {
                            final Object[] values = {input};
                            HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(82, values);
                            final ReportConfig reportConfig3 = load.reportConfig;
                            final String prefKey = LoaderScanner.formatKey(LoaderScanner.decode("435a0301594c", 99), reportConfig3.shellName, reportConfig3.shellVersion);
                            // A missing preference counts as 1, so the flag defaults to true.
                            final boolean b = value.getSharedPreferences(EncodedPrefs.NAME, 0).getInt(prefKey, 1) == 1;
                            LoaderScanner.decode("4563707156476d744d5168777a7179737d40506a69637f3c3267723d6e7122", 93);
                            final long elapsed5 = SystemClock.elapsedRealtime();
                            final ShellLoader loader2 = load.loader;
                            loader2.getClass();
                            byte[] load4;
                            try {
                                load4 = loader2.load(true, b, scan);
                            } catch (Throwable to) {
                                final JSONObject json = ReportBuffer.toJson(to);
                                ReportBuffer.append(ReportConstants.TAG, json);
                                load4 = null;
                            }
                            encryptedPayload.bytes = load4;
                            ((PerformanceMonitor) baseLoader.marker).track(String.format(Locale.US, BaseLoader.decode("13757b6465706868585c6c6c3d2f", 56), b ? BaseLoader.decode("310e23", 98) : BaseLoader.decode("3412303f", 126)), elapsed5);
                            BaseLoader.decode("2b754b4943415a75213851535c3a1f57515a540d46590a", 29);
                            final byte[] bytes = encryptedPayload.bytes;
                            if (bytes == null || bytes.length == 0) {
                                BaseLoader.decode("142b222831372c2b", 107);
                            } else {
                                BaseLoader.decode("057a637c717a", 62);
                            }
                            BaseLoader.decode("2b7f4143494b507f2b1b545d57134b4b5300095a175144474104155a544b4745411312534343171a5f5d024917", 23);
                            if (b) {
                                BaseLoader.decode("31777a", 59);
                            } else {
                                BaseLoader.decode("341e1c13", 82);
                            }
                        } else {
                            baseLoader.retry = true;
                            encryptedPayload.text = BaseLoader.decode("1210524d0c091c101657", 74);
                            skipped = true;
                        }
                    }
                    if (skipped) {
                        stage = "190d3635171d1f04";
                        stageKey = 67;
                    } else {
                        final byte[] collected = encryptedPayload.bytes;
                        // Empty or null bytes also set text and retry, so they end as a 1001
                        // failure rather than a submit.
                        if (collected != null && collected.length != 0) {
                            stage = "191e2526040e0c17";
                            stageKey = 80;
                        } else {
                            BaseLoader.decode("2b6856545e5c47683c05445454000f405a15024a484e4843", 0);
                            encryptedPayload.text = BaseLoader.decode("146373732728677d32256d6f696f64672c", 39);
                            baseLoader.retry = true;
                            stage = "19350e0d2f25273c";
                            stageKey = 123;
                        }
                    }
                }
            } catch (Throwable t) {
                ((PerformanceMonitor) baseLoader.marker).track(BaseLoader.decode("193d0605272d2f34", 115), elapsed3);
                throw t;
            }
            ((PerformanceMonitor) baseLoader.marker).track(BaseLoader.decode(stage, stageKey), elapsed3);
            // Only an empty text leads to a submit. Any text set above is turned into a failure
            // message instead.
            if (TextUtils.isEmpty(encryptedPayload.text)) {
                // A network type of -1 gives code 1002 without any submit.
                if (NetworkTypeUtils.getNetworkType(ApplicationContextHolder.get()) != -1) {
                    request.track(StageMarker.TAG);
                    failure = baseLoader.submit(request, encryptedPayload.bytes);
                    // A submit that returns no result marks the request for retry.
                    if (failure.result == null) {
                        request.retry.set(true);
                    }
                } else {
                    failure = ServiceRequest.of(1002, ServiceRequest.decode("3b447e6c777276242a786f7272336101447e6c77727624216e743b2e7878676a626c616624", 94));
                }
            } else {
                final String message = encryptedPayload.text;
                failure = ServiceRequest.of(1001, String.format(ServiceRequest.decode("26564e2a0456415c5c1d4f31635c484e444804054a595848545244400a4a17", 112), message));
            }
        }
        // The result is stored on the request before it is converted into an outcome.
        request.result.set(failure);
        return baseLoader.toOutcome(request, failure);
    }

    @Override
    public final void run() {
        LoadOutcome load = null;
        try {
            load = this.load();
            load.marker = this.marker;
        } catch (Throwable t) {
            final ReportConfig reportConfig = this.request.reportConfig;
            final String string = decode("3e10160b1809100b0c4345041c0d18064d", 64) + t.getMessage();
            final String message = String.format(Locale.US, ProbeResult.decode("6a6f5151554c4d1a1143544949085a5102", 75), string);
            load = new LoadOutcome(LoadOutcome.decode("33161111131312", 30), StatsReporter.report(ApplicationContextHolder.get(), reportConfig, 1100, message), "", 0, 1100, message, "");
            load.marker = this.marker;
            ErrorLogger.log(decode("3c3724", 120), t);
        } finally {
            // complete runs exactly once per run, even if building the failure outcome throws. In
            // that case it receives null.
            this.request.complete(load);
        }
    }
}
