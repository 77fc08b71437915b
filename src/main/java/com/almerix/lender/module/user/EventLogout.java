/*
 * Event that says whether a logout was forced.
 */
package com.almerix.lender.module.user;

public class EventLogout {
    public boolean forced;

    public EventLogout(boolean forced) {
        this.forced = forced;
    }
}
