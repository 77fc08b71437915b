/*
 * Serializable face comparison request carrying string context, living source, mobile number, user
 * id and warn code, plus an auth flag.
 */
package com.lanvano.idnbaselib.model.live;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class FaceComparisonRequest implements Serializable {
    public String faceComparisonContext;
    public String livingSource;
    public String mobileNumber;
    public String verifyUserId;
    public String purposeWarnCode;
    public boolean authFlag;
}
