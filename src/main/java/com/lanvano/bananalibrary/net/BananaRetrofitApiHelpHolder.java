/*
 * Lazily builds and caches two Retrofit service instances for the injected interface class, each
 * against the base URL currently held in applicationGlobal.serverConfig. Each getter compares that
 * URL with the one its instance was built for and rebuilds only when they differ or nothing is
 * cached, so a server switch takes effect on the next call. The three injected fields must be set
 * before either getter runs.
 */
package com.lanvano.bananalibrary.net;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import java.net.URL;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Retrofit API 帮助类
 * 服务地址变化时重新创建 API 实例
 *
 */
public class BananaRetrofitApiHelpHolder<T> implements IBananaRetrofitApiHelper<T> {

  /**
   * Each instance follows the base URL it was built for; syncApi uses the short-timeout client,
   * asyncApi the other one.
   */
  private T syncApi;
  private T asyncApi;

  @Inject
  protected InternalOkHttpClientFactory okHttpClientFactory;

  @Inject
  protected ApplicationGlobal applicationGlobal;

  @Inject
  @Named
  protected Class<T> targetClass;

  private URL url;

  private URL altUrl;

  @Inject
  public BananaRetrofitApiHelpHolder() {
  }

  /**
   * 返回 Retrofit API
   */
  @Override
  public T getRetrofitApi() {
    // URLs are compared as strings: after the base URL switches from one host to another, the
    // first call rebuilds and later calls reuse that instance.
    if (syncApi == null || url == null || !applicationGlobal.serverConfig.getBaseUrl().toString().equals(url.toString())) {
      url = applicationGlobal.serverConfig.getBaseUrl();
      syncApi = createApi(url.toString(), applicationGlobal, true);
    }
    return syncApi;
  }

  /**
   * 返回另一种客户端配置的 Retrofit API
   */
  @Override
  public T getAltRetrofitApi() {
    if (asyncApi == null || altUrl == null || !applicationGlobal.serverConfig.getBaseUrl().toString().equals(altUrl.toString())) {
      altUrl = applicationGlobal.serverConfig.getBaseUrl();
      asyncApi = createApi(altUrl.toString(), applicationGlobal, false);
    }
    return asyncApi;
  }

  protected T createApi(String baseUrl, ApplicationGlobal applicationGlobal, boolean withShortTimeout) {
    return DefaultRetrofitHelper
            .createBuilder(applicationGlobal.appContext, baseUrl)
            .client(okHttpClientFactory.getClient(withShortTimeout))
            .build()
            .create(targetClass);
  }
}
