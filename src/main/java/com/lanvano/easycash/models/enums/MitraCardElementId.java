/*
 * Identifies elements of the partner card; MITRA_LIST is its only element besides the fallback.
 */
package com.lanvano.easycash.models.enums;

/**
 * 合作卡片ID
 */
public enum MitraCardElementId {

    MITRA_LIST,       //合作列表
    UNKNOWN;

    /**
     * Any input other than "MITRA_LIST" returns UNKNOWN.
     */
    public static MitraCardElementId fromName(String name) {
        for (MitraCardElementId accentuation : values()) {
            if (accentuation.name().equals(name)) {
                return accentuation;
            }
        }
        return UNKNOWN;
    }
}
