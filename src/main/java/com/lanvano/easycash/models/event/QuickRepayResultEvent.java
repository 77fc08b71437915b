/*
 * Wraps one success flag set at construction; the field stays public and mutable.
 */
package com.lanvano.easycash.models.event;

/**
 * 快捷支付结果事件的通知
 */
public class QuickRepayResultEvent {
    public boolean isSuccess;

    public QuickRepayResultEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
