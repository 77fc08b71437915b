/*
 * Holds a single read-only flag, set when the object is built, that says whether an auth step
 * succeeded.
 */
package com.almerix.lender.module.bank.event;

public class AuthFinishedEvent {
    private boolean success;

    public AuthFinishedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
