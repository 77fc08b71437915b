/*
 * Selects which layout variant the ID-card flow shows, parsed from a name string.
 */
package com.lanvano.easycash.models.enums;

import android.text.TextUtils;

public enum IdCardDisplayType {
    ALL_NEW_PAGE,//A-全新页面
    @Deprecated
    SECOND_NEW_PAGE,//B-二要素为新页面,人脸结果后询问手持KTP结果
    @Deprecated
    ORIGIN,//C-旧页面,不询问手持KTP照片结果
    SECOND_AND_MOTHER,//D-二要素与母亲姓名为单独页面,人脸\OCR\手持KTP结果仍为旧页面
    ALL_NEW_PAGE_B,     //E-全新页面-深度优化,间距优化,提示优化,调整录制
    ALL_NEW_PAGE_C,     //F-全新页面-深度优化,间距优化,提示优化,调整录制(视频+视频)
    UNKNOWN;

    public static IdCardDisplayType fromName(String name) {
        for (IdCardDisplayType displayType : values()) {
            // TextUtils.equals accepts null, so a null name fails every match and falls through to
            // UNKNOWN.
            if (TextUtils.equals(displayType.name(), name)) {
                return displayType;
            }
        }
        return UNKNOWN;
    }
}
