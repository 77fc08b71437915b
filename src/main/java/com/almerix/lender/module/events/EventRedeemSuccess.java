/*
 * Carries a single mutable success flag set at construction time.
 */
package com.almerix.lender.module.events;

public class EventRedeemSuccess {

    public boolean success;

    public EventRedeemSuccess(boolean success) {
        this.success = success;
    }
}
