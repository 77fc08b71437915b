/*
 * Builds a map of request header values that describe the device, the host app and the SDK, using
 * the Context held for the builder's lifetime. buildHeaders chooses a device identifier based on a
 * permission check: either telephony device id plus ANDROID_ID, reversed, or the value from
 * LicenseManager. It then adds build fields, the Wi-Fi IPv4 address as dotted text, fixed SDK
 * labels, a timestamp, the host package name and version name, and the caller's token.
 */
package com.megvii.inaidcard.ocr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public final class DeviceInfoBuilder {

    private Context context;

    public DeviceInfoBuilder(Context context) {
        this.context = context;
    }

    /**
     * Returns the versionName of the context's own package, or an empty string when the package
     * manager cannot find that package.
     */
    private String getAppVersion() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final Map<String, String> buildHeaders(String token) {

        Map<String, String> headers = new HashMap<>();

        boolean isPermission = (context.getPackageManager()
                .checkPermission(Manifest.permission.RECORD_AUDIO,
                        "packageName")
                == PackageManager.PERMISSION_GRANTED);

        String zid;
        // When the check passes, the id is the device id followed by ANDROID_ID, reversed as one
        // string, e.g. "12" + "ab" gives "12ab", which becomes "ba21".
        if (isPermission) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String tmDevice = telephonyManager.getDeviceId();
            String androidId = Settings.Secure.getString(context.getContentResolver()
                    , Settings.Secure.ANDROID_ID);
            zid = tmDevice + androidId;
            zid = reverseString(zid);
        } else {
            zid = LicenseManager.getOrCreateUuid(context);
        }

        headers.put("zid", zid);

        headers.put("user_brand", Build.BRAND);
        headers.put("user_model", Build.MODEL);
        headers.put("user_os", "Android_" + Build.VERSION.RELEASE);

        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The code treats the lowest byte of this int as the first octet, so shifts of 0, 8, 16
        // and 24 give the octets in order, e.g. 0x0100A8C0 becomes 192.168.0.1.
        int ip = wifiInfo.getIpAddress();
        // Masking with 0xFF after each arithmetic shift drops sign-extended bits, so a high octet
        // such as 200 prints as 200 and not as a negative number.
        String ipString = String.valueOf(
                (ip & 0xFF) + "." +
                        ((ip >> 8) & 0xFF) + "." +
                        ((ip >> 16) & 0xFF) + "." +
                        (ip >> 24 & 0xFF));
        headers.put("user_ip", ipString);

        headers.put("sdk_version", "1.3.0.1A");
        headers.put("sdk_name", "OCRIDCardIndonesia");
        headers.put("sdk_type", "");

        // log_time is the current epoch time in milliseconds, written as decimal text.
        headers.put("log_time", "" + System.currentTimeMillis());
        headers.put("log_id", "");

        headers.put("host_app", getAppPackageName());
        headers.put("host_app_version", getAppVersion());

		// The token is stored as given; HashMap accepts a null value here.
		headers.put("biz_token", token);
        return headers;
    }


    /**
     * Reads packageName back from the PackageInfo of the context's own package and returns an
     * empty string if the lookup fails.
     */
    private String getAppPackageName() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Copies chars from the last index down to 0, so an empty seed gives an empty string and a
     * null seed throws NullPointerException; it reverses UTF-16 char units, not code points.
     */
    private static String reverseString(String seed) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = seed.length() - 1; i >= 0; i--) {
            stringBuilder.append(seed.charAt(i));
        }
        return stringBuilder.toString();
    }
}
