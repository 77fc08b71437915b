/*
 * Dagger factory for EasyCashInterceptor. It holds one provider per injected field, and each get
 * builds a new interceptor, then fills its five fields through
 * EasyCashInterceptor_MembersInjector.
 */
package com.lanvano.easycash.net;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvano.easycash.commom.UserSession;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EasyCashInterceptor_Factory implements Factory<EasyCashInterceptor> {
    private final Provider<ApplicationGlobal> applicationGlobalProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Gson> prettyGsonProvider;
    private final Provider<UserSession> userSessionProvider;

    /**
     * The parameter order (app global, gson, pretty gson, user session, context) differs from the
     * field order. Callers must follow this signature, not the field list.
     */
    public EasyCashInterceptor_Factory(Provider<ApplicationGlobal> applicationGlobalProvider2, Provider<Gson> gsonProvider2, Provider<Gson> prettyGsonProvider2, Provider<UserSession> userSessionProvider2, Provider<Context> contextProvider2) {
        this.applicationGlobalProvider = applicationGlobalProvider2;
        this.gsonProvider = gsonProvider2;
        this.prettyGsonProvider = prettyGsonProvider2;
        this.userSessionProvider = userSessionProvider2;
        this.contextProvider = contextProvider2;
    }

    public static EasyCashInterceptor_Factory create(Provider<ApplicationGlobal> applicationGlobalProvider2, Provider<Gson> gsonProvider2, Provider<Gson> prettyGsonProvider2, Provider<UserSession> userSessionProvider2, Provider<Context> contextProvider2) {
        return new EasyCashInterceptor_Factory(applicationGlobalProvider2, gsonProvider2, prettyGsonProvider2, userSessionProvider2, contextProvider2);
    }

    /**
     * The no-argument constructor runs first. After it, each provider is called once and its value
     * is stored through the members injector, so every field is set before the instance is
     * returned.
     */
    public static EasyCashInterceptor newInstance(Provider<ApplicationGlobal> applicationGlobalProvider2, Provider<Gson> gsonProvider2, Provider<Gson> prettyGsonProvider2, Provider<UserSession> userSessionProvider2, Provider<Context> contextProvider2) {
        EasyCashInterceptor result = new EasyCashInterceptor();
        EasyCashInterceptor_MembersInjector.injectAppGlobal(result, applicationGlobalProvider2.get());
        EasyCashInterceptor_MembersInjector.injectGson(result, gsonProvider2.get());
        EasyCashInterceptor_MembersInjector.injectPrettyGson(result, prettyGsonProvider2.get());
        EasyCashInterceptor_MembersInjector.injectUserSession(result, userSessionProvider2.get());
        EasyCashInterceptor_MembersInjector.injectContext(result, contextProvider2.get());
        return result;
    }

    @Override // javax.inject.Provider
    public EasyCashInterceptor get() {
        // Each call asks all five providers again. Whether the values are shared depends on the
        // providers' scopes.
        return newInstance(this.applicationGlobalProvider, this.gsonProvider, this.prettyGsonProvider, this.userSessionProvider, this.contextProvider);
    }
}
