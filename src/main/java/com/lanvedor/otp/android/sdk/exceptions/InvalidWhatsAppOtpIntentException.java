package com.lanvedor.otp.android.sdk.exceptions;

/**
 * An incoming intent that fails the handshake check.
 */
public class InvalidWhatsAppOtpIntentException extends RuntimeException {
    public InvalidWhatsAppOtpIntentException(String message) {
        super(message);
    }
}
