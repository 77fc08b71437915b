/*
 * Pairs a received SMS code with the verification purpose given at construction. Both fields are
 * public and can be reassigned.
 */
package com.lanvano.easycash.models.event;

import com.lanvano.easycash.models.MobileVerificationPurpose;

public class SMSVerificationCodeEvent {
    public SMSVerificationCodeEvent(String smsCode, MobileVerificationPurpose verificationPurpose) {
        this.smsCode = smsCode;
        this.verificationPurpose = verificationPurpose;
    }

    public String smsCode;
    public MobileVerificationPurpose verificationPurpose;
}
