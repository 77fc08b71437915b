/*
 * Supplies OkHttp's EventListener to Dagger by asking the held NetWorkModule for one. get() passes
 * the stored module to the static provider, which calls the module method. If that method returns
 * null, Preconditions.checkNotNull throws a NullPointerException with the quoted message, so
 * injection never receives a null listener.
 */
package com.lanvano.easycash.injector.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.EventListener;

public final class NetWorkModule_ProvideOkHttpEventListenerFactory implements Factory<EventListener> {
    private final NetWorkModule module;

    public NetWorkModule_ProvideOkHttpEventListenerFactory(NetWorkModule module) {
        this.module = module;
    }

    public static NetWorkModule_ProvideOkHttpEventListenerFactory create(NetWorkModule module) {
        return new NetWorkModule_ProvideOkHttpEventListenerFactory(module);
    }

    public static EventListener provideOkHttpEventListener(NetWorkModule module) {
        return provideOkHttpEventListenerChecked(module);
    }

    public static EventListener provideOkHttpEventListenerChecked(NetWorkModule module) {
        return Preconditions.checkNotNull(module.provideOkHttpEventListener(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventListener get() {
        return provideOkHttpEventListener(this.module);
    }
}
