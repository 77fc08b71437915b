/*
 * Names the image effect or campaign type to display, such as coupons or task rewards; fromName
 * parses it.
 */
package com.lanvano.easycash.models.enums;

public enum ImageEffectType {

    CREDITS_COUPON,     //授信提额券
    CUT_INTEREST_COUPON,//砍息券
    LOW_INTEREST_PRODUCT_AND_CUT_INTEREST_COUPON, //贴息类季节性运营活动
    MINIMALIST_USER_INCREASE_CREDITS, //简约用户提额
    LOAN_TASK_REWARD_NOTIFICATION, //俱乐部任务奖励通知
    LOAN_TASK_REWARD_OBTAINED, //俱乐部任务奖励获得
    NO_UNFRONT_INTEREST,//息费减免
    UNKNOWN;

    /**
     * Case-sensitive scan of values(); null or unrecognised names return UNKNOWN.
     */
    public static ImageEffectType fromName(String name){
        for(ImageEffectType type : values()){
            if(type.name().equals(name)){
                return type;
            }
        }
        return UNKNOWN;
    }
}
