package com.cyteto.mobile.sdk.android.callback;

import com.cyteto.mobile.sdk.android.exception.CellularException;

/**
 * Result of one request made over the cellular network. tearDown is called when the request ends
 * without a result, e.g. when the network is released while it runs.
 */
public interface CellularCallback<T> {
    void onSuccess(T response);

    void onError(CellularException error);

    void tearDown();
}
