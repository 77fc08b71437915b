/*
 * Keeps OkHttp cookies in an in-memory cache backed by SharedPreferences and adds the user token
 * cookie to logged-in requests bound for the API server. loadForRequest inserts that cookie when
 * it is missing and snapshots the cookies being sent into a static list. saveFromResponse pushes
 * any userToken cookie from a response into the user session and the host app.
 */
package com.almerix.lender.module.network;

import android.content.Context;
import android.text.TextUtils;

import com.almerix.lender.LenderApp;
import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.user.IUserSession;
import com.almerix.lender.module.utils.YqdUtils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class LenderCookieJar extends PersistentCookieJar {
    /**
     * Volatile so the unlocked fast-path read in getInstance sees a fully constructed jar.
     */
    private static volatile LenderCookieJar instance;

    /**
     * Guarded by the LenderCookieJar class lock, which both the static synchronized
     * getCachedCookies and the block in loadForRequest take.
     */
    private static List<Cookie> cachedCookies = new ArrayList<>();

    private IUserSession<UserGlobal> userSession;

    public static synchronized List<Cookie> getCachedCookies() {
        return new ArrayList<>(cachedCookies);
    }

    private LenderCookieJar(Context appContext, IUserSession<UserGlobal> userSession) {
        super(new SetCookieCache(), new SharedPrefsCookiePersistor(appContext.getSharedPreferences("CookiePersistenceLender", Context.MODE_PRIVATE)));
        this.userSession = userSession;
    }

    /**
     * Only the first call's context and session are used; later arguments are ignored once the
     * instance exists.
     */
    public static LenderCookieJar getInstance(Context appContext,IUserSession<UserGlobal> userSession) {
        if (instance != null) return instance;
        synchronized (LenderCookieJar.class) {
            if (instance == null) {
                instance = new LenderCookieJar(appContext,userSession);
            }
        }
        return instance;
    }

    private boolean hasUserToken(List<Cookie> cookies) {
        if (CollectionUtils.isEmpty(cookies)) return false;

        for (Cookie cookie : cookies) {
            if (cookie.name().equals("userToken") && !TextUtils.isEmpty(cookie.value())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds the token only when the session is logged in, no non-empty userToken is already
     * present, the URL is not null and its domain matches the second API server; the cookie is
     * scoped to the URL's host, sent over HTTPS only and marked HTTP-only.
     */
    private void addUserTokenCookie(HttpUrl url, List<Cookie> cookies) {
        try {
            if (!userSession.isLogin()) return;
            if (hasUserToken(cookies) || url == null) return;
            if (!YqdUtils.isSameDomain(url.toString(), ServerApiConfig.getInstance().getApiServer2())) return;
            Cookie cookie = new Cookie.Builder()
                    .name("userToken")
                    .value(userSession.getUserToken())
                    .domain(url.host())
                    .httpOnly()
                    .path("/")
                    .secure()
                    .build();
            cookies.add(cookie);
            // Goes to super instead of this class's saveFromResponse, so storing the token again
            // does not trigger the session update and host session clear.
            super.saveFromResponse(url, Collections.singletonList(cookie));
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
        super.clearSession();
    }

    @Override
    protected boolean shouldPersist(Cookie cookie) {
        if (cookie == null) return true;
        if ("userToken".equals(cookie.name())) {
            return false;
        }
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = super.loadForRequest(url);
        addUserTokenCookie(url, cookies);
        synchronized (LenderCookieJar.class) {
            cachedCookies.clear();
            cachedCookies.addAll(cookies);
        }
        return cookies;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        super.saveFromResponse(url,cookies);
        // For each userToken cookie the session is updated first; the host session is cleared when
        // the new value is empty or differs, e.g. old "a" and new "b" clears while "a" again does
        // not, and the host then receives the new token either way.
        for (Cookie cookie : cookies) {
            if (cookie.name().equals("userToken")) {
                String old = userSession.getUserToken();
                String newToken = cookie.value();
                userSession.updateUserToken(newToken);
                if (TextUtils.isEmpty(newToken) || !TextUtils.equals(old, newToken)) {
                    LenderApp.getInstance().getHost().clearSession();
                }
                LenderApp.getInstance().getHost().updateUserToken(newToken);
            }
        }
    }
}
