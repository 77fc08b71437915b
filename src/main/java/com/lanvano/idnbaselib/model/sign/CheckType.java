/*
 * Kinds of check a business step can require, with fromName mapping the server's checkType string
 * onto them.
 */
package com.lanvano.idnbaselib.model.sign;

import android.text.TextUtils;

public enum CheckType {
    PRIVY_SIGNATURE,
    DIGSIGN_SIGNATURE,
    OTP_CONFIRM,
    OJK_LOAN_DEMO_SIGNATURE, // OJK借贷人实名预审，验证码
    OJK_FIN_DEMO_SIGNATURE, // OJK金融中心实名预审，验证码
    HAND_WRITTEN_SIGNATURE,
    BNC_FUND,
    DEBT_MATCH,
    CLICK_HAND_WRITTEN_SIGNATURE,
    UNKNOWN;

    /**
     * TextUtils.equals makes the lookup null-safe. Null or unmatched names, such as
     * "privy_signature" in lower case, return UNKNOWN.
     */
    public static CheckType fromName(String name) {
        for (CheckType type : values()) {
            if (TextUtils.equals(type.name(), name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
