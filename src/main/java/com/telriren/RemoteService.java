package com.telriren;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * ServiceProxy carries only isEnabled and getToken over Binder transactions.
 */
public interface RemoteService extends IInterface {
    boolean isReady();

    boolean isEnabled() throws RemoteException;

    String getToken() throws RemoteException;

    void reset();

    String getInfo();

    String getName();
}
