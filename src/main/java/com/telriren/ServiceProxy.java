package com.telriren;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements RemoteService {
    public final IBinder remote;

    public ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    // Decodes a hex string whose bytes are chained with a rolling XOR.
    public static String decode(String hex, int key) {
        try {
            int len = hex.length() / 2;
            char[] ca = hex.toCharArray();
            byte[] bs = new byte[len];
            for (int i = 0; i < len; ++i)
                bs[i] = (byte) (("0123456789abcdef".indexOf(ca[i * 2]) << 4) | "0123456789abcdef".indexOf(ca[i * 2 + 1]));
            // Key and first-byte mask are specific to this class.
            byte k = (byte) (key ^ 0x36);
            bs[0] ^= 0x4F;
            for (int i = 1; i < len; ++i)
                bs[i] = (byte) (bs[i] ^ bs[i - 1] ^ k);
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getToken() throws RemoteException {
        // Both parcels come from a pool. The finally block recycles them even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // This token must match what the remote stub enforces, or the call is rejected.
        final String descriptor = decode("2c69672629727e2527606e29065b774d4848427f747271626763", 83);
        try {
            data.writeInterfaceToken(descriptor);
            // Transaction code 3 is getToken and code 1 is isEnabled. These codes must match the
            // remote side.
            this.remote.transact(3, data, reply, 0);
            // Reads the exception header first and rethrows any remote error before the result is
            // read.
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
        final String descriptor = decode("2c151b5a550e02595b1c12557a270b3134343e03080e0d1e1b1f", 47);
        try {
            data.writeInterfaceToken(descriptor);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            // Any nonzero int counts as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // Not implemented by this proxy.
    @Override
    public final boolean isReady() {
        throw new AbstractMethodError();
    }

    // Not implemented by this proxy.
    @Override
    public final void reset() {
        throw new AbstractMethodError();
    }

    // Not implemented by this proxy.
    @Override
    public final String getInfo() {
        throw new AbstractMethodError();
    }

    // Not implemented by this proxy.
    @Override
    public final String getName() {
        throw new AbstractMethodError();
    }
}
