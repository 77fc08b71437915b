/*
 * Process-wide holder of the login state as a BehaviorProcessor. Each new subscriber first
 * receives the latest value, then every later change.
 */
package com.lanvano.easycash.account;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

public class LoginStateManager {

    private static final SingletonInstanceHolder<LoginStateManager> instanceHolder = new SingletonInstanceHolder<>(LoginStateManager::new);
    public BehaviorProcessor<Boolean> loginProcessor;

    private LoginStateManager() {
        loginProcessor = BehaviorProcessor.create();

        // Seeded from the session on first access, so subscribers get a value even before any
        // setLoginState call.
        boolean loginState = EasyCashApplication.getInstance().getUserSession().isLoggedIn();
        loginProcessor.onNext(loginState);
    }

    public static LoginStateManager getInstance() {
        return instanceHolder.get();
    }

    public Flowable<Boolean> getLoginState() {
        return loginProcessor;
    }

    public void setLoginState(boolean isLogin) {
        loginProcessor.onNext(isLogin);
    }

}
