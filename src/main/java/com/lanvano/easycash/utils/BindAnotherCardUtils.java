/*
 * Starts the add-bank-card flow after refreshing one config key. With the loading dialog shown, it
 * fetches "app_config.user_modify_bank_info_verify_face". It then reads modifyBankInfoNeedLiving
 * from the session config and either routes through a liveness check carrying the pending change
 * event, or opens the add-card screen directly.
 */
package com.lanvano.easycash.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.activity.AddAnotherBankCardAct;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.bank.BankAccountChangeEvent;

public class BindAnotherCardUtils {

    public static void gotoAddAnotherBankCard(EasyCashCommonActivity activity, @Nullable String accountName){
        activity.showLoadingDialog();
        GeneralConfigManager generalConfigManager = new GeneralConfigManager(activity);
        generalConfigManager.fetchConfig2("app_config.user_modify_bank_info_verify_face", () -> {
            activity.dismissLoadingDialog();
            // The event marks an ADD change and carries the optional account name, which may be
            // null.
            BankAccountChangeEvent bankAccountChangeEvent = new BankAccountChangeEvent(BankAccountChangeEvent.BankChangeType.ADD, true);
            bankAccountChangeEvent.bankAccountName = accountName;
            // The flag is read inside the fetch callback, after the config request has returned.
            if (activity.userSession.getEcConfig().modifyBankInfoNeedLiving) {
                Bundle bundle = new Bundle();
                // The event travels in the bundle under "bankAccountChangeEvent" so it is still
                // available after the liveness check. The mobile number comes from the session's
                // user info.
                bundle.putSerializable("bankAccountChangeEvent",bankAccountChangeEvent);
                ECLiveCheckPreviewActivity.startECLiveCheckPreviewActivity(activity, new LiveDetectionArgs(3,
                        activity.userSession.getUserInfo().mobileNumber, bundle));
            } else {
                AddAnotherBankCardAct.startAddAnotherBankCardAct(activity, bankAccountChangeEvent);
            }
        });
    }
}
