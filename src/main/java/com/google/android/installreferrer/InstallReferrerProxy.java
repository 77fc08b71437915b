/*
 * Client-side Binder proxy for the install referrer service interface. A caller gets a request
 * parcel from newRequestParcel, which already carries the interface token, writes its arguments,
 * then passes it to transact. transact sends the parcel as call code 1, rethrows any remote
 * exception, and returns the reply parcel.
 */
package com.google.android.installreferrer;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected InstallReferrerProxy(IBinder iBinder) {
        this.remote = iBinder;
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Blocks for the reply because flags is 0. The request parcel is recycled in every case; the
     * returned reply belongs to the caller, who must recycle it. A RuntimeException, including one
     * rethrown by readException, recycles the reply first.
     */
    protected final Parcel transact(Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(1, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    protected final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }
}
