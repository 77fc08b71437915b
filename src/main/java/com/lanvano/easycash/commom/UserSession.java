/*
 * Holds the app's login state. The token and the time it was last set are kept in
 * SharedPreferences; the user object, the config and the login listeners live only in memory.
 * updateUserToken and logout are the two transitions: each rewrites the stored token, sets
 * LoginStateManager and then calls every live listener. isLoggedIn and isTokenExpired read the
 * stored values on every call, so they always follow the last save.
 */
package com.lanvano.easycash.commom;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.account.LoginStateManager;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.ECConfig;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.net.EasyCashCookieJar;
import com.lanvano.easycash.widght.webViewPart.CookieManagerHelper;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.statistics.infrastructure.StatisticsConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserSession implements IUserSession<UserGlobal> {
    private static final String KEY_USER_TOKEN = "easy_cash_user_token";
    private static final String KEY_USER_TOKEN_REFRESH_TIME = "easy_cash_user_token_refresh_time";

    @Inject
    Context context;

    @Inject
    Gson gson;

    /**
     * volatile, so a user set on one thread by updateUserInfo or logout is seen by readers on
     * other threads; it becomes null only if updateUserInfo is passed null.
     */
    private volatile UserGlobal userGlobal = null;
    private ECConfig ecConfig;

    //entirely store in memory, if you want persist it , you can serialize or deserialize it.
    private List<WeakReference<IUserLoginStateChangeListener>> loginStateListeners = new ArrayList<>();

    /**
     * Fields are injected after this constructor returns, so context and gson are still null here
     * and must not be used.
     */
    @Inject
    public UserSession() {
        if (userGlobal == null) {
            userGlobal = new UserGlobal();
        }
        if (ecConfig == null) {
            ecConfig = new ECConfig();
        }
    }

    /**
     * Cleared references are collected and removed after the loop, because removing from an
     * ArrayList inside a for-each over it would throw ConcurrentModificationException.
     */
    private void notifyLoginStateChanged(boolean login) {
        List<WeakReference<IUserLoginStateChangeListener>> cleanListenerList = new ArrayList<>();
        for (WeakReference<IUserLoginStateChangeListener> listenerWeakReference : loginStateListeners) {
            if (listenerWeakReference.get() == null) {
                cleanListenerList.add(listenerWeakReference);
            } else {
                IUserLoginStateChangeListener listener = listenerWeakReference.get();
                if (login) {
                    listener.userLogin();
                } else {
                    listener.userLogout();
                }
            }
        }
        loginStateListeners.removeAll(cleanListenerList);
    }

    private void clearCookies() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
        } catch (Exception e) {
            //ignore . if  there is cookie implementation error .free it!
        }
    }

    @Override
    public boolean logout() {
        // The token is cleared before listeners are told, so a listener that calls isLoggedIn
        // already sees false.
        StatisticsConfig.userToken = null;
        SharedPreferenceUtils.saveString(context, KEY_USER_TOKEN, null);
        SharedPreferenceUtils.saveLong(context, KEY_USER_TOKEN_REFRESH_TIME, 0);
        userGlobal = new UserGlobal();
        EasyCashCookieJar.getInstance(context, this).clear();
        clearCookies();
        LoginStateManager.getInstance().setLoginState(false);
        notifyLoginStateChanged(false);
        HomeCore.getInstance().resetHomeTabState();
        return true;
    }

    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserToken());
    }

    @Override
    public boolean isTokenExpired() {
        // A user with no token is never reported as expired.
        if (isLoggedIn()) {
            long tokenTime = SharedPreferenceUtils.getLong2(context, KEY_USER_TOKEN_REFRESH_TIME, 0);
            long current = System.currentTimeMillis();
            // A saved time later than now, for example after the device clock was set back, counts
            // as expired.
            if (current < tokenTime) {
                return true;
            }
            long delta = current - tokenTime;
            // Expired means strictly more than two days (172,800,000 ms) since the token was
            // saved: saved at 0 and read at 172,800,001 gives true, read at exactly 172,800,000
            // gives false.
            boolean expired = delta > TimeUnit.DAYS.toMillis(2);
            return expired;
        }
        return false;
    }

    @Override
    public ECConfig getEcConfig() {
        return ecConfig;
    }

    @Override
    public String getUserToken() {
        return SharedPreferenceUtils.getString2(context, KEY_USER_TOKEN, "");
    }

    @Override
    public void addLoginStateListener(IUserLoginStateChangeListener listener) {
        for (WeakReference<IUserLoginStateChangeListener> listenerWeakReference : loginStateListeners) {
            // Duplicates are found by equals among listeners that are still alive. Only a weak
            // reference is kept, so the caller must hold the listener strongly, or it may be
            // collected and then removed at the next notification.
            if (listenerWeakReference.get() != null && listenerWeakReference.get().equals(listener)) {
                return;
            }
        }
        loginStateListeners.add(new WeakReference<>(listener));
    }

    @Override
    public UserGlobal getUserInfo() {
        return userGlobal;
    }

    @Override
    public boolean updateUserToken(@Nullable String token) {
        StatisticsConfig.userToken = token;
        SharedPreferenceUtils.saveString(context, KEY_USER_TOKEN, token);
        // The refresh time is reset on every call, even for a null or empty token, which restarts
        // the two-day window used by isTokenExpired.
        SharedPreferenceUtils.saveLong(context, KEY_USER_TOKEN_REFRESH_TIME, System.currentTimeMillis());
        //update user
        if (!TextUtils.isEmpty(token) && userGlobal != null) {
            // The second hyphen-separated part becomes the trace id: the token "a-b-c" gives "b".
            // A token with no hyphen leaves the trace id unchanged.
            String[] tokens = token.split("-");
            if (tokens.length >= 2) {
                String traceId = tokens[1];
                Logger.getInstance().log("手动设置traceId" + traceId);
                userGlobal.updateTraceId(traceId);
            }
        }
        CookieManagerHelper.syncSessionCookies(EasyCashApplication.getInstance().getUserSession(), ECServerApiConfig.getInstance().getWebServer3());
        // The login state is set to true and listeners hear of a login even when the token is null
        // or empty; in that case isLoggedIn still reads false.
        LoginStateManager.getInstance().setLoginState(true);
        notifyLoginStateChanged(true);
        return true;
    }

    @Override
    public boolean updateUserInfo(@Nullable UserGlobal userGlobal) {
        this.userGlobal = userGlobal;
        return true;
    }
}
