package com.telriren;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps the given set and map as passed. The fields are final, but their contents can still
 * change.
 */
public final class ResultCache {
    public final HashSet set;
    public final HashMap map;

    public ResultCache(HashSet set, HashMap map) {
        this.set = set;
        this.map = map;
    }
}
