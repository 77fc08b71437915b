package com.telriren;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hand-written binder proxy. Transaction codes 1 and 3 must match the server side.
 */
public final class RemoteDeviceServiceProxy implements RemoteDeviceService {
    public final IBinder binder;

    public RemoteDeviceServiceProxy(IBinder remote) {
        this.binder = remote;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    @Override
    public final boolean isEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token must match the descriptor the remote side checks, or the call
            // fails.
            data.writeInterfaceToken(decode("501917565a07131348560b075a68331015091c1d1d1e0f00061e2818187f72183818303d181d30320f040201121713", 96));
            binder.transact(1, data, reply, 0);
            // An exception reported by the remote side is rethrown here, before any result is
            // read.
            reply.readException();
            // The boolean travels as an int. Any non-zero value counts as true.
            return reply.readInt() != 0;
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(decode("502e20616d3024247f613c306d5f0427223e2b2a2a29383731291f2f2f48452f0f2f070a2f2a070538333536252024", 87));
            binder.transact(3, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key
    public static String decode(String input, int key) {
        try {
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            String hex = "0123456789abcdef";
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (hex.indexOf(chars[i * 2]) << 4 | hex.indexOf(chars[i * 2 + 1]));
            }
            // These constants are specific to this class, so strings must be encoded with them.
            byte k = (byte) (key ^ 0x75);
            bytes[0] ^= 0x33;
            for (int i = 1; i < len; i++) {
                bytes[i] ^= bytes[i - 1] ^ k;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
