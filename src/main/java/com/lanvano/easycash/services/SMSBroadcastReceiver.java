/*
 * Receives the SMS Retriever broadcast, takes the first six-digit run out of the delivered message
 * and hands it to a listener, or tells the listener that retrieval timed out. The caller registers
 * the listener through initSMSListener before the broadcast arrives, and results are dropped while
 * no listener is set. Status codes other than success and timeout are ignored.
 */
package com.lanvano.easycash.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * Matches any six consecutive digits, not a whole word: in "Code 1234567" the first match is
     * "123456".
     */
    private static final String CODE_FORMAT = "\\d{6}";
    private SMSReceiveListener smsReceiveListener;

    public void initSMSListener(SMSReceiveListener listener) {
        this.smsReceiveListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before the action filter, so the analytics helper sees every broadcast, including
        // ones this receiver otherwise ignores.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status != null) {
                    switch(status.getStatusCode()) {
                        case CommonStatusCodes.SUCCESS:
                            // The whole message body goes to extractCode, so the listener gets an
                            // empty string when the text holds no six-digit run.
                            String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            if (smsReceiveListener != null) {
                                smsReceiveListener.onCodeReceived(extractCode(message));
                            }
                            break;

                        case CommonStatusCodes.TIMEOUT:
                            if(smsReceiveListener != null){
                                smsReceiveListener.onTimeout();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns the first six-digit match or an empty string; for example, "Your code is 482913."
     * yields "482913".
     */
    private String extractCode(String message) {
        Pattern pattern = Pattern.compile(CODE_FORMAT);
        Matcher matcher = pattern.matcher(message);
        String code;
        if (matcher.find()) {
            code = matcher.group(0);
            if (TextUtils.isEmpty(code)) {
                return "";
            }
        } else {
            return "";
        }
        return code;
    }

    public interface SMSReceiveListener {
        void onTimeout();
        void onCodeReceived(String code);
    }
}
