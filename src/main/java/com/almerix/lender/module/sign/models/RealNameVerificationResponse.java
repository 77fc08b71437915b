/*
 * Carries three strings (verification status, modify-apply status and error message); isSuccess is
 * true only when the inherited check passes and body is non-null.
 */
package com.almerix.lender.module.sign.models;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class RealNameVerificationResponse extends IdnBaseResult {
    public RealNameVerificationInfo body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() & body != null;
    }

    @NoProguard
    public static class RealNameVerificationInfo implements Serializable{
        public String verificationStatus;
        public String modifyApplyStatus;
        public String errorMessage;
    }
}
