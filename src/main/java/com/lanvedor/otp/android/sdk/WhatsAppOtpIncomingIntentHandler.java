package com.lanvedor.otp.android.sdk;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvedor.otp.android.sdk.data.DebugSignal;
import com.lanvedor.otp.android.sdk.enums.WhatsAppOtpError;
import com.lanvedor.otp.android.sdk.exceptions.HandshakeIdInvalidFormatException;
import com.lanvedor.otp.android.sdk.exceptions.HandshakeIdMismatchException;
import com.lanvedor.otp.android.sdk.exceptions.HandshakeIdMissingException;
import com.lanvedor.otp.android.sdk.exceptions.InvalidWhatsAppOtpIntentException;

import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Handles incoming OTP codes from WhatsApp apps
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class WhatsAppOtpIncomingIntentHandler {

    /**
     * Builds a DebugSignal instance from incoming Intent extras
     */
    private DebugSignal buildDebugSignal(Intent intent) {
        String errCode = intent.getStringExtra("error");
        String errMessage = intent.getStringExtra("error_message");

        return new DebugSignal(errCode, errMessage);
    }

    /**
     * Validates the UUID extracted from the request_id extra carried by an incoming Intent
     *
     * @param incomingIntent - The Intent received from WhatsApp
     * @param initialUUID    - The initial uuid used in your initial handshake request
     * @throws HandshakeIdMissingException       - The request_id extra was not available in the incomingIntent
     * @throws HandshakeIdInvalidFormatException - The incoming request_id is not a valid UUID
     * @throws HandshakeIdMismatchException      - The UUID provided in your initial request mismatches with the incoming UUID
     */
    private void validateHandshakeId(@NonNull Intent incomingIntent, @NonNull String initialUUID) {
        // Already trimmed; null covers both a missing extra and a blank one.
        String handshakeId = getHandshakeIdFromWhatsAppIntent(incomingIntent);

        if (handshakeId == null) {
            throw new HandshakeIdMissingException();
        }

        // Format is checked before comparison so malformed ids get their own error rather than a
        // mismatch.
        if (!isValidHandshakeId(handshakeId)) {
            throw new HandshakeIdInvalidFormatException();
        }

        // Exact, case-sensitive match, and initialUUID is not trimmed or normalised. A caller
        // passing "A1B2..." against an incoming "a1b2..." gets a mismatch, so pass the UUID's
        // toString() value.
        if (!handshakeId.equals(initialUUID)) {
            throw new HandshakeIdMismatchException();
        }
    }

    /**
     * Provides the debug signal from an OTP handshake Intent
     *
     * @param incomingIntent - The Intent received from WhatsApp with error extras
     * @return An instance of DebugSignal with the extracted error debug extras from the incomingIntent
     */
    public DebugSignal getDebugSignalFromWhatsAppIntent(@NonNull Intent incomingIntent) {
        return buildDebugSignal(incomingIntent);
    }

    /**
     * Extracts the Handshake ID from incoming Intent extras
     *
     * @param incomingIntent - The Intent received from WhatsApp
     * @return The trimmed Handshake UUID from the request_id extras of the incoming intent, or null if it is missing or empty
     */
    public @Nullable
    String getHandshakeIdFromWhatsAppIntent(@NonNull Intent incomingIntent) {
        // Null when the extra is absent or is not a String.
        String handshakeId = incomingIntent.getStringExtra("request_id");

        if (handshakeId == null) {
            return null;
        }
        // Whitespace-only ids become empty here and are reported as null, i.e. missing.
        handshakeId = handshakeId.trim();

        if (handshakeId.isEmpty()) {
            return null;
        }
        return handshakeId;
    }

    /**
     * Extracts the received OTP from an incoming WhatsApp Intent
     *
     * @param incomingIntent - The Intent received from WhatsApp
     * @param initialUUID    - The initial uuid used in your initial handshake request
     * @return The received OTP value from the incoming Intent, or null if it cannot be found
     */
    public @Nullable
    String getOtpCodeFromWhatsAppIntent(@NonNull Intent incomingIntent, @NonNull String initialUUID) {
        // Throws before the code is read. A valid id can still come with a null code.
        validateHandshakeId(incomingIntent, initialUUID);
        return incomingIntent.getStringExtra("code");
    }

    /**
     * A utility function that checks if the incoming Intent is indeed an Intent from WhatsApp
     *
     * @param incomingIntent - The Intent received from WhatsApp
     * @param initialUUID    - The initial uuid used in your initial handshake request
     * @return A boolean representing whether the incoming Intent indeed came from WhatsApp and the
     * handshake request_id matches the provided initialUUID
     */
    public boolean isIntentFromWhatsApp(@NonNull Intent incomingIntent, @NonNull String initialUUID) {
        // The result depends only on the request_id extra; nothing else in the intent is examined.
        try {
            validateHandshakeId(incomingIntent, initialUUID);
            return true;
        } catch (InvalidWhatsAppOtpIntentException ex) {
            return false;
        }
    }

    /**
     * A utility function that checks if the given handshake ID is a valid UUID string
     *
     * @param handshakeId - The Handshake UUID
     * @return A boolean representing whether the given handshake ID can be parsed as a UUID
     */
    public boolean isValidHandshakeId(@NonNull String handshakeId) {
        try {
            //noinspection ResultOfMethodCallIgnored
            UUID.fromString(handshakeId.trim());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Processes the incoming Intent and its debug signals and returns the debug information in a handler
     *
     * @param incomingIntent   - The Intent received from WhatsApp
     * @param debugInfoHandler - The Handler that accepts the extracted debug information
     * @param errorHandler     - The error handler that gets invoked if there is an exception (with the WhatsAppOtpError and its associated Exception instance)
     */
    public void processOtpDebugSignals(
            @NonNull Intent incomingIntent,
            @NonNull final Consumer<DebugSignal> debugInfoHandler,
            @NonNull final BiConsumer<WhatsAppOtpError, Exception> errorHandler) {

        try {
            DebugSignal debugSignal = getDebugSignalFromWhatsAppIntent(incomingIntent);
            // Exceptions thrown by debugInfoHandler itself are also caught below and reported as
            // GENERIC_EXCEPTION.
            debugInfoHandler.accept(debugSignal);
        } catch (Exception ex) {
            errorHandler.accept(WhatsAppOtpError.GENERIC_EXCEPTION, ex);
        }
    }

    /**
     * A utility function that extracts the Otp Code from the incoming Intent, with additional checking and exception handling.
     * Constraints are:
     * 1) The incomingIntent must have the request_id extra available
     * 2) The extracted UUID (from [1]) must be a valid UUID and match with the initialUUID
     *
     * @param incomingIntent   - The Intent received from WhatsApp
     * @param initialUUID      - The initial uuid used in your initial handshake request
     * @param otpCodeConsumer  - The OTP code string consumer that gets the extracted OTP value from the incoming Intent
     * @param errorHandler     - The error handler that gets invoked if there is an exception (with the WhatsAppOtpError and its associated Exception instance)
     */
    public void handleOtpIntent(
            Intent incomingIntent,
            String initialUUID,
            Consumer<String> otpCodeConsumer,
            BiConsumer<WhatsAppOtpError, Exception> errorHandler
    ) {
        // The specific catches must stay ahead of the Exception catch; Java rejects a subclass
        // catch after its superclass.
        try {
            String otpCode = getOtpCodeFromWhatsAppIntent(incomingIntent, initialUUID);
            if (otpCode != null) {
                // Exceptions thrown by otpCodeConsumer land in the generic branch, not in the
                // handshake branches.
                otpCodeConsumer.accept(otpCode);
            } else {
                // The exception argument is null here, so errorHandler must accept a null
                // exception.
                errorHandler.accept(WhatsAppOtpError.OTP_CODE_NOT_RECEIVED, null);
            }
        } catch (HandshakeIdMissingException ex) {
            errorHandler.accept(WhatsAppOtpError.HANDSHAKE_ID_MISSING, ex);
        } catch (HandshakeIdInvalidFormatException ex) {
            errorHandler.accept(WhatsAppOtpError.HANDSHAKE_ID_INVALID_FORMAT, ex);
        } catch (HandshakeIdMismatchException ex) {
            errorHandler.accept(WhatsAppOtpError.HANDSHAKE_ID_MISMATCH, ex);
        } catch (Exception ex) {
            errorHandler.accept(WhatsAppOtpError.GENERIC_EXCEPTION, ex);
        }
    }
}
