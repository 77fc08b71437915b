/*
 * Factory that supplies a LocalWebResourceManager by resolving a Context and an
 * InternalOkHttpClientFactory from their providers and passing them to
 * AppModule.providerLocalWebResourceManager. Instances come from create, and get delegates to the
 * static provideInstance. The static proxy method makes the module call and adds the null check,
 * so the same path works with or without a factory object.
 */
package com.lanvano.easycash.injector.modules;

import android.content.Context;

import com.almerix.web.preloadresource.localresource.LocalWebResourceManager;
import com.caldevio.android.bananalibrary.net.InternalOkHttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProviderLocalWebResourceManagerFactory implements Factory<LocalWebResourceManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<InternalOkHttpClientFactory> clientFactoryProvider;

  public AppModule_ProviderLocalWebResourceManagerFactory(AppModule module,
      Provider<Context> contextProvider, Provider<InternalOkHttpClientFactory> clientFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientFactoryProvider = clientFactoryProvider;
  }

  /**
   * Each call resolves both providers and invokes the module method anew; this class keeps no
   * cached result.
   */
  @Override
  public LocalWebResourceManager get() {
    return provideInstance(module, contextProvider, clientFactoryProvider);
  }

  public static LocalWebResourceManager provideInstance(AppModule module,
      Provider<Context> contextProvider, Provider<InternalOkHttpClientFactory> clientFactoryProvider) {
    return proxyProviderLocalWebResourceManager(module, contextProvider.get(), clientFactoryProvider.get());
  }

  public static AppModule_ProviderLocalWebResourceManagerFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<InternalOkHttpClientFactory> clientFactoryProvider) {
    return new AppModule_ProviderLocalWebResourceManagerFactory(module, contextProvider, clientFactoryProvider);
  }

  public static LocalWebResourceManager proxyProviderLocalWebResourceManager(AppModule instance,
      Context context, InternalOkHttpClientFactory clientFactory) {
    // A null from the module method is rejected here with the given message instead of being
    // handed on to the injection target.
    return Preconditions.checkNotNull(instance.providerLocalWebResourceManager(context, clientFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
