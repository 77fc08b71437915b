/*
 * Pairs a duration with its TimeUnit and converts it to milliseconds; for example, 5 MINUTES gives
 * 300000.
 */
package com.lanvano.idnbaselib.configmanager;

import java.util.concurrent.TimeUnit;

public class CacheRefreshInterval {
    private final long duration;
    private final TimeUnit unit;

    public CacheRefreshInterval(long duration, TimeUnit unit) {
        this.duration = duration;
        this.unit = unit;
    }

    public long getMillis() {
        return unit.toMillis(duration);
    }
}
