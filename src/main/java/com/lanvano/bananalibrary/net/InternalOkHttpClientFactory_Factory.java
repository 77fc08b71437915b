/*
 * Implements Dagger's Factory to create InternalOkHttpClientFactory instances from six providers,
 * one per injected field. get delegates to newInstance, which calls the no-argument constructor
 * and then sets each field through the members injector in a fixed order: network interceptors,
 * ApplicationGlobal, interceptors, certificate names, cookie jar and event listener factory. Every
 * provider is queried on each get, and this factory itself keeps no instance, so each call yields
 * a new, fully populated object.
 */
package com.lanvano.bananalibrary.net;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.Interceptor;

public final class InternalOkHttpClientFactory_Factory implements Factory<InternalOkHttpClientFactory> {
  /**
   * Providers are stored without being queried; nothing is resolved until get runs.
   */
  private final Provider<Interceptor[]> networkInterceptorsProvider;

  private final Provider<ApplicationGlobal> applicationGlobalProvider;

  private final Provider<Interceptor[]> interceptorsProvider;

  private final Provider<String[]> certificateNamesProvider;

  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<EventListener.Factory> eventListenerFactoryProvider;

  public InternalOkHttpClientFactory_Factory(Provider<Interceptor[]> networkInterceptorsProvider,
      Provider<ApplicationGlobal> applicationGlobalProvider,
      Provider<Interceptor[]> interceptorsProvider, Provider<String[]> certificateNamesProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<EventListener.Factory> eventListenerFactoryProvider) {
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.applicationGlobalProvider = applicationGlobalProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.certificateNamesProvider = certificateNamesProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.eventListenerFactoryProvider = eventListenerFactoryProvider;
  }

  /**
   * Each call resolves all six providers again and returns a fresh instance rather than a cached
   * one.
   */
  @Override
  public InternalOkHttpClientFactory get() {
    return newInstance(networkInterceptorsProvider, applicationGlobalProvider, interceptorsProvider, certificateNamesProvider, cookieJarProvider, eventListenerFactoryProvider);
  }

  /**
   * Static creator equivalent to the constructor, taking the providers in the same order.
   */
  public static InternalOkHttpClientFactory_Factory create(
      Provider<Interceptor[]> networkInterceptorsProvider,
      Provider<ApplicationGlobal> applicationGlobalProvider,
      Provider<Interceptor[]> interceptorsProvider, Provider<String[]> certificateNamesProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<EventListener.Factory> eventListenerFactoryProvider) {
    return new InternalOkHttpClientFactory_Factory(networkInterceptorsProvider, applicationGlobalProvider, interceptorsProvider, certificateNamesProvider, cookieJarProvider, eventListenerFactoryProvider);
  }

  /**
   * Fields are set only after construction, so the constructor must not depend on them;
   * buildClient reads them later, from getClient. A provider that returns null for the cookie jar
   * or event listener factory leaves that field null, which buildClient then skips.
   */
  public static InternalOkHttpClientFactory newInstance(
      Provider<Interceptor[]> networkInterceptorsProvider,
      Provider<ApplicationGlobal> applicationGlobalProvider,
      Provider<Interceptor[]> interceptorsProvider, Provider<String[]> certificateNamesProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<EventListener.Factory> eventListenerFactoryProvider) {
    InternalOkHttpClientFactory instance = new InternalOkHttpClientFactory();
    InternalOkHttpClientFactory_MembersInjector.injectNetworkInterceptors(instance, networkInterceptorsProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectApplicationGlobal(instance, applicationGlobalProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectInterceptors(instance, interceptorsProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectCertificateNames(instance, certificateNamesProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectCookieJar(instance, cookieJarProvider.get());
    InternalOkHttpClientFactory_MembersInjector.injectEventListenerFactory(instance, eventListenerFactoryProvider.get());
    return instance;
  }
}
