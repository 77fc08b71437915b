package com.cyteto.mobile.sdk.android.utils;

/**
 * Process-wide text log of the SDK's requests, appended to by the services and IPConfiguration.
 */
public final class IPConstant {
    private static final IPConstant INSTANCE = new IPConstant();

    /** The log text; Kotlin callers append to the field, others use the accessors. */
    public volatile String LOG = "";

    private IPConstant() {
    }

    public static IPConstant getInstance() {
        return INSTANCE;
    }

    public String getLOG() {
        return LOG;
    }

    public void setLOG(String value) {
        LOG = value == null ? "" : value;
    }
}
