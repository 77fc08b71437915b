/*
 * Fills the injectable fields of an existing InternalOkHttpClientFactory. injectMembers reads each
 * of the seven providers once and assigns the values through static setters that write the
 * protected fields directly. This works because the class shares the factory's package.
 * InternalOkHttpClientFactory_Factory reuses the same setters after constructing an instance.
 */
package com.caldevio.android.bananalibrary.net;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;

public final class InternalOkHttpClientFactory_MembersInjector implements MembersInjector<InternalOkHttpClientFactory> {
  private final Provider<Interceptor[]> networkInterceptorsProvider;

  private final Provider<ApplicationGlobal> appGlobalProvider;

  private final Provider<Interceptor[]> interceptorsProvider;

  private final Provider<String[]> certificateNamesProvider;

  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<Dns> dnsProvider;

  private final Provider<EventListener.Factory> eventListenerFactoryProvider;

  /**
   * Providers are kept for later; nothing is fetched until injectMembers runs.
   */
  public InternalOkHttpClientFactory_MembersInjector(
      Provider<Interceptor[]> networkInterceptorsProvider,
      Provider<ApplicationGlobal> appGlobalProvider,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<String[]> certificateNamesProvider,
      Provider<CookieJar> cookieJarProvider,
      Provider<Dns> dnsProvider,
      Provider<EventListener.Factory> eventListenerFactoryProvider) {
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.appGlobalProvider = appGlobalProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.certificateNamesProvider = certificateNamesProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.dnsProvider = dnsProvider;
    this.eventListenerFactoryProvider = eventListenerFactoryProvider;
  }

  @Override
  public void injectMembers(InternalOkHttpClientFactory instance) {
    // The assignment order differs from the constructor's parameter order but has no effect, since
    // each setter writes a separate field and none reads another.
    injectInterceptors(instance, interceptorsProvider.get());
    injectAppGlobal(instance, appGlobalProvider.get());
    injectNetworkInterceptors(instance, networkInterceptorsProvider.get());
    injectCertificateNames(instance, certificateNamesProvider.get());
    injectCookieJar(instance, cookieJarProvider.get());
    injectDns(instance, dnsProvider.get());
    injectEventListenerFactory(instance, eventListenerFactoryProvider.get());
  }

  /**
   * Each setter overwrites its field without a null check, so calling it again replaces the
   * earlier value and a null argument clears the field.
   */
  public static void injectInterceptors(InternalOkHttpClientFactory instance,
      Interceptor[] interceptors) {
    instance.interceptors = interceptors;
  }

  public static void injectAppGlobal(InternalOkHttpClientFactory instance,
      ApplicationGlobal appGlobal) {
    instance.appGlobal = appGlobal;
  }

  public static void injectNetworkInterceptors(InternalOkHttpClientFactory instance,
      Interceptor[] networkInterceptors) {
    instance.networkInterceptors = networkInterceptors;
  }

  public static void injectCertificateNames(InternalOkHttpClientFactory instance,
      String[] certificateNames) {
    instance.certificateNames = certificateNames;
  }

  /**
   * A null cookie jar, DNS or event listener factory is accepted here. buildClient skips any of
   * these that stays null, keeping whatever the starting builder already has.
   */
  public static void injectCookieJar(InternalOkHttpClientFactory instance, CookieJar cookieJar) {
    instance.cookieJar = cookieJar;
  }

  public static void injectDns(InternalOkHttpClientFactory instance, Dns dns) {
    instance.dns = dns;
  }

  public static void injectEventListenerFactory(InternalOkHttpClientFactory instance,
      EventListener.Factory eventListenerFactory) {
    instance.eventListenerFactory = eventListenerFactory;
  }
}
