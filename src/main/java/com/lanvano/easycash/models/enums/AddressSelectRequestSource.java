/*
 * Says which address a selection request is for: living or work.
 */
package com.lanvano.easycash.models.enums;

public enum AddressSelectRequestSource {
    //选择的住址
    LIVE_ADDRESS,

    //选择的公司地址
    WORK_ADDRESS
}
