package com.almerix.lender.module.maintab.model;

import com.almerix.lender.module.common.UserVerificationStatusEnum;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

/**
 * Response with the user's verification status and a tip text. Success needs both the base result
 * and a body.
 */
@NoProguard
public class UserStatusResponse extends IdnBaseResult {
    public UserStatusData body;

    @Override
    public boolean isSuccess() {
        // A base success without a body counts as failure, so callers that check isSuccess can
        // read body.status without a null check on body.
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public static class UserStatusData implements Serializable {
        public String tips;
        public UserVerificationStatusEnum status;
    }
}
