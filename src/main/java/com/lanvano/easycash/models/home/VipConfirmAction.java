/*
 * String constants for how the VIP confirm page ended: confirm, abandon or auto close. The
 * annotation is kept in source only.
 */
package com.lanvano.easycash.models.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VipConfirmAction {
       String CLICK_CONFIRM = "CLICK_CONFIRM";
       String CLICK_ABANDON = "CLICK_ABANDON";
       String PAGE_AUTO_CLOSE = "PAGE_AUTO_CLOSE";
}
