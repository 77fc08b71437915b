/*
 * A Comparator over keys of a HashMap that ranks each key by its Integer value in that map.
 */
package com.telriren;

import java.util.Comparator;
import java.util.HashMap;

public final class MapValueComparator implements Comparator{

    public final HashMap valueMap;

    public MapValueComparator(HashMap hashMap) {
        this.valueMap = hashMap;
    }

    // Orders keys by their mapped Integer value, highest first.
    @Override
    public final int compare(Object obj, Object obj2) {
        // A key that is missing or mapped to null makes the unboxing throw NullPointerException.
        // For values 5 and 3 the result is -1, and equal values give 0.
        if (((Integer) this.valueMap.get(obj)).intValue() >= ((Integer) this.valueMap.get(obj2)).intValue()) {
            return this.valueMap.get(obj).equals(this.valueMap.get(obj2)) ? 0 : -1;
        } else {
            return 1;
        }
    }
}
