/*
 * A process-wide singleton, created on the first getInstance call through the holder class, that
 * lazily builds one default OkHttp client and returns it to every caller.
 */
package com.caldevio.android.bananalibrary.net;

import okhttp3.OkHttpClient;

public final class ExternalOkHttpClientFactory {
    private static final class ExternalOkHttpClientFactoryHolder{
        private static final ExternalOkHttpClientFactory instance=new ExternalOkHttpClientFactory();
    }

    public static ExternalOkHttpClientFactory getInstance(){
        return ExternalOkHttpClientFactoryHolder.instance;
    }

    private OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public synchronized OkHttpClient getClient(){
        if (client==null){
            client= DefaultOkHttpClient.createDefaultBuilder().build();
        }
        return client;
    }

    private ExternalOkHttpClientFactory(){

    }
}
