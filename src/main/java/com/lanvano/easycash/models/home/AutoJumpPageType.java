/*
 * String constants naming the target pages for auto-jumps; SOURCE retention means the annotation
 * itself is gone after compilation.
 */
package com.lanvano.easycash.models.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AutoJumpPageType {
    String TYPE_BILL = "BILL_PAGE";
    String TYPE_AUTH = "AUTH";
    String TYPE_ORDER = "ORDER_PAGE";
}
