package com.lanvedor.otp.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import com.lanvedor.otp.android.sdk.enums.WhatsAppClientType;

import java.util.List;
import java.util.UUID;

@SuppressWarnings({"WeakerAccess", "unused"})

public class WhatsAppOtpHandler {
    // Builds the base broadcast intent; request_id is added per send.
    private final WhatsAppOtpIntentBuilder intentBuilder;

    public WhatsAppOtpHandler() {
        intentBuilder = new WhatsAppOtpIntentBuilder();
    }


    /**
     *
     * @param context - android application context
     * @return - whether a WhatsApp client (consumer or business) is installed
     */
    public boolean isWhatsAppInstalled(@NonNull Context context) {
        // Short-circuits: the business app is only queried when the consumer app is absent.
        return isWhatsAppInstalled(context, WhatsAppClientType.CONSUMER)
                || isWhatsAppInstalled(context, WhatsAppClientType.BUSINESS);
    }

    /**
     * @param context - android application context
     * @return - whether a WhatsApp client supports receiving OTP codes
     */
    public boolean isWhatsAppOtpHandshakeSupported(@NonNull Context context) {
        // Consumer is checked first; business is only queried if the consumer has no matching
        // receiver.
        return isWhatsAppOtpHandshakeSupported(context, WhatsAppClientType.CONSUMER)
                || isWhatsAppOtpHandshakeSupported(context, WhatsAppClientType.BUSINESS);
    }

    /**
     * Requests an OTP code from all WhatsApp clients (consumer and business) installed on the device.
     * This method will create and return a UUID which is needed for validating the response after receiving
     * the OTP from the WhatsApp Apps.
     *
     * ATTENTION: If both consumer and business WhatsApp apps are installed, this sends OTP requests to both.
     *
     * @param context - The Android Context for this Activity
     * @return The unique UUID used with this specific OTP Handshake request
     */
    public UUID sendOtpIntentToWhatsApp(@NonNull final Context context) {
        // @NonNull is not enforced at runtime. This fails before any UUID is created or any
        // broadcast is sent.
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
        // One id is shared by both broadcasts, so a reply from either app validates against the
        // same value.
        UUID handShakeID = UUID.randomUUID();
        sendOtpIntentToWhatsApp(handShakeID, context, WhatsAppClientType.CONSUMER);
        // Neither broadcast is preceded by an install or support check.
        sendOtpIntentToWhatsApp(handShakeID, context, WhatsAppClientType.BUSINESS);
        return handShakeID;
    }

    /**
     * Checks if a specific WhatsApp client type (consumer or business) is installed
     *
     * @param context - android application context
     * @return - whether a specific WhatsApp client (consumer or business) is installed
     */
    public boolean isWhatsAppInstalled(@NonNull Context context, @NonNull WhatsAppClientType clientType) {
        try {
            // Flags 0 fetch only basic info. Only NameNotFoundException maps to false; any other
            // exception propagates.
            context.getPackageManager().getPackageInfo(clientType.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks if a specific WhatsApp client type (consumer or business) supports receiving OTP codes
     *
     * @param context - android application context
     * @return - whether a specific WhatsApp client (consumer or business) supports receiving OTP codes
     */
    public boolean isWhatsAppOtpHandshakeSupported(@NonNull Context context, @NonNull WhatsAppClientType clientType) {
        Intent i = new Intent();
        i.setPackage(clientType.getPackageName());
        i.setAction("com.lanvedor.otp.OTP_REQUESTED");
        // Non-empty means some receiver in that package declares the OTP_REQUESTED action;
        // installation alone is not enough.
        List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(i, 0);
        return !list.isEmpty();
    }

    /**
     * Requests an OTP code from all WhatsApp clients (consumer and business) installed on the device.
     * This method uses a previously generated UUID that was created by the app (e.g. an existing UUID from a previous handshake)
     * and returns it; it is needed for validating the response after receiving
     * the OTP from the WhatsApp Apps.
     *
     * ATTENTION: If both consumer and business WhatsApp apps are installed, this sends OTP requests to both.
     *
     * @param context        - The Android Context for this Activity
     * @param handShakeID    - A unique UUID value that is created by the developer.
     * @return The unique UUID used with this specific OTP Handshake
     */

    public UUID sendOtpIntentToWhatsApp(@NonNull UUID handShakeID, @NonNull final Context context) {
        // Context is checked before the id, so when both are null the context message wins.
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }
        if (handShakeID == null) {
            throw new NullPointerException("uuid cannot be null");
        }
        sendOtpIntentToWhatsApp(handShakeID, context, WhatsAppClientType.CONSUMER);
        sendOtpIntentToWhatsApp(handShakeID, context, WhatsAppClientType.BUSINESS);
        return handShakeID;
    }


    /**
     * Requests an OTP code from WhatsApp Apps
     *
     * The isWhatsAppOtpHandshakeSupported(Context, WhatsAppClientType) should be called prior to this method
     * to ensure that the given clientType supports sending OTP code to other apps.
     *
     * @param handShakeID - The UUID sent as the request_id of the handshake
     * @param context - The Android Context for this Activity
     * @param clientType - The WhatsApp Client type (consumer or business) that the request is to be sent to
     * @return The Intent instance used to transmit the handshake request to WhatsApp Apps. This can be used to handle the outcome
     *                of the transmission (e.g. for error handling)
     */
    public Intent sendOtpIntentToWhatsApp(@NonNull UUID handShakeID, @NonNull final Context context, @NonNull final WhatsAppClientType clientType) {
        Intent intentToWhatsApp = intentBuilder.create(context, clientType);
        // "request_id" must match the extra read by WhatsAppOtpIncomingIntentHandler.
        // UUID.toString() yields lowercase hex.
        intentToWhatsApp.putExtra("request_id", handShakeID.toString());
        // Fire-and-forget; the returned intent lets callers inspect what was sent.
        context.sendBroadcast(intentToWhatsApp);
        return intentToWhatsApp;
    }

}
