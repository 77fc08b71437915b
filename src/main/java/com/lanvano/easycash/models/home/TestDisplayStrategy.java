/*
 * Enum of test display schemes A, B and C, with UNKNOWN as the fallback.
 */
package com.lanvano.easycash.models.home;

/**
 * 选哪个方案，就添加到这里
 *
 */
public enum TestDisplayStrategy {
    A,
    B,
    C,
    UNKNOWN;

    /**
     * Matches by exact, case-sensitive constant name, e.g. "B" gives B but "b" gives UNKNOWN; null
     * or any unmatched name also yields UNKNOWN.
     */
    public static TestDisplayStrategy fromName(String name) {
        for (TestDisplayStrategy strategy : TestDisplayStrategy.values()) {
            if (strategy.name().equals(name)) {
                return strategy;
            }
        }
        return UNKNOWN;
    }
}
