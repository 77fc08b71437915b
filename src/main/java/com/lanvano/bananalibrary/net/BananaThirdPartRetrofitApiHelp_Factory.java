/*
 * A Dagger-style factory that builds a new BananaThirdPartRetrofitApiHelp on each get, pulling the
 * interface class and base URL from their providers and passing them to the constructor.
 */
package com.lanvano.bananalibrary.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BananaThirdPartRetrofitApiHelp_Factory<T> implements Factory<BananaThirdPartRetrofitApiHelp<T>> {
  private Provider<Class<T>> targetClassProvider;

  private Provider<String> baseUrlProvider;

  public BananaThirdPartRetrofitApiHelp_Factory(Provider<Class<T>> targetClassProvider, Provider<String> baseUrlProvider) {
    this.targetClassProvider = targetClassProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override 
  public BananaThirdPartRetrofitApiHelp<T> get() {  
    return newInstance(targetClassProvider, baseUrlProvider);
  }

  public static <T> BananaThirdPartRetrofitApiHelp<T> newInstance(Provider<Class<T>> targetClassProvider, Provider<String> baseUrlProvider) {
    // The constructor builds the Retrofit service at once, so every get pays that cost and yields
    // a distinct service instance.
    return new BananaThirdPartRetrofitApiHelp<T>(targetClassProvider.get(), baseUrlProvider.get());
  }
}
