/*
 * A lazily initialised singleton handing out one shared OkHttp client from the default builder,
 * without certificates. The holder class defers creating the factory until getInstance is first
 * called, and synchronized getClient builds the client once.
 */
package com.lanvano.bananalibrary.net;

import okhttp3.OkHttpClient;

/**
 * 使用 Android 知晓系统原生 TrustManager 的 OkHttpClient 工厂类
 *
 */
public final class ExternalOkHttpClientFactory {

  private ExternalOkHttpClientFactory() {
  }

  public static ExternalOkHttpClientFactory getInstance() {
    return ExternalOkHttpClientFactoryHolder.INSTANCE;
  }

  private OkHttpClient client;

  public synchronized OkHttpClient getClient() {
    if (client == null) {
      client = DefaultOkHttpClient.createDefaultBuilder().build();
    }
    return client;
  }

  /**
   * 单例内部类
   */
  private static final class ExternalOkHttpClientFactoryHolder {
    private static final ExternalOkHttpClientFactory INSTANCE = new ExternalOkHttpClientFactory();
  }
}
