/*
 * Client-side Binder proxy whose getIdentityId writes the interface token from getDescriptor into
 * a Parcel, sends transaction code 1 to the remote IBinder and reads back one string. The
 * descriptor is rebuilt on every call from a hex literal, using the same chained XOR as the decode
 * helpers, so the remote side has to expect exactly this token.
 */
package com.telriren;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IdentityIdProviderProxy implements IdentityIdProvider {

    public final IBinder remote;

    public IdentityIdProviderProxy(IBinder remote) {
        this.remote = remote;
    }


  public static String getDescriptor() {
        byte[] bytes = new byte[0x34];
        String hex = "675e50110f405e4c54495b1b1d5d58444f545f181853414d58545e5f454445564d585419355f73414d58547e7f656445564d5854";
        char[] chars = hex.toCharArray();
        // 0x34 is 52 bytes, which matches the 104 hex characters of the literal.
        for (int i = 0; i < 0x34; i++) {
            int pos = i * 2;
            int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
            int low = "0123456789abcdef".indexOf(chars[(pos + 1)]);
            bytes[i] = (byte) ((byte) (low | high));
        }
        byte mask = (byte) 82;
        byte prev = (byte) (bytes[0] ^ 0x4);
        bytes[0] = prev;
        for (int i = 1; i < 0x34; i++) {
            prev = (byte) (prev ^ bytes[i] ^ mask);
            bytes[i] = prev;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getIdentityId() throws RemoteException {
        Parcel params = Parcel.obtain();
        Parcel results = Parcel.obtain();
        String result;
        try {
            params.writeInterfaceToken(getDescriptor());
            // Flags 0 make this a blocking two-way call, and readException rethrows any exception
            // the remote wrote before the string is read.
            this.remote.transact(1, params, results, 0);
            results.readException();
            result = results.readString();
            return result;
        } finally {
            // The finally block returns both parcels to the pool on every path, including when
            // transact or readException throws.
            results.recycle();
            params.recycle();
        }
    }


}
