/*
 * Builds OkHttp client builders with fixed connect, read and write timeouts and retry on
 * connection failure. Full body logging is added when BananaCore.enabled is set. When certificates
 * are given, the SSL socket factory, trust manager and hostname verifier come from HttpsUtils.
 */
package com.caldevio.android.bananalibrary.net;

import android.content.Context;

import com.caldevio.android.bananalibrary.BananaCore;

import io.reactivex.annotations.Nullable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class DefaultOkHttpClient {
    public static OkHttpClient.Builder createDefaultBuilder(){
        // Passes no context and no certificates, so the TLS step is skipped and the platform
        // defaults apply.
        return getClientBuild(null,null);
    }

    public static OkHttpClient.Builder getClientBuild(Context context, @Nullable String[] certificates){
        OkHttpClient.Builder builder =new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120,TimeUnit.SECONDS)
                .writeTimeout(180,TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        if (BananaCore.enabled){
            HttpLoggingInterceptor interceptor=new HttpLoggingInterceptor();
            // BODY level logs the headers and full bodies of every request and response.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }
        // A null or empty array leaves TLS settings untouched, and context is only used on this
        // path.
        if (certificates!=null&&certificates.length>0){
            HttpsUtils.SSLParams sslParams= HttpsUtils.newSslParamsInstance(context,0,null,certificates);
            builder.sslSocketFactory(sslParams.sslSocketFactory,sslParams.trustManager);
            builder.hostnameVerifier(HttpsUtils.getHostnameVerifier());
        }
        return builder;
    }
}
