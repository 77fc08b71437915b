/*
 * Names two push kinds; fromName maps a stored name back to a constant and falls back to
 * ORIGINAL_PUSH for empty or unrecognised names.
 */
package com.lanvano.easycash.models;

import android.text.TextUtils;

public enum PushType {

    /**
     * 原始的推送
     */
    ORIGINAL_PUSH,

    /**
     * 内部推送
     */
    INTERNAL_PUSH;

    public static PushType fromName(String name) {
        if (TextUtils.isEmpty(name)) {
            return ORIGINAL_PUSH;
        }
        for (PushType probabilityConfigType : values()) {
            // The match is exact and case-sensitive, so "internal_push" yields ORIGINAL_PUSH.
            if (probabilityConfigType.name().equals(name)) {
                return probabilityConfigType;
            }
        }
        return ORIGINAL_PUSH;
    }

}
