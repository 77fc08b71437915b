/*
 * Keeps small typed maps as one JSON string per preference entry, so each preferenceKey holds a
 * whole map of strings, integers or booleans. Every read loads and parses the full JSON,
 * defaulting to an empty object. Parsing uses a Gson with an adapter that keeps the first value of
 * a duplicated name. Every put reads the map, changes one entry and writes the whole map back with
 * a plain Gson. String and integer keys are stored Base64-encoded, but boolean keys are stored as
 * given, so the boolean methods and the others never see each other's keys for the same plain
 * name.
 */
package com.lanvano.idnbaselib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SharedPreferenceWithPhoneUtils {

    /**
     * Returns null for an empty key or when no entry exists; the key is encoded first, so "abc" is
     * looked up as "YWJj".
     */
    public static String getStringValue(Context context, String aKey, String preferenceKey) {
        if (TextUtils.isEmpty(aKey)) {
            return null;
        }
        HashMap<String, String> map = getStringMap(context, preferenceKey);
        // Encoding uses getBytes() with the default charset and NO_WRAP, which omits line breaks,
        // so the key matches what putStringValue stored.
        return map.get(Base64.encodeToString(aKey.getBytes(), Base64.NO_WRAP));
    }

    public static HashMap<String, String> getStringMap(Context context, String preferenceKey) {
        String configStr;
        // A missing entry reads as "{}", which parses to an empty map rather than null.
        configStr = SharedPreferenceUtils.getString2(context, preferenceKey, "{}");
        Type configType = new TypeToken<HashMap<String, String>>() {
        }.getType();
        GsonBuilder gb = new GsonBuilder();
        // The adapter is registered for the exact HashMap<String, String> type, so it decides how
        // this map is parsed.
        gb.registerTypeAdapter(configType, new NoDuplicatesStringAdapter());
        Gson gson = gb
                .create();
        return gson.fromJson(configStr, configType);
    }

    public static Integer getIntegerValue(Context context, String aKey, String preferenceKey) {
        if (TextUtils.isEmpty(aKey)) {
            return null;
        }
        HashMap<String, Integer> map = getIntegerMap(context, preferenceKey);
        // Null means the key is absent; returning Integer keeps a stored 0 distinct from a missing
        // entry.
        return map.get(Base64.encodeToString(aKey.getBytes(), Base64.NO_WRAP));
    }

    public static HashMap<String, Integer> getIntegerMap(Context context, String preferenceKey) {
        String configStr;
        configStr = SharedPreferenceUtils.getString2(context, preferenceKey, "{}");
        Type configType = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(configType, new NoDuplicatesIntegerAdapter());
        Gson gson = gb
                .create();
        return gson.fromJson(configStr, configType);
    }

    public static boolean getBooleanValue(Context context, String aKey, String preferenceKey) {
        if (TextUtils.isEmpty(aKey)) {
            return false;
        }
        HashMap<String, Boolean> map = getBooleanMap(context, preferenceKey);
        // Unlike the string and integer methods, the key is used raw here, matching
        // putBooleanValue; an empty map or a missing entry yields false.
        if (!CollectionUtils.isEmpty(map) && map.get(aKey) != null) {
            return map.get(aKey);
        }
        return false;
    }

    public static HashMap<String, Boolean> getBooleanMap(Context context, String preferenceKey) {
        String configStr;
        configStr = SharedPreferenceUtils.getString2(context, preferenceKey, "{}");
        Type configType = new TypeToken<HashMap<String, Boolean>>() {
        }.getType();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(configType, new NoDuplicatesBooleanAdapter());
        Gson gson = gb
                .create();
        return gson.fromJson(configStr, configType);
    }

    public static void putStringValue(Context context, String aKey, String aValue, String preferenceKey) {
        if (TextUtils.isEmpty(aKey)) {
            return;
        }
        HashMap<String, String> map = getStringMap(context, preferenceKey);
        // The stored key is the Base64 form of aKey; an existing key is overwritten, then the full
        // map is saved back.
        map.put(Base64.encodeToString(aKey.getBytes(), Base64.NO_WRAP), aValue);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        SharedPreferenceUtils.saveString(context, preferenceKey, json);
    }

    public static void putIntegerValue(Context context, String aKey, Integer aValue, String preferenceKey) {
        if (TextUtils.isEmpty(aKey)) {
            return;
        }
        HashMap<String, Integer> map = getIntegerMap(context, preferenceKey);
        map.put(Base64.encodeToString(aKey.getBytes(), Base64.NO_WRAP), aValue);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        SharedPreferenceUtils.saveString(context, preferenceKey, json);
    }

    public static void putBooleanValue(Context context, String aKey, Boolean aValue, String preferenceKey) {
        if (TextUtils.isEmpty(aKey)) {
            return;
        }
        HashMap<String, Boolean> map = getBooleanMap(context, preferenceKey);
        // Boolean keys go in unencoded, which is what getBooleanValue looks up.
        map.put(aKey, aValue);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        SharedPreferenceUtils.saveString(context, preferenceKey, json);
    }

    /**
     * Integer variant of the duplicate-tolerant reader; each value must be a JSON number readable
     * as int, or nextInt throws.
     */
    private static class NoDuplicatesIntegerAdapter extends TypeAdapter<HashMap<String, Integer>> {
        @Override
        public void write(JsonWriter out, HashMap<String, Integer> map) throws IOException {
            out.beginObject();

            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    // Entries with a null key are dropped when writing.
                    out.name(entry.getKey()).value(entry.getValue());
                }
            }
            out.endObject();
        }

        @Override
        public HashMap<String, Integer> read(JsonReader in) throws IOException {
            HashMap<String, Integer> map = new HashMap<>();
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                // The first occurrence of a name wins and later duplicates are skipped, so
                // {"a":1,"a":2} reads as a=1; without this check the later value would replace the
                // earlier one.
                if (key != null && !map.containsKey(key)) {
                    map.put(key, in.nextInt());
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return map;
        }
    }

    /**
     * Same first-wins reading as the integer adapter, with string values.
     */
    private static class NoDuplicatesStringAdapter extends TypeAdapter<HashMap<String, String>> {
        @Override
        public void write(JsonWriter out, HashMap<String, String> map) throws IOException {
            out.beginObject();

            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    out.name(entry.getKey()).value(entry.getValue());
                }
            }
            out.endObject();
        }

        @Override
        public HashMap<String, String> read(JsonReader in) throws IOException {
            HashMap<String, String> map = new HashMap<>();
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                if (key != null && !map.containsKey(key)) {
                    // nextString also accepts JSON numbers, returning their text.
                    map.put(key, in.nextString());
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return map;
        }
    }

    /**
     * Boolean counterpart; nextBoolean requires a literal true or false.
     */
    private static class NoDuplicatesBooleanAdapter extends TypeAdapter<HashMap<String, Boolean>> {
        @Override
        public void write(JsonWriter out, HashMap<String, Boolean> map) throws IOException {
            out.beginObject();

            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    out.name(entry.getKey()).value(entry.getValue());
                }
            }
            out.endObject();
        }

        @Override
        public HashMap<String, Boolean> read(JsonReader in) throws IOException {
            HashMap<String, Boolean> map = new HashMap<>();
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                if (key != null && !map.containsKey(key)) {
                    map.put(key, in.nextBoolean());
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return map;
        }
    }
}
