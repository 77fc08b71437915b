/*
 * Event object holding one final int check type.
 */
package com.lanvano.idnbaselib.account.secure;

public class SecureCheckSuccessEvent {
    public final int checkType;

    public SecureCheckSuccessEvent(int checkType) {
        this.checkType = checkType;
    }
}
