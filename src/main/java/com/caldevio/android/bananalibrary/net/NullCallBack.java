/*
 * ICallBack that ignores both errors and subscriptions, for use where a callback is required.
 */
package com.caldevio.android.bananalibrary.net;

import io.reactivex.disposables.Disposable;

public class NullCallBack<T extends IResponse> implements ICallBack<T>{
    @Override
    public void onError(T res, Throwable r) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
