/*
 * A factory that reads the API class and base URL from its providers on every get call and passes
 * them to the constructor. Each call therefore produces a new helper, and with it a new Retrofit
 * proxy.
 */
package com.caldevio.android.bananalibrary.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BananaThirdPartRetrofitApiHelp_Factory<T> implements Factory<BananaThirdPartRetrofitApiHelp<T>> {
    private final Provider<Class<T>> classProvider;
    private final Provider<String> baseUrlProvider;

    public BananaThirdPartRetrofitApiHelp_Factory(Provider<Class<T>> classProvider,Provider<String> baseUrlProvider){
        this.classProvider=classProvider;
        this.baseUrlProvider=baseUrlProvider;
    }

    @Override
    public BananaThirdPartRetrofitApiHelp<T> get(){
        return newInstance(classProvider,baseUrlProvider);
    }

    public static <T> BananaThirdPartRetrofitApiHelp<T> newInstance(Provider<Class<T>> classProvider,Provider<String> baseUrlProvider){
        // Providers are queried at call time, so a base URL provider whose value changes yields
        // helpers for the new host.
        return new BananaThirdPartRetrofitApiHelp<T>(classProvider.get(),baseUrlProvider.get());
    }

}
