/*
 * Shows a BottomLoanTaskDialog for a LoanTaskRewardDetail and reports its lifecycle to
 * ResourceTracCenter under the SUB_HOME page type. It reports an exposure when the dialog appears,
 * a Confirm click when the user joins, and a close through the dialog listener. On show it also
 * sends one AppResource record built from pageId, the user's exactStatus and the detail's
 * resourceId. The companion keeps the activity and page identifiers so that showDialog can be
 * called repeatedly.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.content.DialogInterface;

import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.market.ResourceType;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.marketmessage.details.LoanTaskRewardDetail;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import java.util.Collections;
import java.util.HashMap;

public class BottomLoanTaskDlgCompanion {

  /**
   * Maps the three loan-message dialog event keys (main button click, close, display) to their
   * SensorTrackEvent values; filled once in the constructor.
   */
  HashMap<String, ThirdPartEventUtils.ISensorTrackEvent> trackEventMap = new HashMap<>();

  private EasyCashCommonActivity activity;
  private EasyCashBaseFragment fragment;
  private String pageId;
  private String pageTag;

  public BottomLoanTaskDlgCompanion(EasyCashCommonActivity activity, EasyCashBaseFragment fragment, String pageId, String pageTag) {
    this.activity = activity;
    this.fragment = fragment;
    this.pageId = pageId;
    this.pageTag = pageTag;
    trackEventMap.put(EasycashUmengEvent.LOAN_MESSAGE_DLG_MAIN_BTN_CLICK, SensorTrackEvent.EC_LOAN_MESSAGE_DLG_MAIN_BTN_CLICK);
    trackEventMap.put(EasycashUmengEvent.LOAN_MESSAGE_DLG_CLOSE_ACTION, SensorTrackEvent.EC_LOAN_MESSAGE_DLG_CLOSE_ACTION);
    trackEventMap.put(EasycashUmengEvent.LOAN_MESSAGE_DLG_DISPLAY, SensorTrackEvent.EC_LOAN_MESSAGE_DLG_DISPLAY);
  }

  public void showDialog(LoanTaskRewardDetail detail) {
    // Each call builds a new dialog, and the listener captures this call's detail, so clicks and
    // closes are reported against the reward that was shown.
    BottomLoanTaskDialog dialog = new BottomLoanTaskDialog(activity, detail, new BottomLoanTaskDialog.BottomLoanTaskDialogListener() {
      @Override
      public void onJoinSuccess() {
        ResourceTracCenter.getInstance().reportClickWithType(AppResourceReportPageType.SUB_HOME.name(), detail, activity, ResourceType.ResourceBtnType.Confirm);
      }

      @Override
      public void onClose() {
        ResourceTracCenter.getInstance().reportCloseSimple(AppResourceReportPageType.SUB_HOME.name(), detail, activity);
      }
    });
    // Exposure reporting runs in the show callback, so it is tied to the dialog actually appearing
    // and not to the show() call itself.
    dialog.setOnShowListener(di -> reportResourceExpose(detail, di));
    dialog.show();
  }

  private void reportResourceExpose(LoanTaskRewardDetail detail, DialogInterface di) {
    ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.SUB_HOME.name(), detail, activity);
    // Needs activity.userSession and its user info to be non-null when the dialog shows; a null
    // there throws inside the show callback.
    AppResourceReportUtils.reportAppResource(activity, Collections.singletonList(
      new AppResource(pageId, activity.userSession.getUserInfo().exactStatus, detail.resourceId)));
  }
}
