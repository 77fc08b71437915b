package com.lanvedor.otp.android.sdk.enums;

/**
 * Why an incoming OTP intent could not be handled, as passed to the error handlers of
 * WhatsAppOtpIncomingIntentHandler.
 */
public enum WhatsAppOtpError {
    HANDSHAKE_ID_MISSING,
    HANDSHAKE_ID_INVALID_FORMAT,
    HANDSHAKE_ID_MISMATCH,
    OTP_CODE_NOT_RECEIVED,
    GENERIC_EXCEPTION
}
