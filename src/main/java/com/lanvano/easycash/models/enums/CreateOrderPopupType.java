/*
 * Popup to show when an order is created: OTP, none, or UNKNOWN.
 */
package com.lanvano.easycash.models.enums;

public enum CreateOrderPopupType {

    OTP_POPUP, NO_POPUP,
    UNKNOWN;

    /**
     * Case-sensitive match; anything else, including null, gives UNKNOWN.
     */
    public static CreateOrderPopupType fromName(String name) {
        CreateOrderPopupType[] values = CreateOrderPopupType.values();
        for (CreateOrderPopupType value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }

        return UNKNOWN;
    }

}
