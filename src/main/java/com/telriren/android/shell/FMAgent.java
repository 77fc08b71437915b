/*
 * Static entry points that forward to one SecurityBootstrap, taken from ServiceHolder when the
 * class is initialised. Initialisation, the blackbox string, and synchronous device info call that
 * instance directly. The callback form of getDeviceInfo reads the current LoadRequest under the
 * instance lock, asks query for a ready ProbeResult, and either hands it to ProbeHolder's executor
 * inside a DelayedReportTask or falls back to load. Results reach the caller through
 * InvocationHandler.invoke with a tag string first and the payload after it, and anything the
 * handler throws is swallowed.
 */
package com.telriren.android.shell;

import android.content.Context;
import android.os.SystemClock;

import com.telriren.ResultCallback2;
import com.telriren.LoadRequest;
import com.telriren.ProbeResult;
import com.telriren.TaskExecutors;
import com.telriren.DelayedDispatcher;
import com.telriren.LoadOutcome;
import com.telriren.PerformanceMonitor;
import com.telriren.ReportConfig;
import com.telriren.DelayedReportTask;
import com.telriren.LoadMode;
import com.telriren.SecurityBootstrap;
import com.telriren.ProbeHolder;
import com.telriren.ApplicationContextHolder;
import com.telriren.ServiceHolder;

import java.lang.reflect.InvocationHandler;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FMAgent {

    private static final SecurityBootstrap bootstrap;

    static {
        // Reading this static field forces SecurityBootstrap to be initialised before the shared
        // instance is taken from ServiceHolder.
        ConcurrentHashMap cache = SecurityBootstrap.cache;
        bootstrap = ServiceHolder.instance;
    }

    /**
     * A Throwable from init is rethrown unchanged after the failure branch runs, so the caller
     * sees the original exception.
     */
    private static void initWithOptions(Context context, Map<String, Object> options) throws IllegalArgumentException {
        long start = SystemClock.elapsedRealtime();
        try {
            FMAgent.bootstrap.init(context, options);
        } catch (Throwable e) {
            decode("687d7d67594467665d457e677c7b67292e617a7e3167677f3b3e3764", 51);
            long stop = SystemClock.elapsedRealtime();
            throw e;
        }
        decode("684949536d70535269714a53484f531d1a554e4a0553534b0f0a0350", 7);
        long stop = SystemClock.elapsedRealtime();
    }

    @Deprecated
    private static void onEvent(InvocationHandler callback) {
        getDeviceInfo(callback);
    }

    @Deprecated
    private static void setOnErrorCodeListener(InvocationHandler callback) {
        // Each call replaces the listener stored on the shared instance; every code and message
        // pair is passed on as the argument array with a tag in front.
        bootstrap.onErrorCodeListener = (code, message) -> {
            try {
                if (callback != null) {
                    callback.invoke(null, null, new Object[]{decode("6e5c616a4b5b4445", 20), code, message});
                }
            } catch (Throwable e) {
            }
        };
    }


    @Deprecated
    private static String onEvent() {
        // A null blackbox is turned into "", so this method never returns null.
        String blackbox = bootstrap.getInstance().blackbox;
        return (blackbox == null) ? "" : blackbox;
    }

    @Deprecated
    private static String getBlackbox(Context context) {
        // ApplicationContextHolder is given the context before the blackbox is read; otherwise
        // this matches the no-argument onEvent.
        ApplicationContextHolder.init(context);

        String blackbox = bootstrap.getInstance().blackbox;
        return (blackbox == null) ? "" : blackbox;
    }

    private static Map<String, Object> getDeviceInfo() {

        long start = SystemClock.elapsedRealtime();
        Map<String, Object> result = null;
        try {
            // Runs synchronously on the caller's thread; a failure is rethrown after the failure
            // branch, as in initWithOptions.
            result = FMAgent.bootstrap.getInstance().getDeviceInfo();
        } catch (Throwable e) {
            decode("6655466f745b555a7f7644485d517b705f5e18034c57531c4a4a5216131a49", 30);
            long stop = SystemClock.elapsedRealtime();
            throw e;
        }
        decode("66081b3229060807222b1915000c262d0203455e110a0e4117170f4b4e4714", 67);
        long stop = SystemClock.elapsedRealtime();
        return result;
    }

    private static void getDeviceInfo(InvocationHandler callback) {

        long start = SystemClock.elapsedRealtime();
        // The handler is wrapped in a ResultCallback2 and then in a DelayedDispatcher, so both the
        // cached path and the load path deliver through the same object.
        ResultCallback2<LoadOutcome> realCallback = new ResultCallback2<LoadOutcome>() {

            @Override
            public void onResult(LoadOutcome result) {
                decode("671f0d0b17303d0f03161a303b14155348071c18570101195d585102", 85);
                long stop = SystemClock.elapsedRealtime();
                try {
                    if (callback != null) {
                        callback.invoke(null, null, new Object[]{decode("6e162b2001110e0f", 94), result.getData()});
                    }
                } catch (Throwable e) {
                }
            }

        };
        DelayedDispatcher<LoadOutcome> dispatcher = new DelayedDispatcher<LoadOutcome>(realCallback);

        SecurityBootstrap sdkInstance = FMAgent.bootstrap;
        LoadRequest loadRequest = null;
        // The config is read while holding the instance's lock and then used outside it, so the
        // query and load below see one consistent LoadRequest.
        synchronized (sdkInstance.lock) {
            loadRequest = sdkInstance.config;
        }

        PerformanceMonitor monitor = new PerformanceMonitor();
        ProbeResult record = sdkInstance.query(loadRequest, monitor);
        if (record != null) {
            // A null request falls back to a fresh ReportConfig, so LoadOutcome.create always gets
            // a non-null config in this branch.
            ReportConfig reportConfig = (loadRequest == null) ? new ReportConfig() : loadRequest.reportConfig;
            LoadOutcome loadOutcome = LoadOutcome.create(reportConfig, record);
            loadOutcome.monitor = monitor;
            DelayedReportTask runnable = new DelayedReportTask(dispatcher, loadOutcome);
            int poolType = TaskExecutors.defaultType;
            ProbeHolder.instance.executor.execute(runnable);
        } else {
            // With no ready record, a full load in DEFAULT_MODE is started, and its outcome is
            // delivered later through the same dispatcher.
            sdkInstance.load(loadRequest, dispatcher, monitor, LoadMode.DEFAULT_MODE);
        }
    }

    /**
     * Reads the hex text two characters per byte, so a trailing odd character is ignored. The
     * first byte is XORed with 1, and each later byte is XORed with the already decoded byte
     * before it and with (index ^ 0x49); index 73, for example, gives 0, so only the chaining
     * applies. Any exception yields "".
     */
    private static String decode(String paramString, int index) {
        try {
            int arrSize = paramString.length();
            int i = 0;
            int j = arrSize / 2;
            char[] arrayOfChar = paramString.toCharArray();
            byte[] arrayOfByte = new byte[j];
            for (i = 0; i < j; i++) {
                arrayOfByte[i] = ((byte)(("0123456789abcdef".indexOf(arrayOfChar[(i * 2 + 0)]) << 4) | "0123456789abcdef".indexOf(arrayOfChar[(i * 2 + 1)])));
            }
            byte secret = (byte) (index ^ 0x49);
            final int len = arrayOfByte.length;
            i = 0;
            for (i = 0; i < len; i++) {
                if (i == 0) {
                    arrayOfByte[i] = ((byte)(arrayOfByte[i] ^ 0x1));
                } else {
                    arrayOfByte[i] = ((byte)(arrayOfByte[i] ^ arrayOfByte[(i - 1)] ^ secret));
                }
            }
            String str2 = new String(arrayOfByte, "UTF-8");
            return str2;
        } catch (Exception localException) {
            return "";
        }
    }

}
