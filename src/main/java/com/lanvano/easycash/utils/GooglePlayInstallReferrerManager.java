/*
 * Reads the Play install referrer and records each attempt as a Sentry transaction. A process-wide
 * singleton opens a connection to the referrer service. If the service answers OK with a non-empty
 * referrer, a shared-preference flag is set, and later calls then return at once. Every other
 * outcome finishes the transaction with an error status and leaves the flag unset, so the next
 * call tries again.
 */
package com.lanvano.easycash.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

public class GooglePlayInstallReferrerManager {

    /**
     * Holder-class idiom: the instance is created when this nested class is first loaded, which
     * makes it lazy and thread-safe without locking.
     */
    private static class SingletonHolder{
        private static final GooglePlayInstallReferrerManager instance = new GooglePlayInstallReferrerManager();

        static GooglePlayInstallReferrerManager getInstance(){
            return instance;
        }
    }

    public static GooglePlayInstallReferrerManager getInstance(){
        return SingletonHolder.getInstance();
    }

    private GooglePlayInstallReferrerManager() {

    }

    public void reportReferrer(Context context1){
        if (context1 == null) {
            return;
        }
        // The application context is used so that the client and its listener do not hold on to an
        // Activity after the call.
        final Context context = context1.getApplicationContext();
        // This flag is the only guard against repeated reads, and it is written only in the OK
        // branch when the referrer is non-empty.
        if (SharedPreferenceUtils.getBoolean2(context,
                "sp_has_upload_google_play_referrer_success", false)) {
            return;
        }
        ITransaction transaction = Sentry.startTransaction("GooglePlayInstallReferrer", "referrer.init");
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            // An empty referrer finishes as UNKNOWN_ERROR without setting the
                            // flag, so the referrer will be read again on a later call.
                            if (!TextUtils.isEmpty(referrerUrl)) {
                                SharedPreferenceUtils.saveBoolean(context,
                                        "sp_has_upload_google_play_referrer_success", true);
                                // The referrer itself is attached to the transaction as a tag
                                // before it is finished with OK.
                                transaction.setTag("referrerUrl",referrerUrl);
                                transaction.finish(SpanStatus.OK);
                            }else {
                                transaction.finish(SpanStatus.UNKNOWN_ERROR);
                            }
                        } catch (Exception ignore) {
                            transaction.finish(SpanStatus.INTERNAL_ERROR);
                        }finally {
                            // The connection is ended whether reading succeeded or threw.
                            referrerClient.endConnection();
                        }
                        break;
                    default:
                        // Connection couldn't be established or API not available.
                        transaction.setTag("responseCode","" + responseCode);
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                        referrerClient.endConnection();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {}

        });
    }
}
