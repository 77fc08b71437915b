/*
 * Asks the server for version data and, from each reply, queues at most one dialog in the
 * activity's dialog manager: a forced-update prompt, a one-time new-feature note or an optional
 * upgrade notice. checkUpdate2 raises a barrier, runs the request on the IO thread and handles the
 * reply on the main thread. The reply goes through handleResponse to dispatchVersionInfo, which
 * picks the dialog by the reply's type and records in shared preferences what has been shown. Each
 * display method builds a dialog and adds a task whose dismiss listener removes that task again.
 * The activity, its dialog manager and its API helper are read once at construction and shared by
 * all methods.
 */
package com.almerix.lender.module.maintab.controller;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.ForceUpdateResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.VersionInfo;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

public class UpdateCheckController {
    private final MainActivity activity;
    private final DialogManager dialogManager;
    private final IBananaRetrofitApiHelper<ILenderApiRoutes> apiHelper;

    /**
     * The dialog manager and API helper are copied from the activity here, so the activity must
     * already hold them when this controller is built.
     */
    public UpdateCheckController(@NonNull MainActivity activity) {
        this.activity = activity;
        dialogManager = activity.getDialogManager();
        apiHelper = activity.apiHelper;
    }

    /**
     * Queued under the shared FORCE_UPDATE task. Each literal backslash-n in the server text
     * becomes a real line break, so a\nb shows on two lines.
     */
    private void displayForceUpdateDialog(@NonNull String content, @NonNull String url) {
        LenderSingleButtonDialog forceUpdateDialog = LenderSingleButtonDialog.create(activity)
                .showTitle(activity.getString(R.string.lender_find_new_version))
                .setContentGravity(Gravity.LEFT)
                .showContent(content.replace("\\n", "\n"))
                .setButtonText(R.string.lender_update_right_now)
                .setTrackName("dialog_force_update")
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    activity.openBrowser(url);
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        // Every way of dismissing this dialog, by the button or otherwise, ends in
        // onForceUpdateDismissed, which finishes the activity, so the activity does not stay open
        // behind a dismissed forced update.
        forceUpdateDialog.setOnDismissListener(this::onForceUpdateDismissed);
        dialogManager.addDialogTask(DialogTask.FORCE_UPDATE, () -> forceUpdateDialog.show());
    }

    private void displayUpdateNoticeDialog(@NonNull String content, @NonNull String url) {
        // A new task is made on each call. The dismiss listener captures this same instance, so it
        // removes exactly the task queued here.
        DialogTask dialogTask = new DialogTask("update_notice_dialog");
        LenderConfirmDialog updateNoticeDialog = LenderConfirmDialog.create(activity)
                .setTitleText(activity.getString(R.string.lender_find_new_version))
                .setMessageGravity(Gravity.LEFT)
                .setTrackContent("dialog_update_notice")
                .setMessageText(content.replace("\\n", "\n"))
                .setPositiveLabel(activity.getString(R.string.lender_update_right_now))
                .setNegativeLabel(activity.getString(R.string.lender_cancel))
                .setPositiveListener((dialog, which) -> {
                    dialog.dismiss();
                    activity.openBrowser(url);
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        updateNoticeDialog.setOnDismissListener(dialog -> onUpdateNoticeDismissed(dialogTask, dialog));
        dialogManager.addDialogTask(dialogTask, () -> updateNoticeDialog.show());
    }

    private void displayVersionInfoDialog(@NonNull String content) {
        // Empty text shows nothing. dispatchVersionInfo has already saved the version, so that
        // version's feature note is skipped for good.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        DialogTask dialogTask = new DialogTask("version_info_dialog");
        LenderSingleButtonDialog versionInfoDialog = LenderSingleButtonDialog.create(activity)
                .showTitle(activity.getString(R.string.lender_feature_of_new_version))
                .setContentGravity(Gravity.LEFT)
                .showContent(content.replace("\\n", "\n"))
                .setButtonText(R.string.lender_got_it)
                .setTrackName("dialog_version_info")
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        versionInfoDialog.setOnDismissListener(dialog -> onVersionInfoDismissed(dialogTask, dialog));
        dialogManager.addDialogTask(dialogTask, () -> versionInfoDialog.show());
    }

    private boolean shouldIntroduceFeature(int latestVersion) {
        // True whenever the server's latest version differs from the last one saved. With nothing
        // saved, the default is 0: latest 42 against 0 gives true, and once 42 is saved it gives
        // false until the server reports another version.
        return latestVersion != SharedPreferenceUtils.getInt2(activity, "lender_introduce_feature", 0);
    }

    private boolean shouldSuggestUpgrade(int latestVersion) {
        // Each latest version has its own key holding the builds that already saw the notice. For
        // version 42 the key is lender_suggest_upgrade_42, and the notice is suggested only if the
        // running build is not in that set.
        String upgradeKey = "lender_suggest_upgrade_" + latestVersion;
        Set<String> upgradedVersions = SharedPreferenceUtils.getStringSet2(activity, upgradeKey, new HashSet<>());
        return !upgradedVersions.contains(String.valueOf(YqdUtils.getBuild()));
    }

    private boolean isResponseValid(ForceUpdateResponse response) {
        // A null response, or one without a body, is ignored, and no dialog is queued.
        return response != null && response.body != null;
    }

    private void onForceUpdateDismissed(DialogInterface dialog) {
        dialogManager.removeDialogTask(DialogTask.FORCE_UPDATE);
        activity.finish();
    }

    private void onUpdateNoticeDismissed(DialogTask dialogTask, DialogInterface dialog) {
        dialogManager.removeDialogTask(dialogTask);
    }

    private void onVersionInfoDismissed(DialogTask dialogTask, DialogInterface dialog) {
        dialogManager.removeDialogTask(dialogTask);
    }

    private void handleResponse(ForceUpdateResponse response) {
        if (!isResponseValid(response)) {
            return;
        }
        dispatchVersionInfo(response.body);
    }

    private void dispatchVersionInfo(VersionInfo info) {
        switch (info.type) {
            case FORCE_UPDATE:
                displayForceUpdateDialog(info.desc, info.url);
                break;
            case VERSION_INFO:
                // The version is saved before the dialog is queued, so the note counts as shown
                // even if it never reaches the screen.
                if (shouldIntroduceFeature(info.latestVersion)) {
                    SharedPreferenceUtils.saveInt(activity, "lender_introduce_feature", info.latestVersion);
                    displayVersionInfoDialog(info.desc);
                }
                break;
            case UPDATE_NOTICE:
                // When the build is already recorded, the if block is skipped and control falls
                // into default, which does nothing.
                if (shouldSuggestUpgrade(info.latestVersion)) {
                    String upgradeKey = "lender_suggest_upgrade_" + info.latestVersion;
                    Set<String> upgradedVersions = SharedPreferenceUtils
                            .getStringSet2(activity, upgradeKey, new HashSet<>());
                    // The stored set is copied before the current build is added, so the set
                    // returned by the preferences helper is not changed in place. The build is
                    // saved before the dialog is queued.
                    upgradedVersions = new HashSet<>(upgradedVersions);
                    upgradedVersions.add(YqdUtils.getBuild());
                    SharedPreferenceUtils.saveStringSet(activity, upgradeKey, upgradedVersions);
                    displayUpdateNoticeDialog(info.desc, info.url);
                    break;
                }
            default:
                break;
        }
    }

    public void checkUpdate2() {
        // 请求期间阻塞其他弹窗，结束后放开
        dialogManager.addBarrier();
        apiHelper.getApi()
                .checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<ForceUpdateResponse>(activity) {
                    @Override
                    protected void onError(Throwable t, ForceUpdateResponse response) {
                        // The base observer's error handling runs first. Then the barrier is
                        // lifted, so a failed check no longer holds other dialogs back.
                        super.onError(t, response);
                        dialogManager.removeBarrier();
                    }

                    @Override
                    public void onSuccess(ForceUpdateResponse response) {
                        // The reply is handled before the barrier comes down, so any dialog task
                        // it adds is already queued when the barrier is removed.
                        handleResponse(response);
                        dialogManager.removeBarrier();
                    }
                });
    }
}
