/*
 * Wraps another Retrofit call adapter. When the adapted result is one of the five RxJava 2
 * reactive types, it subscribes on the io scheduler and delivers on the Android main thread.
 * Anything else passes through unchanged, so callers receive results on the UI thread without
 * setting schedulers themselves.
 */
package com.caldevio.android.bananalibrary.net;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

class BananaCallAdapter<R> implements retrofit2.CallAdapter<R,Object> {

    private final retrofit2.CallAdapter<R,Object> delegate;
    public BananaCallAdapter(retrofit2.CallAdapter<R,Object> delegate){
        this.delegate=delegate;
    }

    @Override
    public Type responseType(){
        return delegate.responseType();
    }

    @Override
    public Object adapt(retrofit2.Call<R> call){
        // Each reactive type needs its own cast and call, because Single, Maybe, Completable,
        // Flowable and Observable share no base type that declares these operators.
        Object observable=delegate.adapt(call);
        if(observable instanceof io.reactivex.Single) return ((io.reactivex.Single)observable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        if(observable instanceof io.reactivex.Maybe) return ((io.reactivex.Maybe)observable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        if(observable instanceof io.reactivex.Completable) return ((io.reactivex.Completable)observable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        if(observable instanceof io.reactivex.Flowable) return ((io.reactivex.Flowable)observable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        // Any result that is not one of the five reactive types is returned untouched.
        if(!(observable instanceof io.reactivex.Observable)) return observable;
        return ((io.reactivex.Observable)observable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
