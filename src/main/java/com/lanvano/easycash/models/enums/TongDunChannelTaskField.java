package com.lanvano.easycash.models.enums;

/**
 * 记录同盾采集渠道网络类型
 */
public enum TongDunChannelTaskField {

    // 同盾渠道--默认
    TONG_DUN,
    // 同盾渠道--蜘蛛侠数据采集
    SPIDER_SERVICE_ORIGIN,
    // 同盾渠道--WEB流程网络采集
    SPIDER_SERVICE_WEB
}
