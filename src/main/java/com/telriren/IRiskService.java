/*
 * Binder interface for checking remote readiness and fetching a device token, plus the action,
 * package and class used to bind.
 */
package com.telriren;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRiskService extends IInterface {
    boolean isRemoteReady() throws RemoteException;

    String getDeviceToken() throws RemoteException;

    String getServiceAction();

    String getServicePackage();

    String getServiceClassName();
}
