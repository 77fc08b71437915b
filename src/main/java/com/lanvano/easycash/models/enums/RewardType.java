/*
 * Reward types VOUCHER and AMOUNT, parsed from strings.
 */
package com.lanvano.easycash.models.enums;

/**
 * 奖励券类型
 */
public enum  RewardType {
    VOUCHER, //代金券
    AMOUNT, //金额
    UNKNOWN;

    /**
     * Unknown or null names give UNKNOWN.
     */
    public static RewardType fromName(String name){
        for(RewardType type : values()){
            if(type.name().equals(name)){
                return type;
            }
        }
        return UNKNOWN;
    }
}
