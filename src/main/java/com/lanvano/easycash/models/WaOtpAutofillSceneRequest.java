/*
 * Carries an autofill scene name and an SDK flag; isValid checks only that scene is non-empty and
 * ignores useNewWaSdk.
 */
package com.lanvano.easycash.models;

import android.text.TextUtils;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class WaOtpAutofillSceneRequest {
    public String scene;
    public boolean useNewWaSdk;

    public boolean isValid() {
        return !TextUtils.isEmpty(scene);
    }
}
