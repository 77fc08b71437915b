/*
 * Outcome of the merge account check, with UNKNOWN as the fallback for anything unrecognised.
 */
package com.lanvano.easycash.models.ktp;

public enum MergeAccountCheckResult {
    NO_NEED_MERGE("NO_NEED_MERGE"),
    NEED_MERGE("NEED_MERGE"),

    UNKNOWN("");

    private String name;

    MergeAccountCheckResult(String name) {
        this.name = name;
    }

    /**
     * Compares against the constant names from name(), not the stored name field. The match is
     * case-sensitive, so null, empty or "need_merge" all return UNKNOWN.
     */
    public static MergeAccountCheckResult fromName(String oneName) {
        for (MergeAccountCheckResult typeEnum : values()) {
            if (typeEnum.name().equals(oneName)) {
                return typeEnum;
            }
        }
        return UNKNOWN;
    }
}
