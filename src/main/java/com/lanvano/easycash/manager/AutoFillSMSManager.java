/*
 * Waits for a verification SMS through Play services' SMS Retriever and passes its text, or a
 * timeout, to an AutoFillSMSListener. startSmsRetriever2 starts or reuses a retriever task and
 * logs the outcome; registerSmsReceiver wires a receiver whose callbacks forward to the listener.
 * The receiver unregisters itself when a code arrives, so each later wait needs another register
 * call.
 */
package com.lanvano.easycash.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.services.SMSBroadcastReceiver;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;

public class AutoFillSMSManager {

    /**
     * The task is created on start and reused by later calls while it is still pending, which
     * attach their listeners to that same task.
     */
    private Task<Void> retrieverTask;
    /**
     * Set to null by unregisterSmsReceiver; registerSmsReceiver builds a new one whenever it is
     * null.
     */
    private SMSBroadcastReceiver smsReceiver = new SMSBroadcastReceiver();

    /**
     * The field is read when a callback fires, so if it is null, codes and timeouts go unreported.
     */
    private AutoFillSMSListener listener;

    public void startSmsRetriever2(final EasyCashCommonActivity fragmentActivity) {
        // A new task starts only when none exists or the last one has finished; a task that is
        // still pending is reused.
        if (retrieverTask == null || retrieverTask.isComplete()) {
            SmsRetrieverClient client = SmsRetriever.getClient(fragmentActivity);
            retrieverTask = client.startSmsRetriever();
        }


        // Listeners are added on every call, so two calls on one pending task attach two pairs.
        retrieverTask.addOnSuccessListener(input ->
                Logger.getInstance().debug("AutoFillSMSManager Successfully started retriever, expect broadcast intent")
        );

        retrieverTask.addOnFailureListener(input ->
                ThirdPartEventUtils.trackManualEvent(fragmentActivity, EasycashUmengEvent.autoVerificationCodeAddTaskFail, input.fillInStackTrace().toString())
        );

        logApkVersion(fragmentActivity);
    }

    private void logApkVersion(EasyCashCommonActivity fragmentActivity) {
        try {
            // Any exception while reading the version is swallowed, so this logging cannot break
            // the start.
            ThirdPartEventUtils.trackManualEvent(fragmentActivity, EasycashUmengEvent.userGpServiceVersion, String.valueOf(GoogleApiAvailability.getInstance().getApkVersion(fragmentActivity)));
        } catch (Exception e) {
            // ignore
        }
    }

    public void registerSmsReceiver(final EasyCashCommonActivity activity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);

        if (smsReceiver == null) {
            smsReceiver = new SMSBroadcastReceiver();
        }

        smsReceiver.initSMSListener(new SMSBroadcastReceiver.SMSReceiveListener() {
            @Override
            public void onTimeout() {
                if (listener != null) {
                    listener.onTimeout();
                }
            }

            @Override
            public void onCodeReceived(String sms) {
                // Unregistering before notifying the listener stops further broadcasts from
                // reaching this receiver.
                unregisterSmsReceiver(activity);
                if (listener != null) {
                    listener.onSmsReceived(sms);
                }
            }
        });

        try {
            // API 33 adds the overload with an export flag; the receiver is exported so Play
            // services can deliver, and only senders holding SEND_PERMISSION are accepted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
            } else {
                activity.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            }
        } catch (Exception e) {
            ThirdPartEventUtils.trackManualEvent(activity, EasycashUmengEvent.autoVerificationCodeRegisterError, e.fillInStackTrace().toString());
        }

    }

    public void unregisterSmsReceiver(final EasyCashCommonActivity activity) {
        if (smsReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws; the error is logged and
                // the field is still cleared.
                activity.unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                ThirdPartEventUtils.trackManualEvent(activity, EasycashUmengEvent.autoVerificationCodeUnregisterError, e.fillInStackTrace().toString());
            }
            smsReceiver = null;
        }
    }

    public void setListener(final AutoFillSMSListener l) {
        listener = l;
    }


    public interface AutoFillSMSListener {
        void onSmsReceived(String content);

        void onTimeout();
    }

}
