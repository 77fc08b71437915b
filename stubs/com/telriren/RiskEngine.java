/*
 * Stand-in for the device-risk engine behind TDRiskSdkBridge (not the real engine): the real one is packed,
 * a native library and encrypted classes the shell agent (com.telriren.android.shell.FMAgent) loads at run time,
 * and is not in the tree. Like the agent it offers initWithOptions(Context, Map), getDeviceInfo() and
 * getDeviceInfo(InvocationHandler) to the bridge. It collects a small device profile from the platform (build,
 * Android id, app, screen, locale, time zone and the options given) and makes the black box from it: the profile
 * as JSON, gzipped and Base64url-encoded. The device-info map uses the keys TDRiskSdkBridge.toDeviceInfo reads.
 */
package com.telriren;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public final class RiskEngine {
    /** How long a black box stays valid: 72 hours. */
    private static final int EXPIRES_IN = 72 * 3600;
    private static final long WAIT_MS = 10_000;

    private static final Object LOCK = new Object();
    private static CountDownLatch ready;
    private static Map<String, Object> deviceInfo;
    private static final List<InvocationHandler> waiting = new ArrayList<>();

    private RiskEngine() {
    }

    /** Starts collecting on a thread of its own; a later init starts a new collection. */
    private static void initWithOptions(Context context, Map<String, Object> options) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        Context app = context.getApplicationContext();
        Map<String, Object> given = options == null ? new HashMap<>() : new HashMap<>(options);
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (LOCK) {
            ready = latch;
            deviceInfo = null;
        }
        new Thread(() -> {
            Map<String, Object> info;
            try {
                info = collect(app, given);
            } catch (Exception e) {
                info = result(1, "collection failed: " + e, "", null, null, 0);
            }
            List<InvocationHandler> callbacks;
            synchronized (LOCK) {
                deviceInfo = info;
                latch.countDown();
                callbacks = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (InvocationHandler callback : callbacks) {
                deliver(callback, info);
            }
        }, "RiskEngine").start();
    }

    /** Waits for the collection; without init, or when it takes too long, the status tells why. */
    private static Map<String, Object> getDeviceInfo() throws InterruptedException {
        CountDownLatch latch;
        synchronized (LOCK) {
            latch = ready;
        }
        if (latch == null) {
            return result(-1, "not initialized", "", null, null, 0);
        }
        if (!latch.await(WAIT_MS, TimeUnit.MILLISECONDS)) {
            return result(2, "collection timed out", "", null, null, 0);
        }
        synchronized (LOCK) {
            return deviceInfo;
        }
    }

    /** Calls back with the device info once collected; at once when it is there, or without init. */
    private static void getDeviceInfo(InvocationHandler callback) {
        Map<String, Object> info;
        synchronized (LOCK) {
            if (ready != null && deviceInfo == null) {
                waiting.add(callback);
                return;
            }
            info = ready == null ? result(-1, "not initialized", "", null, null, 0) : deviceInfo;
        }
        deliver(callback, info);
    }

    private static void deliver(InvocationHandler callback, Map<String, Object> info) {
        try {
            callback.invoke(null, null, new Object[]{"onResult", info});
        } catch (Throwable ignored) {
        }
    }

    private static Map<String, Object> collect(Context context, Map<String, Object> options) throws Exception {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceId = sha256(androidId + "/" + context.getPackageName()).substring(0, 32);
        String sessionId = UUID.randomUUID().toString();
        JSONObject profile = new JSONObject();
        profile.put("session", sessionId);
        profile.put("device", deviceId);
        profile.put("time", System.currentTimeMillis());
        profile.put("brand", Build.BRAND);
        profile.put("manufacturer", Build.MANUFACTURER);
        profile.put("model", Build.MODEL);
        profile.put("os", Build.VERSION.RELEASE);
        profile.put("sdk", Build.VERSION.SDK_INT);
        profile.put("fingerprint", Build.FINGERPRINT);
        profile.put("package", context.getPackageName());
        PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        profile.put("appVersion", pkg.versionName);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        profile.put("screen", metrics.widthPixels + "x" + metrics.heightPixels + "@" + metrics.densityDpi);
        profile.put("locale", Locale.getDefault().toString());
        profile.put("timeZone", TimeZone.getDefault().getID());
        JSONObject given = new JSONObject();
        for (Map.Entry<String, Object> e : options.entrySet()) {
            given.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : String.valueOf(e.getValue()));
        }
        profile.put("options", given);
        return result(0, "success", pack(profile.toString()), sessionId, deviceId, EXPIRES_IN);
    }

    /** The map in the layout TDRiskSdkBridge.toDeviceInfo reads. */
    private static Map<String, Object> result(int code, String message, String blackBox, String sessionId,
                                              String deviceId, int expiresIn) {
        Map<String, Object> map = new HashMap<>();
        map.put(TDRiskSdkBridge.decode(26, "3a484f45"), code);
        map.put(TDRiskSdkBridge.decode(92, "341c16"), message);
        map.put(TDRiskSdkBridge.decode(114, "3f27171f3b2d362a2d"), blackBox);
        map.put(TDRiskSdkBridge.decode(18, "2d574842476b61"), sessionId);
        map.put(TDRiskSdkBridge.decode(67, "38121c1c0a091f071b2730"), deviceId);
        map.put(TDRiskSdkBridge.decode(104, "2b2d2c2e0e063a2b21"), expiresIn);
        return map;
    }

    private static String pack(String profile) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(profile.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
