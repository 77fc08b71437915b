/*
 * String constants naming statistics events for keyboard visibility, amount plus and minus taps,
 * home amount clicks, and order-creation entry, exit and terms. The values mix casings, so code
 * matching them should reference these constants rather than retype strings.
 */
package com.lanvano.easycash.models;

public class StatisticsEvents {
    public static final String EC_KEYBOARD_SHOW = "EC_Keyboard_Show";
    public static final String EC_KEYBOARD_DISMISS = "EC_Keyboard_Dismiss";
    public static final String EC_AMOUNT_PLUS_CLICK = "EC_Amount_Plus_Click";
    public static final String EC_AMOUNT_MINUS_CLICK = "EC_Amount_Minus_Click";

    public static final String EC_HOME_CLICK_AMOUNT = "EC_HOME_CLICK_AMOUNT";
    public static final String EC_CREATE_ORDER_ENTER_TIME = "EC_CREATE_ORDER_ENTER_TIME";

    public static final String EC_CREATE_ORDER_QUIT_TIME = "EC_CREATE_ORDER_QUIT_TIME";

    public static final String EC_CREATE_ORDER_TERMS = "EC_CREATE_ORDER_TERMS";
}
