package com.lanvano.easycash.models.enums;

/***
 * 生成订单场景值
 * */
public enum CreateOrderScene {

    //同意授信协议
    AGREE_AGREEMENT,

    //普通下单
    NORMAL,

    //减额那里极简版提交订单
    CREDITS_DECREASE_QUICK_ORDER

}
