/*
 * IP registration providers, each carrying a value string equal to its constant name.
 */
package com.lanvano.idnbaselib.model;

public enum IpRegisterProvider {
    EASY_CASH("EASY_CASH"),
    ALIBABA_IP("ALIBABA_IP"),
    CYTETO("CYTETO"),
    JIGUANG_IP("JIGUANG_IP"),
    UNKNOWN("UNKNOWN");

    public String value;

    IpRegisterProvider(String value) {
        this.value = value;
    }

    /**
     * Exact-name lookup: null or an unknown name gives UNKNOWN instead of throwing as valueOf
     * would.
     */
    public static IpRegisterProvider fromName(String name) {
        for (IpRegisterProvider item : IpRegisterProvider.values()) {
            if (item.name().equals(name)) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
