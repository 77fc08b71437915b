/*
 * Builds the maps of HTTP header names to values sent with API requests, drawing on device, app,
 * locale and stored-token data. Both builders fill the same core entries, call addExtraHeaders,
 * then hand the map to copyNonEmptyHeaders. That step can overwrite five keys with non-empty
 * values from the header map of LenderApp's host, and because it runs after every local put, the
 * host wins for those keys. buildHeaders also adds a user agent, a client type and the app open
 * time, while buildBaseHeaders leaves those out and URL-encodes the phone operator inside the
 * environment info. All methods are static and keep no state.
 */
package com.almerix.lender.module.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.almerix.lender.LenderApp;
import com.almerix.lender.module.utils.TongDunHelper;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.module.utils.model.EnvironmentInfo;
import com.google.gson.Gson;
import com.lanvano.supertoolkit.phonetools.SerialUtil;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HeaderInfoHelper {

    /**
     * Returns a new map on each call; the terminal and environment info objects are turned into
     * JSON strings by a Gson created per call.
     */
    public static HashMap<String, String> buildHeaders(Context context) {
        Gson gson = new Gson();
        HashMap<String, String> header = new HashMap<>();
        header.put("User-agent", getUserAgent(context));
        header.put("platformType", "ANDROID");
        header.put("clientType", "NATIVE_ANDROID");
        header.put("YQG-PLATFORM-TERMINAL-INFO", gson.toJson(YqdUtils.getTerminalInfo(context)));
        header.put("YQG-PLATFORM-DEVICE-TOKEN", DeviceUtils.getDeviceUuid(context));
        header.put("YQG-PLATFORM-FIREBASE-TOKEN", SharedPreferenceUtils.getString2(context, "fireBaseCloudMessageToken",""));
        header.put("YQG-PLATFORM-SDK-TYPE", "IDN_FIN");
        header.put("YQG-PLATFORM-LANGUAGE", getLanguageCode(context));
        header.put("CHANNEL", YqdUtils.getChannel());
        header.put("YQG-PLATFORM-PACKAGE_NAME", context.getPackageName());
        header.put("build", String.valueOf(YqdUtils.getBuild()));
        header.put("operationSysBuild", "Build/" + Build.ID);
        header.put("locale", Locale.getDefault().toString());
        header.put("blackbox", TongDunHelper.getBlackBox(context));
        header.put("YQG-PLATFORM-ENVIRONMENT-INFO", gson.toJson(YqdUtils.getEnvironmentInfo(context)));
        header.put("app-current-open-time", ContextProvider.getStartTimeMillis() + "");
        addExtraHeaders(header);
        // Only build, blackbox, CHANNEL, the device token and the environment info can be replaced
        // from the host; a missing or empty host value keeps the locally computed one.
        return copyNonEmptyHeaders(Arrays.asList("build", "blackbox", "CHANNEL", "YQG-PLATFORM-DEVICE-TOKEN", "YQG-PLATFORM-ENVIRONMENT-INFO"), header, LenderApp.getInstance().getHost().getHeaders());
    }

    public static HashMap<String, String> buildBaseHeaders(Context context) {
        Gson gson = new Gson();
        HashMap<String, String> header = new HashMap<>();
        header.put("platformType", "ANDROID");
        header.put("YQG-PLATFORM-TERMINAL-INFO", gson.toJson(YqdUtils.getTerminalInfo(context)));
        header.put("YQG-PLATFORM-DEVICE-TOKEN", DeviceUtils.getDeviceUuid(context));
        header.put("YQG-PLATFORM-FIREBASE-TOKEN", SharedPreferenceUtils.getString2(context, "fireBaseCloudMessageToken", ""));
        header.put("YQG-PLATFORM-SDK-TYPE", "IDN_FIN");
        header.put("YQG-PLATFORM-LANGUAGE", getLanguageCode(context));
        header.put("CHANNEL", YqdUtils.getChannel());
        header.put("YQG-PLATFORM-PACKAGE_NAME", context.getPackageName());
        header.put("build", String.valueOf(YqdUtils.getBuild()));
        header.put("operationSysBuild", "Build/" + Build.ID);
        header.put("locale", Locale.getDefault().toString());
        header.put("blackbox", TongDunHelper.getBlackBox(context));
        EnvironmentInfo environmentInfo = YqdUtils.getEnvironmentInfo(context);
        // The operator name is URL-encoded as UTF-8 before the object is serialized; if encoding
        // throws, the stack trace is printed and the unencoded value stays in the JSON.
        try {
            environmentInfo.phoneOperator = URLEncoder.encode(environmentInfo.phoneOperator, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        header.put("YQG-PLATFORM-ENVIRONMENT-INFO", gson.toJson(environmentInfo));
        addExtraHeaders(header);
        return copyNonEmptyHeaders(Arrays.asList("build", "blackbox", "CHANNEL", "YQG-PLATFORM-DEVICE-TOKEN", "YQG-PLATFORM-ENVIRONMENT-INFO"), header, LenderApp.getInstance().getHost().getHeaders());
    }

    /**
     * Maps the configuration locale's language to the code sent to the server: Java reports
     * Indonesian with the legacy ISO 639 code "in", which becomes "id"; any language containing
     * "zh" becomes "en"; anything else, e.g. "fr", passes through unchanged.
     */
    private static String getLanguageCode(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();

        if ("in".equals(language)) {
            return "id";
        } else if (language.contains(Locale.CHINA.getLanguage())) {
            return Locale.ENGLISH.getLanguage();
        }
        return language;
    }

    public static void addExtraHeaders(Map<String, String> headers) {
    }

    /**
     * Produces a string shaped like IDN_FIN/build (os.name; Android release; manufacturer model;
     * serial; channel).
     */
    public static String getUserAgent(Context context) {
        String systemVersion = android.os.Build.VERSION.RELEASE;

        String format = String.format(Locale.CHINA, "%s/%s (%s; Android %s; %s %s; %s; %s)",
                "IDN_FIN",
                YqdUtils.getBuild(),
                System.getProperty("os.name"),
                systemVersion,
                android.os.Build.MANUFACTURER,
                android.os.Build.MODEL,
                SerialUtil.getSerial(),
                YqdUtils.getChannel());

        return format;
    }

    /**
     * 将originHeader 中的对应头，填充到 currentHeaders中
     */
    private static HashMap<String, String> copyNonEmptyHeaders(List<String> specialHeaders, HashMap<String, String> currentHeaders, HashMap<String, String> originHeader) {
        // Mutates and returns the same currentHeaders map; a key whose origin value is null or
        // empty leaves the current entry untouched, e.g. an origin build of "" keeps the local
        // build number.
        for (String header : specialHeaders) {
            if (!TextUtils.isEmpty(originHeader.get(header))) {
                currentHeaders.put(header, originHeader.get(header));
            }
        }
        return currentHeaders;
    }
}
