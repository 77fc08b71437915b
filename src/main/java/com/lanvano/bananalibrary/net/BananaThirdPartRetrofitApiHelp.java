/*
 * Builds a single Retrofit service for a fixed interface and base URL at construction, using the
 * shared client from ExternalOkHttpClientFactory. Both getters return that same instance, and the
 * URL is never re-read.
 */
package com.lanvano.bananalibrary.net;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.Retrofit;

/**
 * 业务不相关的其他 Api
 *
 * 这边使用时必须指定目标类 (targetClass) 以及 BaseUrl
 *
 */
public class BananaThirdPartRetrofitApiHelp<T> implements IBananaRetrofitApiHelper<T> {

  private final Class<T> targetClass;
  private String baseUrl;
  private T api;


  @Inject
  public BananaThirdPartRetrofitApiHelp(@Named Class<T> apiClass,
                                        @Named String baseUrl) {
    this.targetClass = apiClass;
    this.baseUrl = baseUrl;
    this.api = createApi();
  }


  @Override
  public T getRetrofitApi() {
    return api;
  }

  @Override
  public T getAltRetrofitApi() {
    return api;
  }

  private T createApi() {
    // A base URL whose path lacks a trailing '/' makes Retrofit's build throw, failing
    // construction.
    return new Retrofit.Builder()
            .addCallAdapterFactory(new BananaCallAdapterFactory())
            .addConverterFactory(new BananaGsonConvertFactoryAgent())
            .client(ExternalOkHttpClientFactory.getInstance().getClient())
            .baseUrl(baseUrl)
            .build()
            .create(targetClass);
  }
}
