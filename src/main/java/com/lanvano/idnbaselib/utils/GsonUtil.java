package com.lanvano.idnbaselib.utils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Each method forwards unchanged to the supertoolkit GsonUtil with the same arguments and result.
 */
@Deprecated
public class GsonUtil {
    public static Gson getGson() {
        return com.lanvano.supertoolkit.data.GsonUtil.getGson();
    }

    public static String convertFormat(String str, String str2) {
        return com.lanvano.supertoolkit.data.GsonUtil.convertFormat(str, str2);
    }

    public static String toJson(Object obj) {
        return com.lanvano.supertoolkit.data.GsonUtil.toJson(obj);
    }

    public static <T> T fromJson(String str, Type type, T t) {
        return com.lanvano.supertoolkit.data.GsonUtil.fromJson(str, type, t);
    }

    @Nullable
    public static <T> T safeToObject(String str, Class<T> cls) {
        return com.lanvano.supertoolkit.data.GsonUtil.safeToObject(str, cls);
    }
}
