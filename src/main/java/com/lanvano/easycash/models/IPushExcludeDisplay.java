/*
 * Page names where a push is not shown; fromName maps an exact, case-sensitive name and sends null
 * or unknown text to UNKNOWN.
 */
package com.lanvano.easycash.models;

public enum IPushExcludeDisplay {
    HOME,
    BILL,
    ACTIVE_PAGE,
    PERSON,
    UNKNOWN;

    public static IPushExcludeDisplay fromName(String name) {
        for (IPushExcludeDisplay payStatus : IPushExcludeDisplay.values()) {
            if (payStatus.name().equals(name)) {
                return payStatus;
            }
        }
        return UNKNOWN;
    }
}
