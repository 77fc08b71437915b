/*
 * Login response model: the inherited result fields plus a Body with trace id, name, mobile
 * number, the list of SDK types and the selected one.
 */
package com.almerix.lender.module.account.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.SdkType;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class LoginResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public static class Body implements Serializable {
        public String traceId;
        public String name;
        public String mobileNumber;
        public List<SdkType> sdkTypeList;
        public SdkType selectedSdkType;
    }
}
