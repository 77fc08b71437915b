/*
 * Marker event with an explicit no-argument constructor and no state to carry.
 */
package com.lanvano.easycash.models.event;

public class JoinActivityEvent {

    public JoinActivityEvent() {
    }
}
