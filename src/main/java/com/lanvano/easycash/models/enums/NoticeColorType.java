/*
 * Four colours for a notice bar; there is no fallback constant or parser.
 */
package com.lanvano.easycash.models.enums;

/**
 *
 * 弹窗提示条的颜色
 */
public enum NoticeColorType {
    GRAY,
    GREEN,
    ORANGE,
    RED
}
