/*
 * Registration response model; unlike the login body it has no name, carrying only trace id,
 * mobile number, the SDK type list and the selected type.
 */
package com.almerix.lender.module.account.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.SdkType;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class RegisterResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public static class Body implements Serializable {
        public String traceId;
        public String mobileNumber;

        public List<SdkType> sdkTypeList;
        public SdkType selectedSdkType;
    }
}
