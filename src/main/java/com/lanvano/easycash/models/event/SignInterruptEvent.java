/*
 * Stateless marker event with an explicit empty constructor; the class itself is the message.
 */
package com.lanvano.easycash.models.event;

public class SignInterruptEvent {

    public SignInterruptEvent() {
    }
}
