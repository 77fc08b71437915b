package com.telriren;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import com.telriren.android.shell.common.HelperJNI;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Runs the collection stages, the first part on the calling thread and the rest on the probe
 * executor, with every stage writing its results into state. loadBytes then packs that state
 * through the native helper.
 */
public final class ShellLoader {

    public final Context context;
    public ReportConfig config;
    public final LoaderState state = new LoaderState();
    /**
     * Written in initManagers under the instance lock. Declared volatile so that readers on other
     * threads see the latest reference without locking.
     */
    public volatile Map cachedMap;
    public volatile Set cachedSet;
    /**
     * These are static and shared by every instance. Probes receive whatever these fields hold
     * when their stage runs.
     */
    public static ActivityManager activityManager;
    public static WindowManager windowManager;
    public static ConnectivityManager connectivityManager;
    public static TelephonyManager telephonyManager;
    public static WifiManager wifiManager;

    public ShellLoader(Context context, ReportConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Synchronized on the instance. If loading the fingerprint throws or returns null, cachedSet,
     * cachedMap and state.filterSet all become null.
     */
    public final synchronized void initManagers() {
        DeviceFingerprint deviceFingerprint;
        Context context = this.context;
        ReportConfig config = this.config;
        int mode = LoaderScanner.mode;
        HashMap fallbackMap = null;

        try {
            deviceFingerprint = LoaderScanner.loadFingerprint(context, config.keyB, config.keyA);
        } catch (Throwable ignored) {
            deviceFingerprint = null;
        }

        this.cachedSet = (deviceFingerprint == null) ? null : deviceFingerprint.filterSet;
        this.cachedMap = (deviceFingerprint != null) ? deviceFingerprint.filterMap : fallbackMap;
        // After this call state.filterSet always holds the same set as cachedSet.
        this.state.filterSet = this.cachedSet;
    }

    public final void runStagesInner(CountDownLatch latch, ProgressTracker performanceMarker, Set set, Map map) {
        try {
            String str1 = this.config.keyA;
            String str2 = this.config.keyB;
            PerformanceMonitor sample = (PerformanceMonitor) performanceMarker;

            // The step numbers given to sample.decrypt run from 0 to 150 and end at 9997 here. The
            // deferred part continues from 160 to 700, with 9998 after 550 and 9999 after the
            // latch.
            PerformanceMonitor.startTime.set(SystemClock.elapsedRealtime());
            sample.decrypt(0);

            String[] shellNames = ShellInfo.names;
            DeviceRules.DeviceRuleMatcher probe = LoaderScanner.scanProbe(this.context, this.config);
            RootPropertyChecker checker;
            boolean probeAvailable;
            // probeAvailable is true only when a probe exists, the checker accepts its value and
            // the checker rejects its other. A null probe skips building the checker. The result
            // goes to the native call below, to probes 51, 248 and 204, and to the shell code
            // lookup.
            if (probe != null
                    && (checker = new RootPropertyChecker(this.context, this.config.keyA, this.config.extraKey)).check(probe.getValue())
                    && !checker.check(probe.getOther())) {
                probeAvailable = true;
            } else {
                probeAvailable = false;
            }
            HelperJNI.decrypt(89, new Object[]{Boolean.valueOf(probeAvailable)});
            String[] flagKeys = ReportFlags.keys;
            // Both caches are emptied before any stage runs, so entries from an earlier run are
            // not mixed into this one.
            ReportedData.cache.clear();
            Failure.cache.clear();

            HelperJNI.decrypt(44, null);
            ReportFlags.enabled = false;
            // ReportFlags.enabled is cleared before each registered target is invoked. Null
            // targets are skipped.
            for (Object item : ReflectRegistry.instance.targets.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                ReflectTarget value = (ReflectTarget) entry.getValue();
                if (value != null) {
                    value.invoke(ReflectTarget.decrypt("0a603e3f", 113), new Object[0]);
                }
            }

            // the remaining stages run on the executor
            runStagesSubmit(latch, str1, str2, performanceMarker, set, map, probeAvailable);
            decrypt("2f0c0d0c0d1a0b0c0010100c0b3b3d03050002031d550a19d24c125750366c42307b421156640a6478176953366f4826", 93);

            // From here the deferred stages may run at the same time on the executor and write
            // other fields of state, so no stage below can rely on a deferred value.
            sample.decrypt(10);
            // build returns results keyed 0..n-1 in the order of the id array, not by id, so each
            // get index must match the id's position.
            HashMap overview = this.state.build(new ProbeFactory(new int[]{0, 1}, new ProbeSystemOverview()));
            this.state.value0 = (LoaderState.ValueHolder) overview.get(0);
            this.state.value1 = (LoaderState.ValueHolder) overview.get(1);
            sample.decrypt(20);

            this.state.value97 = this.state.register(new ProbeFactory(new int[]{97}, new ProbeConnectivityPermission(this.context, this.config)));
            sample.decrypt(30);

            this.state.value71 = this.state.register(new ProbeFactory(new int[]{71}, new ProbeRootFiles(this.context)));
            sample.decrypt(40);

            HashMap networkStatus = this.state.build(new ProbeFactory(new int[]{3, 83, 128}, new ProbeNetworkStatus(this.context, this.config)));
            this.state.value3 = (LoaderState.ValueHolder) networkStatus.get(0);
            this.state.value83 = LoaderState.decode((LoaderState.ValueHolder) networkStatus.get(1));
            this.state.value128 = (LoaderState.ValueHolder) networkStatus.get(2);
            sample.decrypt(50);

            HelperJNI.decrypt(50, new Object[]{this.context, Integer.valueOf(this.config.configId), new Object[]{str1, str2, set, map}});
            sample.decrypt(60);
            // Eleven ids map to keys 0..10. Id 9 is absent, so value10 comes from key 5 and
            // value110 from key 10.
            HashMap appRegistry = this.state.build(new ProbeFactory(new int[]{4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 110}, new ProbeAppRegistry()));
            this.state.value4 = LoaderState.decode((LoaderState.ValueHolder) appRegistry.get(0));
            this.state.value5 = (LoaderState.ValueHolder) appRegistry.get(1);
            this.state.value6 = (LoaderState.ValueHolder) appRegistry.get(2);
            this.state.value7 = (LoaderState.ValueHolder) appRegistry.get(3);
            this.state.value8 = (LoaderState.ValueHolder) appRegistry.get(4);
            this.state.value10 = (LoaderState.ValueHolder) appRegistry.get(5);
            this.state.value11 = (LoaderState.ValueHolder) appRegistry.get(6);
            this.state.value12 = (LoaderState.ValueHolder) appRegistry.get(7);
            this.state.value13 = (LoaderState.ValueHolder) appRegistry.get(8);
            this.state.value14 = (LoaderState.ValueHolder) appRegistry.get(9);
            this.state.value110 = (LoaderState.ValueHolder) appRegistry.get(10);
            sample.decrypt(70);

            HashMap values77 = this.state.build(new ProbeFactory(new int[]{77, 78}, new Probe77()));
            this.state.value77 = LoaderState.convert((LoaderState.ValueHolder) values77.get(0));
            this.state.value78 = LoaderState.convert((LoaderState.ValueHolder) values77.get(1));
            sample.decrypt(80);

            HashMap windowValues = this.state.build(new ProbeFactory(new int[]{68, 69, 222, 247}, new WindowHelper(windowManager)));
            this.state.value68 = (LoaderState.ValueHolder) windowValues.get(0);
            this.state.value69 = (LoaderState.ValueHolder) windowValues.get(1);
            this.state.value222 = (LoaderState.ValueHolder) windowValues.get(2);
            this.state.value247 = (LoaderState.ValueHolder) windowValues.get(3);
            sample.decrypt(90);

            HashMap processValues = this.state.build(new ProbeFactory(new int[]{75, 76}, new ProcessProbe(this.context, activityManager)));
            this.state.value75 = LoaderState.convert((LoaderState.ValueHolder) processValues.get(0));
            this.state.value76 = LoaderState.convert((LoaderState.ValueHolder) processValues.get(1));
            sample.decrypt(100);
            // startedAt is stamped before start(), so it is set even when start throws. Any
            // exception from start is swallowed and the stages continue.
            if (this.config.signalProviderEnabled) {
                decrypt("344442470e0946494a434c5d574d43", 29);
                SignalProvider provider = SignalProvider.instance();
                Context providerContext = this.context;
                try {
                    provider.startedAt = System.currentTimeMillis();
                    provider.start(providerContext);
                } catch (Exception ignored) {
                }
            }
            sample.decrypt(110);
            this.state.value57 = this.state.register(new ProbeFactory(new int[]{57}, new ProbeClipboardClazz(this.context)));
            sample.decrypt(120);
            this.state.value48 = this.state.register(new ProbeFactory(new int[]{48}, new ProbeBlue(this.context)));
            sample.decrypt(130);
            this.state.value60 = this.state.register(new ProbeFactory(new int[]{60}, new ProbeDebug(this.config.debugFlag)));
            sample.decrypt(140);

            String label = this.config.label;
            // A null or empty label skips the probe and leaves value225 unchanged. Longer labels
            // are cut to 256 chars, so 300 chars become the first 256.
            if (!TextUtils.isEmpty(label)) {
                String trimmedLabel = label.length() > 256 ? label.substring(0, 256) : label;
                this.state.value225 = this.state.register(new ProbeFactory(new int[]{225}, new ProbeLabel(trimmedLabel)));
            }

            sample.decrypt(150);
            decrypt("2f4e4f4e4f58494e4252524e49797f41474240415f17485b900e501512742e0072390053142648263a552914603d334a", 31);
            sample.decrypt(9997);
        } catch (Throwable e) {
            // Rethrows the caught throwable itself, checked ones included, so callers see its
            // original type. The throw keyword is only there to satisfy the compiler.
            throw unwrap(e);
        }
    }

    public final byte[] loadBytes(boolean configFeature, boolean configLog, int[] keys) {
        byte[] result;
        // Locks the class rather than the instance, so packing is serialised across all
        // ShellLoader objects.
        synchronized (ShellLoader.class) {

            try {
                // A failure here is reported, and the native call below still runs on whatever
                // state is present.
                DeviceReporter.init(this.state, configFeature, this.config.options);
            } catch (Throwable th2) {
                ErrorReporter.report(ErrorType.packFailure, ErrorReporter.describe(th2));
            }
            decrypt("3d23293011123b3175792a79", 103);

            result = (byte[]) HelperJNI.decrypt(12, new Object[]{Boolean.valueOf(configFeature), Boolean.valueOf(configLog), keys});
            // A null result stays null in both modes and is never encoded.
            if (result == null) {
                return null;

            }
            if (!configFeature) {
                // Flag 11 is URL_SAFE (8) | NO_WRAP (2) | NO_PADDING (1), giving one line with '-'
                // and '_' and no trailing '='. When configFeature is true the raw bytes are
                // returned instead.
                return Base64.encode(result, 11);

            }
        }
        return result;
    }

    public final void runStagesSubmit(CountDownLatch latch, String keyA, String keyB, ProgressTracker tracker, Set set, Map map, boolean probeAvailable) {
        // Any throwable from the deferred stages is reported and logged on the executor thread.
        // Because latch.countDown() is the last deferred step, such a failure leaves the latch
        // uncounted.
        Runnable runnable = () -> {
            try {
                ShellLoader.this.runDeferredStages(latch, keyA, keyB, tracker, set, map, probeAvailable);
            } catch (Throwable e1) {
                ErrorReporter.report(ErrorType.stageFailure, ErrorReporter.describe(e1));
                ExceptionLogger.log(decrypt("38646b68616e7f", 63), e1);
            }
        };
        int level = RuntimeInfo.level;

        try {
            // A failing submit is ignored. The deferred stages then never run, and nothing from
            // this run counts down the latch.
            ProbeHolder.instance.executor.execute(runnable);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs on the executor thread. Disabled optional probes are skipped and leave their state
     * field as it was.
     */
    public final void runDeferredStages(CountDownLatch latch, String keyA, String keyB, ProgressTracker tracker, Set set, Map map, boolean probeAvailable) {
        PerformanceMonitor sample = (PerformanceMonitor) tracker;
        // The start time is set again because this part begins later, on another thread.
        PerformanceMonitor.startTime.set(SystemClock.elapsedRealtime());
        sample.decrypt(160);
        if (this.config.value104Enabled) {
            this.state.value104 = this.state.register(new ProbeFactory(new int[]{104}, new Probe104(this.context)));
        }
        sample.decrypt(170);
        if (this.config.value246Enabled) {
            this.state.value246 = this.state.register(new ProbeFactory(new int[]{246}, new Probe246(this.context)));
        }
        sample.decrypt(180);
        this.state.value245 = this.state.register(new ProbeFactory(new int[]{245}, new Probe245(this.context)));
        sample.decrypt(190);
        this.state.value227 = this.state.register(new ProbeFactory(new int[]{227}, new Probe227(this.context)));
        sample.decrypt(200);
        if (this.config.telephonyEnabled) {
            HashMap telephonyValues = this.state.build(new ProbeFactory(new int[]{20, 21, 22, 23, 24, 25, 27}, new TelephonyProbe(this.context, telephonyManager)));
            this.state.value20 = (LoaderState.ValueHolder) telephonyValues.get(0);
            this.state.value21 = (LoaderState.ValueHolder) telephonyValues.get(1);
            this.state.value22 = (LoaderState.ValueHolder) telephonyValues.get(2);
            this.state.value23 = (LoaderState.ValueHolder) telephonyValues.get(3);
            this.state.value24 = (LoaderState.ValueHolder) telephonyValues.get(4);
            this.state.value25 = (LoaderState.ValueHolder) telephonyValues.get(5);
            this.state.value27 = (LoaderState.ValueHolder) telephonyValues.get(6);
        }
        sample.decrypt(210);
        if (this.config.wifiEnabled) {
            // The ids are not sorted: key 2 holds 32, key 3 holds 33 and key 4 holds 31.
            // Reordering the array shifts every field below.
            HashMap wifiValues = this.state.build(new ProbeFactory(new int[]{28, 30, 32, 33, 31, 36}, new WifiProbe(this.context, wifiManager)));
            this.state.value28 = (LoaderState.ValueHolder) wifiValues.get(0);
            this.state.value30 = (LoaderState.ValueHolder) wifiValues.get(1);
            this.state.value32 = LoaderState.decode((LoaderState.ValueHolder) wifiValues.get(2));
            this.state.value33 = LoaderState.decode((LoaderState.ValueHolder) wifiValues.get(3));
            this.state.value31 = (LoaderState.ValueHolder) wifiValues.get(4);
            this.state.value36 = (LoaderState.ValueHolder) wifiValues.get(5);
        }
        sample.decrypt(220);
        this.state.value134 = this.state.register(new ProbeFactory(new int[]{134}, new ConfigProbe(this.config)));
        sample.decrypt(230);
        this.state.value47 = this.state.register(new ProbeFactory(new int[]{47}, new Probe47(this.context)));
        sample.decrypt(240);
        HashMap values65 = this.state.build(new ProbeFactory(new int[]{65, 64, 66, 239}, new Probe65(this.context)));
        this.state.value65 = LoaderState.decode((LoaderState.ValueHolder) values65.get(0));
        this.state.value64 = (LoaderState.ValueHolder) values65.get(1);
        this.state.value66 = LoaderState.decode((LoaderState.ValueHolder) values65.get(2));
        this.state.value239 = LoaderState.decode((LoaderState.ValueHolder) values65.get(3));
        sample.decrypt(250);
        this.state.value107 = this.state.register(new ProbeFactory(new int[]{107}, new Probe107(this.context)));
        sample.decrypt(260);
        HelperJNI.decrypt(54, new Object[]{this.context, Integer.valueOf(this.config.configId), new Object[]{keyA, keyB, set, map}});
        sample.decrypt(270);
        this.state.value53 = this.state.register(new ProbeFactory(new int[]{53}, new Probe53()));
        sample.decrypt(280);
        this.state.value51 = this.state.register(new ProbeFactory(new int[]{51}, new Probe51(this.context, probeAvailable)));
        sample.decrypt(290);
        this.state.value248 = this.state.register(new ProbeFactory(new int[]{248}, new Probe248(this.context, probeAvailable)));
        sample.decrypt(300);
        this.state.value212 = this.state.register(new ProbeFactory(new int[]{212}, new Probe212(this.context)));
        sample.decrypt(310);
        this.state.value214 = this.state.register(new ProbeFactory(new int[]{214}, new Probe214()));
        sample.decrypt(320);
        this.state.value34 = this.state.register(new ProbeFactory(new int[]{34}, new Probe34(this.context)));
        sample.decrypt(330);
        this.state.value220 = this.state.register(new ProbeFactory(new int[]{220}, new Probe220()));
        sample.decrypt(340);
        HashMap values37 = this.state.build(new ProbeFactory(new int[]{37, 38}, new Probe37(this.context)));
        this.state.value37 = (LoaderState.ValueHolder) values37.get(0);
        this.state.value38 = (LoaderState.ValueHolder) values37.get(1);
        sample.decrypt(350);
        this.state.value135 = this.state.register(new ProbeFactory(new int[]{135}, new Probe135()));
        sample.decrypt(360);
        this.state.value85 = this.state.register(new ProbeFactory(new int[]{85}, new Probe85(this.context)));
        sample.decrypt(370);
        this.state.value126 = this.state.register(new ProbeFactory(new int[]{126}, new Probe126(this.context, wifiManager, connectivityManager, telephonyManager)));
        sample.decrypt(380);
        this.state.value149 = this.state.register(new ProbeFactory(new int[]{149}, new Probe149(this.context)));
        sample.decrypt(390);
        HashMap values112 = this.state.build(new ProbeFactory(new int[]{112, 113}, new Probe112(this.context, this.config)));
        this.state.value112 = (LoaderState.ValueHolder) values112.get(0);
        this.state.value113 = (LoaderState.ValueHolder) values112.get(1);
        sample.decrypt(400);
        // Unlike other disabled probes, which keep their previous field value, 108 and 221 are
        // reset to null when turned off.
        if (this.config.value108Enabled) {
            HashMap values108 = this.state.build(new ProbeFactory(new int[]{108, 221}, new Probe108(this.context)));
            this.state.value108 = (LoaderState.ValueHolder) values108.get(0);
            this.state.value221 = (LoaderState.ValueHolder) values108.get(1);
        } else {
            this.state.value108 = null;
            this.state.value221 = null;
        }
        sample.decrypt(410);
        if (this.config.optionalProbesEnabled) {
            this.state.value106 = this.state.register(new ProbeFactory(new int[]{106}, new Probe106(this.context)));
        }
        sample.decrypt(420);
        this.state.value114 = this.state.register(new ProbeFactory(new int[]{114}, new Probe114(this.context)));
        sample.decrypt(430);
        this.state.value84 = this.state.register(new ProbeFactory(new int[]{84}, new Probe84()));
        sample.decrypt(440);
        HashMap values61 = this.state.build(new ProbeFactory(new int[]{61, 62, 63}, new Probe61(this.context)));
        this.state.value61 = (LoaderState.ValueHolder) values61.get(0);
        this.state.value62 = (LoaderState.ValueHolder) values61.get(1);
        this.state.value63 = LoaderState.decode((LoaderState.ValueHolder) values61.get(2));
        sample.decrypt(450);
        HashMap values72 = this.state.build(new ProbeFactory(new int[]{72, 73, 74, 237}, new Probe72()));
        this.state.value72 = LoaderState.convert((LoaderState.ValueHolder) values72.get(0));
        this.state.value73 = (LoaderState.ValueHolder) values72.get(1);
        this.state.value74 = (LoaderState.ValueHolder) values72.get(2);
        this.state.value237 = (LoaderState.ValueHolder) values72.get(3);
        sample.decrypt(460);
        this.state.value233 = this.state.register(new ProbeFactory(new int[]{233}, new Probe233()));
        sample.decrypt(470);
        this.state.value39 = this.state.register(new ProbeFactory(new int[]{39}, new Probe39(this.context)));
        sample.decrypt(480);
        HashMap values40 = this.state.build(new ProbeFactory(new int[]{40, 41}, new Probe40(this.context, connectivityManager)));
        this.state.value40 = (LoaderState.ValueHolder) values40.get(0);
        this.state.value41 = (LoaderState.ValueHolder) values40.get(1);
        sample.decrypt(490);
        this.state.value145 = this.state.register(new ProbeFactory(new int[]{145}, new Probe145(this.context)));
        sample.decrypt(500);
        this.state.value146 = this.state.register(new ProbeFactory(new int[]{146}, new Probe146(this.context, this.config)));
        sample.decrypt(505);
        if (this.config.activityProbeEnabled) {
            this.state.value50 = this.state.register(new ProbeFactory(new int[]{50}, new Probe50(this.context, activityManager)));
        }
        sample.decrypt(510);
        this.state.value123 = this.state.register(new ProbeFactory(new int[]{123}, new Probe123()));
        sample.decrypt(520);
        this.state.value132 = this.state.register(new ProbeFactory(new int[]{132}, new Probe132()));
        sample.decrypt(530);
        this.state.value228 = this.state.register(new ProbeFactory(new int[]{228}, new Probe228(this.context)));
        sample.decrypt(540);
        this.state.value229 = this.state.register(new ProbeFactory(new int[]{229}, new Probe229()));
        sample.decrypt(550);
        sample.decrypt(9998);
        if (this.config.value49Enabled) {
            this.state.value49 = this.state.register(new ProbeFactory(new int[]{49}, new Probe49(this.context)));
        }
        sample.decrypt(560);
        this.state.value96 = this.state.register(new ProbeFactory(new int[]{96}, new Probe96(this.context)));
        sample.decrypt(570);
        this.state.value46 = this.state.register(new ProbeFactory(new int[]{46}, new Probe46(this.context)));
        sample.decrypt(580);
        HashMap values120 = this.state.build(new ProbeFactory(new int[]{120, 121}, new Probe120(this.context)));
        this.state.value120 = (LoaderState.ValueHolder) values120.get(0);
        this.state.value121 = (LoaderState.ValueHolder) values120.get(1);
        sample.decrypt(590);
        this.state.value93 = this.state.register(new ProbeFactory(new int[]{93}, new Probe93()));
        sample.decrypt(600);
        this.state.value127 = this.state.register(new ProbeFactory(new int[]{127}, new Probe127(this.context)));
        sample.decrypt(610);
        this.state.value207 = this.state.register(new ProbeFactory(new int[]{207}, new Probe207(this.context)));
        sample.decrypt(620);
        this.state.value118 = this.state.register(new ProbeFactory(new int[]{118}, new Probe118()));
        sample.decrypt(630);
        if (this.config.optionalProbesEnabled) {
            this.state.value82 = this.state.register(new ProbeFactory(new int[]{82}, new Probe82(this.context)));
        }
        sample.decrypt(640);
        this.state.value213 = this.state.register(new ProbeFactory(new int[]{213}, new Probe213()));
        sample.decrypt(650);
        if (this.config.extraProbesEnabled) {
            this.state.value91 = this.state.register(new ProbeFactory(new int[]{91}, new Probe91()));
            this.state.value86 = this.state.register(new ProbeFactory(new int[]{86}, new Probe86()));
            this.state.value102 = this.state.register(new ProbeFactory(new int[]{102}, new Probe102()));
            this.state.value103 = this.state.register(new ProbeFactory(new int[]{103}, new Probe103()));
            this.state.value101 = this.state.register(new ProbeFactory(new int[]{101}, new Probe101()));
        }
        sample.decrypt(660);
        this.state.value205 = this.state.register(new ProbeFactory(new int[]{205}, new Probe205(this.context, this.config)));
        sample.decrypt(670);
        String shellCode;
        // shellCode stays null when no probe was available, when queryCode returns null, or when
        // it throws. The native call below always receives it as the fifth element.
        if (probeAvailable) {
            try {
                Integer code = ShellInfo.queryCode();
                if (code != null) {
                    shellCode = String.valueOf(code);
                } else {
                    shellCode = null;
                }
            } catch (Throwable e) {
                shellCode = null;
            }
        } else {
            shellCode = null;
        }
        HelperJNI.decrypt(37, new Object[]{this.context, Integer.valueOf(this.config.configId), new Object[]{keyA, keyB, set, map, shellCode}});
        sample.decrypt(680);
        if (this.config.signalProviderEnabled) {
            SignalProvider provider = SignalProvider.instance();
            this.state.value138 = this.state.register(new ProbeFactory(new int[]{138}, new SignalProbe(provider)));
        }
        sample.decrypt(690);
        this.state.value204 = this.state.register(new ProbeFactory(new int[]{204}, new Probe204(this.context, probeAvailable)));
        sample.decrypt(700);
        // Counted down only after every deferred stage has run. A throw earlier in this method
        // skips it.
        latch.countDown();
        sample.decrypt(9999);
    }

    // Hex-decodes the input and undoes a running XOR keyed by the given value.
    public static String decrypt(String input, int key) {
        try {
            // Two hex digits make one byte, and with an odd length the last digit is ignored.
            // Empty input leaves no byte 0, so the access below throws and the catch returns an
            // empty string.
            int length = input.length() / 2;
            char[] charArray = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int c = 0; c < length; c++) {
                int index = c * 2;
                // Only lowercase hex digits are recognised. An unknown digit makes indexOf return
                // -1, which does not throw but sets extra bits, so bad input yields wrong bytes
                // instead of an error.
                int high = "0123456789abcdef".indexOf(charArray[index]) << 4;
                bytes[c] = (byte) ("0123456789abcdef".indexOf(charArray[index + 1]) | high);
            }
            // Example: key 93 (0x5d) gives mask 0x5d ^ 0x57 = 0x0a. The first byte is XORed with
            // 0x5b alone. Each later output is the previous output XOR the input byte XOR the
            // mask, so one wrong hex pair garbles every character after it.
            byte mask = (byte) (key ^ 0x57);
            byte current = (byte) (bytes[0] ^ 0x5b);
            bytes[0] = current;
            for (int i = 1; i < length; i++) {
                current = (byte) (current ^ bytes[i] ^ mask);
                bytes[i] = current;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException unwrap(Throwable exception) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // cast is erased at run time, so the original throwable, checked or not, leaves unchanged.
        // This method never returns normally.
        throw (T) exception;
    }
}
