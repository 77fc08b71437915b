package ai.advance.common.utils;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON helpers that never throw: a failed put is skipped and a failed parse gives a default.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * Puts the value under key; a null key or object is ignored, and a null value removes the key.
     */
    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * True when the text is a JSON object or array.
     */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                new JSONObject(trimmed);
                return true;
            } catch (Exception ignored) {
                return false;
            }
        }
        if (trimmed.startsWith("[")) {
            try {
                new org.json.JSONArray(trimmed);
                return true;
            } catch (Exception ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * The map as a JSON object, or null for a null map.
     */
    public static JSONObject toJson(Map<?, ?> map) {
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            put(json, String.valueOf(e.getKey()), e.getValue());
        }
        return json;
    }

    /**
     * Parses the text into the type. Text that is empty or not JSON gives a new, empty instance,
     * so callers always get an object.
     */
    public static <T> T fromJson(String text, Class<T> type) {
        if (isJson(text)) {
            try {
                T value = GSON.fromJson(text, type);
                if (value != null) {
                    return value;
                }
            } catch (Exception ignored) {
            }
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The string under key, or null when absent.
     */
    public static String getString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    /**
     * The int under key, or 0 when absent or not a number.
     */
    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }
}
