/*
 * Result type whose payload is the nested Body, a flat set of public fields for account details
 * such as SDK type choices, the next page and registration and migration flags.
 */
package com.lanvano.easycash.account.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.SdkType;

import java.io.Serializable;
import java.util.List;

public class UserResponse extends IdnBaseResult {

    public Body body;

    public static class Body implements Serializable {
        public String traceId;
        public boolean showVipUIOfMePage;
        public boolean loanVipUser;

        public List<SdkType> sdkTypeList;
        public SdkType selectedSDKType;

        // 是否存在用户名 & 密码登录
        public boolean hasPassword;
        public String nextPage;

        public boolean newlyRegistered;

        public boolean migration;

        public String mobileNumber;
        public String name;
    }

}
