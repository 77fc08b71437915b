/*
 * Contract for a user session of user-info type T: it reports login and token-expiry state, gives
 * the token, config and user info, and lets a token be stored or cleared. Registered listeners are
 * told of each login and logout.
 */
package com.almerix.lender.module.user;

import androidx.annotation.Nullable;

import com.almerix.lender.module.maintab.model.LenderConfig;

/**
 * 用户状态
 *
 */
public interface IUserSession<T> {

    interface IUserLoginStateChangeListener {

        void userLogin();

        void userLogout();
    }


    boolean logout();

    boolean isLogin();

    boolean isTokenExpired();

    LenderConfig getLenderConfig();

    String getUserToken();

    void addLoginStateListener(IUserLoginStateChangeListener listener);

    T getUserInfo();

    boolean updateUserToken(@Nullable String userToken);
}
