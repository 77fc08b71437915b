package com.lanvano.easycash.commom;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.ECConfig;

/**
 * Session contract for a user type T. getUserInfo may return null, so callers must check it.
 */
public interface IUserSession<T> {
    boolean logout();

    boolean isLoggedIn();

    boolean isTokenExpired();

    ECConfig getEcConfig();

    String getUserToken();

    /**
     * UserSession holds listeners only weakly, so a listener referenced nowhere else can be
     * dropped without notice.
     */
    void addLoginStateListener(IUserLoginStateChangeListener listener);

    /**
     * uesr object. null maybe.
     * @return user info.
     */
    T getUserInfo();

    boolean updateUserInfo(T user);

    boolean updateUserToken(@Nullable String token);

    //You must weakreference this in user object of the listener,or you'll maybe encounter memory leak.
    interface IUserLoginStateChangeListener {
        //when user log in
        void userLogin();

        //when user log out
        void userLogout();
    }
}
