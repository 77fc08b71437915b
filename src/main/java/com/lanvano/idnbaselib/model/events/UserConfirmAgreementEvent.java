/*
 * Event object holding one agreement string passed in through its constructor.
 */
package com.lanvano.idnbaselib.model.events;

public class UserConfirmAgreementEvent {
    public String agreement;

    public UserConfirmAgreementEvent(String agreement) {
        this.agreement = agreement;
    }
}
