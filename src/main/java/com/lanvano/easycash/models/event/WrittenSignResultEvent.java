/*
 * Immutable result of the handwritten-signature page; success is final and set only by the
 * constructor.
 */
package com.lanvano.easycash.models.event;

/**
 * 手写签名页面回调事件通知
 * success true有签名， false无签名或签名识别丢失
 */
public class WrittenSignResultEvent {
    public final boolean success;

    public WrittenSignResultEvent(boolean success) {
        this.success = success;
    }
}
