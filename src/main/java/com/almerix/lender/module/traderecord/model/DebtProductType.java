/*
 * Maps the configured debt product type to its one-letter code. The config value names an enum
 * constant: fromName resolves that name, and getCurrentDebtProductTypeCode returns the matching
 * constant's code.
 */
package com.almerix.lender.module.traderecord.model;

import android.text.TextUtils;

import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.caldevio.android.bananalibrary.models.NoProguard;

/**
 * 债权类型，枚举来源于远程配置app_config.debt_product_type
 */
@NoProguard
public enum DebtProductType {
    // 刚兑类
    RIGID_PAYMENT("B"),
    // 赎回+到期类
    REDEEM_WITH_REPAYMENT("D"),
    // 匹配类
    AUTO_DEBT_MATCH("A"),
    // 未知类型
    UNKNOWN("U");

    public String code;

    DebtProductType(String code) {
        this.code = code;
    }

    /**
     * Matches on the constant name, not on code, so "RIGID_PAYMENT" resolves but "B" falls through
     * to UNKNOWN.
     */
    public static DebtProductType fromName(String name) {
        for (DebtProductType e : values()) {
            if (TextUtils.equals(e.name(), name))
                return e;
        }

        return UNKNOWN;
    }

    public static String getCurrentDebtProductTypeCode() {
        // The default passed here is the name RIGID_PAYMENT, which yields "B"; an unrecognized
        // value yields "U".
        String debtTypeConfig = AppGeneralConfigUtils.getInstance()
                .getStringConfig("app_config.debt_product_type", DebtProductType.RIGID_PAYMENT.name());
        DebtProductType type = fromName(debtTypeConfig);
        return type.code;
    }
}
