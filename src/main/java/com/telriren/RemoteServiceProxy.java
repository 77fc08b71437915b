package com.telriren;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Simple proxy implementation for {@link IInfoService} that forwards calls
 * to an {@link IBinder} backed service.
 */
public final class RemoteServiceProxy implements IInfoService {

    public final IBinder remote;

    public RemoteServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final String getInfo() throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // This token must match the descriptor the service enforces for this interface.
            data.writeInterfaceToken(getDescriptor());
            // Flag 0 makes this a blocking two-way call, so reply is filled when it returns.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the service wrote before the string is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Decodes the 53-byte descriptor with seed 0x74 and key 77. It returns an empty string on
     * failure.
     */
    public static String getDescriptor() {
        try {
            char[] chars = "17414f0e1657464057100c525846474c5e52474b06024540450f2c725846676c5e52474b61604c4657504242415a6c7b5a4952474b".toCharArray();
            int length = 53;
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            int key = 77;
            byte previous = (byte) (data[0] ^ 0x74);
            data[0] = previous;
            for (int i = 1; i < length; i++) {
                previous = (byte) (data[i] ^ key ^ previous);
                data[i] = previous;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
