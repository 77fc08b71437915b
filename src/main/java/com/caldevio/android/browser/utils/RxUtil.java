package com.caldevio.android.browser.utils;

import io.reactivex.disposables.Disposable;

public class RxUtil {
    /**
     * Disposes the subscription if there is one that is still live.
     */
    public static void safeDispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
