/*
 * Copies the network layer's cached cookies and the session user token into the WebView's
 * CookieManager under one URL's host, then flushes the store.
 */
package com.almerix.lender.module.webpage;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.network.LenderCookieJar;
import com.almerix.lender.module.utils.YqdUtils;

import okhttp3.Cookie;

/**
 * 把网络层缓存的cookie和userToken同步到WebView的CookieManager
 */
public class LenderCookieManagerHelper {

    public LenderCookieManagerHelper() {

    }

    /**
     * Cookies are written only when YqdUtils.isTrustedDomain accepts the URL, while enabling
     * cookies and flushing happen for every URL.
     */
    public void syncCookiesToWebView(LenderCommonActivity activity, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String domain = Uri.parse(url).getHost();
        if (YqdUtils.isTrustedDomain(url)) {

            for (Cookie cookie : LenderCookieJar.getCachedCookies()) {
                // Cached cookies named userToken are skipped, so the token written below comes
                // from the current session and not from the cache.
                if (cookie == null || "userToken".equals(cookie.name())) {
                    continue;
                }
                cookieManager.setCookie(domain, cookie.toString());
            }

            if (!TextUtils.isEmpty(activity.userSession.getUserToken())) {
                String userToken = "userToken=" + activity.userSession.getUserToken();

                // The token expires after 60 * 60 * 3 = 10800 seconds, which is three hours, and
                // is scoped to the URL's host and the root path.
                cookieManager.setCookie(domain, userToken + ";Max-Age=" + 60 * 60 * 3 + ";Domain=" + domain + ";Path = /");
            }
        }

        cookieManager.flush();
    }
}
