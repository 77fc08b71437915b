/*
 * A call adapter factory that asks an RxJava 2 factory, whose calls default to the io scheduler,
 * for an adapter. Any adapter it returns is wrapped in BananaCallAdapter.
 */
package com.caldevio.android.bananalibrary.net;

import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class BananaCallAdapterFactory extends retrofit2.CallAdapter.Factory {
    private final RxJava2CallAdapterFactory rxAdapterFactory=RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

    @Override
    public retrofit2.CallAdapter<?,?> get(Type returnType, Annotation[] annotations, Retrofit retrofit){
        retrofit2.CallAdapter<?,?> adapter=rxAdapterFactory.get(returnType,annotations,retrofit);
        if (adapter!=null) {
            return new BananaCallAdapter<>((retrofit2.CallAdapter) adapter);
        }
        // Null means the return type is not reactive. Passing it back lets Retrofit try the next
        // registered factory.
        return adapter;
    }
}
