/*
 * Receives failed responses with their cause, and the Disposable of each subscription.
 */
package com.caldevio.android.bananalibrary.net;

import io.reactivex.disposables.Disposable;

/**
 * 数据回调
 */
public interface ICallBack<T extends IResponse> {

    void onError(T res, Throwable r);

    void onSubscribe(Disposable d);

}
