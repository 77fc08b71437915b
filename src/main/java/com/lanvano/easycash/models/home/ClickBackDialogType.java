/*
 * Dialog kinds that the back-press dialog can take, with UNKNOWN as the fallback for names the
 * server sends that this client does not list.
 */
package com.lanvano.easycash.models.home;

public enum ClickBackDialogType {
    /**
     * 临时额度提额弹窗
     */
    DISCOUNT, CREDITS,
    /**
     * 运营通用弹窗
     */
    GENERAL,
    /**
     * 不进行展示
     */
    NONE,
    /**
     * 优惠券样式为文案
     */
    @Deprecated
    DISCOUNT_TEXT_IMAGE,
    /**
     * 临时额度样式为文案
     */
    @Deprecated
    CREDITS_TEXT_IMAGE,

    /**
     * 授信页-返回提示未完成授信
     */
    AUTH_PAGE_CLICK_BACK,
    /**
     * 未知状态
     */
    UNKNOWN;

    /**
     * Exact, case-sensitive name match; null or unlisted names return UNKNOWN instead of throwing.
     */
    public static ClickBackDialogType fromName(String typeName) {
        for (ClickBackDialogType type : values()) {
            if (type.name().equals(typeName)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
