/*
 * A provider-based factory that builds a BananaRetrofitApiHelpHolder without field injection by a
 * container. It constructs the holder with its empty constructor, then fills the three fields
 * through the members injector's static setters. Each get call queries every provider once and
 * returns a new holder with its own proxy cache, so nothing is shared between results.
 */
package com.caldevio.android.bananalibrary.net;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BananaRetrofitApiHelpHolder_Factory<T> implements Factory<BananaRetrofitApiHelpHolder<T>> {
    private final Provider<ApplicationGlobal> appGlobalProvider;
    private final Provider<Class<T>> retrofitClassProvider;
    private final Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider;

    public BananaRetrofitApiHelpHolder_Factory(Provider<ApplicationGlobal> appGlobalProvider,Provider<Class<T>> retrofitClassProvider,Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider){
        this.appGlobalProvider=appGlobalProvider;
        this.retrofitClassProvider=retrofitClassProvider;
        this.okHttpClientFactoryProvider=okHttpClientFactoryProvider;
    }

    @Override
    public BananaRetrofitApiHelpHolder<T> get(){
        // Delegates to the static method so callers holding only providers can build a holder
        // without a factory instance.
        return newInstance(appGlobalProvider,retrofitClassProvider,okHttpClientFactoryProvider);
    }

    public static <T> BananaRetrofitApiHelpHolder<T> newInstance(
            Provider<ApplicationGlobal> appGlobalProvider
            ,Provider<Class<T>> retrofitClassProvider
            ,Provider<InternalOkHttpClientFactory> okHttpClientFactoryProvider){
        // All three fields are null at this point. getApi and getRxApi dereference appGlobal and
        // the client factory, so the setters below must run before the holder is handed out.
        BananaRetrofitApiHelpHolder<T> instance=new BananaRetrofitApiHelpHolder<T>();
        BananaRetrofitApiHelpHolder_MembersInjector.injectAppGlobal(instance,appGlobalProvider.get());
        BananaRetrofitApiHelpHolder_MembersInjector.injectRetrofitClass(instance,retrofitClassProvider.get());
        BananaRetrofitApiHelpHolder_MembersInjector.injectOkHttpClientFactory(instance,okHttpClientFactoryProvider.get());
        return instance;
    }
}
