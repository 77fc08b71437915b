/*
 * Asks users without a password to set one after a new payout order appears.
 * maybeShowSetPasswordDialog compares the order id with the largest id stored per mobile number in
 * shared preferences. showSetPasswordDialog builds the confirm dialog and queues it through the
 * activity's DialogManager when one exists.
 */
package com.lanvano.easycash.utils;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.account.ECSetPasswordActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class SetPasswordDialogUtil {

    private EasyCashCommonActivity activity;

    public SetPasswordDialogUtil(EasyCashCommonActivity activity) {
        this.activity = activity;
    }

    /**
     * Only attached in the DialogManager branch, so the show event is logged only for queued
     * dialogs.
     */
    private void onPasswordDialogShown(DialogInterface dialog) {
            ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.setPasswordDialogShow);
    }

    private void showSetPasswordDialog() {
        EasycashConfirmDialog dialog = EasycashConfirmDialog.create(activity)
                .setMessage(R.string.easycash_set_password_dialog_tip)
                .setNegativeText(R.string.easycash_set_password_later)
                .setPositiveText(R.string.go_to_setting_page)
                .setAnalyticsTag("dialog_set_password")
                .setPositiveListener((dialog1, which) -> {
                    // Opens the set-password screen before dismissing. Both buttons report the
                    // click to both analytics helpers.
                    ECSetPasswordActivity.startECSetPasswordActivity(activity);
                    dialog1.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog1, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                })
                .setNegativeListener((dialog1, which) -> {
                    dialog1.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog1, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                });

        // With a manager, the dialog is registered as the "set_password" task and shown when the
        // manager runs it; dismissing removes that task from the manager. Without a manager it is
        // shown at once.
        DialogManager dialogManager = activity.getDialogManager();
        if (dialogManager != null) {
            DialogTask dialogTask = new DialogTask("set_password");
            dialog.setOnShowListener(dialog1 -> onPasswordDialogShown(dialog1));
            dialog.setOnDismissListener(dialog1 -> {
                dialogManager.removeDialogTask(dialogTask);
            });
            dialogManager.addDialogTask(dialogTask, () -> {
                dialog.show();
            });
        } else {
            dialog.show();
        }
    }

    /**
     * Acts only when the user has no password and a non-empty mobile number; a null orderId does
     * nothing. The id is always saved, even when smaller, so a lower id also replaces the cached
     * value. Example: no cache (-1) and orderId 5 shows the dialog and stores 5; a later call with
     * 5 stores 5 again and shows nothing.
     */
    public void maybeShowSetPasswordDialog(Long orderId) {
        // 获取本地已经缓存的最大的payout的orderId，如果大于缓存值，说明有新的放款订单。
        if (!activity.userSession.getUserInfo().hasPassword && !TextUtils.isEmpty(activity.userSession.getUserInfo().mobileNumber)) {
            String key = "maxPayoutOrderIdPrefix_" + activity.userSession.getUserInfo().mobileNumber;
            long cacheOrderId = SharedPreferenceUtils.getLong2(activity, key, -1L);
            if (orderId != null) {
                if (orderId > cacheOrderId) {
                    showSetPasswordDialog();
                }
                SharedPreferenceUtils.saveLong(activity, key, orderId);
            }
        }

    }
}
