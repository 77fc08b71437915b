/*
 * Four display modes, A to D; there is no parser or UNKNOWN fallback.
 */
package com.lanvano.easycash.models.enums;

public  enum NotificationPopupDisplayType {
    A, //弹窗每次均展示，如无消息，则消息区域为空
    B, //（无任务状态）不展示弹窗，消息区域无消息
    C,
    D
}
