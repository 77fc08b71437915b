/*
 * Event object that tells whether a sign-in or a sign-up finished. isRegister is simply !isLogin,
 * and the no-arg constructor yields a register event.
 */
package com.lanvano.easycash.models;

/**
 * 登陆/注册成功
 */
public class EventLoginOrRegisterEnd {

    private boolean isLogin;

    public EventLoginOrRegisterEnd() {
    }

    public EventLoginOrRegisterEnd(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isRegister() {
        return !isLogin;
    }
}
