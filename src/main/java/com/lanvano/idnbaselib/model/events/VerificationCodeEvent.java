/*
 * Event carrying a verification code together with its scene and notification type.
 */
package com.lanvano.idnbaselib.model.events;

import android.text.TextUtils;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class VerificationCodeEvent {

    public String scene;

    public String verificationCode;

    public String notifType;

    /**
     * Valid only when both scene and verificationCode are non-empty; notifType is not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(scene) && !TextUtils.isEmpty(verificationCode);
    }

}
