/*
 * Local-broadcast receiver that takes the OTP string from OTP_EXTRA_KEY of an intent with action
 * ACTION. It passes the string, unchanged and possibly null, to the listener given at
 * construction.
 */
package com.lanvano.easycash.account.whatsapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class WaOtpCodeReceiver extends BroadcastReceiver {
    // The action name to filter intents for local broadcasts
    public static final String ACTION = "whatsapp_otp_action";
    public static final String OTP_EXTRA_KEY = "otp_extra_key";
    private WaOtpBroadListener waOtpBroadListener;

    public WaOtpCodeReceiver(WaOtpBroadListener waOtpBroadListener) {
        this.waOtpBroadListener = waOtpBroadListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs before the code is read.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String otpCode = intent.getStringExtra(OTP_EXTRA_KEY);
        // With a null listener the broadcast is a no-op.
        if (waOtpBroadListener != null) {
            waOtpBroadListener.onOtpReceived(otpCode);
        }
    }

    public interface WaOtpBroadListener {
        void onOtpReceived(String otpCode);
    }
}
