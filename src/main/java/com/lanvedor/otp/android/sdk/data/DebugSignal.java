package com.lanvedor.otp.android.sdk.data;

/**
 * Immutable pair; the constructor stores its first argument in otpErrorIdentifier and its second in otpErrorMessage.
 */
public class DebugSignal {
    public final String otpErrorIdentifier;
    public final String otpErrorMessage;
    public DebugSignal(String otpErrorIdentifier, String otpErrorMessage){
        this.otpErrorIdentifier = otpErrorIdentifier;
        this.otpErrorMessage = otpErrorMessage;
    }
}
