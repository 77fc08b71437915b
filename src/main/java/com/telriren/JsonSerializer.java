package com.telriren;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts objects to org.json values recursively. Input must not contain reference cycles,
 * because recursion has no depth limit.
 */
public abstract class JsonSerializer {

    public static Object serialize(Object input) {
        // Null becomes JSONObject.NULL so it is kept as JSON null inside arrays and objects.
        if (input == null)
            return JSONObject.NULL;
        if (input instanceof JSONObject) {
            try {
                // The text round-trip yields an independent copy. A parse failure yields an empty
                // object.
                return new JSONObject(input.toString());
            } catch (Throwable throwable) {
                return new JSONObject();
            }
        }
        if (input instanceof JSONArray) {
            try {
                return new JSONArray(input.toString());
            } catch (Throwable throwable) {
                return new JSONArray();
            }
        }
        if (input instanceof Number || input instanceof Boolean) {
            return input;
        }
        if (input instanceof String) {
            return input;
        }
        if (input instanceof Character) {
            return String.valueOf(input);
        }
        if (input instanceof Enum) {
            // Enums serialize as their constant name.
            return ((Enum) input).name();
        }
        if (input instanceof Map) {
            JSONObject result = new JSONObject();
            for (Map.Entry entry : ((Map<?, ?>) input).entrySet()) {
                try {
                    // Keys go through String.valueOf, so a null key becomes "null". Keys with
                    // equal text collapse to the last one, and an entry whose put throws is
                    // dropped.
                    result.put(String.valueOf(entry.getKey()), serialize(entry.getValue()));
                } catch (Throwable throwable) {

                }
            }
            return result;
        }
        if (input instanceof Collection) {
            JSONArray jsonArray = new JSONArray();
            for (Object item : (Collection<?>) input) {
                jsonArray.put(serialize(item));
            }
            return jsonArray;
        }
        // Reflection covers primitive arrays as well as object arrays.
        if (input.getClass().isArray()) {
            JSONArray jsonArray = new JSONArray();
            int len = Array.getLength(input);
            for (int i = 0; i < len; i++) {
                jsonArray.put(serialize(Array.get(input, i)));
            }
            return jsonArray;
        }
        return toJsonObject(input);
    }

    public static JSONObject toJsonObject(Object input) {
        if (input == null) {
            // Unlike serialize, null here gives an empty object.
            return new JSONObject();
        }
        if (input instanceof JSONObject) {
            try {
                return new JSONObject(input.toString());
            } catch (Throwable throwable) {
                return new JSONObject();
            }
        }
        JSONObject jsonObject = new JSONObject();
        Class<?> clazz = input.getClass();
        List<Field> fields = new ArrayList<Field>();
        // Subclass fields are collected first. A superclass field with the same name is put later
        // and overwrites the subclass value.
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Skipping synthetic fields leaves out compiler-added references such as an inner
                // class's outer instance.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                fields.add(field);
            }
            clazz = clazz.getSuperclass();
        }
        for (Field field : fields) {
            try {
                // Private fields become readable here. A field that still cannot be read is
                // skipped.
                field.setAccessible(true);
                jsonObject.put(field.getName(), serialize(field.get(input)));
            } catch (Throwable throwable) {

            }
        }
        return jsonObject;
    }
}
