package com.lanvano.supertoolkit.customtools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONObject;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Joins with commas, e.g. [a, b] gives "a,b"; null or empty gives "".
     */
    public static String join(Collection<?> collection) {
        if (isEmpty(collection)) return "";
        StringBuilder builder = new StringBuilder();
        for (Object item : collection) {
            if (builder.length() > 0) builder.append(',');
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * A new list holding the same items in order; null gives an empty list.
     */
    public static <T> List<T> toList(Collection<T> collection) {
        return collection == null ? new ArrayList<>() : new ArrayList<>(collection);
    }

    /**
     * Index of the item whose key is largest (the first one on ties); -1 for an empty list.
     */
    public static <T, K extends Comparable<? super K>> int findIndex(List<T> list, Function<T, K> key) {
        int index = -1;
        K best = null;
        if (list == null) return index;
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            K value = item == null ? null : key.apply(item);
            if (value != null && (best == null || value.compareTo(best) > 0)) {
                best = value;
                index = i;
            }
        }
        return index;
    }

    /**
     * Each top-level entry of the JSON object as a string; null gives an empty map.
     */
    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) return map;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            map.put(name, json.optString(name));
        }
        return map;
    }

    /**
     * Largest value, or 0 for an empty list.
     */
    public static int max(List<Integer> list) {
        if (isEmpty(list)) return 0;
        return Collections.max(list);
    }

    /**
     * Returns the list itself, or an empty list for null.
     */
    public static <T> List<T> safeList(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }
}
