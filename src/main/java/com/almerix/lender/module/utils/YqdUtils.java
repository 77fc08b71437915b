/*
 * Static helpers for clipboard copy and read, snapshots of device and app metadata, URL domain
 * comparison, a styled click span, a whitespace-stripping input filter and WebView loading.
 * getEnvironmentInfo and getTerminalInfo each refill one shared static instance on every call and
 * return it, so a caller holding an earlier result sees it change. getBuild and getChannel read
 * header values from the app host, and getTerminalInfo reports getBuild as its version.
 * isTrustedDomain and isSameServerDomain both rest on isSameDomain, which compares registrable
 * domains through the public suffix list.
 */
package com.almerix.lender.module.utils;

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
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.almerix.lender.LenderApp;
import com.almerix.lender.R;
import com.almerix.lender.module.network.ServerApiConfig;
import com.almerix.lender.module.utils.model.EnvironmentInfo;
import com.almerix.lender.module.utils.model.TerminalInfo;
import com.google.gson.Gson;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.phonetools.NetworkUtils;
import com.lanvano.supertoolkit.resourcetools.DeviceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.DataTrackViewOnClick;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

public class YqdUtils {
    private static Gson gson = new Gson();
    /**
     * Single instance reused by getTerminalInfo; every call overwrites its fields and returns this
     * same object.
     */
    private static TerminalInfo terminalInfo = new TerminalInfo();
    /**
     * Single instance reused by getEnvironmentInfo; fields that are set only under some conditions
     * keep whatever an earlier call left in them.
     */
    private static EnvironmentInfo environmentInfo = new EnvironmentInfo();

    /**
     * Copies the trimmed content and then shows the copy-success string as a toast; empty or null
     * content does nothing, not even the toast.
     */
    public static void copyTextWithToast(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content.trim());
        BaseUtils.showErrorToastText(context, context.getResources().getString(R.string.lender_copy_success));
    }

    /**
     * Puts the untrimmed text on the clipboard as a plain-text clip labeled text, silently
     * skipping a null context, empty text or a missing clipboard service.
     */
    public static void copyToClipboard(Context context, String text){
        if (context != null && !TextUtils.isEmpty(text)) {
            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", text);
            if (clipboardManager != null)
                clipboardManager.setPrimaryClip(clipData);
        }
    }

    /**
     * Reads the build header from the app host's header map; getTerminalInfo reports this value as
     * appVersion.
     */
    public static String getBuild() {
        return LenderApp.getInstance().getHost().getHeaders().get("build");
    }

    /**
     * Fills the shared EnvironmentInfo with network, device, display and browser details and
     * returns that same object.
     */
    public static EnvironmentInfo getEnvironmentInfo(Context context) {
        environmentInfo.userAgentCust = "";
        environmentInfo.referCust = "";
        environmentInfo.ip = NetworkUtils.getIpAddress(context);
        environmentInfo.deviceUniqueId = DeviceUtils.getAndroidId(context);
        environmentInfo.smartId = "";
        environmentInfo.networkType = NetworkUtils.getNetworkType(context);
        environmentInfo.intranelIP = "";
        environmentInfo.mac = NetworkUtils.getMacAddress(context);
        // Quotes are stripped from the operator name before it is URL-encoded as UTF-8; the
        // unencoded fallback runs only if that encoding is rejected.
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            environmentInfo.phoneOperator = URLEncoder.encode(mTelephonyManager.getNetworkOperatorName().replaceAll("\"", ""), "utf-8");
        } catch (UnsupportedEncodingException e) {
            environmentInfo.phoneOperator = mTelephonyManager.getNetworkOperatorName().replaceAll("\"", "");
        }
        environmentInfo.phoneMarker = Build.MANUFACTURER;
        environmentInfo.phoneModel = Build.MODEL;
        environmentInfo.computerHost = "";
        environmentInfo.operationSys = "Android";
        environmentInfo.operationSysVersion = Build.VERSION.RELEASE;
        // Screen size needs an Activity; with any other context, resolution keeps its previous
        // value. When set it reads as width x height.
        if (context instanceof Activity) {
            environmentInfo.resolution = String.format(Locale.CHINA, "%d x %d", ScreenUtils.getScreenWidth((Activity) context), ScreenUtils.getScreenHeight((Activity) context));
        }
        environmentInfo.font = String.valueOf(Typeface.DEFAULT.getStyle());
        environmentInfo.fontSize = String.valueOf(context.getResources().getConfiguration().fontScale);
        // Asks the package manager which activity opens a bare http link by default; its package
        // name is stored as the browser type, or NONE when nothing resolves.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            environmentInfo.browserType = resolveInfo.activityInfo.packageName;
        } else {
            environmentInfo.browserType = "NONE";
        }

        // A WebView may only be built on the main thread, so off it browserVersion keeps its old
        // value; any failure while creating it is ignored the same way.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            try {
                environmentInfo.browserVersion = new WebView(context).getSettings().getUserAgentString();
            } catch (Exception e) {

            }
        }

        // A build fingerprint starting with generic is reported as an emulator with Y, anything
        // else as N.
        if (Build.FINGERPRINT.startsWith("generic")) {
            environmentInfo.isEmulator = "Y";
        } else {
            environmentInfo.isEmulator = "N";
        }
        return environmentInfo;
    }

    /**
     * Reads the CHANNEL header from the same host header map that getBuild uses.
     */
    public static String getChannel() {
        return LenderApp.getInstance().getHost().getHeaders().get("CHANNEL");
    }

    /**
     * Builds the array fresh on each call, so a changed web server address in ServerApiConfig is
     * picked up; entries are compared by registrable domain, not by full URL.
     */
    private static String[] getTrustedDomains(){
        return new String[] {
            ServerApiConfig.getInstance().getWebServer2(),
                "https://lender.example/",
            GeneralConstants.investUrl
        };
    }

    /**
     * Overwrites the shared TerminalInfo with fixed app identifiers plus the device UUID, the OS
     * release and the build header, then returns it.
     */
    public static TerminalInfo getTerminalInfo(Context context) {
        terminalInfo.lang = "java";
        terminalInfo.deviceKey = DeviceUtils.getDeviceUuid(context);
        terminalInfo.terminalType = "app";
        terminalInfo.appVersion = getBuild();
        terminalInfo.productType = "lender";
        terminalInfo.appType = "android";
        terminalInfo.appName = "lender";
        terminalInfo.systemVersion = Build.VERSION.RELEASE;
        terminalInfo.idfa = "";
        terminalInfo.appChannel = "almerix";
        terminalInfo.productName = "lender_android";
        terminalInfo.subAppChannel = "default";
        terminalInfo.activity = "default";
        return terminalInfo;
    }

    /**
     * Creates a span drawn in the base blue color with no underline or shadow that runs jumpAction
     * when clicked.
     */
    public static ClickableSpan generateClickSpan(final Context context, @NonNull final Runnable jumpAction) {
        return new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setColor(ContextCompat.getColor(context, R.color.c_base_blue));
                paint.setUnderlineText(false);
                paint.clearShadowLayer();
            }

            @Override
            @DataTrackViewOnClick
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                // A click that BaseUtils.isRapidClick500 flags is swallowed without running
                // jumpAction, but both trackers still record it, so every tap is counted.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(widget);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                jumpAction.run();
                AutoTrackHelper.trackViewOnClick(widget);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
    }

    /**
     * Reduces each URL's host to its public suffix plus one label and compares those, so two
     * subdomains of one site match while a different site under the same suffix does not.
     */
    public static boolean isSameDomain(String url1, String url2) {
        // Empty or null input returns false before any parsing.
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }
        try {
            String root1 = PublicSuffixDatabase.Companion.get().getEffectiveTldPlusOne(new URL(url1).getHost());
            String root2 = PublicSuffixDatabase.Companion.get().getEffectiveTldPlusOne(new URL(url2).getHost());
            // A host with no registrable domain, such as one that is itself a public suffix, gives
            // null and therefore false.
            return root1 != null && root1.equals(root2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true as soon as url shares a registrable domain with any trusted entry; an empty
     * entry never matches.
     */
    public static boolean isTrustedDomain(String url){
        for(String key  : getTrustedDomains())
        {
            if (YqdUtils.isSameDomain(key, url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks url against the configured web server alone, a narrower test than isTrustedDomain.
     */
    public static boolean isSameServerDomain(String url) {
        return YqdUtils.isSameDomain(url, ServerApiConfig.getInstance().getWebServer2());
    }

    /**
     * Replaces any filters already on the field with one that drops whitespace from each
     * insertion; a null field is ignored.
     */
    public static void setNoWhitespaceFilter(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char charAt = source.charAt(i);
                    if (!Character.isWhitespace(charAt)) {
                        sb.append(charAt);
                    }
                }
                return sb.toString();
            }
        }});
    }

    /**
     * Returns the first item of the primary clip when its description has the plain-text type,
     * otherwise null, including for a null context.
     */
    public static String getClipboardText(Context context) {
        String text = null;
        if (context != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                // Gets the clipboard as text.
                text = String.valueOf(item.getText());
            }
        }
        return text;
    }

    /**
     * With no headers the plain loadUrl is used, otherwise the headers are sent along; in both
     * branches the same arguments are first passed to JSHookAop.loadUrl.
     */
    public static void loadUrlWithSwimLine(WebView webView, String url, @Nullable Map<String, String> headers) {
        if (CollectionUtils.isEmpty(headers)) {
            JSHookAop.loadUrl(webView, url);  // 传URL字符串
            webView.loadUrl(url);
        } else {
            JSHookAop.loadUrl(webView, url, headers); // 传URL字符串和header数组
            webView.loadUrl(url, headers);
        }
    }
}
