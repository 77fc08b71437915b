package com.lanvano.easycash.models.event;

/**
 * 多端登录事件通知
 */
public class SystemExitEvent {
}
