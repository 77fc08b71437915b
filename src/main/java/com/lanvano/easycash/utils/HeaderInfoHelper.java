/*
 * Assembles the HTTP header maps the app sends: one for native requests and one for web requests.
 * The values come from device identifiers, locale, build values, remote config flags and a risk
 * token named blackbox. getHeaderInfo and getHeaderInfoWithTongDun both lead into buildHeaderInfo,
 * which also times the assembly in a Sentry transaction and records the length of each measured
 * header. buildWebHeaderInfo builds a smaller set without that transaction and URL-encodes the
 * phone operator. Both paths run the blackbox value through validateBlackBoxValue, add grey-tag
 * only for a non-empty config value, and pass the finished map to postProcessHeaders before
 * returning it.
 */
package com.lanvano.easycash.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.lanvano.easycash.Configuration;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.models.EnvironmentInfo;
import com.lanvano.easycash.tongdun.BlackBoxStrategyHelper;
import com.lanvano.easycash.tongdun.TongDunHelper;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.phonetools.SerialUtil;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import io.sentry.ITransaction;
import io.sentry.MeasurementUnit;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HeaderInfoHelper {

    public interface HeaderKeys {
    }

    /**
     * Sent both as the build header and as the version part of the user agent, so the two always
     * agree.
     */
    private static final String buildNumber = String.valueOf(39313);
    /**
     * Headers whose lengths recordHeaderSizeMeasurements skips. Matching is exact and
     * case-sensitive, so each string must equal the key used when the header is put.
     */
    private static final Set<String> nonMeasuredHeaderKeys = new HashSet<>(Arrays.asList(
            "User-agent",
            "platformType",
            "YQG-PLATFORM-SDK-TYPE",
            "CHANNEL",
            "YQG-PLATFORM-LANGUAGE",
            "YQG-PLATFORM-PACKAGE_NAME",
            "build",
            "operationSysBuild",
            "clientType"));

    private static String defaultHeaderValue = "";

    public static void postProcessHeaders(HashMap<String, String> headerMap) {
    }

    /**
     * Always yields a blackbox header, because it passes disableTongDun false and
     * isHeaderRefreshOrPrefetch false.
     */
    public static HashMap<String, String> getHeaderInfo(Context context, ApplicationGlobal appGlobal) {
        return getHeaderInfoWithTongDun(context, appGlobal, false);
    }

    public static HashMap<String, String> getHeaderInfoWithTongDun(Context context,
                                                                   ApplicationGlobal appGlobal,
                                                                   boolean disableTongDun) {
        return buildHeaderInfo(context, appGlobal, disableTongDun, false);
    }

    public static HashMap<String, String> buildHeaderInfo(Context context,
                                                          ApplicationGlobal appGlobal,
                                                          boolean disableTongDun,
                                                          boolean isHeaderRefreshOrPrefetch) {
        String blackBox = "";
        // The transaction is finished only after every measured header is in the map. grey-tag is
        // added after that, so it is never measured.
        ITransaction transaction = Sentry.startTransaction("GetHeaderInfoForNative", "app.getheaderinfo");
        Gson gson = new Gson();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("User-agent", buildUserAgent(context));
        headerMap.put("platformType", "ANDROID");
        headerMap.put("clientType", "NATIVE_ANDROID");
        headerMap.put("YQG-PLATFORM-TERMINAL-INFO", gson.toJson(YqdUtils.collectTerminalInfo(context)));
        headerMap.put("YQG-PLATFORM-DEVICE-TOKEN", DeviceUtils.getDeviceUuid(context));
        headerMap.put("YQG-PLATFORM-FIREBASE-TOKEN", SharedPreferenceUtils.getString2(context, "fireBaseCloudMessageToken", ""));
        headerMap.put("YQG-PLATFORM-SDK-TYPE", Configuration.dbTag);
        headerMap.put("YQG-PLATFORM-LANGUAGE", getLanguageCode(context));
        headerMap.put("CHANNEL", "EASYCASH_GOOGLEPLAY_ID");
        headerMap.put("YQG-PLATFORM-PACKAGE_NAME", context.getPackageName());
        headerMap.put("build", buildNumber);
        headerMap.put("operationSysBuild", "Build/" + Build.ID);
        headerMap.put("locale", Locale.getDefault().toString());
        headerMap.put("app-current-open-time",""+ContextProvider.getStartTimeMillis());
        // These three identifier headers depend on the user session config; when it is off the
        // keys are absent, not empty.
        if (EasyCashApplication.getInstance().getUserSession().getEcConfig().appCustomConfig.isAddAppInstanceIdAppsflyerIdToHeaderInfo) {
            headerMap.put("appInstanceId", SharedPreferenceUtils.getString2(context, "firebase_app_instance_id", ""));
            headerMap.put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            headerMap.put("adjustId", AdjustInfoUtils.getAdjustId());
        }
        // On a refresh or prefetch under the new blackbox strategy, no blackbox key is written at
        // all. Otherwise the value is taken from appGlobal.channelCode if non-empty, else from
        // TongDunHelper unless disableTongDun is set, else it stays "". For example, an empty
        // channelCode with disableTongDun true puts blackbox "" in the map.
        if (isHeaderRefreshOrPrefetch && BlackBoxStrategyHelper.isNewVersion())  {
            // refresh header
        } else {
            if (!TextUtils.isEmpty(appGlobal.channelCode)) {
                blackBox = appGlobal.channelCode;
            } else if (!disableTongDun) {
                blackBox = TongDunHelper.getBlackBoxSync();
            }
            // Any value with a character outside 0x20..0x7F is replaced by an empty string before
            // it reaches the header.
            blackBox = validateBlackBoxValue("blackbox", blackBox);
            headerMap.put("blackbox", blackBox);
        }

        headerMap.put("YQG-PLATFORM-ENVIRONMENT-INFO", gson.toJson(YqdUtils.collectEnvironmentInfo(context)));
        // Records a length for every header present at this point, except those in
        // nonMeasuredHeaderKeys.
        recordHeaderSizeMeasurements(transaction, headerMap);
        transaction.finish(SpanStatus.OK);

        String greyTag = EasyCashConfigs.h5_grey_exp.getConfig(true);
        if (!TextUtils.isEmpty(greyTag)) {
            headerMap.put("grey-tag", greyTag);
        }
        postProcessHeaders(headerMap);
        return headerMap;
    }

    /**
     * Web 请求使用的 header，运营商信息经过 URL 编码
     */
    public static HashMap<String, String> buildWebHeaderInfo(Context context,
                                                             ApplicationGlobal appGlobal) {

        // Unlike the native map, this omits User-agent, clientType and app-current-open-time and
        // runs no Sentry transaction. It also has no disable flag: outside the new blackbox
        // strategy it always sets blackbox, from channelCode or else from TongDunHelper.
        Gson gson = new Gson();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("platformType", "ANDROID");
        headerMap.put("YQG-PLATFORM-TERMINAL-INFO", gson.toJson(YqdUtils.collectTerminalInfo(context)));
        headerMap.put("YQG-PLATFORM-DEVICE-TOKEN", DeviceUtils.getDeviceUuid(context));
        headerMap.put("YQG-PLATFORM-FIREBASE-TOKEN", SharedPreferenceUtils.getString2(context, "fireBaseCloudMessageToken", ""));
        headerMap.put("YQG-PLATFORM-SDK-TYPE", Configuration.dbTag);
        headerMap.put("YQG-PLATFORM-LANGUAGE", getLanguageCode(context));
        headerMap.put("CHANNEL", "EASYCASH_GOOGLEPLAY_ID");
        headerMap.put("YQG-PLATFORM-PACKAGE_NAME", context.getPackageName());
        headerMap.put("build", buildNumber);
        headerMap.put("operationSysBuild", "Build/" + Build.ID);
        headerMap.put("locale", Locale.getDefault().toString());

        if (!BlackBoxStrategyHelper.isNewVersion())  {
            String blackBox = "";
            if (!TextUtils.isEmpty(appGlobal.channelCode)) {
                blackBox = appGlobal.channelCode;
            } else {
                blackBox = TongDunHelper.getBlackBoxSync();
            }
            blackBox = validateBlackBoxValue("blackbox", blackBox);
            headerMap.put("blackbox", blackBox);
        }

        if (EasyCashApplication.getInstance().getUserSession().getEcConfig().appCustomConfig.
                isAddAppInstanceIdAppsflyerIdToHeaderInfo) {
            headerMap.put("appInstanceId", SharedPreferenceUtils.getString2(context, "firebase_app_instance_id", ""));
            headerMap.put("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            headerMap.put("adjustId", AdjustInfoUtils.getAdjustId());
        }
        // The EnvironmentInfo collected here is modified in place, so the encoding affects only
        // this header. URLEncoder turns spaces into + and non-ASCII characters into
        // percent-escaped UTF-8 bytes, so the operator name is sent as ASCII only.
        EnvironmentInfo environmentInfo = YqdUtils.collectEnvironmentInfo(context);

        try {
            environmentInfo.phoneOperator = URLEncoder.encode(environmentInfo.phoneOperator, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        headerMap.put("YQG-PLATFORM-ENVIRONMENT-INFO", gson.toJson(environmentInfo));

        String greyTag = EasyCashConfigs.h5_grey_exp.getConfig(true);
        if (!TextUtils.isEmpty(greyTag)) {
            headerMap.put("grey-tag", greyTag);
        }
        postProcessHeaders(headerMap);
        return headerMap;
    }

    /**
     * Maps the resource locale's language to the code the server expects. Java's legacy "in"
     * becomes "id", and any language containing "zh" (Locale.CHINA's language) becomes "en". Other
     * codes pass through, e.g. "fr" stays "fr".
     */
    private static String getLanguageCode(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if ("in".equals(language)) {
            language = "id";
        } else if (language.contains(Locale.CHINA.getLanguage())) {
            language = Locale.ENGLISH.getLanguage();
        }
        return language;
    }

    /**
     * Produces prefix/build (os; Android release; manufacturer model; serial;
     * EASYCASH_GOOGLEPLAY_ID), with the prefix taken from Configuration.channelPrefsKey. The fixed
     * Locale.CHINA keeps the formatting independent of the device locale; every placeholder is %s.
     */
    public static String buildUserAgent(Context context) {
        Locale locale = Locale.CHINA;
        String os = System.getProperty("os.name");
        String serial = SerialUtil.getSerial();

        return String.format(locale, "%s/%s (%s; Android %s; %s %s; %s; %s)",
                Configuration.channelPrefsKey,
                buildNumber,
                os,
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                Build.MODEL,
                serial,
                "EASYCASH_GOOGLEPLAY_ID");
    }

    /**
     * Each measured header becomes a Sentry measurement and a tag, named by the lowercased key
     * with dashes turned into underscores. For example, YQG-PLATFORM-DEVICE-TOKEN becomes
     * yqg_platform_device_token. The value is the string's char count, recorded under the BYTE
     * unit, and 0 for null.
     */
    private static void recordHeaderSizeMeasurements(ITransaction transaction, HashMap<String, String> headerMap) {
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            final String key = entry.getKey();
            if (nonMeasuredHeaderKeys.contains(key)) {
                continue;
            }
            final String value = entry.getValue();
            final int valueLen = value == null ? 0 : value.length();
            String metricName = key.replaceAll("-", "_").toLowerCase();
            transaction.setMeasurement(metricName, valueLen, MeasurementUnit.Information.BYTE);
            transaction.setTag(metricName, "" + valueLen);
        }
    }

    /**
     * 校验 blackbox header 值是否全部为 ASCII 字符（不含控制字符）。
     * 校验失败时返回空字符串，避免非法字符写入最终 header。
     */
    public static String validateBlackBoxValue(String headerKey, String value) {
        // Null and empty input are returned unchanged. Each char must lie in 0x20..0x7F inclusive,
        // so 0x7F itself passes. For "ab\n" the newline (0x0A) fails; the exception goes to
        // DevUtil.throwIfDebug and, if that returns, the result is "".
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7F) {
                RuntimeException ex = new RuntimeException(
                        "blackbox header key: " + headerKey + " value contains non-ASCII or control character: " + value);
                DevUtil.throwIfDebug(ex);
                return "";
            }
        }
        return value;
    }
}
