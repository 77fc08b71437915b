/*
 * Whether a bank card supports transfers, with UNKNOWN for unrecognised values.
 */
package com.lanvano.easycash.models.enums;

public enum BankCardTransferStatus {

    SUPPORTED,//支持
    NOT_SUPPORTED,//不支持
    UNKNOWN;

    /**
     * Exact-name lookup; null or differently cased input returns UNKNOWN.
     */
    public static BankCardTransferStatus fromName(String name) {

        BankCardTransferStatus[] values = BankCardTransferStatus.values();
        for (BankCardTransferStatus value : values) {
            if (value.name().equals(name)) {
                return value;
            }
        }

        return UNKNOWN;
    }
}
