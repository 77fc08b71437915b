/*
 * Identifies elements of the regulator card and parses their id strings.
 */
package com.lanvano.easycash.models.enums;

/**
 * 监管卡片ID
 */
public enum RegulatorCardElementId {

    REGULATOR_LIST,       //监管列表
    UNKNOWN;

    public static RegulatorCardElementId fromName(String name) {
        // Only "REGULATOR_LIST" matches; all else, null included, returns UNKNOWN.
        for (RegulatorCardElementId RegulatorCardElementId : values()) {
            if (RegulatorCardElementId.name().equals(name)) {
                return RegulatorCardElementId;
            }
        }
        return UNKNOWN;
    }
}
