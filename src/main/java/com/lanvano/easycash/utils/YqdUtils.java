/*
 * Static Android helpers for clipboard access, URL domain checks, device and environment data,
 * advertising ID fetching, WebView script injection and small UI tasks. isTrustedUrl compares a
 * URL by registrable domain against a short host list and a DomainCheckWrapper fallback. That
 * check gates both timestamp appending and the window.OVERSEA_ENV script that injectEnvJs builds
 * from getInjectEnvJsMap and URL-specific arguments. collectEnvironmentInfo and
 * collectTerminalInfo refill and return one shared static object each, so every caller sees the
 * same instance. The advertising ID is cached in memory and in preferences, and an AsyncTask fetch
 * is started only when both are empty and no fetch is running.
 */
package com.lanvano.easycash.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.almerix.lender.module.utils.LocationHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.lanvano.easycash.Configuration;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.commom.UserSession;
import com.lanvano.easycash.core.CommonCore;
import com.lanvano.easycash.models.EnvironmentInfo;
import com.lanvano.easycash.models.TerminalInfo;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.phonetools.AdaptScreenUtil;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.open.sentryconfig.SentryConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.net.HttpsUtils;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.DataTrackViewOnClick;

import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.HttpUrl;
import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

public class YqdUtils {
    /**
     * Returns null when context is null or the primary clip is not plain text; only the first clip
     * item is read, and String.valueOf turns an item with null text into the string "null".
     */
    public static String getClipboardText(Context context) {
        String clipboardText = null;
        if (context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item clipData = clipboard.getPrimaryClip().getItemAt(0);
                clipboardText = String.valueOf(clipData.getText());
            }
        }

        return clipboardText;
    }

    /**
     * 将纯文本内容添加到剪贴板。
     *
     * @param context 上下文
     * @param text    要复制的字符串
     */
    public static void copyToClipboard(Context context, String text) {
        // Text is trimmed before copying; any failure, including a null text, is reported, and the
        // success toast shows only after a successful copy.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, text.trim());
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            CrashReporter.report(e);
            return;
        }
        BaseUtils.showNormalToast(context,
            context.getResources().getString(R.string.easycash_copy_success));
    }

    /**
     * Matches only hosts ending in the fixed suffix including its leading dot, so the bare domain
     * itself gives false; a null or malformed URL makes new URL throw, which is printed and yields
     * false.
     */
    @Deprecated
    public static boolean isYqgDomain(String url) {
        try {
            URL urlObj = new URL(url);
            String host = urlObj.getHost();
            return host.endsWith(".lender-portal.example");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike copyToClipboard, this copies content untrimmed under the label "text", shows no
     * toast, and returns early on a null context or empty content.
     */
    public static void copyToClipboardQuietly(Context context, String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }

        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", content);
            if (cmb != null) {
                cmb.setPrimaryClip(myClip);
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Both checks must pass: the URL shares a registrable domain with getWebServer3, and the
     * certificate is among those in Configuration.getCertificates; && skips the certificate lookup
     * when the domain differs.
     */
    public static boolean isTrustedCertificate(String url, SslCertificate sslCertificate) {
        return isSameRegistrableDomain(ECServerApiConfig.getInstance().getWebServer3(), url) &&
            HttpsUtils.isLocalCertificatesContainsSslCertificate(ContextProvider.getAppContext(), Configuration.getCertificates(), sslCertificate);
    }

    private static Gson gson = new Gson();

    /**
     * Trusted Host Security
     */
    private static String[] getTrustedHosts() {
        // A new array is built on each call, so the ECServerApiConfig value is read at call time;
        // isTrustedUrl compares each entry by registrable domain, not by exact host.
        String[] trustedHosts = {
            ECServerApiConfig.getInstance().getWebServer3(),
            "https://lender-home.example/",
            GeneralConstants.baseUrl
        };
        return trustedHosts;
    }

    /**
     * 两个 url 的注册域名名称是否相同
     */
    public static boolean isSameRegistrableDomain(String url1, String url2) {
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }

        try {
            // getEffectiveTldPlusOne keeps the public suffix plus one label, so "api.example.com"
            // and "m.example.com" both reduce to "example.com" and match; it gives null for a host
            // with no registrable part.
            String url1Domain = PublicSuffixDatabase.Companion.get().getEffectiveTldPlusOne(new URL(url1).getHost());
            String url2Domain = PublicSuffixDatabase.Companion.get().getEffectiveTldPlusOne(new URL(url2).getHost());
            // Checking url1Domain for null stops two unresolvable hosts from counting as the same
            // domain.
            return url1Domain != null && url1Domain.equals(url2Domain);
        } catch (Exception e) {
            // Covers malformed URLs and null hosts; if this call returns, the method falls through
            // to false.
            ErrorHolder.rethrowIfDebug(e);
        }

        return false;
    }

    /**
     * 是否为自身应用白名单区间内的网页
     */
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only http and https pass, so schemes such as file: or javascript: are rejected before
        // any host is parsed.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }

        // Returns true at the first host list entry that shares a registrable domain with url.
        String[] trustedHosts = getTrustedHosts();
        for (String trustedHost : trustedHosts) {
            if (isSameRegistrableDomain(trustedHost, url)) {
                return true;
            }
        }

        // Reached only when no listed host matches; the URL is parsed with OkHttp's HttpUrl and
        // handed to DomainCheckWrapper.
        if (DomainCheckWrapper.isDoubleHostDomain(HttpUrl.get(url))) {
            return true;
        }

        return false;
    }

    /**
     * Uses the current time; appendTimestamp repeats the same isTrustedUrl guard, so a URL that
     * fails it comes back unchanged either way.
     */
    public static String appendTimestampIfTrusted(String url) {
        if (!isTrustedUrl(url)) {
            return url;
        }

        return appendTimestamp(url, System.currentTimeMillis());
    }

    /**
     * 为 url 添加一个 easycash_csr_iwt 时间戳参数
     */
    public static String appendTimestamp(String url, long timestamp) {
        // 只给自身域名追加时间戳
        if (!isTrustedUrl(url)) {
            return url;
        }

        try {
            Uri uri = Uri.parse(url);
            Uri.Builder newUriBuilder = uri.buildUpon();

            // getQueryParameterNames throws on opaque URIs, so the query is rebuilt only for
            // hierarchical ones. Every existing parameter except easycash_csr_iwt is re-added with
            // all its values, so an old stamp is replaced rather than duplicated.
            if (!uri.isOpaque()) {
                newUriBuilder.clearQuery();
                for (String param : uri.getQueryParameterNames()) {
                    if (param.equals("easycash_csr_iwt")) {
                        continue;
                    }

                    for (String value : uri.getQueryParameters(param)) {
                        newUriBuilder.appendQueryParameter(param, value);
                    }
                }
            }
            newUriBuilder.appendQueryParameter("easycash_csr_iwt", timestamp + "");
            return newUriBuilder.build().toString();
        } catch (Exception e) {
            // Any parse or build failure is reported, and the input URL is returned unchanged.
            CrashReporter.report(e);
            return url;
        }
    }

    /**
     * terminalInfo and environmentInfo are single shared instances that the collect methods
     * overwrite and return, so a returned object changes on the next call.
     */
    private static TerminalInfo terminalInfo = new TerminalInfo();
    private static EnvironmentInfo environmentInfo = new EnvironmentInfo();
    /**
     * Only its read lock is taken, in collectEnvironmentInfo around copying the location.
     */
    private static ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Volatile, because onPostExecute writes it on the main thread while collectEnvironmentInfo
     * may read it on any thread.
     */
    private static volatile String gaid = null;

    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    static String getGaid() {
        return gaid;
    }

    static void setGaid(String gaid) {
        YqdUtils.gaid = gaid;
    }

    static void setGaidRetryCount(int gaidRetryCount) {
        YqdUtils.gaidRetryCount = gaidRetryCount;
    }

    static int getGaidRetryCount() {
        return gaidRetryCount;
    }

    /**
     * Set true by initGaid and false at the end of onPostExecute; while it is true,
     * collectEnvironmentInfo does not start another fetch.
     */
    private static boolean gaidFetching = false;
    /**
     * Counts fetch failures; exceptions are reported only while the count is below 2, so the first
     * two failures are reported and later ones are silent.
     */
    private static int gaidRetryCount = 0;

    static void setGaidFetching(boolean gaidFetching) {
        YqdUtils.gaidFetching = gaidFetching;
    }

    /**
     * Fields that are reassigned only on some paths, such as resolution, browserVersion,
     * coordinates and gaid, keep their values from an earlier call when that path is skipped.
     */
    public static EnvironmentInfo collectEnvironmentInfo(Context context) {
        EnvironmentInfo header = environmentInfo;
        header.userAgentCust = "";
        header.referCust = "";
        header.ip = NetworkUtils.getIpAddress(context);
        header.deviceUniqueId = DeviceUtils.getAndroidId(context);
        header.smartId = "";
        header.networkType = NetworkUtils.getNetworkType(context);
        header.intranelIP = "";
        header.mac = NetworkUtils.getMacAddress(context);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Double quotes are stripped and the name is URL-encoded, so an operator named My Tel
            // becomes "My+Tel"; the catch stores the stripped name unencoded.
            header.phoneOperator = URLEncoder.encode(telephonyManager.getNetworkOperatorName().replaceAll("\"", ""), "utf-8");
        } catch (UnsupportedEncodingException e) {
            header.phoneOperator = telephonyManager.getNetworkOperatorName().replaceAll("\"", "");
        }
        header.phoneMarker = Build.MANUFACTURER;
        header.phoneModel = Build.MODEL;
        header.computerHost = "";
        header.operationSys = "Android";
        header.operationSysVersion = Build.VERSION.RELEASE;
        if (context instanceof Activity) {
            // Set only for an Activity context, as for example "1080 x 2340"; a fixed locale keeps
            // the digits the same whatever the device locale is.
            header.resolution =
                String.format(Locale.CHINA, "%d x %d",
                    com.lanvano.supertoolkit.customtools.ScreenUtils.getScreenWidth((Activity) context),
                    com.lanvano.supertoolkit.customtools.ScreenUtils.getScreenHeight((Activity) context));
        }
        // Stores the numeric style of the default typeface, for example "0" for normal.
        header.font = String.valueOf(Typeface.DEFAULT.getStyle());
        header.fontSize = String.valueOf(context.getResources().getConfiguration().fontScale);
        // Resolves the handler of a plain http VIEW intent and records its package, or "NONE" when
        // nothing resolves.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            header.browserType = resolveInfo.activityInfo.packageName;
        } else {
            header.browserType = "NONE";
        }

        // A WebView may only be created on the main thread, so other threads skip this and keep
        // the earlier browserVersion; a failure to read the user agent is ignored.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            try {
                WebView webView = new WebView(context);
                header.browserVersion = webView.getSettings().getUserAgentString();
            }catch (Exception e) {
                // 忽略：获取 UA 失败时不设置 browserVersion
            }
        }


        header.isEmulator = DeviceUtils.isEmulator() ? "Y" : "N";
        header.root = DeviceUtils.isRooted();
        header.deviceLevel = SentryConfig.getInstance().evaluateDeviceLevel(context).name();
        // The location is copied under the read lock; when LocationHelper has no fix, the earlier
        // coordinates stay.
        cacheLock.readLock().lock();
        LocationHelper.LocationInfo locationInfo = LocationHelper.getInstance().getLocationInfo();
        if (locationInfo!=null) {
            header.latiTude = locationInfo.latitude;
            header.longiTude = locationInfo.longitude;
        }
        cacheLock.readLock().unlock();

        // Lookup order is the in-memory gaid, then the "gaid" preference, then an async fetch.
        // When a fetch is started or already running, header.gaid is left unchanged and the
        // fetched value appears only on a later call.
        if (TextUtils.isEmpty(gaid)) {
            String cachedGaid = SharedPreferenceUtils.getString2(context, "gaid", "");
            if (TextUtils.isEmpty(cachedGaid)) {
                if (!gaidFetching) {
                    initGaid(context);
                }
            } else {
                gaid = cachedGaid;
                header.gaid = gaid;
            }
        } else {
            header.gaid = gaid;
        }

        return header;
    }

    /**
     * Raises the fetching flag before starting, then opens a Sentry transaction that onPostExecute
     * closes with OK or INTERNAL_ERROR. doInBackground runs off the main thread and onPostExecute
     * runs back on it.
     */
    public static void initGaid(final Context context) {
        YqdUtils.setGaidFetching(true);
        ITransaction transaction = Sentry.startTransaction("GaidInit", "monitor");
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    // getAdvertisingIdInfo blocks, which is why it runs in doInBackground; a
                    // failure here leaves idInfo null, and null is returned.
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (Exception e) {
                    if (getGaidRetryCount() < 2) {
                        CrashReporter.report(e);
                    }
                    setGaidRetryCount(getGaidRetryCount() + 1);
                }
                String advId = null;

                if (idInfo != null) {
                    try {
                        advId = idInfo.getId();
                    } catch (Exception e) {
                        if (getGaidRetryCount() < 2) {
                            DevUtil.throwIfDebug(e);
                        }
                        setGaidRetryCount(getGaidRetryCount() + 1);
                    }
                }
                return advId;
            }

            @Override
            protected void onPostExecute(String advId) {
                // The result is stored in memory and in preferences even when empty. A later
                // collectEnvironmentInfo then finds nothing usable and starts another fetch.
                setGaid(advId);
                SharedPreferenceUtils.saveString(context, "gaid", getGaid());

                // gaid 拉取成功以后，清理缓存的 request Header
                if (!TextUtils.isEmpty(advId)) {
                    // Only a non-empty ID clears the cached request header, so the next header is
                    // rebuilt with it.
                    HeaderCacheHelper.getInstance().clearCachedHeader();
                    transaction.finish(SpanStatus.OK);
                } else {
                    transaction.finish(SpanStatus.INTERNAL_ERROR);
                }

                // getGaid() + "" emits the string "null" when the fetch returned null; the
                // fetching flag is cleared only after this emit.
                CommonCore.getInstance().emitGaid(getGaid() + "");
                setGaidFetching(false);
            }
        }.execute();
    }

    /**
     * Refills the shared terminalInfo; apart from deviceKey and systemVersion, every field is set
     * to a fixed value.
     */
    public static TerminalInfo collectTerminalInfo(Context context) {
        TerminalInfo header = terminalInfo;
        header.lang = "java";
        header.deviceKey = DeviceUtils.getDeviceUuid(context);
        header.terminalType = "app";
        header.appVersion = String.valueOf(39313);
        header.productType = "easycash";
        header.appType = "android";
        header.appName = "easycash";
        header.systemVersion = Build.VERSION.RELEASE;
        header.idfa = "";
        header.appChannel = "examplecorp";
        header.productName = "easycash_android";
        header.subAppChannel = "default";
        header.activity = "default";
        return header;
    }

    public static String identityString(String s) {
        return s;
    }

    /**
     * Returns null only for an empty url; otherwise either element of the pair is null when its
     * query parameter is absent.
     */
    @Nullable
    public static Pair<String, String> extractMsgArgsFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);
        String messageSourceId = uri.getQueryParameter("messageSourceId");
        String messageSourceType = uri.getQueryParameter("messageSourceType");
        return new Pair<>(messageSourceId, messageSourceType);
    }

    /**
     * Builds a new map of string values on each call; heights are converted to dp, and user fields
     * are read from the application's session at call time.
     */
    @NonNull
    public static Map<String, String> getInjectEnvJsMap(Context context) {
        int toolbarHeightDp = ScreenUtils.pxToDp(BaseUtils.getActionBarSize(context));

        Map<String, String> envParamMap = new HashMap<>();
        envParamMap.put("statusBarHeight", ScreenUtils.getStatusBarHeightInDp(context) + "");
        envParamMap.put("navigationBarHeight", ScreenUtils.pxToDp(ScreenUtils.getNavigationBarHeight(context)) + "");
        envParamMap.put("deviceToken", DeviceUtils.getDeviceUuid(context));
        envParamMap.put("toolbarHeight", toolbarHeightDp + "");
        envParamMap.put("fontSize", AdaptScreenUtil.getMaxFontScale() + "");
        envParamMap.put("mobileNumber", EasyCashApplication.getInstance().getUserSession().getUserInfo().mobileNumber);
        envParamMap.put("nsrABType", "B");
        envParamMap.put("appCurrentOpenTime", ContextProvider.getStartTimeMillis() + "");

        // A null or empty channel code is stored as "" under the "blackbox" key.
        String blackboxId = EasyCashApplication.getInstance().appGlobal.channelCode;
        if (TextUtils.isEmpty(blackboxId)) {
            blackboxId = "";
        }

        envParamMap.put("deviceLevel", SentryConfig.getInstance().evaluateDeviceLevel(BananaBaseApplication.getApplication()).name());
        envParamMap.put("exactStatus", EasyCashApplication.getInstance().getUserSession().getUserInfo().exactStatus + "");

        envParamMap.put("blackbox", blackboxId);

        envParamMap.put("useFrostedGlass", EasyCashConfigs.glass_popup.getConfig(true) + "");

        envParamMap.put("userToken", EasyCashApplication.getInstance().getUserSession().getUserToken());
        return envParamMap;
    }

    /**
     * A rate of 0 never samples and 1 always does; otherwise Math.random() returns a value in [0,
     * 1), so 0.25 passes about one call in four. Rates above 1 always pass and negative rates
     * never do.
     */
    public static boolean shouldSample(float rate) {
        if (rate == 0) return false;
        if (rate == 1) return true;
        return Math.random() <= rate;
    }

    /**
     * When BaseUtils.isRapidClick500 reports a rapid repeat, the runnable is skipped but the click
     * is still tracked by both analytics helpers. The link is drawn in the base green with no
     * underline and no shadow.
     */
    public static ClickableSpan generateClickSpan(@androidx.annotation.NonNull Runnable runnable) {
        return new ClickableSpan() {
            @DataTrackViewOnClick
            @SensorsDataInstrumented
            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(widget);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                runnable.run();
                AutoTrackHelper.trackViewOnClick(widget);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(BananaBaseApplication.getContext(), R.color.c_base_green));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
    }

    /**
     * Same click handling as generateClickSpan, but the link is drawn in a different colour and
     * underlined.
     */
    public static ClickableSpan generateClickSpanBlueLine(@androidx.annotation.NonNull Runnable runnable) {
        return new ClickableSpan() {
            @DataTrackViewOnClick
            @SensorsDataInstrumented
            @Override
            public void onClick(@androidx.annotation.NonNull View widget) {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(widget);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                runnable.run();
                AutoTrackHelper.trackViewOnClick(widget);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@androidx.annotation.NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(BananaBaseApplication.getContext(), R.color.c_41619D));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
    }

    /**
     * 只能在主线程中执行
     */
    @MainThread
    public static void injectEnvJs(WebView application) {
        // WebView.getUrl must be called on the main thread; the URL it returns decides whether
        // anything is injected.
        injectEnvJs(application, application.getUrl());
    }

    /**
     * The script is injected only when the WebView is non-null and url passes isTrustedUrl. The
     * base map comes from getInjectEnvJsMap.
     */
    @MainThread
    public static void injectEnvJs(WebView application, String url) {
        if (application == null || !isTrustedUrl(url)) {
            return;
        }

        Map<String, String> envParamMap = getInjectEnvJsMap(application.getContext());
        // URL-specific arguments are applied with putAll after the base map, so they override base
        // entries with the same key.
        Map<String, String> envArgsFromUrl = getEnvArgsFromUrl(url);
        if (envArgsFromUrl != null) {
            envParamMap.putAll(envArgsFromUrl);
        }

        // instanceId is added last, so it overrides any same-named key from the URL arguments.
        if (application instanceof IWebViewInstance) {
            String instanceId = ((IWebViewInstance) application).getInstanceId();
            envParamMap.put("instanceId", instanceId);
        }

        realInjectEnvJs(application, url, envParamMap);
    }

    /**
     * Returns null for an empty url; otherwise the result comes from CustomJSEnvUtils for that
     * URL.
     */
    private static Map<String, String> getEnvArgsFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        return CustomJSEnvUtils.getInstance().getArgsByUrl(url);
    }

    /**
     * Repeats the null and isTrustedUrl checks so that the private path cannot inject for a URL
     * that fails them.
     */
    @MainThread
    private static void realInjectEnvJs(WebView application, String url, Map<String, String> envParam) {
        if (application == null || !isTrustedUrl(url)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Keeps an existing window.OVERSEA_ENV, so values from earlier injections stay unless a
        // key is overwritten.
        sb.append("window.OVERSEA_ENV = window.OVERSEA_ENV||{};");

        for (Map.Entry<String, String> entry : envParam.entrySet()) {
            String key = entry.getKey();
            // 转义值中的反斜杠、单引号和换行，避免破坏注入的 JS 字符串
            String value = (entry.getValue() + "").replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
            // In a MessageFormat pattern, '' yields one quote, so key fontSize with value 1.2
            // gives window.OVERSEA_ENV.fontSize='1.2';. A null value becomes 'null' through the +
            // "" above, and keys are inserted unescaped.
            sb.append(MessageFormat.format("window.OVERSEA_ENV.{0}=''{1}'';", key, value));
        }

        String injectedScript = sb.toString();
        // The null callback discards the script's result.
        application.evaluateJavascript(injectedScript, null);
    }

    /**
     * Treats a null, finishing or destroyed activity as invalid.
     */
    public static boolean isActivityInvalid(EasyCashCommonActivity activity) {
        if (activity == null) {
            return true;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }

        return false;
    }

    /**
     * Returns "" when no user is logged in, the number is empty, or lookup throws and throwIfDebug
     * returns.
     */
    public static String getLoginMobileNumber() {
        try {
            UserSession userSession = EasyCashApplication.getInstance().getUserSession();
            if (userSession != null && userSession.isLoggedIn()) {
                UserGlobal userInfo = userSession.getUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.mobileNumber)) {
                    return userInfo.mobileNumber;
                }
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }

        return "";
    }

    /**
     * 确认一个存储在 sp 里面存储的日期是否为今天
     */
    public static boolean isDateRecordedToday(EasyCashCommonActivity activity, String key) {

        // The preference is scoped by phone number, so a valid activity and a logged-in number are
        // both needed; if either is missing, the method returns false.
        if (isActivityInvalid(activity)) {
            return false;
        }

        String loginMobileNumber = getLoginMobileNumber();
        if (TextUtils.isEmpty(loginMobileNumber)) {
            return false;
        }

        String stringValue = SharedPreferenceWithPhoneUtils.getStringValue(activity, loginMobileNumber, key);
        if (TextUtils.isEmpty(stringValue)) {
            return false;
        }

        try {
            // The stored value is epoch milliseconds. It is compared by YEAR and DAY_OF_YEAR in
            // the default time zone, so a value saved at 23:59 yesterday gives false, and a
            // non-numeric value also gives false.
            long savedTimeStamp = Long.parseLong(stringValue);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(savedTimeStamp);

            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(System.currentTimeMillis());

            return calendar1.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR);
        } catch (NumberFormatException e) {
            DevUtil.throwIfDebug(e);
            return false;
        }
    }

    /**
     * setFilters replaces every existing filter on the field, such as a length limit, with this
     * single one.
     */
    public static void setNoWhitespaceFilter(EditText editText) {
        if (editText == null) {
            return;
        }

        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the inserted text without whitespace, so pasting "12 34\n" inserts
                // "1234"; text that is all whitespace inserts nothing. A new String is returned
                // even when nothing changes, so spans in the source are dropped.
                String resultString = "";
                for (int i = start; i < end; i++) {
                    char mchar = source.charAt(i);
                    if (!Character.isWhitespace(mchar)) {
                        resultString += mchar;
                    }
                }

                return resultString;
            }
        }});
    }

    /**
     * 读取 raw 资源文件到 byte 数组
     */
    public static byte[] readRawResource(Context context, int resourceId) {
        // Copies the resource in 1024-byte chunks. On an IOException the bytes read so far are
        // returned, which may be an empty array, and the stream is closed in finally.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] temp = new byte[1024];
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resourceId);
            int len;
            while ((len = is.read(temp)) != -1) {
                baos.write(temp, 0, len);
            }
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return baos.toByteArray();
    }

    /**
     * @param url 起始的 url
     */
    public static void loadUrlWithHook(WebView view, String url) {
        // JSHookAop.loadUrl is given the same view and url before the WebView's own loadUrl runs.
        JSHookAop.loadUrl(view, url);
        view.loadUrl(url);
    }
}
