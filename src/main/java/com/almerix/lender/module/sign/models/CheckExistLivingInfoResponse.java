/*
 * Wraps a single needUploadLivingInfo flag; success requires both the inherited check and a
 * non-null body.
 */
package com.almerix.lender.module.sign.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class CheckExistLivingInfoResponse extends IdnBaseResult {
    public CheckExistLivingInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public class CheckExistLivingInfo {
        public boolean needUploadLivingInfo;
    }
}
