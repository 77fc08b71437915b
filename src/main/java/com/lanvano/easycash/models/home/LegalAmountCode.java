/*
 * String constants "100" to "104" grouped in an annotation; with SOURCE retention the annotation
 * is dropped at compile time.
 */
package com.lanvano.easycash.models.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LegalAmountCode {
    String MATCHING_PRODUCT = "100";
    String GREATER_THAN_LAGE_AMOUNT = "101";
    String LESS_THAN_MINIMUM_AMOUNT = "102";
    String NOT_A_MULTIPLE_OF_100000 = "103";
    /** 金额匹配到产品失败 */
    String NOT_MATCHING_PRODUCT = "104";
}
