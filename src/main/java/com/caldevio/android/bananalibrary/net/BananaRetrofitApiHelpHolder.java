/*
 * Holds two lazily built Retrofit proxies for the injected API interface: one over the client
 * obtained with the flag true, one with the flag false. Each proxy is rebuilt whenever the API
 * server URL in the shared server config differs from the URL it was built for. A server switch
 * therefore takes effect on the next getter call.
 */
package com.caldevio.android.bananalibrary.net;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;

import java.net.URL;

import javax.inject.Inject;
import javax.inject.Named;

public class BananaRetrofitApiHelpHolder<T> implements IBananaRetrofitApiHelper<T> {
    @Inject
    @Named
    protected Class<T> retrofitClass;
    @Inject
    protected InternalOkHttpClientFactory okHttpClientManager;

    @Inject
    protected ApplicationGlobal appGlobal;

    private T api;

    private T trustAllApi;

    /**
     * The URL the getRxApi proxy was built against. It is compared as text on every call.
     */
    private URL lastUrl;

    private URL lastTrustAllUrl;

    @Inject
    public BananaRetrofitApiHelpHolder(){

    }

    @Override
    public T getApi(){
        // Rebuilds on first use or when the configured server's string form changes, for example
        // from one host to another. Equal strings reuse the cached proxy.
        if (trustAllApi==null||lastTrustAllUrl==null||!appGlobal.serverConfig.getApiServer().toString().equals(lastTrustAllUrl.toString())){
            lastTrustAllUrl=appGlobal.serverConfig.getApiServer();
            trustAllApi=generateBananaApiHelper(lastTrustAllUrl.toString(),appGlobal,true);
        }
        return trustAllApi;
    }

    @Override
    public T getRxApi(){
        if (api==null||lastUrl==null||!appGlobal.serverConfig.getApiServer().toString().equals(lastUrl.toString())){
            lastUrl=appGlobal.serverConfig.getApiServer();
            api=generateBananaApiHelper(lastUrl.toString(),appGlobal,false);
        }
        return api;
    }

    /**
     * Builds a fresh Retrofit with the shared adapter and converter factories and the client
     * chosen by the flag, then creates the proxy for retrofitClass.
     */
    protected T generateBananaApiHelper(String baseUrl, ApplicationGlobal appGlobal,boolean isTrustedHttps){
        return DefaultRetrofitHelper.createBuilder(appGlobal.appContext
                ,baseUrl
        )
                .client(okHttpClientManager.getClient(isTrustedHttps))
                .build()
                .create(retrofitClass);
    }

}
