/*
 * Reads and rewrites URL query parameters for an in-app web view: the signature flag, minimum
 * stroke count, order id, app-bar and special-bar flags, and business type. Writers go through
 * replaceOrAppendParams, which rebuilds the query so each given key appears once with its new
 * value. Readers take values straight from Uri query parsing. It also compares URLs without their
 * http/https scheme and launches VIEW intents.
 */
package com.lanvano.idnbaselib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class EcUriUtil {
    /**
     * Parameter values come back decoded. A repeated name keeps only its first value.
     */
    public static Map<String, String> parseQueryParams(String url) {
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(url)) {
            Uri parse = Uri.parse(url);
            for (String name : parse.getQueryParameterNames()) {
                hashMap.put(name, parse.getQueryParameter(name));
            }
        }
        return hashMap;
    }

    public static boolean isSameUrl(String url, String otherUrl) {
        if (url == null || otherUrl == null) {
            return false;
        }
        return url.replaceFirst("http[s]?://", "").equals(otherUrl.replaceFirst("http[s]?://", ""));
    }

    public static boolean isUrlMismatch(String url, WebView webView, int errorCode) {
        // True when the URL matches neither the current nor the original WebView URL. Also true
        // for a null URL unless the code is ERROR_BAD_URL, and always for ERROR_UNKNOWN.
        return (url != null && !isSameUrl(webView.getUrl(), url) && !isSameUrl(webView.getOriginalUrl(), url)) || (url == null && errorCode != WebViewClient.ERROR_BAD_URL) || errorCode == WebViewClient.ERROR_UNKNOWN;
    }

    public static Uri bindSign(@NonNull Uri uri, int minStrokeCount) {
        HashMap hashMap = new HashMap(2);
        hashMap.put("sign", "1");
        // The stroke count is clamped to at least 1, so 0 or a negative value is written as "1".
        hashMap.put("minStrokeCount", Integer.toString(Math.max(minStrokeCount, 1)));
        return replaceOrAppendParams(uri, hashMap);
    }

    public static Uri bindSign(@NonNull Uri uri, int minStrokeCount, String orderId) {
        HashMap hashMap = new HashMap(3);
        hashMap.put("sign", "1");
        hashMap.put("minStrokeCount", Integer.toString(Math.max(minStrokeCount, 1)));
        hashMap.put("orderId", orderId);
        return replaceOrAppendParams(uri, hashMap);
    }

    public static String getUriPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return Uri.parse(url).getPath();
    }

    /**
     * Gives (true, count) when sign is "1", with count 0 if minStrokeCount is missing, and (false,
     * 0) otherwise. A non-numeric count makes parseInt throw NumberFormatException.
     */
    public static Pair<Boolean, Integer> checkoutSign(@NonNull Uri uri) {
        boolean equals = TextUtils.equals(uri.getQueryParameter("sign"), "1");
        int i = 0;
        if (equals) {
            String queryParameter = uri.getQueryParameter("minStrokeCount");
            if (!TextUtils.isEmpty(queryParameter)) {
                i = Integer.parseInt(queryParameter);
            }
            return new Pair<>(true, i);
        }
        return new Pair<>(false, 0);
    }

    public static Uri setAppBarHidden(@NonNull Uri uri) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("isAppBarHid", "1");
        return replaceOrAppendParams(uri, hashMap);
    }

    public static boolean isSpecialBarRequired(@NonNull Uri uri) {
        return TextUtils.equals(uri.getQueryParameter("reqSpeBar"), "1");
    }

    /**
     * Keeps path and fragment, re-adds old parameters not in paramsMap in their original order,
     * then appends the new ones in HashMap order. For example, "page?x=1&sign=0" with {sign=1}
     * gives "page?x=1&sign=1". A repeated old name keeps only its first value.
     */
    public static Uri replaceOrAppendParams(@NonNull Uri oldUri, Map<String, String> paramsMap) {
        if (CollectionUtils.isEmpty(paramsMap)) {
            return oldUri;
        }
        Uri.Builder builder = oldUri.buildUpon().clearQuery();
        for (String name : oldUri.getQueryParameterNames()) {
            if (!paramsMap.containsKey(name)) {
                builder.appendQueryParameter(name, oldUri.getQueryParameter(name));
            }
        }
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public static String getSignOrderId(@NonNull Uri oldUri) {
        return oldUri.getQueryParameter("orderId");
    }

    /**
     * Works for any URI, not only mailto: it returns true only when some activity resolves the
     * VIEW intent and has been started.
     */
    public static boolean handleMailtoIntent(Context context, @NonNull String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Cuts at the first '?', dropping any fragment after it too. Null or empty input is returned
     * unchanged.
     */
    public static String stripQuery(String url) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        int index = url.indexOf('?');
        return index == -1 ? url : url.substring(0, index);
    }

    public static String getBusinessType(@NonNull Uri oldUri) {
        return oldUri.getQueryParameter("businessType");
    }
}
