/*
 * Source-retained string constants naming which page's back-press popup is meant; the
 * AUTH_PAGE_CLICK_BACK value equals the name of the matching ClickBackDialogType constant.
 */
package com.lanvano.easycash.models.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ClickBackPopupType {
    //    下单页
    String LOAN_CREATE_ORDER_CLICK_BACK = "LOAN_CREATE_ORDER_CLICK_BACK";

    //授信页
    String AUTH_PAGE_CLICK_BACK = "AUTH_PAGE_CLICK_BACK";

}
