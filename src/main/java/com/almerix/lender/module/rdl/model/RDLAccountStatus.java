/*
 * Maps the RDL account status string from the server to an enum, with UNKNOWN as fallback, and
 * checks whether the account is usable.
 */
package com.almerix.lender.module.rdl.model;

import android.text.TextUtils;

import com.caldevio.android.bananalibrary.models.NoProguard;

/**
 * RDL 账户状态
 */
@NoProguard
public enum RDLAccountStatus {

    NO_NEED_RDL,//不需要 跳过
    WAIT_FILL_INFO,//填写信息
    WAIT_REGISTER,//注册中
    AVAILABLE,//账户可用
    UNKNOWN;


    /**
     * Exact, case-sensitive name match; null or unrecognised input, e.g. "available", returns
     * UNKNOWN.
     */
    public static RDLAccountStatus fromName(String accountStatus) {
        RDLAccountStatus[] values = RDLAccountStatus.values();
        for (RDLAccountStatus status : values) {
            if (status.name().equals(accountStatus)) {
                return status;
            }
        }
        return UNKNOWN;

    }

    /**
     * Null or empty input returns false; otherwise only the exact string "AVAILABLE" gives true.
     */
    public static boolean isRDLAvailable(String accountStatus) {
        if (TextUtils.isEmpty(accountStatus)) {
            return false;
        }
        return AVAILABLE.name().equals(accountStatus);
    }
}
