/*
 * Static setters that assign each injectable field of InternalOkHttpClientFactory directly, which
 * works because the fields are protected and this class shares their package. injectMembers itself
 * does nothing, so field values are only set when a caller such as
 * InternalOkHttpClientFactory_Factory.newInstance invokes the individual inject methods.
 */
package com.lanvano.bananalibrary.net;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import dagger.MembersInjector;

import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.Interceptor;

public final class InternalOkHttpClientFactory_MembersInjector implements MembersInjector<InternalOkHttpClientFactory> {
  /**
   * Empty: an instance passed here keeps whatever field values it already had, including null.
   */
  @Override
  public void injectMembers(InternalOkHttpClientFactory instance) {
  }

  public static void injectNetworkInterceptors(InternalOkHttpClientFactory instance,
      Interceptor[] networkInterceptors) {
    instance.networkInterceptors = networkInterceptors;
  }

  public static void injectApplicationGlobal(InternalOkHttpClientFactory instance,
      ApplicationGlobal applicationGlobal) {
    instance.applicationGlobal = applicationGlobal;
  }

  public static void injectInterceptors(InternalOkHttpClientFactory instance,
      Interceptor[] interceptors) {
    instance.interceptors = interceptors;
  }

  public static void injectCertificateNames(InternalOkHttpClientFactory instance,
      String[] certificateNames) {
    instance.certificateNames = certificateNames;
  }

  public static void injectCookieJar(InternalOkHttpClientFactory instance, CookieJar cookieJar) {
    instance.cookieJar = cookieJar;
  }

  public static void injectEventListenerFactory(InternalOkHttpClientFactory instance,
      EventListener.Factory eventListenerFactory) {
    instance.eventListenerFactory = eventListenerFactory;
  }
}
