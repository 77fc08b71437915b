package com.lanvedor.otp.android.sdk.exceptions;

public class HandshakeIdInvalidFormatException extends InvalidWhatsAppOtpIntentException {
    public HandshakeIdInvalidFormatException() {
        super("The request_id extra is not a valid UUID");
    }
}
