/*
 * Lets DialogManager display a queued dialog or popup by calling show().
 */
package com.lanvano.idnbaselib.dialogmanager;

/**
 * 对弹窗Dialog或PopupWindow的封装。
 */
public interface DialogHandler {
    void show();
}
