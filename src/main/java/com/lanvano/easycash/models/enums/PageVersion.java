/*
 * Selects which version of the main card widgets to show, V1 to V3.
 */
package com.lanvano.easycash.models.enums;

/**
 * 主卡挂件展示版本号
 */
public enum PageVersion {

    V1,                           //老版本
    V2,                           //主卡挂件新版本
    V3,                           //救急保+来财保+防骗防盗
    UNKNOWN;                      //未知

    /**
     * Exact match only, so a lowercase "v2" gives UNKNOWN.
     */
    public static PageVersion fromName(String name) {
        for (PageVersion accentuation : values()) {
            if (accentuation.name().equals(name)) {
                return accentuation;
            }
        }
        return UNKNOWN;
    }

}
