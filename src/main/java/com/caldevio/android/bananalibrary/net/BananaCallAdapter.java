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
        Object observable=delegate.adapt(call);
        return ((io.reactivex.Observable)observable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
