/*
 * Server side of a Binder interface. The constructor registers this object under a decoded
 * descriptor. onTransact then reads each incoming call code, dispatches to one of the
 * IRiskService2 getters that subclasses implement, and writes the answer into the reply Parcel.
 * This class handles only the wire format, not the values themselves.
 */
package com.telriren;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInfoStub extends Binder implements IRiskService2 {
    public static final int INTERFACE_CODE = 0;

    public RemoteInfoStub() {
        this.attachInterface(this, decodeString("4c5b551418585d414a515a1d1a464053424c4a0b307a40777152574b525b40", 41));
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String decodeString(String encoded, int key) {
        try {
            int len = encoded.length() / 2;
            char[] hexChars = encoded.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int high = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            // Same chained scheme as the other decoders, but with start constant 0x2f and key mask
            // 0x7e, so encoded strings are not interchangeable between classes.
            byte k = (byte) (key ^ 0x7e);
            byte prev = data[0];
            byte curr = (byte) (prev ^ 0x2f);
            data[0] = curr;
            for (int i = 1; i < len; i++) {
                prev = data[i];
                curr = (byte) (curr ^ prev ^ k);
                data[i] = curr;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = decodeString("4c5658191555504c475c5710174b4d5e4f4147063d774d7a7c5f5a465f564d", 36);
        // Codes 1 through 16777215 are the range Binder reserves for user calls, so only these
        // must carry the matching interface token. The code 1598968902 is Binder's interface
        // transaction, which is answered with the descriptor alone.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // Interface descriptor query
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        switch (code) {
            case 1:
                boolean enabled = this.isEnabled();
                // Each reply starts with writeNoException so the caller's exception check passes
                // before it reads the value. The boolean travels as the int 1 or 0.
                reply.writeNoException();
                reply.writeInt(enabled ? 1 : 0);
                return true;
            case 2:
                // Codes 2 and 5 carry one string argument that is read and discarded; the getter
                // takes no argument.
                data.readString();
                String deviceId = this.getDeviceId();
                reply.writeNoException();
                reply.writeString(deviceId);
                return true;
            case 3:
                String token = this.getRiskToken();
                reply.writeNoException();
                reply.writeString(token);
                return true;
            case 4:
                String sessionId = this.getSessionId();
                reply.writeNoException();
                reply.writeString(sessionId);
                return true;
            case 5:
                data.readString();
                String policy = this.getPolicy();
                reply.writeNoException();
                reply.writeString(policy);
                return true;
            default:
                // Unknown codes go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
