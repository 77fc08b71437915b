/*
 * Wraps the upload reply, and counts it as successful only when the base check passes and a body
 * is present.
 */
package com.almerix.lender.module.ktp.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class UploadIdCardImageResponse extends IdnBaseResult {
    public UploadIdCardImage body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }
}
