/*
 * Reports whether the login-and-register page open count stored in shared preferences is exactly
 * one; an unset count reads as 0 and gives false.
 */
package com.lanvano.easycash.account.widget;

import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

public class LoginAndRegisterUtils {

    public static boolean isFirstPageOpen() {
        int first_login_page_open_count = SharedPreferenceUtils.getInt2(BananaBaseApplication.getContext(), "sp_login_and_register_page_open_count", 0);
        return first_login_page_open_count == 1;
    }
}
