/*
 * Event with one public purpose string, set once through its constructor.
 */
package com.lanvano.easycash.models.event;

/**
 * 用户确认条款
 */
public class UserConfirmAgreementStickyEvent {
    // 确认条款用途
    public String purpose;

    public UserConfirmAgreementStickyEvent(String purpose) {
        this.purpose = purpose;
    }
}
