/*
 * Null-tolerant helpers: a null Disposable counts as not disposed, and dispose skips it when null
 * or already disposed.
 */
package com.lanvano.supertoolkit.rxjavatools;

import io.reactivex.disposables.Disposable;

public class RxUtil {

    private RxUtil() {
    }

    public static boolean isDisposed(Disposable disposable) {
        return disposable != null && disposable.isDisposed();
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
