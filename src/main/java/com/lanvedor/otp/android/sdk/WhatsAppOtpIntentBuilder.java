package com.lanvedor.otp.android.sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.lanvedor.otp.android.sdk.enums.WhatsAppClientType;

/**
 * Builds the OTP request broadcast for one WhatsApp app. The "_ci_" extra carries a PendingIntent
 * created by this app, so the receiving app can tell which package asked.
 */
public class WhatsAppOtpIntentBuilder {

    public Intent create(@NonNull Context context, @NonNull WhatsAppClientType clientType) {
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), flag);
        Intent intent = new Intent();
        intent.setPackage(clientType.getPackageName());
        intent.setAction("com.lanvedor.otp.OTP_REQUESTED");
        intent.putExtra("_ci_", pendingIntent);
        return intent;
    }
}
