package com.lanvedor.otp.android.sdk.data;

/**
 * Immutable pair; the constructor stores its first argument in a and its second in b.
 */
public class DebugSignal {
    public final String a;
    public final String b;
    public DebugSignal(String k, String v){
        this.a = k;
        this.b = v;
    }
}
