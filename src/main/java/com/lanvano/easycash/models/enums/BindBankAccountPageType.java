/*
 * Layout choices for the bind-bank-account page: bank only, bank plus e-wallet, or the new bank
 * and e-wallet variant.
 */
package com.lanvano.easycash.models.enums;

public enum BindBankAccountPageType {
    NEW_BANK_AND_EWALLET,
    BANK_AND_EWALLET,
    BANK,
    UNKNOWN;

    /**
     * Returns UNKNOWN for null or unmatched names.
     */
    public static BindBankAccountPageType fromName(String name){
        BindBankAccountPageType[] values = BindBankAccountPageType.values();
        for (BindBankAccountPageType value: values){
            if (value.name().equals(name)){
                return value;
            }
        }
        return UNKNOWN;
    }
}
