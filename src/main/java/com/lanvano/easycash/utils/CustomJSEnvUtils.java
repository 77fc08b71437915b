/*
 * Keeps a process-wide map from a page URL, normalized by EcUriUtil.stripQuery, to an argument map
 * for that H5 page. The instance is built lazily by the holder class on first getInstance.
 */
package com.lanvano.easycash.utils;

import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.utils.EcUriUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 为 h5 页面添加注入方法
 */
public class CustomJSEnvUtils {
    Map<String, Map<String, String>> urlArgsMap = new HashMap<>();

    private CustomJSEnvUtils() {
    }

    private static class SingletonHolder {
        private final static CustomJSEnvUtils instance = new CustomJSEnvUtils();

        static CustomJSEnvUtils getInstance() {
            return instance;
        }
    }

    public static CustomJSEnvUtils getInstance() {
        return CustomJSEnvUtils.SingletonHolder.getInstance();
    }

    @Nullable
    public Map<String, String> getArgsByUrl(String url) {
        // put and get both normalize through stripQuery, so they agree on the key; returns null if
        // nothing was stored.
        return urlArgsMap.get(EcUriUtil.stripQuery(url));
    }

    @Deprecated
    public void putUrlAndArgs(String url, Map<String, String> args) {
        // A later put for the same normalized URL replaces the earlier args.
        urlArgsMap.put(EcUriUtil.stripQuery(url), args);
    }
}
