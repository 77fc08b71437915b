/*
 * Parcelable bundle of arguments handed to liveness detection: an authentication purpose code, a
 * mobile number and an optional Bundle of extras keyed by the string constants below. The public
 * constructor rejects unknown purpose codes. writeToParcel and both read paths (readFromParcel and
 * the Parcel constructor used by CREATOR) handle the same three fields in the same order: int,
 * String, Bundle.
 */
package com.almerix.livenessdetection.facev5.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//传递给活体检测需要的参数模型
@NoProguard
public class LiveDetectionArgs implements Parcelable {

    /**
     * Marker annotation with no members, kept only in source, so it adds no runtime check on the
     * int it annotates.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Purpose {

    }

    /**
     * Key, not a value of the args themselves.
     */
    public static final String TAG = "live_detection_args";


    public static final String SECURITY_PURPOSE = "securityPurpose";
    public static final String WEB_SOURCE_MARK = "Web";
    public static final String VERIFY_USER_ID = "verifyUserId";
    /* 是否携带密码 value 类型 boolean */
    public static final String HAS_PASSWORD = "hasPassword";
    /* 是否带Otp value 类型 boolean */
    public static final String WITH_OTP = "withOtp";
    /* 是否完成完整流程 value 类型 boolean */
    public static final String COMPLETE_FULL_FLOW = "completeFullFlow";
    /** 活体检测成功以后的跳转链接： value 类型 String*/
    public static final String REDIRECT_URL = "redirectUrl";
    public static final String USER_NAME = "userName";
    public static final String ID_NO = "idNo";
    /* 是否传递额外的融合参数 value 类型 boolean */
    public static final String TRANSMIT_MERGE_PARAMS = "transmitMergeParams";
    public static final String SOURCE = "mergeUserSource";


    /**
     * 认证目的
     */
    @Purpose
    public int purpose;

    /**
     * 手机号码
     */
    public String mobilePhone;

    public Bundle extra;

    /**
     * Only the fourteen listed codes are accepted. For example, 9 throws IllegalArgumentException
     * and nothing is stored, while 40000101 is kept; mobilePhone and extra are stored as given,
     * null included.
     */
    public LiveDetectionArgs(@Purpose int purpose, String mobilePhone, Bundle extra) {
        // 只接受已知的认证目的
        if (purpose == 0
                || purpose == 1
                || purpose == 2
                || purpose == 3
                || purpose == 4
                || purpose == 5
                || purpose == 6
                || purpose == 7
                || purpose == 8
                || purpose == 40000108
                || purpose == 40000101
                || purpose == 40000109
                || purpose == 40000111
                || purpose == 40000112) {
            this.purpose = purpose;
            this.mobilePhone = mobilePhone;
            this.extra = extra;
        } else {
            throw new IllegalArgumentException("Invalid purpose: " + purpose);
        }
    }








    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order must mirror writeToParcel, or purpose, mobilePhone and extra are read from
     * the wrong positions.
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

    /**
     * Rebuilds instances through the protected Parcel constructor, not the validating public one.
     */
    public static final Parcelable.Creator<LiveDetectionArgs> CREATOR = new Parcelable.Creator<LiveDetectionArgs>() {
        @Override
        public LiveDetectionArgs createFromParcel(Parcel source) {
            return new LiveDetectionArgs(source);
        }

        @Override
        public LiveDetectionArgs[] newArray(int size) {
            return new LiveDetectionArgs[size];
        }
    };

    /**
     * Unlike the public constructor, this takes purpose from the parcel without checking it
     * against the accepted codes.
     */
    protected LiveDetectionArgs(Parcel in) {
        this.purpose = in.readInt();
        this.mobilePhone = in.readString();
        this.extra = in.readBundle();
    }
}
