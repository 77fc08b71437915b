/*
 * Shows a "rate us" dialog and, when the user taps the like button, hands off to the Google Play
 * in-app review flow. Two preference flags control it. The global "show_rate_us" flag is set by
 * enableShowRateUs and cleared as soon as the dialog appears, so the dialog is not offered again
 * until the flag is re-enabled. The per-phone "has_rate_us_with_phone" flag is written when the
 * review flow completes and blocks the dialog for that mobile number from then on.
 * maybeShowRateUsDialog is the entry point: it checks both flags, builds the dialog lazily and
 * shows it, queuing it through the host's DialogManager when there is one.
 */
package com.lanvano.easycash.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

import java.util.HashMap;

public class EasyCashRateUsHelper {
  @NonNull
  private EasyCashCommonActivity hostActivity;
  /**
   * Suffix appended to every event name and tracking view ID. If setSourcePage was never called,
   * string concatenation inserts "null".
   */
  private String sourcePage;
  /**
   * Built once by initRateUsDialog and reused on later calls.
   */
  private FullScreenDialog rateUsDialog;

  public EasyCashRateUsHelper(@NonNull EasyCashCommonActivity activity) {
    hostActivity = activity;
  }

  /**
   * Runs from the show listener, so the flag is used up the moment the dialog appears, whether or
   * not the user then answers.
   */
  private static void clearShowRateUsFlag() {
    SharedPreferenceUtils.saveBoolean(BananaBaseApplication.getContext(), "show_rate_us", false);
  }

  private boolean hasRatedWithPhone() {
    // Keyed by the current user's mobile number, so another account on the same device has its own
    // rated flag.
    return SharedPreferenceWithPhoneUtils.getBooleanValue(BananaBaseApplication.getContext(), hostActivity.userSession.getUserInfo().mobileNumber, "has_rate_us_with_phone");
  }

  /**
   * 初始化评分弹窗。
   */
  private void initRateUsDialog() {
    // Keeps a single instance, so its listeners and its init callback are set only once.
    if (rateUsDialog != null) {
      return;
    }
    rateUsDialog = new FullScreenDialog.Builder<>(hostActivity)
            .setLayoutResId(R.layout.easycash_dialog_rate_us)
            .setInitCallBack((activity, dialog, view, extraData) -> bindDialogButtons(activity, dialog, view, extraData))
            .build();
    rateUsDialog.setOnShowListener(dialog -> onRateDialogShown(dialog));
  }

  private static boolean shouldShowRateUs() {
    // Defaults to false, so nothing is shown until enableShowRateUs has run.
    return SharedPreferenceUtils.getBoolean2(BananaBaseApplication.getContext(), "show_rate_us", false);
  }

  /**
   * Close and dislike only dismiss the dialog. Like also starts the review request and records a
   * click event.
   */
  private void bindDialogButtons(Activity activity, FullScreenDialog dialog, View view, Object extraData) {
    view.findViewById(R.id.iv_close).setOnClickListener(v -> {
      dialog.dismiss();
      AutoTrackHelper.trackViewOnClick(v);
    });
    view.findViewById(R.id.fl_dislike).setOnClickListener(v -> {
      dialog.dismiss();
      AutoTrackHelper.trackViewOnClick(v);
    });
    view.findViewById(R.id.fl_like).setOnClickListener(v -> {
      dialog.dismiss();
      launchGooglePlayReview();
      trackSensorEvent(TechSensorTrackEvent.TECH_GP_RATE_CLICK);
      AutoTrackHelper.trackViewOnClick(v);
    });

    // All three buttons share one tracking ID per source page.
    TrackDataApi.getInstance().setViewID(view.findViewById(R.id.iv_close), "dialog_rate_us_" + sourcePage);
    TrackDataApi.getInstance().setViewID(view.findViewById(R.id.fl_dislike), "dialog_rate_us_" + sourcePage);
    TrackDataApi.getInstance().setViewID(view.findViewById(R.id.fl_like), "dialog_rate_us_" + sourcePage);
  }

  private void onRateDialogShown(DialogInterface dialog) {
    trackUmengEvent(EasycashUmengEvent.rateUsDialogShow);
    trackSensorEvent(TechSensorTrackEvent.TECH_GP_RATE_EXPOSE);
    clearShowRateUsFlag();
  }

  /**
   * The task is not inspected, so any completion of the review flow counts.
   */
  private void onReviewFlowFinished(Task task) {
    // 无论用户实际提交还是取消，都会保存
    saveRatedWithPhone();
  }

  /**
   * 仅在请求成功时启动应用内评论流程。
   */
  private void onReviewRequestComplete(ReviewManager manager, @NonNull Task task) {
    // The spinner is hidden on both outcomes. On failure no review is launched and the rated flag
    // stays unset, so a later enableShowRateUs can bring the dialog back.
    hostActivity.dismissLoadingDialog();
    if (task.isSuccessful()) {
      // We can get the ReviewInfo object
      ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
      manager.launchReviewFlow(hostActivity, reviewInfo).addOnCompleteListener(task1 -> onReviewFlowFinished(task1));
    }
  }

  /**
   * Removes this dialog's task from the manager, then records the same dismiss events as
   * onRateDialogDismissed.
   */
  private void onRateDialogDismissedWithTask(DialogManager dialogManager, DialogTask rateUsTask, DialogInterface dialog) {
    dialogManager.removeDialogTask(rateUsTask);
    trackUmengEvent(EasycashUmengEvent.rateUsDialogDismiss);
    trackSensorEvent(TechSensorTrackEvent.TECH_GP_RATE_DISMISS);
  }

  private void onRateDialogDismissed(DialogInterface dialog) {
    trackUmengEvent(EasycashUmengEvent.rateUsDialogDismiss);
    trackSensorEvent(TechSensorTrackEvent.TECH_GP_RATE_DISMISS);

  }

  private void trackUmengEvent(String umengEventNamePrefix) {
    // The event name is prefix plus source page; a prefix P with source page "home" is logged as
    // "Phome".
    ThirdPartEventUtils.logClickEvent(hostActivity, umengEventNamePrefix + sourcePage);
  }

  private void trackSensorEvent(ThirdPartEventUtils.ISensorTrackEvent techSensorClickEvent) {
    // Tracking failures are handed to DevUtil.throwIfDebug instead of propagating to the dialog
    // callbacks.
    try {
      ThirdPartEventUtils.onSensorEventWithObjectParams(hostActivity, null, techSensorClickEvent, new HashMap<String, Object>());
    } catch (Exception e) {
      DevUtil.throwIfDebug(e);
    }
  }

  /**
   * 触发评分时机前主动调用
   */
  public static void enableShowRateUs() {
    // Static, so callers need no helper instance. The flag persists in shared preferences until
    // the dialog is next shown.
    SharedPreferenceUtils.saveBoolean(BananaBaseApplication.getContext(), "show_rate_us", true);
  }

  private void launchGooglePlayReview() {
    // A new ReviewManager is created per tap. The spinner shown here is hidden in
    // onReviewRequestComplete once the asynchronous request finishes.
    ReviewManager reviewManager = ReviewManagerFactory.create(hostActivity);
    hostActivity.showLoadingDialog();
    Task<ReviewInfo> request = reviewManager.requestReviewFlow();
    request.addOnCompleteListener(task -> onReviewRequestComplete(reviewManager, task));
  }

  private void saveRatedWithPhone() {
    SharedPreferenceWithPhoneUtils.putBooleanValue(BananaBaseApplication.getContext(), hostActivity.userSession.getUserInfo().mobileNumber, Boolean.TRUE, "has_rate_us_with_phone");
  }

  private void showRateUsDialog() {
    // Requires rateUsDialog to be built; maybeShowRateUsDialog calls initRateUsDialog first. A
    // visible dialog is not queued or shown again.
    if (rateUsDialog.isShowing()) {
      return;
    }
    DialogManager dialogManager = hostActivity.getDialogManager();
    if (dialogManager != null) {
      DialogTask rateUsTask = new DialogTask("rate_us");
      // The dismiss listener is replaced on each call so that it captures this call's task.
      rateUsDialog.setOnDismissListener(dialog -> onRateDialogDismissedWithTask(dialogManager, rateUsTask, dialog));
      // The manager receives show as a method reference and decides when it runs.
      dialogManager.addDialogTask(rateUsTask, rateUsDialog::show);
    } else {
      rateUsDialog.setOnDismissListener(dialog -> onRateDialogDismissed(dialog));
      rateUsDialog.show();
    }
  }

  public void maybeShowRateUsDialog() {
    // An already-rated phone returns here without clearing the show flag, so the flag stays set.
    if (hasRatedWithPhone()) {
      return;
    }
    if (shouldShowRateUs()) {
      initRateUsDialog();
      showRateUsDialog();
    }
  }

  public void setSourcePage(String sourcePage) {
    // Read when the buttons are bound in the dialog's init callback and on each event, so set it
    // before calling maybeShowRateUsDialog.
    this.sourcePage = sourcePage;
  }
}
