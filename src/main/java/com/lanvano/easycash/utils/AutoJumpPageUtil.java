/*
 * Reads the home response to decide which page the app should open by itself. "BILL_PAGE" as the
 * server's autoJumpPage takes priority and turns off both the loan-page and create-order jumps.
 */
package com.lanvano.easycash.utils;

import android.text.TextUtils;

import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.home.CreditsInfoResponse;
import com.lanvano.easycash.models.home.HomeBody;

/**
 * @description: 自动跳转的页面
 **/
public class AutoJumpPageUtil {


    /**
     * Returns "" when the response or any nested part is null or the value is empty, so callers
     * can compare strings without null checks.
     */
    public static String getAutoJumpPage(HomeBody response) {
        String autoJumpPage = "";
        if (response != null && response.pageUserInfoV3 != null && response.pageUserInfoV3.userPage != null
                && !TextUtils.isEmpty(response.pageUserInfoV3.userPage.autoJumpPage)) {
            autoJumpPage = response.pageUserInfoV3.userPage.autoJumpPage;
        }
        return autoJumpPage;
    }

    /**
     * Needs both the server to ask for "BILL_PAGE" and the home tab to be unlocked. For example,
     * "BILL_PAGE" with a locked tab gives false here, and the loan and create-order checks also
     * give false because of the page value.
     */
    public static boolean shouldJumpToBillPage(HomeBody response) {
        return response != null
                && "BILL_PAGE".equals(getAutoJumpPage(response))
                && HomeCore.getInstance().isHomeTabUnlocked();
    }

    /**
     * 自动跳转借款页面
     */
    public static boolean shouldAutoJumpToLoanPage(HomeBody response) {
        return response != null
                && response.userInfo != null
                && response.userInfo.isAutoJumpToLoanPage()
                && !"BILL_PAGE".equals(getAutoJumpPage(response));
    }

    /**
     * 自动跳转创建订单页面
     */
    public static boolean shouldJumpToCreateOrderPage(HomeBody response, CreditsInfoResponse.CreditsInfo creditsInfo) {
        return creditsInfo != null
                && response != null
                && creditsInfo.jumpToCreateOrderPage
                && !"BILL_PAGE".equals(getAutoJumpPage(response));
    }
}
