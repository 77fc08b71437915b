/*
 * Enum of intent-order display strategies A0 to A5 plus UNKNOWN.
 */
package com.lanvano.easycash.models.intentionorder;

import java.io.Serializable;

public enum IntentOrderDisplayStrategy implements Serializable {
    A0,
    A1,// 借多少说多少

    A2,

    A3,//借多少说多少，单选

    A4,

    A5,

    UNKNOWN;

    private IntentOrderDisplayStrategy() {
    }

    /**
     * Exact, case-sensitive name match; null or unmatched names give UNKNOWN.
     */
    public static IntentOrderDisplayStrategy fromName(String name) {
        for (IntentOrderDisplayStrategy strategy : IntentOrderDisplayStrategy.values()) {
            if (strategy.name().equals(name)) {
                return strategy;
            }
        }
        return UNKNOWN;
    }

    /**
     * Only A0 counts as the control group; every other constant, UNKNOWN included, returns false.
     */
    public boolean isControlGroup() {
        if (this == A0) {
            return true;
        }
        return false;
    }
}
