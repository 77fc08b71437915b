/*
 * Holds one shared-preference key name, now marked deprecated.
 */
package com.lanvano.idnbaselib;

public class SharedPreferenceConstants {
    @Deprecated
    public static final String SP_KEY_SHOW_HOME_MESSAGE_FOR_BORROW = "showHomeMessageForBorrow";
}
