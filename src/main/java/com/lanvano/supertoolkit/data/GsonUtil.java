package com.lanvano.supertoolkit.data;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvano.supertoolkit.customtools.CrashReporter;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * Parses json as type; an empty or malformed json gives defaultValue.
     */
    public static <T> T fromJson(String json, Type type, T defaultValue) {
        if (json == null || json.isEmpty()) return defaultValue;
        try {
            T result = gson.fromJson(json, type);
            return result == null ? defaultValue : result;
        } catch (Exception e) {
            CrashReporter.report(e);
            return defaultValue;
        }
    }

    @Nullable
    public static <T> T safeToObject(String json, Class<T> cls) {
        return fromJson(json, cls, null);
    }

    /**
     * Merges two JSON objects into one JSON string; keys of the second win. A side that is not a
     * JSON object is skipped, and with neither the result is null.
     */
    @Nullable
    public static String convertFormat(String firstJson, String secondJson) {
        JsonObject merged = null;
        for (String part : new String[]{firstJson, secondJson}) {
            JsonObject object = toJsonObject(part);
            if (object == null) continue;
            if (merged == null) merged = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                merged.add(entry.getKey(), entry.getValue());
            }
        }
        return merged == null ? null : merged.toString();
    }

    @Nullable
    private static JsonObject toJsonObject(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
