/*
 * Base for the app's core singletons. It exposes the application's api helper and user session,
 * and it mirrors login state into a BehaviorProcessor that subclasses can subscribe to. The
 * session and the api helper are read from EasyCashApplication in field initializers, so the
 * application instance must already exist when a subclass is built.
 */
package com.lanvano.easycash.core;

import android.content.Context;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.commom.UserSession;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import io.reactivex.processors.BehaviorProcessor;

public abstract class BaseCore {

    private BehaviorProcessor<Boolean> loginStateProcessor = BehaviorProcessor.create();
    // Held here so the session's weak registration stays reachable for the core's lifetime.
    private IUserSession.IUserLoginStateChangeListener loginStateListener;
    private UserSession userSession = EasyCashApplication.getInstance().getUserSession();

    private final IBananaRetrofitApiHelper<IApiRoutes> apiHelper = EasyCashApplication.getInstance().getApiHelper();

    protected IBananaRetrofitApiHelper<IApiRoutes> getApiHelper2() {
        return apiHelper;
    }

    protected BaseCore() {
        // Because BehaviorProcessor replays its latest item, seeding it with the current state
        // gives every subscriber a value at once; later changes arrive through the listener below.
        loginStateProcessor.onNext(userSession.isLoggedIn());
        loginStateListener = new IUserSession.IUserLoginStateChangeListener() {
            @Override
            public void userLogin() {
                loginStateProcessor.onNext(true);
            }

            @Override
            public void userLogout() {
                loginStateProcessor.onNext(false);
            }
        };
        userSession.addLoginStateListener(loginStateListener);
    }

    public Context getContext() {
        // Returns the window context from ContextProvider, not the application context.
        return ContextProvider.getWindowContext();
    }

    protected UserSession getUserSession2() {
        // re-read the session if the application now holds a different instance
        if (userSession != EasyCashApplication.getInstance().getUserSession()) {
            userSession = EasyCashApplication.getInstance().getUserSession();
        }
        return userSession;
    }

    protected BehaviorProcessor<Boolean> getLoginStateProcessor() {
        return loginStateProcessor;
    }
}
