package com.lanvano.easycash.models;

public enum EasyCashDynamicTextType {
    NORMAL,//正常
    BOLD_NORMAL,//加粗正常
    TIP,//提示
    PROMPT,//提醒（橙色）
    HIGH_LIGHT,//提醒（黄色）
    DIVIDE_LINE,//分割线
    SMALL_NORMAL,//小正常
    SMALL_BLACK,//小黑
    SMALL_BLACK_PADDING_5,//小黑 padding 5px
    SMALL_GREEN,//小绿色


    TIP_LINK,//提示 带链接
    BOLD_NORMAL_RIGHT,//右对齐的加粗正常

    SMALL_BOLD_NORMAL_RIGHT,//小并且加粗的右对齐样式


    BOLD_BOLD,//加粗加粗
    RIGHT_NORMAL_YELLOW,
    UNKNOWN;

    /**
     * Matches by exact, case-sensitive constant name. Null, empty or unrecognized style names
     * return UNKNOWN instead of throwing.
     */
    public static EasyCashDynamicTextType fromName(String name) {
        for (EasyCashDynamicTextType type : EasyCashDynamicTextType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
