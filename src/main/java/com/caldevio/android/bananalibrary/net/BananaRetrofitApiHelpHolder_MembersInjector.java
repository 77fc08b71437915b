/*
 * Fills the three dependencies of an existing BananaRetrofitApiHelpHolder by assigning its
 * protected fields directly, which is possible because both classes share a package. injectMembers
 * pulls a fresh value from each provider per call. The static setters let the factory reuse the
 * same assignments with values it already holds.
 */
package com.caldevio.android.bananalibrary.net;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BananaRetrofitApiHelpHolder_MembersInjector<T> implements MembersInjector<BananaRetrofitApiHelpHolder<T>> {
    private final Provider<ApplicationGlobal> appGlobalProvider;
    private final Provider<Class<T>> retrofitClassProvider;
    private final Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider;

    public BananaRetrofitApiHelpHolder_MembersInjector(Provider<ApplicationGlobal> appGlobalProvider,Provider<Class<T>> retrofitClassProvider,Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider){
        this.appGlobalProvider=appGlobalProvider;
        this.retrofitClassProvider=retrofitClassProvider;
        this.okHttpClientFactoryProvider=okHttpClientFactoryProvider;
    }

    @Override
    public void injectMembers(BananaRetrofitApiHelpHolder<T> instance){
        // The assignments are independent and nothing reads the fields until a getter runs, so the
        // order here carries no meaning.
        injectAppGlobal(instance,appGlobalProvider.get());
        injectRetrofitClass(instance,retrofitClassProvider.get());
        injectOkHttpClientFactory(instance,okHttpClientFactoryProvider.get());
    }

    public static <T> void injectAppGlobal(BananaRetrofitApiHelpHolder<T> instance,ApplicationGlobal appGlobal){
        instance.appGlobal=appGlobal;
    }

    public static <T> void injectRetrofitClass(BananaRetrofitApiHelpHolder<T> instance,Class<T> retrofitClass){
        instance.retrofitClass=retrofitClass;
    }

    /**
     * The value goes into okHttpClientManager, the field that generateBananaApiHelper reads to
     * choose the client.
     */
    public static <T> void injectOkHttpClientFactory(BananaRetrofitApiHelpHolder<T> instance,InternalOkHttpClientFactory okHttpClientManager){
        instance.okHttpClientManager=okHttpClientManager;
    }
}
