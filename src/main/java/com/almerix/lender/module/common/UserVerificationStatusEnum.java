/*
 * Verification and onboarding states a user can be in, with UN_KNOW as the fallback for values
 * that cannot be parsed.
 */
package com.almerix.lender.module.common;

import com.caldevio.android.bananalibrary.models.NoProguard;

/**
 * safetyValueOf matches strings against these constant names exactly, so renaming a constant
 * changes which input strings map to it.
 */
@NoProguard
public enum UserVerificationStatusEnum {
    UNVERIFIED,
    NOT_UPLOAD_IDENTITY,
    NOT_BIND_CARD,
    VERIFIED,


    INVESTED,

    /**
     * 不知道的状态
     */
    UN_KNOW,
    /**
     * 待上传住址信息
     */
    NOT_UPLOAD_LIVING_INFO,

    /**
     * 未填写RDL信息和上传证件
     */
    NOT_FILL_RDL_INFO_AND_SUPPLY_IDENTITY,
    /**
     * 未填写RDL信息但已上传证件
     */
    NOT_FILL_RDL_INFO,
    NOT_BIND_NPWP,

    FOREIGNER_AUTH_REVIEW,
    /**未维护同意服务协议*/
    SERVICE_AGREEMENT,
    ;

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
     * for null; both are caught and become UN_KNOW. Matching is case-sensitive: "VERIFIED" gives
     * VERIFIED, "verified" gives UN_KNOW.
     */
    public static UserVerificationStatusEnum safetyValueOf(String value){
        try {
           return UserVerificationStatusEnum.valueOf(value);
        }catch (Exception e){
            return UN_KNOW;
        }

    }

}
