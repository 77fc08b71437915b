/*
 * Payload-free marker event with an explicit empty constructor; its class alone is the signal.
 */
package com.lanvano.easycash.models.event;

public class FlowInfoInvalidEvent {

    public FlowInfoInvalidEvent() {
    }
}
