/*
 * Returns true only when the app config enables the double-host SDK and DomainCheckUtil finds the
 * request's host in its list; otherwise the list is never consulted.
 */
package com.lanvano.easycash.utils;

import com.lanvano.easycash.EasyCashApplication;
import com.caldevio.android.networklib.domain.utils.DomainCheckUtil;

import okhttp3.HttpUrl;

/**
 * 仅在开启双域名 SDK 时进行域名检查
 */

public class DomainCheckWrapper {
    public static boolean isDoubleHostDomain(HttpUrl request) {
        if (!EasyCashApplication.getInstance().getUserSession().getEcConfig().appCustomConfig.isEnableDoubleHostSDK) {
            return false;
        }
        return DomainCheckUtil.isHostInList(request);
    }
}
