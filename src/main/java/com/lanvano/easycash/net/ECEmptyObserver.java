package com.lanvano.easycash.net;

import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;

/**
 * For fire-and-forget requests: the result is discarded and errors show nothing.
 */
public class ECEmptyObserver<T extends IdnBaseResult> extends IdnObserver<T> {

    public ECEmptyObserver() {
        super(new EmptyCallBack<>());
    }

    @Override
    public void onSuccess(T t) {
    }
}
