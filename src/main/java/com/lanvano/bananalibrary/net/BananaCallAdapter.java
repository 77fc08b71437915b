/*
 * Wraps an RxJava2 call adapter and adds thread scheduling to the reactive type it produces,
 * reporting the delegate's response type so Retrofit still picks the body converter for the inner
 * type. Observable results take their own branch, and a result of none of the five reactive types
 * is returned as adapted.
 */
package com.lanvano.bananalibrary.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

class BananaCallAdapter<R> implements CallAdapter<R, Object> {
  private final CallAdapter<R, Object> delegate;

  public BananaCallAdapter(CallAdapter<R, Object> delegate) {
    this.delegate = delegate;
  }

  @Override public Type responseType() {
    return delegate.responseType();
  }

  @Override public Object adapt(Call<R> call) {
    Object adapted = delegate.adapt(call);
    // subscribeOn placed after observeOn still moves the network work to io, because it acts on
    // the upstream subscription wherever it sits; callbacks then arrive on the main thread.
    if (adapted instanceof io.reactivex.Single) return ((io.reactivex.Single) adapted).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    if (adapted instanceof io.reactivex.Maybe) return ((io.reactivex.Maybe) adapted).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    if (adapted instanceof io.reactivex.Completable) return ((io.reactivex.Completable) adapted).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    if (adapted instanceof io.reactivex.Flowable) return ((io.reactivex.Flowable) adapted).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    if (!(adapted instanceof Observable)) return adapted;
    return ((Observable) adapted).z(AndroidSchedulers.mainThread()).N(Schedulers.c());
  }
}
