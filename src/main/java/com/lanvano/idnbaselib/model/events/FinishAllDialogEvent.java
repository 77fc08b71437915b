/*
 * Empty event class with no fields; only its type carries meaning.
 */
package com.lanvano.idnbaselib.model.events;

/**
 * 关闭对话框
 */
public class FinishAllDialogEvent {

    public FinishAllDialogEvent() {
    }
}
