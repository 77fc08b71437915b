/*
 * Maps request types to API paths, and parses a type name into one.
 */
package com.lanvano.easycash.models.enums;

public enum RequestPathType  {
    REVIEW("/api/loan/creditsInfo"),
    PAYING("api/cashloan/getLatestOrder"),
    BIZ_CHECK("/api/bizCheck/v2/result"),
    CALC_CREDITS("/api/loan/submitCalcCredits"),
    REAPPLY("/api/v2/loan/reapply"),
    UNKNOWN("");

    /**
     * Fixed per constant by the constructor from its declared path string.
     */
    private String path;

    RequestPathType(String path) {
        this.path = path;
    }

    /**
     * Matches on the constant name, such as "REVIEW", not on the path; unmatched names give
     * UNKNOWN.
     */
    public static RequestPathType fromName(String name) {
        for (RequestPathType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
