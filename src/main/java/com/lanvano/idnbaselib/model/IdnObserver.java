/*
 * Observer base for IdnBaseResult responses. After the library's default error handling, it makes
 * sure a non-null result has a status and then forwards the error to the callback.
 */
package com.lanvano.idnbaselib.model;

import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.caldevio.android.bananalibrary.models.NoProguard;
import com.caldevio.android.bananalibrary.net.DefaultObserver;
import com.caldevio.android.bananalibrary.net.ICallBack;

@NoProguard
public abstract class IdnObserver<T extends IdnBaseResult> extends DefaultObserver<T> {

    public IdnObserver(ICallBack callback) {
        super(callback);
    }

    @Override
    protected void onError(Throwable e, T t) {
        super.onError(e, t);
        if (t != null){
            // A missing status is reported as a monitor event and replaced with the shared network
            // error, so callbacks can read the status without a null check.
            if (t.status == null) {
                ThirdPartEventUtils.sendMonitorEvent("StatusIdNull");
                t.status = IdnBaseResult.Status.NET_CONNECT_ERROR;
            }
            // The callback runs only when superShowErrorToast() returns true and a callback
            // exists; a null t skips this whole block.
            if (t.status != null && superShowErrorToast()){
                if (observerCallBack != null) {
                    observerCallBack.onError(t, e);
                }
            }
        }
    }
}
