package ai.advance.event;

import android.content.Context;
import android.os.Build;

import ai.advance.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * The device description sent with crash reports and to the native set-up.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static JSONObject collect() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "brand", Build.BRAND);
        JsonUtils.put(json, "manufacturer", Build.MANUFACTURER);
        JsonUtils.put(json, "model", Build.MODEL);
        JsonUtils.put(json, "device", Build.DEVICE);
        JsonUtils.put(json, "os_version", Build.VERSION.RELEASE);
        JsonUtils.put(json, "sdk_int", Build.VERSION.SDK_INT);
        JsonUtils.put(json, "abis", String.join(",", Build.SUPPORTED_ABIS));
        return json;
    }

    /**
     * collect() plus the app's package, as text.
     */
    public static String describe(Context context) {
        JSONObject json = collect();
        JsonUtils.put(json, "package_name", context == null ? null : context.getPackageName());
        return json.toString();
    }
}
