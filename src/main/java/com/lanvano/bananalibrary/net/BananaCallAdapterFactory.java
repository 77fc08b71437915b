/*
 * A Retrofit call-adapter factory that lets the RxJava2 factory decide whether it handles a return
 * type and wraps each adapter it gives in BananaCallAdapter.
 */
package com.lanvano.bananalibrary.net;

import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 支持
 *
 */
public class BananaCallAdapterFactory extends CallAdapter.Factory {

  private final RxJava2CallAdapterFactory rxJavaFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.c());

  public BananaCallAdapterFactory() {
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    CallAdapter<?, ?> f = rxJavaFactory.get(returnType, annotations, retrofit);
    // A null result tells Retrofit to try the next registered factory.
    return f != null ? new BananaCallAdapter(f) : f;
  }
}
