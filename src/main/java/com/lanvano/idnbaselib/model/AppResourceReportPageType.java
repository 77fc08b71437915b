/*
 * Page types used for resource reporting, with a lookup by name that falls back to UNKNOWN.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public enum AppResourceReportPageType {
    SPLASH_PAGE, // 启动页,Splash页
    HOME, // 首页
    SUB_HOME, //二级首页
    COUPON_PAGE, // 领券页
    PERSON_PAGE, // 我的页面
    BILL_PAGE, // 账单列表页
    REPAYMENT_PAGE, // 还款页面
    QUICK_REPAYMENT_MANAGER, // 快速还款管理页
    REGISTER_AND_LOGIN_PAGE, // 登录注册页
    OPERATION_PAGE, // 功能区
    MEMBER_PAGE, // 会员页
    ACTIVITY_PAGE, // 活动页
    UNKNOWN; // 未知页面

    /**
     * Matches the exact, case-sensitive constant name. For example, "HOME" gives HOME, while
     * "home", null or any unlisted name gives UNKNOWN. Unlike valueOf, it never throws.
     */
    public static AppResourceReportPageType fromName(String name) {
        for (AppResourceReportPageType item : AppResourceReportPageType.values()) {
            if (item.name().equals(name)) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
