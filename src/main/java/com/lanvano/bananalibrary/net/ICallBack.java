/*
 * Callback pair receiving the subscription Disposable and an error with its response object.
 */
package com.lanvano.bananalibrary.net;

import io.reactivex.disposables.Disposable;

public interface ICallBack<T extends IResponse> {

    void onSubscribe(Disposable d);
    void onError(T iResponse, Throwable e);
}
