package com.lanvedor.otp.android.sdk.exceptions;

public class HandshakeIdMissingException extends InvalidWhatsAppOtpIntentException {
    public HandshakeIdMissingException() {
        super("The intent has no request_id extra");
    }
}
