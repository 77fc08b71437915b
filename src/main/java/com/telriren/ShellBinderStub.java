package com.telriren;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ShellBinderStub extends Binder implements RemoteDeviceService {

    public static final int DESCRIPTOR_ID = 0;

    /**
     * Turns a lowercase hex string into bytes, then unchains them. Each output byte is the input
     * byte XOR the previous output byte XOR (key ^ 0x77), so one wrong byte spoils all bytes after
     * it. Example: "4a" parses to the single byte 0x4a. Empty or null input fails inside the try
     * and returns "". A trailing odd character is dropped. A non-hex character gives a wrong byte
     * rather than an error.
     */
    public static String decodeString(String encoded, int key) {

        try {
            int i, j;
            byte data[] = new byte[encoded.length()/2];
            char arr[]  = encoded.toCharArray();
            for(i = 0, j = 0; i < data.length; i++, j+=2) {
                data[i] = (byte)(("0123456789abcdef".indexOf(arr[j]) << 4) | "0123456789abcdef".indexOf(arr[j+1]));
            }
            byte[] ret = new byte[data.length];

            byte b = (byte) (key ^ 0x77);
            ret[0] = (byte) (data[0] ^ 0x1b);
            for(i = 1; i < ret.length; i++) {
                ret[i] = (byte) (b ^ ret[i-1] ^ data[i]);
            }
            return new String(ret, "UTF-8");
        } catch(Exception e) { }
        return "";
    }

    /**
     * Attaching this object lets queryLocalInterface hand back the stub directly to callers in the
     * same process.
     */
    public ShellBinderStub() { this.attachInterface(this, decodeString("78020c4d411c0808534d101c4173280b0e1207060605141b1d0533030364690323032b2603062b29141f191a090c08", 121)); }

    public final IBinder asBinder() { return this; }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean resultBoolean;
        String resultString;
        String str = decodeString("78515f1e124f5b5b001e434f12207b585d415455555647484e56605050373a50705078755055787a474c4a495a5f5b", 42);
        // Only codes 1..0xFFFFFF (the FIRST_ to LAST_CALL_TRANSACTION range) carry an interface
        // token. System codes skip the check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(str);
        }
        // Equals IBinder.INTERFACE_TRANSACTION: reply with the descriptor only, with no exception
        // header.
        if (code == 1598968902) {
            reply.writeString(str);
            return true;
        } else if (code == 1) {
            resultBoolean = isRooted();
            // The exception header must come before the result, in the order the caller reads
            // them.
            reply.writeNoException();
            // Booleans cross the binder as int 1 or 0.
            reply.writeInt(resultBoolean ? 1 : 0);
        } else if (code == 2) {
            resultString = getSerialNumber();
            reply.writeNoException();
            reply.writeString(resultString);
        } else if (code == 3) {
            resultString = getAndroidId();
            reply.writeNoException();
            reply.writeString(resultString);
        } else if (code == 4) {
            resultString = getDeviceModel();
            reply.writeNoException();
            reply.writeString(resultString);
        } else if (code != 5) {
            return super.onTransact(code, data, reply, flags);
        } else {resultString = getOsVersion();
            reply.writeNoException();
            reply.writeString(resultString);
        }
        return true;
    }
}
