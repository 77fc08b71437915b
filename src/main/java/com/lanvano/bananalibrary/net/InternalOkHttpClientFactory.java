/*
 * Builds and caches two OkHttpClient instances, one for HTTPS and one for plain HTTP, from
 * dependencies set by field injection. getClient creates each client on its first request through
 * buildClient and then keeps returning that instance. buildClient starts from a
 * DefaultOkHttpClient builder, using the one made from the app context and certificateNames only
 * for HTTPS below Android N. It then adds whichever of the event listener factory, interceptors,
 * network interceptors and cookie jar were injected.
 */
package com.lanvano.bananalibrary.net;

import android.os.Build;

import androidx.annotation.Nullable;

import com.lanvano.bananalibrary.infrastructure.ApplicationGlobal;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * okhttp封装
 */
@Singleton
public class InternalOkHttpClientFactory {

    private OkHttpClient httpsClient;

    private OkHttpClient httpClient;

    @Inject
    @Named("networkInterceptors")
    protected Interceptor[] networkInterceptors;

    @Inject
    protected ApplicationGlobal applicationGlobal;

    @Inject
    @Named("interceptors")
    protected Interceptor[] interceptors;

    @Inject
    @Named
    protected String[] certificateNames;

    /**
     * Optional; when null, buildClient sets no cookie jar on the builder.
     */
    @Inject
    @Named
    @Nullable
    protected CookieJar cookieJar;

    @Inject
    @Nullable
    protected EventListener.Factory eventListenerFactory;

    @Inject
    public InternalOkHttpClientFactory() {
    }

    /**
     * Below API 24 (N), an HTTPS builder is made from certificateNames; on N and later, and for
     * every HTTP client, the default builder is used, so certificateNames only affects older
     * devices here. Null optional dependencies are skipped, and interceptors of each kind are
     * added in array order.
     */
    private OkHttpClient buildClient(boolean isHttps) {
        OkHttpClient.Builder builder;
        if (isHttps) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder = DefaultOkHttpClient.createBuilder(applicationGlobal.appContext, this.certificateNames);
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
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        if (networkInterceptors != null) {
            for (Interceptor networkInterceptor : networkInterceptors) {
                builder.addNetworkInterceptor(networkInterceptor);
            }
        }
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }

        return builder.build();
    }

    /**
     * The two clients are cached independently. The first call with a given flag builds that
     * client, and later calls return the same instance, so changing injected fields after that
     * call does not affect it.
     */
    public OkHttpClient getClient(boolean isHttps) {
        if (isHttps) {
            if (null == httpsClient) {
                this.httpsClient = buildClient(true);
            }
            return this.httpsClient;
        } else {
            if (null == httpClient) {
                this.httpClient = buildClient(false);
            }
            return this.httpClient;
        }
    }
}
