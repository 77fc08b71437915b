/*
 * Dagger members injector for UserSession. injectMembers pulls a Context from the provider and
 * assigns it to the package-visible context field. It does this through the same static
 * injectContext that the factory calls right after construction.
 */
package com.almerix.lender.module.user;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSession_MembersInjector implements MembersInjector<UserSession> {
    private final Provider<Context> contextProvider;
    public UserSession_MembersInjector(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void injectMembers(UserSession instance) {
        injectUserSession(instance);
    }

    public static void injectContext(UserSession instance, Context context) {
        instance.context = context;
    }

    public void injectUserSession(UserSession instance) {
        injectContext(instance, contextProvider.get());
    }
}
