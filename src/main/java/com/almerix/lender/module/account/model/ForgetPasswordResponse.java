/*
 * Forgotten-password response model; its body carries user identity and the offered and selected
 * SDK types.
 */
package com.almerix.lender.module.account.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.SdkType;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class ForgetPasswordResponse extends IdnBaseResult {

    public Body body;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && body != null;
    }

    @NoProguard
    public static class Body implements Serializable {
        public String traceId;
        public String mobileNumber;
        public String name;

        public List<SdkType> sdkTypeList;
        public SdkType selectedSdkType;
    }
}
