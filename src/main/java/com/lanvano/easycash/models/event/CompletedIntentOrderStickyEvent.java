package com.lanvano.easycash.models.event;

/**
 * 完善信息流程流转的粘性事件
 */
public class CompletedIntentOrderStickyEvent {
}
