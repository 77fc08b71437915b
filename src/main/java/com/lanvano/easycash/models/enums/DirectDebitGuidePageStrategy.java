/*
 * Selects which direct debit authorization page to use: the original, A or B, with UNKNOWN as the
 * fallback.
 */
package com.lanvano.easycash.models.enums;

public enum  DirectDebitGuidePageStrategy {

    //原来的授权页
    ORIGINAL_PAGE,
    //A 授权页
    PAGE_A,
    //B 授权页
    PAGE_B,
    UNKNOWN;

    /**
     * Null or unmatched names return UNKNOWN.
     */
    public static DirectDebitGuidePageStrategy fromName(String name){
        DirectDebitGuidePageStrategy[] values = DirectDebitGuidePageStrategy.values();
        for (DirectDebitGuidePageStrategy value: values){
            if (value.name().equals(name)){
                return value;
            }
        }
        return UNKNOWN;
    }
}
