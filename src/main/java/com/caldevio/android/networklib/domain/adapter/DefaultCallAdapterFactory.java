/*
 * Retrofit call adapter factory that obtains RxJava 2 adapters created with the IO scheduler and
 * wraps each one in DefaultCallAdapter.
 */
package com.caldevio.android.networklib.domain.adapter;

import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DefaultCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory rxJava2Factory;

    public DefaultCallAdapterFactory() {
        rxJava2Factory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null means RxJava 2 does not handle this return type. Passing the null on lets Retrofit
        // try its other factories, such as the built-in one for Call.
        CallAdapter<?, ?> adapter = rxJava2Factory.get(returnType, annotations, retrofit);
        if (adapter != null) {
            return new DefaultCallAdapter<>((CallAdapter<Object, Object>) adapter);
        }
        return adapter;
    }
}
