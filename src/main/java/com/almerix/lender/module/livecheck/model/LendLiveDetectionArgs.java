/*
 * Parcelable bundle of what a liveness check needs: a purpose code, the applicant's mobile number
 * and a Bundle of extras. Fields are written and read in one fixed order: purpose, phone, extras.
 * The public constructor checks the purpose code; the Parcel constructor and readFromParcel take
 * whatever int they read.
 */
package com.almerix.lender.module.livecheck.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@NoProguard
public class LendLiveDetectionArgs implements Parcelable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Purpose {
    }

    public static final Creator<LendLiveDetectionArgs> CREATOR = new Creator<LendLiveDetectionArgs>() {
        @Override
        public LendLiveDetectionArgs createFromParcel(Parcel source) {
            return new LendLiveDetectionArgs(source);
        }

        @Override
        public LendLiveDetectionArgs[] newArray(int size) {
            return new LendLiveDetectionArgs[size];
        }
    };

    public final static String TAG = "live_detection_args";

    public final static String HAS_PASSWORD = "hasPassword";
    public final static String VERIFY_USER_ID = "verifyUserId";
    public final static String REDIRECT_URL = "redirectUrl";
    public final static String WITH_OTP = "withOtp";
    public final static String SECURITY_PURPOSE="securityPurpose";

    @Purpose
    public int purpose;

    public String mobilePhone;

    public Bundle extra;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes; changing one side alone would put values into
     * the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.purpose = source.readInt();
        this.mobilePhone = source.readString();
        this.extra = source.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.purpose);
        dest.writeString(this.mobilePhone);
        dest.writeBundle(this.extra);
    }

    public LendLiveDetectionArgs(int purpose, String mobilePhone, Bundle extra) {
        // Accepted purposes are exactly 0 through 6 and 40000108; any other value, for example 7,
        // throws IllegalArgumentException before a field is set.
        if (purpose != 0 && purpose != 1 && purpose != 2 && purpose != 4 && purpose != 3 && purpose != 40000108 && purpose != 5 && purpose != 6) {
            throw new IllegalArgumentException("Invalid purpose: " + purpose);
        }
        this.purpose = purpose;
        this.mobilePhone = mobilePhone;
        this.extra = extra;
    }

    protected LendLiveDetectionArgs(Parcel in) {
        this.purpose = in.readInt();
        this.mobilePhone = in.readString();
        this.extra = in.readBundle();
    }
}
