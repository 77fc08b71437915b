package com.almerix.lender.module.events;

/**
 * 成功开通投资家后发送的消息
 */
public class EventOpenLender {
}
