/*
 * Client-side binder stub that sends report requests to a remote object and returns the string it
 * replies with.
 */
package com.telriren;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReportServiceProxy implements ReportService {
    /**
     * Rebuilds the interface descriptor on every call from a hex constant, using a fixed key of 16
     * and XORing the first byte with '/' (47). Failure returns an empty string.
     */
    public static String getDescriptor() {
        try {
            char[] ch = "4c1c1253510f0c09164d4d17001d1d5a770a37003d1d".toCharArray();
            byte[] data = new byte[(ch.length / 2)];
            for (int i = 0; i < data.length; i++) {
                int j = i * 2;
                data[i] = (byte) (("0123456789abcdef".indexOf(ch[j]) << 4) | "0123456789abcdef".indexOf(ch[j + 1]));
            }
            byte key = (byte) 16;
            data[0] = (byte) (data[0] ^ '/');
            byte temp = data[0];
            for (int i = 1; i < data.length; i++) {
                byte a = data[i];
                data[i] = (byte) (temp ^ a ^ key);
                temp = data[i];
            }
            return new String(data, "UTF-8");
        } catch (Exception e10) {
            return "";
        }
    }

    public final IBinder remote;

    public ReportServiceProxy(IBinder remote2) {
        this.remote = remote2;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * The descriptor and the three strings are written in a fixed order that the receiving side
     * must read back the same way, and transaction code 1 selects the operation. readException
     * rethrows any exception the remote side wrote. Both parcels are recycled in finally whether
     * or not the call succeeds.
     */
    public final String report(String type, String subtype, String data) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(getDescriptor());
            _data.writeString(type);
            _data.writeString(subtype);
            _data.writeString(data);
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
