/*
 * No-op ICallBack that ignores both the subscription and any error, usable wherever a callback is
 * required but no reaction is wanted.
 */
package com.lanvano.bananalibrary.net;

import io.reactivex.disposables.Disposable;

public class NullCallBack<T extends IResponse> implements ICallBack<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(T iResponse, Throwable e) {

    }
}
