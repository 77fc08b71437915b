/*
 * Builds OkHttp clients from injected parts and caches one for each value of the certificate flag.
 * getClient creates the matching client on first use through buildClient. buildClient starts from
 * a DefaultOkHttpClient builder, then adds the optional event listener factory, interceptors,
 * network interceptors, cookie jar and DNS. Fields are set by injection after construction, so
 * getClient must not run before they are filled.
 */
package com.caldevio.android.bananalibrary.net;

import android.os.Build;

import androidx.annotation.Nullable;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 网络访问入口，封装okhttp进行业务需求定制
 */
@Singleton
public class InternalOkHttpClientFactory {

    @Inject
    @Named("interceptors")
    protected Interceptor[] interceptors;
    @Inject
    protected ApplicationGlobal appGlobal;
    @Inject
    @Named("networkInterceptors")
    protected Interceptor[] networkInterceptors;
    @Nullable
    @Inject
    @Named
    protected CookieJar cookieJar;
    @Nullable
    @Inject
    protected EventListener.Factory eventListenerFactory;
    @Nullable
    @Inject
    protected Dns dns;
    @Inject
    @Named
    protected String[] certificateNames;

    @Inject
    public InternalOkHttpClientFactory() {

    }

    private OkHttpClient buildClient(boolean useCert) {
        OkHttpClient.Builder builder;
        // Bundled certificates are loaded only below Android 7.0 (API 24). On newer devices the
        // certificate client starts from the same default builder as the plain one.
        if (useCert) {
            // 仅在7.0以下加载本地证书
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder = DefaultOkHttpClient.getClientBuild(appGlobal.appContext, certificateNames);
            } else {
                builder = DefaultOkHttpClient.createDefaultBuilder();
            }


        } else {
            builder = DefaultOkHttpClient.createDefaultBuilder();
        }
        if (eventListenerFactory != null) {
            builder.eventListenerFactory(eventListenerFactory);
        }

        if (interceptors != null) {
            for (Interceptor child : interceptors) {
                builder.addInterceptor(child);
            }
        }
        if (networkInterceptors != null) {
            for (Interceptor child : networkInterceptors) {
                builder.addNetworkInterceptor(child);
            }
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }

        if (dns != null) {
            builder.dns(dns);
        }
        OkHttpClient client = builder.build();

        return client;
    }

    /**
     * Filled lazily by getClient and kept for the factory's lifetime; once set, every later call
     * with the same flag returns the same instance.
     */
    private OkHttpClient certificatedClient;
    private OkHttpClient plainClient;

    /**
     * 按是否使用证书返回缓存的client，首次调用时创建
     *
     * @return
     */
    public OkHttpClient getClient(boolean useCert) {
        if (useCert) {
            if (certificatedClient == null) {
                certificatedClient = buildClient(true);
            }
            return certificatedClient;
        } else {
            if (plainClient == null) {
                plainClient = buildClient(false);
            }
            return plainClient;
        }
    }
}
