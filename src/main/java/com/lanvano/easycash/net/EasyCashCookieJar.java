/*
 * Process-wide OkHttp cookie jar that keeps the userToken cookie in step with the user session.
 * When a logged-in user sends a request to the getApiServer3 domain and a stored userToken exists,
 * that cookie is replaced with one rebuilt from the session; if none is stored, one is built,
 * added and saved. A response that sets userToken pushes the new value into the session and the
 * app, and logs out when the value is empty or differs from the old one. Loading and saving are
 * synchronized on the singleton, and shouldPersist answers false for userToken.
 */
package com.lanvano.easycash.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.almerix.lender.LenderApp;
import com.almerix.lender.module.utils.YqdUtils;
import com.franmontiel.persistentcookiejar.IDomainCheck;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.utils.DomainCheckWrapper;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.net.BananaBaseCookieJar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class EasyCashCookieJar extends BananaBaseCookieJar {

    /**
     * Double-checked singleton. volatile makes the fully built instance visible to other threads.
     */
    private static volatile EasyCashCookieJar instance;

    public static final Set<String> userTokenNames = new HashSet<>(Collections.singletonList("userToken"));

    private final IUserSession<UserGlobal> userSession;

    /**
     * Rebuilt from the session's current token each time, scoped to the request host with path
     * root. Marked secure and httpOnly, so it is sent only over HTTPS.
     */
    @NonNull
    private Cookie buildSessionUserToken(HttpUrl httpUrl) {
        return new Cookie.Builder().name("userToken")
                .value(userSession.getUserToken())
                .domain(httpUrl.host())
                .httpOnly()
                .path("/")
                .secure()
                .build();
    }

    private EasyCashCookieJar(Context context, IUserSession<UserGlobal> userSession) {
        super(context, new IDomainCheck() {
            @Override
            public boolean isAllowedUrl(HttpUrl httpUrl) {
                return DomainCheckWrapper.isDoubleHostDomain(httpUrl);
            }

            @Override
            public Set<String> getAllowedDomains() {
                return userTokenNames;
            }
        });
        this.userSession = userSession;
    }

    /**
     * Keeps the context and session from the first call; the arguments of later calls are ignored.
     */
    public static EasyCashCookieJar getInstance(Context context, IUserSession<UserGlobal> userSession) {
        if (instance == null) {
            synchronized (EasyCashCookieJar.class){
                if (instance == null) {
                    instance = new EasyCashCookieJar(context, userSession);
                }
            }
        }
        return instance;
    }

    /**
     * True only for a userToken cookie with a non-empty value, so an empty userToken counts as
     * missing.
     */
    private boolean hasUserToken(List<Cookie> cookies) {
        if (CollectionUtils.isEmpty(cookies)) {
            return false;
        }
        for (Cookie cookie : cookies) {
            if (cookie.name().equals("userToken")) {
                if (!TextUtils.isEmpty(cookie.value())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the cookie to the given list in place, so it goes out with this request, and also saves
     * it so later loads find it. Skipped when the user is logged out, when a token is already
     * present, for a null URL, or for hosts outside the getApiServer3 domain.
     */
    private void saveSessionUserToken(HttpUrl httpUrl, List<Cookie> cookies) {
        try {
            if (!userSession.isLoggedIn() || hasUserToken(cookies)) {
                return;
            }
            if (httpUrl == null) {
                return;
            }
            if (!YqdUtils.isSameDomain(httpUrl.toString(), ECServerApiConfig.getInstance().getApiServer3())) {
                return;
            }
            Cookie cookie = buildSessionUserToken(httpUrl);
            cookies.add(cookie);
            super.saveFromResponse(httpUrl, Collections.singletonList(cookie));
        } catch (Exception e) {
            // On failure the request proceeds with the cookies as loaded.
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * A null cookie answers true and a userToken cookie answers false, whatever its expiry. Other
     * cookies follow the expiry check below.
     */
    @Override
    protected boolean shouldPersist(Cookie cookie) {
        if (cookie == null) {
            return true;
        }
        if ("userToken".equals(cookie.name())) {
            return false;
        }
        // 过期时间早于当前时间时返回 true
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> cookies = super.loadForRequest(httpUrl);
        // When the stored userToken is non-empty, the outgoing list swaps every stored userToken
        // for one rebuilt from the session, so the session value wins over the cookie store.
        if (userSession.isLoggedIn() && httpUrl != null && hasUserToken(cookies) && YqdUtils.isSameDomain(httpUrl.toString(), ECServerApiConfig.getInstance().getApiServer3())) {
            List<Cookie> cookiesResult = new ArrayList<>();
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                if (TextUtils.equals("userToken", cookie.name())) {
                    iterator.remove();
                } else {
                    cookiesResult.add(cookie);
                }
            }
            cookiesResult.add(buildSessionUserToken(httpUrl));
            return cookiesResult;
        }
        // Otherwise the list is returned as loaded, after saveSessionUserToken may have appended a
        // session token.
        saveSessionUserToken(httpUrl, cookies);
        return cookies;
    }

    /**
     * Stores the cookies through the base class first, then reacts to any userToken in the
     * response.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
        super.saveFromResponse(httpUrl, cookies);
        for (Cookie cookie : cookies) {
            if (cookie.name().equals("userToken")) {
                // 保存用户 token
                String oldUserToken = userSession.getUserToken();
                String newUserToken = cookie.value();
                userSession.updateUserToken(newUserToken);
                // The session is updated before the check and the app after it. For example, old
                // "a" and new "b" stores "b" in the session, logs out, then passes "b" to the app;
                // an empty new value also logs out.
                if (TextUtils.isEmpty(newUserToken) || !TextUtils.equals(oldUserToken, newUserToken)) {
                    LenderApp.getInstance().logout();
                }
                LenderApp.getInstance().updateUserToken(newUserToken);
            }
        }
    }
}
