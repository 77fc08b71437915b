/*
 * Keeps the login state of one user. The token and its refresh time are kept in shared
 * preferences, and the user info and config are kept in memory. updateUserToken writes both
 * preference values, and isLogin and isTokenExpired read them back. logout clears them, clears
 * both cookie stores and resets user info. Listeners are held weakly and told of each change. The
 * injected context must be set before any preference-reading method runs.
 */
package com.almerix.lender.module.user;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.maintab.model.LenderConfig;
import com.almerix.lender.module.network.LenderCookieJar;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 用户状态
 *
 */

@Singleton
public class UserSession implements IUserSession<UserGlobal> {

    @Inject
    Context context;

    /**
     * Weak references, so a registered listener does not keep its owner alive; cleared entries are
     * pruned while notifying.
     */
    private List<WeakReference<IUserLoginStateChangeListener>> listeners = new ArrayList<>();

    private UserGlobal userInfo = new UserGlobal();

    private LenderConfig lenderConfig = new LenderConfig();


    @Inject
    public UserSession() {

    }

    private void notifyLoginStateChanged(boolean isLogin) {

        // Cleared references are collected and removed after the loop, because removing them
        // inside the for-each over an ArrayList would throw a ConcurrentModificationException.
        List<WeakReference<IUserLoginStateChangeListener>> deadListeners = new ArrayList<>();

        for (WeakReference<IUserLoginStateChangeListener> listener : listeners) {
            if (listener.get() == null) {
                deadListeners.add(listener);
            } else {
                if (isLogin) {
                    listener.get().userLogin();
                } else {
                    listener.get().userLogout();
                }
            }
        }

        listeners.removeAll(deadListeners);
    }

    /**
     * 清理Cookie
     */
    private void clearCookies() {
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean logout() {

        SharedPreferenceUtils.saveString(context, "lender_user_token", null);
        SharedPreferenceUtils.saveLong(context, "lender_user_token_refresh_time", 0L);
        userInfo = new UserGlobal();

        // Both the app's own cookie jar and the WebView cookie store are emptied before listeners
        // hear of the logout.
        LenderCookieJar.getInstance(context, this).clear();

        clearCookies();

        notifyLoginStateChanged(false);

        return true;
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserToken());
    }

    @Override
    public boolean isTokenExpired() {

        // A logged-out session is never reported as expired.
        if (!isLogin()) {
            return false;
        }

        long lastRefreshTokenTime = SharedPreferenceUtils.getLong2(context, "lender_user_token_refresh_time", 0L);

        // The token counts as expired when the clock reads earlier than the refresh stamp, or more
        // than two days past it. For example, a stamp at day 0 and now at day 2 plus 1 ms gives
        // true, while exactly 2 days gives false.
        long currentTime = System.currentTimeMillis();

        /*
         * 到期时间
         * 之前：已过期
         * 之后：2天后过期
         */
        return currentTime < lastRefreshTokenTime ||
                (currentTime - lastRefreshTokenTime) > TimeUnit.DAYS.toMillis(2);
    }

    @Override
    public LenderConfig getLenderConfig() {
        return lenderConfig;
    }


    @Override
    public String getUserToken() {
        return SharedPreferenceUtils.getString2(context, "lender_user_token", "");
    }


    @Override
    public void addLoginStateListener(IUserLoginStateChangeListener listener) {

        // Compares with equals against live entries only, so the same listener is not registered
        // twice.
        for (WeakReference<IUserLoginStateChangeListener> weakListener : listeners) {
            if (weakListener.get() != null && weakListener.get().equals(listener)) {
                return;
            }
        }

        listeners.add(new WeakReference<>(listener));
    }

    @Override
    public UserGlobal getUserInfo() {
        return userInfo;
    }

    public boolean setUserInfo(UserGlobal userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Casts without a check, so a non-UserGlobal argument throws; null passes the cast and
     * setUserInfo refuses it.
     */
    public boolean updateUserInfo(Object userInfo) {
        return setUserInfo((UserGlobal) userInfo);
    }

    @Override
    public boolean updateUserToken(@Nullable String userToken) {
        // Each call, even with a null token, stamps the refresh time as now and tells listeners of
        // a login.
        SharedPreferenceUtils.saveString(context, "lender_user_token", userToken);
        SharedPreferenceUtils.saveLong(context, "lender_user_token_refresh_time", System.currentTimeMillis());
        notifyLoginStateChanged(true);
        return true;
    }
}
