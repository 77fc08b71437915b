/*
 * Dagger factory for UserSession. Each get call constructs a new instance through the no-argument
 * constructor. It then sets the instance's context from the provider through the members injector.
 * The context therefore arrives by field injection after construction, not through the
 * constructor.
 */
package com.almerix.lender.module.user;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSession_Factory implements Factory<UserSession> {
    private final Provider<Context> contextProvider;
    public UserSession_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public UserSession get() {
        return newUserSession(contextProvider);
    }

    public static UserSession_Factory create(Provider<Context> contextProvider) {
        return new UserSession_Factory(contextProvider);
    }

    public static UserSession newUserSession(Provider<Context> contextProvider) {
        UserSession instance = new UserSession();
        UserSession_MembersInjector.injectContext(instance, contextProvider.get());
        return instance;
    }
}
