package com.telriren;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProcessStub extends Binder implements ProcessService {

    public static final int DESCRIPTOR_ID = 0;

    /**
     * Same chained-XOR hex decoder as in ShellBinderStub, but with 0x64 mixed into the key and
     * 0x49 into the first byte. The same input therefore decodes differently here. Empty or null
     * input returns "".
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

            byte b = (byte) (key ^ 0x64);
            ret[0] = (byte) (data[0] ^ 0x49);
            for(i = 1; i < ret.length; i++) {
                ret[i] = (byte) (b ^ ret[i-1] ^ data[i]);
            }
            return new String(ret, "UTF-8");
        } catch(Exception e) { }
        return "";
    }

    public ProcessStub() { this.attachInterface(this, decodeString("2a474908075c500b094e40072875596366666c515a5c5f4c494d", 47)); }

    public final IBinder asBinder() { return this; }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean resultBool;
        String resultString;
        String str = decodeString("2a353b7a752e22797b3c32755a072b1114141e23282e2d3e3b3f", 93);
        // Interface token is enforced only for call codes 1..0xFFFFFF. INTERFACE_TRANSACTION below
        // is outside that range.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(str);
        }
        // Matches IBinder.INTERFACE_TRANSACTION: writes the descriptor and nothing else.
        if (code == 1598968902) {
            reply.writeString(str);
            return true;
        }
        switch (code) {
            case 1:
                resultBool = isRooted();
                // The header precedes the payload, matching the caller's read order.
                reply.writeNoException();
                reply.writeInt(resultBool ? 1 : 0);
                break;
            case 2:
                resultBool = isSupported();
                reply.writeNoException();
                reply.writeInt(resultBool ? 1 : 0);
                break;
            case 3:
                resultString = getProcessName();
                reply.writeNoException();
                reply.writeString(resultString);
                break;
            case 4:
                resultString = getProcessId();
                reply.writeNoException();
                reply.writeString(resultString);
                break;
            case 5:
                resultString = getUserId();
                reply.writeNoException();
                reply.writeString(resultString);
                break;
            // Writes only the exception header and returns no value.
            case 6:
                releaseResources();
                reply.writeNoException();
                break;
            // Any code not listed here falls through to Binder's own handling.
            default:
                return super.onTransact(code, data, reply, flags);
        }
        return true;
    }
}
