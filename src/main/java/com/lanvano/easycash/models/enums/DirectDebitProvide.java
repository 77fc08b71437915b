/*
 * Direct debit providers, with UNKNOWN for unrecognised names.
 */
package com.lanvano.easycash.models.enums;

public enum DirectDebitProvide {

    XENDIT_IDN,//信大捷
    AYO_CONNECT,
    UNKNOWN;

    /**
     * Case-sensitive scan of values(); null or unmatched input returns UNKNOWN.
     */
    public static DirectDebitProvide fromName(String name) {
        DirectDebitProvide[] values = DirectDebitProvide.values();
        for (DirectDebitProvide value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }

        return UNKNOWN;
    }

}
