/*
 * Receives the OTP reply from outside the app and rebroadcasts the code locally under
 * WaOtpCodeReceiver.ACTION. If WaOtpHandshakeStore is active on API 24 or above, the SDK handler
 * checks the intent against the stored handshake id. Otherwise getOtpCode accepts the code only if
 * the attached PendingIntent was created by one of two expected packages.
 */
package com.lanvano.easycash.account.whatsapp;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvano.idnbaselib.utils.DevUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.lanvedor.otp.android.sdk.WhatsAppOtpIncomingIntentHandler;

public class WaZeroTapReceiver extends BroadcastReceiver {

    public static final String ZERO_TAP_OTP_EXTRA_KEY = "code";

    /**
     * SDK验证
     *
     * @param context context
     * @param intent  intent
     */
    private void processOtpCodeBySdk(Context context, Intent intent) {
        String handshakeId = WaOtpHandshakeStore.getHandshakeId();
        // With no stored id there is nothing to verify against, so the intent is ignored and no
        // code is rebroadcast.
        if (TextUtils.isEmpty(handshakeId)) return;
        try {
            new WhatsAppOtpIncomingIntentHandler()
                    .handleOtpIntent(intent,
                            handshakeId,
                            (otp) -> {
                                // otp 就是真正的验证码
                                sendOtpBroadcast(context, otp);
                            },
                            (result, throwable) -> {
                            });
        } catch (Exception ex) {
            // Handler exceptions go to DevUtil.throwIfDebug. The failure callback above is empty,
            // so a rejected intent sends nothing.
            DevUtil.throwIfDebug(ex);
        }
    }

    /**
     * 发送广播
     *
     * @param context    context
     * @param zeroTapOtp 验证码
     */
    private void sendOtpBroadcast(Context context, String zeroTapOtp) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(WaOtpCodeReceiver.ACTION);
        broadcastIntent.putExtra(WaOtpCodeReceiver.OTP_EXTRA_KEY, zeroTapOtp);
        // A local broadcast keeps the code inside this app and reaches the receiver registered by
        // WaOtpHelper.
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);

    }

    public String getOtpCode(Intent sourceIntent) {
        String originatingPacket = "";
        try {
            /*
             * Requirement: Extract the PendingIntent from the Intent
             * Type: Intent
             * Key: "_ci_"
             */
            PendingIntent ci = (PendingIntent) sourceIntent.getParcelableExtra("_ci_");
            // A missing PendingIntent yields an empty code.
            if (null == ci) return "";
            /*
             * Verify the origin of the intent by fetching package
             * name that created this PendingIntent
             */
            originatingPacket = ci.getCreatorPackage();
        } catch (Exception ignore) {
        }
        // An exception above leaves the package empty, which fails this check. Likewise, a
        // PendingIntent created by any other package returns "" here.
        if (!"com.lanvedor".equals(originatingPacket) &&
                !"com.lanvedor.w4b".equals(originatingPacket)) {
            /*
             * Intent is NOT originated from WhatsApp
             */
            return "";
        }
        // WhatsApp 回传的 OTP code
        return sourceIntent.getStringExtra(ZERO_TAP_OTP_EXTRA_KEY);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (WaOtpHandshakeStore.isActive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            processOtpCodeBySdk(context, intent);
        } else {
            // This path broadcasts even an empty or null code; WaOtpHelper.deliverOtp then drops
            // it.
            sendOtpBroadcast(context, getOtpCode(intent));
        }
    }


}
