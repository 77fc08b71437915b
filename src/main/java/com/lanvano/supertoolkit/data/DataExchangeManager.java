package com.lanvano.supertoolkit.data;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide set of feature tags that one module sets and another reads.
 */
public class DataExchangeManager {
    private static final DataExchangeManager INSTANCE = new DataExchangeManager();

    private final Set<String> tags = Collections.synchronizedSet(new HashSet<>());

    public static DataExchangeManager getInstance() {
        return INSTANCE;
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }
}
