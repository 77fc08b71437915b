/*
 * Response for a video upload step whose body carries a success flag, two account-merge flags and
 * a video key; isSuccess() also requires a non-null body.
 */
package com.lanvano.easycash.authentication.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class UploadLivingInfoV6Response extends IdnBaseResult {
    public UploadLivingInfoV6Info body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public class UploadLivingInfoV6Info implements Serializable {
        /**
         * This success flag is separate from the base result's; isSuccess() does not read it.
         */
        public boolean success;
        public boolean mustEnterMergeAccount;
        public boolean canMergeAccount;
        public String videoKey;
    }
}
