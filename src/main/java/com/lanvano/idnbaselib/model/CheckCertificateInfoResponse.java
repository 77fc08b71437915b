/*
 * A response reporting whether an identity number exists; the body is a non-static inner class.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class CheckCertificateInfoResponse extends IdnBaseResult {


    public CheckCertificateInfo body;

    @NoProguard
    public class CheckCertificateInfo {
        public boolean hasIdentityNumber;
    }

    @Override
    public boolean isSuccess() {
        // hasIdentityNumber being false still counts as success; only a missing body fails.
        return super.isSuccess() && body != null;
    }
}
