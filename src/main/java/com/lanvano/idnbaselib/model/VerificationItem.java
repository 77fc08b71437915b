/*
 * Pairs a notification channel name with its icon URL; the constructor stores both values as
 * given, null included.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class VerificationItem {
    //SMS、 WA 、WHATSAPP
    public String notifyType;
    //iconUrl ,当iconUrl 为空的时候使用本地配置的图标
    public String iconUrl;


    public VerificationItem(String type, String url) {
        notifyType = type;
        iconUrl = url;
    }

}
