/*
 * Mirrors SMSVerificationCodeEvent for codes that arrive over WA: a code plus its verification
 * purpose, both supplied by the constructor and left public.
 */
package com.lanvano.easycash.models.event;

import com.lanvano.easycash.models.MobileVerificationPurpose;

/**
 * @description:WA验证码事件
 */
public class WAVerificationCodeEvent {

    public WAVerificationCodeEvent(String waCode, MobileVerificationPurpose verificationPurpose) {
        this.waCode = waCode;
        this.verificationPurpose = verificationPurpose;
    }

    public String waCode;

    public MobileVerificationPurpose verificationPurpose;
}
