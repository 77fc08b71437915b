/*
 * Pairs a scene with a received code, both set by the constructor and left public and
 * reassignable.
 */
package com.lanvano.easycash.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class WaOtpReceivedResult {
    public String scene;
    public String code;

    public WaOtpReceivedResult(String scene, String code) {
        this.scene = scene;
        this.code = code;
    }
}
