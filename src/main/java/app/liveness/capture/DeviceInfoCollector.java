/*
 * Builds a JSON string of device and app attributes for a given context and caller-supplied id.
 * collectDeviceInfo creates one RiskInfoInterfaceImpl and fills a JSONObject from it, from the
 * private time and screen helpers, from the package name, from the id and from NetInfo, with every
 * key produced at runtime by decodeCharCodes. Any exception stops the filling and is sent to
 * TelemetryMonitor, and whatever was gathered up to that point is still returned as a string.
 */
package app.liveness.capture;

import ai.advance.common.utils.JsonUtils;
import ai.advance.core.RiskInfoInterfaceImpl;
import ai.advance.event.NetInfo;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import intl.TelemetryMonitor;

import org.json.JSONObject;

class DeviceInfoCollector {

    /**
     * Reads lastUpdateTime from PackageManager for this app's own package; any failure yields 0,
     * so 0 means "unknown" rather than a real timestamp.
     */
    private static long getAppLastUpdateTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception ignored) {
            return 0L;
        }
    }

    /**
     * Boot time is wall-clock now minus time since boot, with nanoseconds divided by 1,000,000 to
     * get milliseconds. For example, now = 1,000,000 ms and 250,000 ms since boot gives 750,000.
     * Changing the wall clock shifts the result.
     */
    private static long getBootTimeMillis() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() / 1000000);
    }

    /**
     * Works like getAppLastUpdateTime but reads firstInstallTime, again returning 0 on any
     * failure.
     */
    private static long getAppInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception ignored) {
            return 0L;
        }
    }

    static String collectDeviceInfo(Context context, String id) {
        JSONObject json = new JSONObject();
        try {
            // This single instance serves every riskInfo field below, so a throw from any getter
            // skips all remaining puts.
            RiskInfoInterfaceImpl riskInfoInterfaceImpl = new RiskInfoInterfaceImpl(context);
            JsonUtils.put(json, decodeCharCodes("109 97 110 117 102 97 99 116 117 114 101 114"), riskInfoInterfaceImpl.U());
            JsonUtils.put(json, decodeCharCodes("99 112 117 67 111 114 101 78 117 109 98 101 114"), riskInfoInterfaceImpl.getCpuCoreCount());
            JsonUtils.put(json, decodeCharCodes("104 97 114 100 119 97 114 101"), riskInfoInterfaceImpl.Q());
            JsonUtils.put(json, decodeCharCodes("98 114 97 110 100"), riskInfoInterfaceImpl.r());
            JsonUtils.put(json, decodeCharCodes("99 112 117 65 66 73"), riskInfoInterfaceImpl.B());
            JsonUtils.put(json, decodeCharCodes("99 112 117 65 66 73 50"), riskInfoInterfaceImpl.C());
            JsonUtils.put(json, decodeCharCodes("109 111 100 101 108"), riskInfoInterfaceImpl.M());
            // getScreenSize is called separately for width and height, so the display is queried
            // twice; .first is width and .second is height.
            JsonUtils.put(json, decodeCharCodes("115 99 114 101 101 110 87 105 100 116 104"), getScreenSize(context).first);
            JsonUtils.put(json, decodeCharCodes("115 99 114 101 101 110 72 101 105 103 104 116"), getScreenSize(context).second);
            JsonUtils.put(json, decodeCharCodes("100 105 115 107 84 111 116 97 108 83 105 122 101"), riskInfoInterfaceImpl.f0());
            JsonUtils.put(json, decodeCharCodes("98 111 111 116 84 105 109 101"), getBootTimeMillis());
            JsonUtils.put(json, decodeCharCodes("117 112 84 105 109 101"), riskInfoInterfaceImpl.l0());
            JsonUtils.put(json, decodeCharCodes("97 112 112 76 97 115 116 85 112 100 97 116 101 84 105 109 101"), getAppLastUpdateTime(context));
            JsonUtils.put(json, decodeCharCodes("97 112 112 73 110 115 116 97 108 108 84 105 109 101"), getAppInstallTime(context));
            JsonUtils.put(json, decodeCharCodes("105 109 101 105 65 110 100 114 111 105 100"), riskInfoInterfaceImpl.S());
            // The package name is written under two keys, here and again further down.
            JsonUtils.put(json, decodeCharCodes("116 101 110 97 110 116 73 100"), context.getPackageName());
            JsonUtils.put(json, decodeCharCodes("108 111 99 97 108 68 101 118 105 99 101 73 100"), id);
            JsonUtils.put(json, decodeCharCodes("119 105 102 105 77 97 99"), NetInfo.e(context));
            JsonUtils.put(json, decodeCharCodes("105 112 118 54 87 105 102 105 77 97 99"), NetInfo.g(context));
            JsonUtils.put(json, decodeCharCodes("105 112 118 54 77 111 98 105 108 101 77 97 99"), NetInfo.f(context));
            JsonUtils.put(json, decodeCharCodes("97 110 100 114 111 105 100 73 100"), riskInfoInterfaceImpl.getAndroidId());
            JsonUtils.put(json, decodeCharCodes("97 112 112 73 100"), context.getPackageName());
            JsonUtils.put(json, decodeCharCodes("97 112 112 86 101 114 115 105 111 110"), riskInfoInterfaceImpl.j());
        } catch (Exception e) {
            TelemetryMonitor.getInstance().reportException(e);
        }
        return json.toString();
    }

    /**
     * Turns space-separated decimal character codes into a string; for example, "72 105" gives
     * "Hi". A non-numeric token, or an empty token caused by a double space, throws
     * NumberFormatException, which collectDeviceInfo's catch handles.
     */
    private static String decodeCharCodes(String codes) {
        StringBuilder sb = new StringBuilder();
        for (String code : codes.split(" ")) {
            sb.append((char) Integer.parseInt(code));
        }
        return sb.toString();
    }

    private static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
        return new Pair<>(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
