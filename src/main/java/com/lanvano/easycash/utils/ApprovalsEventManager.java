/*
 * Fires the approvals analytics events once per user mobile number, with a preference flag kept
 * for each phone number to suppress repeats. reportApprovals checks the flag and logs to all
 * platforms plus a loan-approval event. When the activity is an ECLoanInputActivity with a
 * non-null total credit, it also sends a purchase event with that value. It sets the flag last.
 */
package com.lanvano.easycash.utils;

import com.lanvano.easycash.business.subhome.loan.ECLoanInputActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.contents.TTPurchaseEvent;

public class ApprovalsEventManager {
    private EasyCashCommonActivity activity;

    public ApprovalsEventManager(EasyCashCommonActivity activity) {
        this.activity = activity;
    }

    private boolean hasUploadedApprovals() {
        // Needs a logged-in user, because the flag is stored under the current user's mobile
        // number; a different number on the same device has its own flag.
        return SharedPreferenceWithPhoneUtils.getBooleanValue(activity, activity.userSession.getUserInfo().mobileNumber, "has_upload_approvals");
    }

    private void markApprovalsUploaded() {
        SharedPreferenceWithPhoneUtils.putBooleanValue(activity, activity.userSession.getUserInfo().mobileNumber, Boolean.TRUE, "has_upload_approvals");
    }

    public void reportApprovals() {
        if (!hasUploadedApprovals()) {
            ThirdPartEventUtils.logEventToAllPlatforms(activity.getApplicationContext(), "approvals");
            ThirdPartEventUtils.trackTikTokEvent(EventName.LOAN_APPROVAL,"approvals");
            Double amount= null;
            if (activity instanceof ECLoanInputActivity){
                amount = ((ECLoanInputActivity) activity).getTotalCredit();

            }
            if (amount!= null){
                ThirdPartEventUtils.trackTikTokContentEvent(
                        TTPurchaseEvent.newBuilder()
                                .setValue(amount)
                                .build()
                );
            }
            // Set only after the events are sent, so an exception before this point leaves the
            // flag unset and the events are tried again on the next call.
            markApprovalsUploaded();
        }
    }
}
