/*
 * Gathers steps taken after an order is created: it opens the add-contact page or the main page
 * with supplement data, resets two discount-tip preferences and uploads the installed app list
 * tagged with an additional type. uploadAppListAfterOrder asks AppListUtils for the list, and its
 * callback uploads only a non-empty result. Any consent dialog is queued through the activity's
 * DialogManager when one exists, or decided at once otherwise. The upload ignores its result and
 * shows no error toast.
 */
package com.lanvano.easycash.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.easycash.activity.ECAddContactActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AppInfo;
import com.lanvano.easycash.models.AppListWithTypeRequest;
import com.lanvano.easycash.utils.applist.AppListCallBack;
import com.lanvano.easycash.utils.applist.AppListUtils;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import java.util.Collections;
import java.util.List;

public class CreateOrderSuccessUtils {

    public CreateOrderSuccessUtils() {

    }

    /**
     * Raw lists are passed to the typed sender unchecked, so elements must be AppInfo and String.
     */
    static void uploadAppInfo(EasyCashCommonActivity activity, List appInfoList, AppListWithTypeRequest.AdditionalType appListAdditionalType, List supplementId) {
        CreateOrderSuccessUtils.sendUploadAppInfoWithTypeRequest(activity, appInfoList, appListAdditionalType, supplementId);
    }

    /**
     * Writes false to both keys through the application context, so no activity is needed.
     */
    public static void resetDiscountTipsState() {
        SharedPreferenceUtils.saveBoolean(BananaBaseApplication.getContext(),
                "sp_loan_fragment_is_displayed_discounts_tips_dialog", false);
        SharedPreferenceUtils.saveBoolean(BananaBaseApplication.getContext(),
                "sp_loan_fragment_is_clicked_discounts", false);
    }

    public static void openAddContactPage(String supplementId, boolean isPending, EasyCashCommonActivity activity) {
        // isPending picks SUPPLEMENT_PROCESS, otherwise WITHDRAW; jumpToMainPageWithSupplement
        // uses the same mapping.
        ECAddContactActivity.startECAddContactActivity(activity, true,
                isPending ? AppListWithTypeRequest.AdditionalType.APP_LIST_INFO_OF_SUPPLEMENT_PROCESS
                        : AppListWithTypeRequest.AdditionalType.APP_LIST_INFO_OF_WITHDRAW, supplementId);
    }

    public static void jumpToMainPageWithSupplement(String supplementId, boolean isPending,EasyCashCommonActivity activity) {
        // The main page receives these key strings, so renaming one here breaks what it reads.
        Bundle bundle = new Bundle();
        bundle.putBoolean("finishCreateOrder", true);
        bundle.putSerializable("appListAdditionalType", isPending ? AppListWithTypeRequest.AdditionalType.APP_LIST_INFO_OF_SUPPLEMENT_PROCESS
                : AppListWithTypeRequest.AdditionalType.APP_LIST_INFO_OF_WITHDRAW);
        bundle.putString("supplementId", supplementId);
        activity.jumpToMainPage(bundle);
    }

    private static boolean isAppListConsentGiven(EasyCashCommonActivity activity) {
        // Defaults to false, so consent counts as missing until it is stored.
        return SharedPreferenceUtils.getBoolean2(activity, "sp_consent_gain_app_list", false);
    }

    private static void sendUploadAppInfoWithTypeRequest(EasyCashCommonActivity activity, List<AppInfo> appInfoList,
                                                         AppListWithTypeRequest.AdditionalType additionalType,
                                                         @Nullable List<String> requestId) {
        // requestId may be null when there is no supplement id.
        AppListWithTypeRequest request = new AppListWithTypeRequest(appInfoList,additionalType,requestId);
        activity
                .apiHelper
                .getApi()
                .uploadAppInfoWithType(request)
                .subscribe(new IdnObserver<IdnBaseResult>(activity) {
                    @Override
                    public void onSuccess(IdnBaseResult data) {

                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                });
    }



    public static void uploadAppListAfterOrder(EasyCashCommonActivity activity, AppListUtils appListUtils,
                                               AppListWithTypeRequest.AdditionalType additionalType, @Nullable String supplementId) {
        AppListCallBack<List<AppInfo>> callBack = new AppListCallBack<List<AppInfo>>() {
            @Override
            public void onResult(List<AppInfo> appInfoList) {
                // An empty list uploads nothing.
                if (!CollectionUtils.isEmpty(appInfoList)) {
                    CreateOrderSuccessUtils.uploadAppInfo(activity, appInfoList, additionalType,
                            TextUtils.isEmpty(supplementId) ? null : Collections.singletonList(supplementId));
                }
            }
        };

        // The lambda gets the consent dialog and either shows it or skips it and reads the list
        // directly.
        appListUtils.tryGetAppList("homePageAfterOrder", callBack, dialog -> {
            DialogManager dialogManager = activity.getDialogManager();
            if (dialogManager != null) {
                // The timestamp gives each call its own task id, so repeated calls do not clash.
                DialogTask dialogTask = new DialogTask("gain_app_list_dlg" + "homePageAfterOrder" + System.currentTimeMillis());
                // Dismissing the dialog removes the task so the manager can move on to later
                // tasks.
                dialog.setOnDismissListener(dlg -> dialogManager.removeDialogTask(dialogTask));
                dialogManager.addDialogTask(dialogTask, () -> {
                    // Consent is checked again when the task runs, since it may have been given
                    // while queued. If it was, the task is removed at once and no dialog is shown.
                    if (isAppListConsentGiven(activity)) {
                        dialogManager.removeDialogTask(dialogTask);
                        PhoneUtil.getInstalledAppList(activity, callBack);
                    } else {
                        dialog.show();
                    }
                });
            } else {
                // Without a manager the same consent choice is made immediately.
                if (isAppListConsentGiven(activity)) {
                    PhoneUtil.getInstalledAppList(activity, callBack);
                } else {
                    dialog.show();
                }
            }
        });
    }
}
