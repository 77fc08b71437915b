/*
 * Dagger members injector that writes the five injected fields of an EasyCashInterceptor. The
 * fields are package-private, so plain static setters in the same package can assign them.
 * injectMembers takes one value from each provider in turn; the static helpers are also used by
 * EasyCashInterceptor_Factory.
 */
package com.lanvano.easycash.net;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvano.easycash.commom.UserSession;
import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EasyCashInterceptor_MembersInjector implements MembersInjector<EasyCashInterceptor> {
    private final Provider<ApplicationGlobal> applicationGlobalProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Gson> prettyGsonProvider;
    private final Provider<UserSession> userSessionProvider;

    public EasyCashInterceptor_MembersInjector(Provider<ApplicationGlobal> applicationGlobalProvider2, Provider<Gson> gsonProvider2, Provider<Gson> prettyGsonProvider2, Provider<UserSession> userSessionProvider2, Provider<Context> contextProvider2) {
        this.applicationGlobalProvider = applicationGlobalProvider2;
        this.gsonProvider = gsonProvider2;
        this.prettyGsonProvider = prettyGsonProvider2;
        this.userSessionProvider = userSessionProvider2;
        this.contextProvider = contextProvider2;
    }

    /**
     * Each call takes a fresh value from every provider and overwrites the fields. Calling it
     * twice on one interceptor replaces all five.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(EasyCashInterceptor instance) {
        injectAppGlobal(instance, this.applicationGlobalProvider.get());
        injectGson(instance, this.gsonProvider.get());
        injectPrettyGson(instance, this.prettyGsonProvider.get());
        injectUserSession(instance, this.userSessionProvider.get());
        injectContext(instance, this.contextProvider.get());
    }

    /**
     * A direct field write with no null check; passing null leaves the field null.
     */
    public static void injectAppGlobal(EasyCashInterceptor instance, ApplicationGlobal appGlobal) {
        instance.mAppGlobal = appGlobal;
    }

    public static void injectGson(EasyCashInterceptor instance, Gson gson) {
        instance.mGson = gson;
    }

    public static void injectPrettyGson(EasyCashInterceptor instance, Gson prettyGson) {
        instance.prettyGson = prettyGson;
    }

    public static void injectUserSession(EasyCashInterceptor instance, UserSession userSession) {
        instance.userSession = userSession;
    }

    public static void injectContext(EasyCashInterceptor instance, Context context) {
        instance.context = context;
    }
}
