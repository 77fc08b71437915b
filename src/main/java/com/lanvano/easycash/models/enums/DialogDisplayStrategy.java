/*
 * How often a dialog may be shown, ranging from every start to once per week, or never.
 */
package com.lanvano.easycash.models.enums;

public enum DialogDisplayStrategy {
    //每次启动弹屏
    ONCE_EVERY_START,
    //不弹屏
    NONE,
    //只弹屏一次
    ONLY_ONCE,
    //一周一次
    ONCE_PER_WEEK,
    //一天一次
    ONCE_PER_DAY,
    //两小时一次
    ONCE_PER_TWO_HOUR,
    //四小时一次
    ONCE_PER_FOUR_HOUR, UNKNOWN;

    /**
     * Exact name lookup; null or unrecognised names become UNKNOWN instead of throwing.
     */
    public static DialogDisplayStrategy fromName(String name) {
        DialogDisplayStrategy[] values = DialogDisplayStrategy.values();
        for (DialogDisplayStrategy value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
