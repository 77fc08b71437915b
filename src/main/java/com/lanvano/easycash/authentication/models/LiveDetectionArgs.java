/*
 * Parcelable argument holder for live detection: a purpose code, a mobile phone number and an
 * optional extra Bundle. The public constructor accepts only a fixed set of purpose codes. The
 * Parcel paths write and read the three fields in one fixed order, int then string then Bundle, so
 * writeToParcel, readFromParcel and the Parcel constructor must stay in step.
 */
package com.lanvano.easycash.authentication.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@NoProguard
public class LiveDetectionArgs implements Parcelable {

    /**
     * TAG, VERIFY_USER_ID and SECURITY_PURPOSE are plain key strings; no method in this class
     * reads them.
     */
    public static final String TAG = "live_detection_args";

    public static final String VERIFY_USER_ID = "verifyUserId";

    public static final String SECURITY_PURPOSE = "securityPurpose";

    @Purpose
    public int purpose;

    public String mobilePhone;

    public Bundle extra;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Purpose {
    }

    public static final Parcelable.Creator<LiveDetectionArgs> CREATOR = new Parcelable.Creator<LiveDetectionArgs>() {
        @Override
        public LiveDetectionArgs createFromParcel(final Parcel source) {
            return new LiveDetectionArgs(source);
        }

        @Override
        public LiveDetectionArgs[] newArray(final int size) {
            return new LiveDetectionArgs[size];
        }
    };

    /**
     * Any purpose outside the listed cases throws IllegalArgumentException before any field is
     * set, so a rejected call leaves no partly built object.
     */
    public LiveDetectionArgs(@Purpose int purpose, String mobilePhone, Bundle extra) {
        switch (purpose) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 40000108:
            case 40000101:
            case 40000109:
            case 40000111:
                break;
            default:
                throw new IllegalArgumentException("Invalid purpose: " + purpose);
        }
        this.purpose = purpose;
        this.mobilePhone = mobilePhone;
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.purpose);
        dest.writeString(this.mobilePhone);
        dest.writeBundle(this.extra);
    }

    public void readFromParcel(Parcel source) {
        this.purpose = source.readInt();
        this.mobilePhone = source.readString();
        this.extra = source.readBundle();
    }

    /**
     * Restores the fields in the order writeToParcel wrote them, without the purpose check the
     * public constructor applies.
     */
    protected LiveDetectionArgs(Parcel in) {
        this.purpose = in.readInt();
        this.mobilePhone = in.readString();
        this.extra = in.readBundle();
    }
}
