/*
 * Wraps an ICallBack behind a weak reference and forwards only onSubscribe and onError to it, so
 * the wrapper does not keep the wrapped callback alive. The wrapped callback receives the
 * wrapper's own disposable, not the upstream one.
 */
package com.lanvano.idnbaselib;

import androidx.annotation.Nullable;

import com.caldevio.android.bananalibrary.net.ICallBack;
import com.caldevio.android.bananalibrary.net.IResponse;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class EmptyCallBack<T extends IResponse> implements ICallBack<T> {

    @Nullable
    private WeakReference<ICallBack<T>> originCallBackWeakRef;

    /**
     * Disposing only sets this flag, which stops later onError forwarding; it does not reach the
     * upstream subscription.
     */
    Disposable disposable = new Disposable() {
        boolean disposed = false;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    };

    public EmptyCallBack() {
    }

    @Override
    public void onError(T response, Throwable e) {
        if (disposable.isDisposed()) {
            return;
        }
        if (originCallBackWeakRef == null) {
            return;
        }
        ICallBack<T> originCallBack = originCallBackWeakRef.get();
        if (originCallBack == null) {
            return;
        }
        originCallBack.onError(response, e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (originCallBackWeakRef == null) {
            return;
        }
        ICallBack<T> originCallBack = originCallBackWeakRef.get();
        if (originCallBack == null) {
            return;
        }
        // Hands over the local disposable rather than d.
        originCallBack.onSubscribe(disposable);
    }

    public EmptyCallBack(ICallBack<T> originCallBack) {
        originCallBackWeakRef = new WeakReference<>(originCallBack);
    }
}
