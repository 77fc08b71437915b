/*
 * Client-side binder stub that sends two requests to a remote object: transaction 3 returns a
 * string and transaction 1 returns a flag. Each request writes an interface token rebuilt by
 * decode0 and reads a possible remote exception before the result. Both parcels are recycled in
 * finally.
 */
package com.telriren;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RiskServiceProxy implements IRiskService2 {
    public final IBinder remote;

    public RiskServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getRiskInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(decode0("0b3739787434312d263d3671762a2c3f2e2026675c162c1b1d3e3b273e372c", 44));
            this.remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(decode0("0b656b2a2666637f746f642324787e6d7c7274350e447e494f6c69756c657e", 126));
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            boolean z = true;
            // The flag arrives as an int, where 0 means false and any other value means true.
            if (reply.readInt() == 0) {
                z = false;
            }
            return z;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Decodes hex pairs, XORs the first byte with 104, and chains each later byte with the
     * previous decoded byte and the key seed ^ 23. Seeds 44 and 126 give keys 59 and 105. Errors
     * return an empty string.
     */
    public static String decode0(String src, int seed) {
        try {
            int length = src.length() / 2;
            char[] ch = src.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int j = i * 2;
                data[i] = (byte) (("0123456789abcdef".indexOf(ch[j]) << 4) | "0123456789abcdef".indexOf(ch[j + 1]));
            }
            byte key = (byte) ((seed ^ 23));
            data[0] = (byte) (data[0] ^ 104);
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
}
