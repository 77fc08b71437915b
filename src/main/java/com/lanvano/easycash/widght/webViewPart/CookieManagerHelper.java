/*
 * Copies the cookies loaded in the app's network cookie jar into the WebView CookieManager for a
 * URL's host, then flushes them when asked. syncActivityCookies and syncSessionCookies both call
 * syncCookies with flush set to true. Cookies and the session's user token are set only when
 * YqdUtils.isTrustedUrl accepts the URL. The flush runs on the io or main scheduler, depending on
 * a config flag.
 */
package com.lanvano.easycash.widght.webViewPart;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.AppCustomConfig;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.caldevio.android.bananalibrary.net.BananaBaseCookieJar;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Cookie;

public class CookieManagerHelper {

    public static void syncActivityCookies(EasyCashCommonActivity self, String url) {
        syncSessionCookies(self.userSession, url);
    }

    public static void syncSessionCookies(IUserSession<UserGlobal> userSession, String url) {
        syncCookies(userSession, url, true);
    }

    public static void syncCookies(IUserSession<UserGlobal> userSession, String url, boolean flush) {
        try {
            url = YqdUtils.identityString(url);

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            String domain = Uri.parse(url).getHost();
            if (YqdUtils.isTrustedUrl(url)) {
                for (Cookie cookie : BananaBaseCookieJar.getLoadedCookies()) {
                    // The jar's userToken is skipped so that the session's token, set below with
                    // its own lifetime, is the one the WebView receives.
                    if (cookie != null && !"userToken".equals(cookie.name())) {
                        // 过滤 userToken，下面单独设置
                        cookieManager.setCookie(domain, cookie.toString());
                    }
                }

                if (!TextUtils.isEmpty(userSession.getUserToken())) {
                    String userTokenCookie = "userToken=" + userSession.getUserToken();
                    // 限制 userToken 有效期为 30 天
                    String cookieString = userTokenCookie + ";Max-Age=2592000;Domain=" + domain + ";Path = /";
                    cookieManager.setCookie(domain, cookieString);
                }
            }
            if (flush) {
                flushCookies();
            }
        } catch (Exception e) {
            // Any failure in the sync ends up here and is handed to DevUtil.throwIfDebug, for
            // example a null session or a null URL passed to Uri.parse.
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Reads the config on every call. A null appCustomConfig or a false flag picks the main
     * thread. scheduleDirect returns at once, so the flush happens after this method has returned.
     */
    public static void flushCookies() {
        AppCustomConfig appCustomConfig = EasyCashApplication.getInstance().getUserSession().getEcConfig().appCustomConfig;
        Scheduler scheduler;
        if (appCustomConfig != null && appCustomConfig.cookieFlushAsynchronous) {
            scheduler = Schedulers.io();
        } else {
            scheduler = AndroidSchedulers.mainThread();
        }
        scheduler.scheduleDirect(() -> {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.flush();
        });
    }
}
