/*
 * Produces OkHttp client builders preset with fixed 30-, 120- and 180-second durations and a
 * boolean flag. When certificates are given, it also installs the socket factory, trust manager
 * and hostname verifier from HttpsUtils.
 */
package com.lanvano.bananalibrary.net;

import android.content.Context;

import io.reactivex.annotations.Nullable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 默认 okhttp Client  Builder
 *
 */
public class DefaultOkHttpClient {

  /**
   * 创建基本的 builder
   */
  public static OkHttpClient.Builder createDefaultBuilder() {
    // Null certificates skip the SSL branch, the only use of the context, so the context may be
    // null too.
    return createBuilder(null, null);
  }

  /**
   * 可配置 ssl
   *
   * @param context
   * @param cerArray 证书数组，为空时不配置 ssl
   */
  public static OkHttpClient.Builder createBuilder(Context context, @Nullable String[] cerArray) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .e(30L, TimeUnit.SECONDS)
            .W(120L, TimeUnit.SECONDS)
            .b0(180L, TimeUnit.SECONDS)
            .X(true);

    if (cerArray != null && cerArray.length > 0) {
      HttpsUtils.SSLParams sslParams = HttpsUtils.getSslParams(context, 0, null, cerArray);
      builder
              .sslSocketFactory(sslParams.socketFactory, sslParams.trustManager)
              .hostnameVerifier(HttpsUtils.hostnameVerifier());
    }
    return builder;
  }
}
