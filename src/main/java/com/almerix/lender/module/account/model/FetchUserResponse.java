/*
 * Response model for fetching the user: inherited base result fields plus a Body with name, mobile
 * number, trace id and a password-set flag.
 */
package com.almerix.lender.module.account.model;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class FetchUserResponse extends IdnBaseResult {

    public Body body;

    @NoProguard
    public static class Body implements Serializable {
        public String name;
        public boolean hasPassword;
        public String traceId;
        public String mobileNumber;
    }
}
