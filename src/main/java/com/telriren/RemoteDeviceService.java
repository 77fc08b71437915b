package com.telriren;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Only getToken and isReady may throw RemoteException, so implementations of the other three
 * cannot throw it.
 */
public interface RemoteDeviceService extends IInterface {
   String getVersion();

   String getToken() throws RemoteException;

   String getSerial();

   String getModel();

   boolean isReady() throws RemoteException;
}
