/*
 * Small list helpers for null-or-empty checks and for ordering HostData.
 */
package com.caldevio.android.networklib.domain.utils;

import com.caldevio.android.networklib.domain.model.HostData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollectionsUtil {
    public static <T> boolean isNullOrEmpty(final List<T> l) {
        return null == l || l.isEmpty();
    }

    /**
     * Sorts in place by ascending sort value, so sort 1 comes before sort 5; Collections.sort is
     * stable, so entries with equal values keep their order.
     */
    public static void sortByPriority(final List<HostData> allHostData) {
        Collections.sort(allHostData, new Comparator<HostData>() {
            @Override
            public int compare(HostData o1, HostData o2) {
                return Integer.compare(o1.getSort(), o2.getSort());
            }
        });
    }
}
