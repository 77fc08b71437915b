package com.almerix.lender.module.events;

/**
 * Event when login or register
 */
public class EventUserLoginOrRegisterSuccess {

    /**
     * The flag carries the outcome, so a false value is possible despite the class name.
     */
    public boolean success;

    public EventUserLoginOrRegisterSuccess(boolean success) {
        this.success = success;
    }
}
