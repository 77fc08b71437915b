/*
 * Declares a binder interface exposing version, token, report and risk-info strings plus an
 * enabled flag.
 */
package com.telriren;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRiskService2 extends IInterface {
    String getVersion();

    String getToken();

    String getReport();

    String getRiskInfo() throws RemoteException;

    boolean isEnabled() throws RemoteException;
}
