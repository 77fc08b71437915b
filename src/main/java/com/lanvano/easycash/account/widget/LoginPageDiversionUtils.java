/*
 * Compares a login page type string with two fixed constants; TextUtils.equals treats two nulls as
 * equal, so a null input matches neither.
 */
package com.lanvano.easycash.account.widget;

import android.text.TextUtils;

public class LoginPageDiversionUtils {

    /**
     * 登录页类型是否为带身份选择界面
     */
    public static boolean isWithIdentitySelection(String loginPage) {
        return TextUtils.equals("WITH_IDENTITY_SELECTION", loginPage);
    }

    /**
     * 登录页类型是否为不带身份选择界面
     */
    public static boolean isWithoutIdentitySelection(String loginPage) {
        return TextUtils.equals("WITHOUT_IDENTITY_SELECTION", loginPage);
    }
}
