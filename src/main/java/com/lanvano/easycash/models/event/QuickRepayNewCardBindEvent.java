package com.lanvano.easycash.models.event;

/**
 * 通知重新拉取充值信息的事件
 */
public class QuickRepayNewCardBindEvent {
}
