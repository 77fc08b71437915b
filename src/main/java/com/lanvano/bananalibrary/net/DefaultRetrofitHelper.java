/*
 * Returns a Retrofit builder carrying this package's RxJava call adapter, Gson converter and the
 * given base URL; callers such as the API holder add their own client before building.
 */
package com.lanvano.bananalibrary.net;

import android.content.Context;

import retrofit2.Retrofit;

/**
 * 创造默认的 Retrofit 实例
 *
 */
public class DefaultRetrofitHelper {

  public static Retrofit.Builder createBuilder(Context context, String baseUrl) {
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addCallAdapterFactory(new BananaCallAdapterFactory())
            .addConverterFactory(new BananaGsonConvertFactoryAgent())
            .baseUrl(baseUrl);
    return retrofitBuilder;
  }
}
