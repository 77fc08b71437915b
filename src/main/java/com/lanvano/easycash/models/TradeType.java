/*
 * Maps LOAN and REPAYMENT to string resource ids for display; fromName resolves a constant name,
 * and for anything else, including null, logs it and returns UNKNOWN, whose id is 0.
 */
package com.lanvano.easycash.models;

import com.lanvano.easycash.R;
import com.lanvano.supertoolkit.customtools.Logger;

public enum TradeType {
    LOAN(R.string.trade_type_loan),
    REPAYMENT(R.string.trade_type_repay),
    UNKNOWN(0);

    int desc;

    TradeType(int desc) {
        this.desc = desc;
    }

    public static TradeType fromName(String name) {
        for (TradeType tradeType : values()) {
            if (tradeType.name().equals(name)) {
                return tradeType;
            }
        }
        Logger.getInstance().log("Unknown status: " + name);
        return UNKNOWN;
    }

    public int getDesc() {
        return desc;
    }
}
