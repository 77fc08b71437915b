package com.lanvano.easycash.models.event;

/**
 * 用以结束MainActivity的事件
 */
public class FinishMainActEvent {
}
