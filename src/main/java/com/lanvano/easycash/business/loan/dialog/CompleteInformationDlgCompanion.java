/*
 * Shows a BottomCompleteInformationDialog built from a CompleteInformationParam and turns its
 * outcomes into callbacks and analytics. On show it reports one AppResource record, an exposure
 * event and an order-check-type event tagged monSurnameAlert. On completion it reports a submit
 * click and calls Callback.onConfirm. On dismissal it calls Callback.onFailure, records a failed
 * loan-button result through LoanTrack and reports a close click carrying the dismiss type. Every
 * sensor event goes through ThirdPartEventUtils.onSensorEvent with the stored activity and the
 * optional fragment.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.LoanTrack;
import com.lanvano.easycash.models.home.CompleteInformationParam;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import java.util.Collections;

import org.json.JSONObject;

public class CompleteInformationDlgCompanion {

  /**
   * May be null; it is passed unchanged with every sensor event.
   */
  private Fragment fragment;
  private EasyCashCommonActivity activity;
  private String pageId;

  public CompleteInformationDlgCompanion(@NonNull EasyCashCommonActivity activity, @Nullable Fragment fragment, @NonNull String pageId) {
    this.activity = activity;
    this.fragment = fragment;
    this.pageId = pageId;
  }

  public void displayBottomCompleteInformationDialog(@NonNull CompleteInformationParam param,
                                                     @NonNull String resourceId,
                                                     @Nullable Callback completeCallback) {
    BottomCompleteInformationDialog dialog = new BottomCompleteInformationDialog(
      activity,
      param,
      new BottomCompleteInformationDialog.CompleteInformationDialogListener() {
        @Override
        public void onInformationCompleted() {
          // The submit event is sent before the callback, so it is recorded even if the callback
          // throws.
          reportSensorEventDefault(SensorTrackEvent.EC_HOME_COMPLETE_INFORMATION_DIALOG_SUBMIT_CLICK);
          if (completeCallback != null) {
            completeCallback.onConfirm();
          }
        }

        @Override
        public void onDismissWithInput(String dismissType) {
          // completeCallback is optional; with a null one, the loan tracking and the close report
          // below still run.
          if (completeCallback != null) {
            completeCallback.onFailure(dismissType);
          }
          // Records the loan-button attempt as unsuccessful, with the fixed check type
          // monSurnameAlert, the fixed code 1999 and the user's uiV2 value; this needs the
          // session's user info to be present.
          LoanTrack.getInstance().loanBtnClickResult(
            activity,
            false,
            "monSurnameAlert",
            1999,
            "接口成功,API解析成功,前后端约定业务中断_补充妈妈的姓一期弹窗关闭",
            activity.userSession.getUserInfo().uiV2
          );
          // The dismissType also becomes the content property of the close-click event.
          reportCloseClick(dismissType);
        }
      });
    // The show callback captures this call's resourceId, so the AppResource record uses the id
    // passed in here.
    dialog.setOnShowListener(di -> onDialogShow(resourceId, di));
    dialog.show();
  }

  private void onDialogShow(String resourceId, DialogInterface di) {
    AppResourceReportUtils.reportAppResource(activity, Collections.singletonList(
      new AppResource(pageId, activity.userSession.getUserInfo().exactStatus, resourceId)));
    reportSensorEventDefault(SensorTrackEvent.EC_HOME_COMPLETE_INFORMATION_DIALOG_EXPOSURE);
    // Uses the same monSurnameAlert tag as the loan tracking on dismissal, so show and close
    // events can be matched.
    reportOrderCheckType("monSurnameAlert");
  }

  /**
   * Adds order_check_type to the event's JSON object and calls ThirdPartEventUtils directly rather
   * than reportSensorEvent, so overriding that hook does not change this event.
   */
  private void reportOrderCheckType(String orderCheckType) {
    try {
      SensorTrackEvent sensorEvent = SensorTrackEvent.EC_ORDER_CHECK_TYPE_DLG_SHOW;
      JSONObject sensorEventJsonObject = sensorEvent.getTrackEventObj();
      sensorEventJsonObject.put("order_check_type", orderCheckType);
      ThirdPartEventUtils.onSensorEvent(activity, fragment, sensorEvent, sensorEventJsonObject);
    } catch (Exception e) {
      // Any exception from building or sending the event is handed to DevUtil.throwIfDebug instead
      // of being rethrown from this method.
      DevUtil.throwIfDebug(e);
    }
  }

  private void reportCloseClick(String viewId) {
    try {
      SensorTrackEvent sensorEvent = SensorTrackEvent.EC_HOME_COMPLETE_INFORMATION_DIALOG_CLOSE_CLICK;
      JSONObject sensorEventJsonObject = sensorEvent.getTrackEventObj();
      sensorEventJsonObject.put("content", viewId);
      reportSensorEvent(sensorEvent, sensorEventJsonObject);
    } catch (Exception e) {
      DevUtil.throwIfDebug(e);
    }
  }

  /**
   * Protected hook through which the submit, exposure and close events are sent; a subclass can
   * override it to change where they go.
   */
  protected void reportSensorEvent(SensorTrackEvent sensorEvent, JSONObject sensorEventJsonObject) {
    ThirdPartEventUtils.onSensorEvent(activity, fragment, sensorEvent, sensorEventJsonObject);
  }

  /**
   * Sends the event with its default JSON object and no added properties.
   */
  protected void reportSensorEventDefault(SensorTrackEvent sensorEvent) {
    reportSensorEvent(sensorEvent, sensorEvent.getTrackEventObj());
  }

  /**
   * onConfirm follows a completed form, and onFailure receives the dismiss type when the dialog
   * reports onDismissWithInput.
   */
  public interface Callback {

    void onConfirm();

    void onFailure(String dismissType);
  }
}
