package com.telriren.android.shell.common;

import com.telriren.ErrorReporter;
import com.telriren.ReportKeys;

import org.json.JSONObject;

public class HelperJNI {
    // Hex-decodes str, then undoes a chained XOR keyed by n; returns "" on any failure
    public static String decodeString(String str, int n){
        try{
            int StrSize = str.length();
            char[] chars = str.toCharArray();
            String hex = "0123456789abcdef";
            byte[] bytes = new byte[StrSize / 2];
            for (int i = 0; i < bytes.length; i++) {
                // indexOf gives -1 for characters outside lowercase hex, which yields a byte
                // instead of an exception; an odd trailing character is ignored.
                bytes[i] = (byte)(hex.indexOf(chars[i*2]) << 4 | hex.indexOf(chars[i*2 + 1]));
            }

            byte k = (byte)(n ^ 0x76);
            // Empty input makes bytes[0] throw, which yields "". Each byte is XORed with the
            // previous decoded byte and k, so decoding must run front to back.
            byte v = (byte)(0x76 ^ bytes[0]);
            bytes[0] = v;
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = v = (byte)(v ^ bytes[i] ^ k);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static native Object n0(int code, Object arg);

    /**
     * Synchronized so only one thread at a time loads the library and retries.
     */
    public static synchronized Object callNative(int code, Object arg)  {
        try{
            return n0(code,arg);
        } catch (Throwable t) {
            if (t instanceof UnsatisfiedLinkError) {
                // Native library not loaded yet: load it and retry once
                try {
                    System.loadLibrary(decodeString("023b3a3b3a2d3c2e22373b",75));
                    decodeString("18504a42404c595d525f130d48565c515a1b0c59495f59495f", 41);
                    // Only one retry; a second failure is reported and returns null.
                    return n0(code,arg);
                } catch (Throwable e) {
                    decodeString("184a50585a56434748450917524c464b400103424d40", 51);
                    JSONObject errlog = ErrorReporter.toJson(e);
                    ErrorReporter.report(ReportKeys.NATIVE_ERROR, errlog);
                    return null;
                }
            } else {
                // Errors other than a missing link are reported without retrying.
                decodeString("18554f4745495c58575a160e464047420d1b1b1f47415c4f5e475c5b", 44);
                JSONObject errlog = ErrorReporter.toJson(t);
                ErrorReporter.report(ReportKeys.NATIVE_ERROR, errlog);
                return null;
            }
        }
    }
}
