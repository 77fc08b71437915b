/*
 * Event object carrying one reason string, given at construction.
 */
package com.lanvano.idnbaselib.model.events;

public class DeleteUserReasonEvent {
    public String reason;

    public DeleteUserReasonEvent(String reason) {
        this.reason = reason;
    }
}
