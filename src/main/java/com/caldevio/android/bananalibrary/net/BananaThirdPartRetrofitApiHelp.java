/*
 * Builds one Retrofit proxy for a given API interface and base URL at construction. It uses the
 * shared adapter and converter factories and the process-wide external OkHttp client, and both
 * getters return that same proxy.
 */
package com.caldevio.android.bananalibrary.net;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.Retrofit;

public class BananaThirdPartRetrofitApiHelp<T> implements IBananaRetrofitApiHelper<T> {
    private final Class<T> apiClass;
    private String baseUrl;
    private T api;

    @Inject
    public BananaThirdPartRetrofitApiHelp(@Named Class<T> apiClass,@Named String baseUrl){
        this.apiClass=apiClass;
        this.baseUrl=baseUrl;
        // Built eagerly, so an invalid base URL makes Retrofit throw in the constructor rather
        // than on first use.
        api=createApi();
    }

    private T createApi(){
        return new Retrofit.Builder()
                .addCallAdapterFactory(new BananaCallAdapterFactory())
                .addConverterFactory(new BananaGsonConvertFactoryAgent())
                .client(ExternalOkHttpClientFactory.getInstance().getClient())
                .baseUrl(baseUrl)
                .build()
                .create(apiClass);
    }

    @Override
    public T getApi(){
        return api;
    }

    @Override
    public T getRxApi(){
        return api;
    }
}
