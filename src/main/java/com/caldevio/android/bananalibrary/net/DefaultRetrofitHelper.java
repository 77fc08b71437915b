/*
 * Returns a Retrofit builder preset with the shared call adapter factory, the Gson converter
 * factory and the base URL; callers add the client and build it.
 */
package com.caldevio.android.bananalibrary.net;

import android.content.Context;

import retrofit2.Retrofit;

public class DefaultRetrofitHelper {
    public static Retrofit.Builder createBuilder(Context context
            ,String url){
        return new Retrofit.Builder()
                .addCallAdapterFactory(new BananaCallAdapterFactory())
                .addConverterFactory(new BananaGsonConvertFactoryAgent())
                .baseUrl(url);
    }
}
