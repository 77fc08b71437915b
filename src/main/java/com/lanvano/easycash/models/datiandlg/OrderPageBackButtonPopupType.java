/*
 * Popup kinds for the order page back button, resolved from name strings.
 */
package com.lanvano.easycash.models.datiandlg;

import com.lanvano.easycash.models.NoProguard;

@NoProguard
public enum OrderPageBackButtonPopupType {

    CREDITS, DISCOUNT, QUESTION_POPUP, DISCOUNT_TEXT_IMAGE, CREDITS_TEXT_IMAGE, INCREASE_CREDITS_TEXT_IMAGE,
    COUPON_TEXT_IMAGE, INCREASE_CREDITS_COUPON_TEXT_IMAGE, UNKNOWN;

    /**
     * Linear, case-sensitive match against the constant names; null or unknown strings, including
     * other casing, give UNKNOWN rather than throwing as valueOf would.
     */
    public static OrderPageBackButtonPopupType fromName(String name){
        OrderPageBackButtonPopupType[] values = OrderPageBackButtonPopupType.values();
        for (OrderPageBackButtonPopupType value: values){
            if (value.name().equals(name)){
                return value;
            }
        }
        return UNKNOWN;
    }

}
