/*
 * Dagger factory that builds a new EasyCashCoverFactory on every get call, taking one Gson from
 * the injected provider each time and passing it to the constructor.
 */
package com.lanvano.easycash.net;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EasyCashCoverFactory_Factory implements Factory<EasyCashCoverFactory> {
    private final Provider<Gson> gsonProvider;

    public EasyCashCoverFactory_Factory(Provider<Gson> gsonProvider2) {
        this.gsonProvider = gsonProvider2;
    }

    public static EasyCashCoverFactory newInstance(Provider<Gson> gsonProvider2) {
        return new EasyCashCoverFactory(gsonProvider2.get());
    }

    @Override // javax.inject.Provider
    public EasyCashCoverFactory get() {
        return newInstance(this.gsonProvider);
    }
}
