package com.lanvedor.otp.android.sdk.exceptions;

public class HandshakeIdMismatchException extends InvalidWhatsAppOtpIntentException {
    public HandshakeIdMismatchException() {
        super("The request_id extra does not match the request's UUID");
    }
}
