/*
 * Deprecated facade whose every method forwards its arguments unchanged to the supertoolkit
 * GsonUtil method of the same name. It holds no state and adds no logic, so any change in
 * serialisation, defaults or error handling has to be made in that class.
 */
package com.lanvano.idnbaselib.utils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.lang.reflect.Type;

@Deprecated
public class GsonUtil {
    public static Gson getGson() {
        return com.lanvano.supertoolkit.data.GsonUtil.getGson();
    }

    public static String convertFormat(String firstJson, String secondJson) {
        return com.lanvano.supertoolkit.data.GsonUtil.convertFormat(firstJson, secondJson);
    }

    public static String toJson(Object src) {
        return com.lanvano.supertoolkit.data.GsonUtil.toJson(src);
    }

    public static <T> T fromJson(String json, Type type, T defaultValue) {
        return com.lanvano.supertoolkit.data.GsonUtil.fromJson(json, type, defaultValue);
    }

    @Nullable
    public static <T> T safeToObject(String json, Class<T> cls) {
        return com.lanvano.supertoolkit.data.GsonUtil.safeToObject(json, cls);
    }
}
