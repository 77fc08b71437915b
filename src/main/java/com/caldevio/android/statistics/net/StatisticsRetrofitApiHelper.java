/*
 * Process-wide singleton that builds the Retrofit service for IStatisticsRetrofitApiHelper on the
 * first getApi call. It uses StatisticsConfig.baseUrl, Gson conversion, RxJava2 call adapters and
 * the client given to setOkHttpClient. Both must be set before that first call, because the built
 * service is cached and later changes are not picked up.
 */
package com.caldevio.android.statistics.net;

import com.caldevio.android.statistics.infrastructure.StatisticsConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 统计Api帮助类
 */
public final class StatisticsRetrofitApiHelper {

  private OkHttpClient okHttpClient;

  private IStatisticsRetrofitApiHelper apiHelper;

  public static StatisticsRetrofitApiHelper getInstance() {
    return StatisticsRetrofitApiHelperHolder.getInstance();
  }

  public IStatisticsRetrofitApiHelper getApi() {
    if (apiHelper == null) {
      apiHelper = new Retrofit.Builder()
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          .addConverterFactory(GsonConverterFactory.create())
          .baseUrl(StatisticsConfig.baseUrl)
          .client(okHttpClient)
          .build()
          .create(IStatisticsRetrofitApiHelper.class);
    }
    return apiHelper;
  }

  public void setOkHttpClient(OkHttpClient okHttpClient) {
    this.okHttpClient = okHttpClient;
  }

  private StatisticsRetrofitApiHelper() {
  }

  private static class StatisticsRetrofitApiHelperHolder {
    /**
     * The holder class loads only on the first getInstance, so the instance is created lazily, and
     * class initialization guarantees it is created once.
     */
    private static final StatisticsRetrofitApiHelper instance = new StatisticsRetrofitApiHelper();

    static StatisticsRetrofitApiHelper getInstance() {
      return instance;
    }
  }

}
