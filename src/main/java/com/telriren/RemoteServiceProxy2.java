/*
 * Client-side Binder proxy for IRiskService that packs each call into a Parcel, sends it through
 * the held IBinder and unpacks the reply. getToken uses transaction code 1 and reads a string;
 * isEnabled uses code 3 and reads an int. Each writes an interface token first so the receiving
 * side can check the descriptor.
 */
package com.telriren;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy2 implements IRiskService {
    public final IBinder binder;

    public RemoteServiceProxy2(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    @Override
    public final String getToken() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(
                decode("06616f2e3962712a276c7e72676b61607a7b7a6972676b26"
                    + "0a604c7e72676b6160404a777c7a79"
                    + "6a6f6b", 91 + 32));
            // Flag 0 makes the call synchronous: the thread blocks until the service replies.
            binder.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before any result is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels come from a shared pool and are returned here even when the transaction
            // throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(
                decode("065c5213045f4c171a51434f5a565c5d47464754"
                    + "4f5a561b375d71434f5a565c5d7d77"
                    + "4a414744575256", 121 - 51));
            binder.transact(3, data, reply, 0);
            reply.readException();
            // Any non-zero int counts as enabled.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // Hex-decodes the input, then undoes a running XOR chain derived from the key.
    public static String decode(String encoded, int key) {
        try {
            byte[] data = new byte[encoded.length() / 2];
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < data.length; i++) {
                int hi = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int lo = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                data[i] = (byte) (hi | lo);
            }
            // For key 91 + 32 = 123, this gives 0x7B ^ 0x16 = 0x6D.
            byte k = (byte) (key ^ 0x16);
            int prev = data[0] ^ 0x65;
            data[0] = (byte) prev;
            for (int i = 1; i < data.length; i++) {
                prev = prev ^ data[i] ^ k;
                data[i] = (byte) prev;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
