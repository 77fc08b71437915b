package com.lanvano.idnbaselib.account.secure;

/**
 * Description: 安全校验类型
 *
 */
public enum SecureCheckAspect {
    /**
     * Three check kinds; any code relying on ordinal() shifts if these are reordered.
     */
    IDENTITY,// Identity校验
    LIVING_INFO,// 活体校验
    SMS_CODE// SMS code校验
}
