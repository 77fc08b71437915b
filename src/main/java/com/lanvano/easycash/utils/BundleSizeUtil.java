/*
 * Measures how many bytes each Bundle entry takes when parceled and returns the largest entries,
 * ordered from biggest down.
 */
package com.lanvano.easycash.utils;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BundleSizeUtil {
    /**
     * A null bundle gives an empty map, and a topCount of zero or less returns every entry. For
     * example, sizes a=100, b=40 and c=-1 with topCount 2 give {a=100, b=40}.
     */
    public static Map<String, Integer> getTopBundleEntrySizes(Bundle bundle, int topCount) {
        Map<String, Integer> sizeMap = new HashMap<>();
        if (bundle == null) {
            return sizeMap;
        }

        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            Parcel parcel = Parcel.obtain();
            try {
                // Each value is written alone to a fresh Parcel, so the measured size includes
                // writeValue's type marker. A value that throws while being written is recorded as
                // -1 and sorts last.
                parcel.writeValue(value);

                int size = parcel.dataSize();
                sizeMap.put(key, size);
            } catch (Exception e) {
                sizeMap.put(key, -1);
            } finally {
                // Recycling in finally returns the parcel to the pool even when writing fails.
                parcel.recycle();
            }
        }

        List<Map.Entry<String, Integer>> entries = new ArrayList<>(sizeMap.entrySet());
        Collections.sort(entries, (entry1, entry2) -> entry2.getValue().compareTo(entry1.getValue()));

        // LinkedHashMap keeps the sorted order; entries of equal size keep the arbitrary order of
        // the source HashMap.
        Map<String, Integer> result = new LinkedHashMap<>();
        int limit = topCount > 0 ? Math.min(topCount, entries.size()) : entries.size();
        for (int i = 0; i < limit; i++) {
            Map.Entry<String, Integer> entry = entries.get(i);
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
