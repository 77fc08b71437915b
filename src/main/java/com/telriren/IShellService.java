/*
 * Android IInterface for a shell service: identifiers, a readiness flag, a version and a request
 * call that may throw RemoteException.
 */
package com.telriren;

import android.os.IInterface;
import android.os.RemoteException;

public interface IShellService
extends IInterface {
    public String getSessionId();

    public String processRequest(String request) throws RemoteException;

    public boolean isReady();

    public String getVersion();

    public String getAppId();

    public String getChannel();
}
