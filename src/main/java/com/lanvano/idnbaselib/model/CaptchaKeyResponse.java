/*
 * A response whose body is a bare string key.
 */
package com.lanvano.idnbaselib.model;

import android.text.TextUtils;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class CaptchaKeyResponse extends IdnBaseResult {
    public String body;

    @Override
    public boolean isSuccess() {
        // Success also needs a non-empty body, so a status code of 0 with a null or empty body
        // counts as a failure.
        return super.isSuccess()&&!TextUtils.isEmpty(body);
    }
}
