package com.lanvano.easycash.models.event;

/**
 * 获取到 AF 的 firebase Id 和 devkey 消息通知
 */

public class AppsFlyerInfoGainSuccess {
}
