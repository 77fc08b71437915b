/*
 * Wraps another Retrofit call adapter so that every Observable it produces both subscribes and
 * delivers its results on the RxJava IO scheduler.
 */
package com.caldevio.android.networklib.domain.adapter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

class DefaultCallAdapter<R> implements CallAdapter<R, Object> {

    private final CallAdapter<R, Object> delegate;

    public DefaultCallAdapter(CallAdapter<R, Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object adapt(Call<R> call) {
        // The cast requires the delegate to adapt to an Observable. DefaultCallAdapterFactory
        // supplies an RxJava 2 adapter as the delegate.
        Observable<R> responseObservable = (Observable<R>) delegate.adapt(call);
        return responseObservable
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Type responseType() {
        return delegate.responseType();
    }
}
