/*
 * Decides how to show the order incentive bottom dialog, from either an order-check response or a
 * market resource. It wires the dialog's buttons to a caller Callback plus resource and event
 * reporting. Both show methods validate their input and return null when it is unusable; only the
 * order-check path also calls onFailure. Otherwise each builds the dialog and sets its listener,
 * registers an on-show hook that reports exposure, then shows and returns it. Confirm keeps the
 * dialog open and hands it to Callback.onConfirm, while cancel dismisses it and then calls
 * onFailure.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.content.DialogInterface;

import com.lanvano.easycash.business.loan.dialog.CreateOrderIncreaseCreditDialog;
import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.market.ResourceType;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.CreateOrderIncentiveDetail;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.easycash.models.response.CreateOrderCheckResponse;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import java.util.Collections;

import org.json.JSONObject;

public class EasyCashBottomOrderIncentiveDlgCompanion {
  /**
   * The activity supplies the context for reports and the user status read from its session.
   */
  EasyCashCommonActivity activity;
  EasyCashBaseFragment fragment;
  /**
   * Recorded as the page in every AppResource report.
   */
  String pageName;

  public EasyCashBottomOrderIncentiveDlgCompanion(EasyCashCommonActivity activity,
      EasyCashBaseFragment fragment, String pageName) {
    this.activity = activity;
    this.fragment = fragment;
    this.pageName = pageName;
  }

  /**
   * 市场活动，弹框曝光上报
   */
  private void reportMarketIncentiveExposure(CreateOrderIncentiveDetail detail, final MarketResource adpData, DialogInterface dialog) {
    // adpData is dereferenced without a check; this is reached only from showFromMarketResource,
    // which returns early on a null adpData.
    ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.SUB_HOME.name(), detail, activity);
    AppResourceReportUtils.reportAppResource(activity, Collections.singletonList(new AppResource(pageName,
        activity.userSession.getUserInfo().exactStatus, adpData.resourceId)));
    //曝光打点
    trackEventWithPopId(SensorTrackEvent.EC_LOAN_INPUT_DIALOG_DISPLAY,adpData.resourceId);
    trackDialogShow();
  }
  /**
   * Puts the resource id under pop_id in the event's JSON and sends it. Any exception goes to
   * DevUtil.throwIfDebug instead of propagating into the show or click handler.
   */
  private void trackEventWithPopId(SensorTrackEvent eventEnum,String popId) {
    try {
      JSONObject trackEventObj = eventEnum.getTrackEventObj();
      trackEventObj.put("pop_id", popId);
      sendEvent(eventEnum.getEventName(), trackEventObj);
    } catch (Exception e) {
      DevUtil.throwIfDebug(e);
    }
  }

  /**
   * Protected, so subclasses can redirect where events go; null is passed as the fourth argument.
   */
  protected void sendEvent(String eventName, JSONObject trackEventObj) {
    ThirdPartEventUtils.logAlmerixEventWithParams(activity, fragment, eventName, null, trackEventObj);
  }

  /**
   * 订单检查 弹框 数据简单上报埋点
   */
  private void trackDialogShow() {
    try {
      SensorTrackEvent eventEnum = SensorTrackEvent.EC_ORDER_CHECK_TYPE_DLG_SHOW;
      JSONObject trackEventObj = eventEnum.getTrackEventObj();
      // The check type is fixed to orderIncentive on both paths.
      trackEventObj.put("order_check_type", "orderIncentive");
      ThirdPartEventUtils.onSensorEvent(activity, fragment, eventEnum, trackEventObj);
    } catch (Exception e) {
      DevUtil.throwIfDebug(e);
    }
  }

  /**
   * Gives the anonymous listeners below a route to the private tracking method through an explicit
   * instance.
   */
  static void forwardEvent(EasyCashBottomOrderIncentiveDlgCompanion that,
      SensorTrackEvent sensorTrackEvent,String popId) {
     that.trackEventWithPopId(sensorTrackEvent,popId);
  }

  /**
   * 订单检查驱动的  激励弹框曝光上报
   */
  private void reportOrderIncentiveExposure(CreateOrderIncentiveDetail detail, final MarketResource adpData, DialogInterface dialog) {
    ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.SUB_HOME.name(), detail, activity);
    // On this path adpData may be null: the resource report is then skipped and pop_id is sent as
    // null.
    if (adpData != null) {
      AppResourceReportUtils.reportAppResource(activity, Collections.singletonList(new AppResource(pageName,
          activity.userSession.getUserInfo().exactStatus, adpData.resourceId)));
    }
    //曝光打点
    trackEventWithPopId(SensorTrackEvent.EC_LOAN_INPUT_DIALOG_DISPLAY, adpData == null ? null : adpData.resourceId);
    trackDialogShow();
  }

  /**
   * Validation failure returns null after calling onFailure, but the dialog itself is built from
   * getCreateOrderIncentiveParam() rather than the detail.params checked here.
   */
  public EasyCashBottomOrderIncentiveDialog showFromOrderCheck(CreateOrderCheckResponse.Body checkBody, Callback callback) {
    final MarketResource adData = checkBody.getCreateOrderIncentiveActivity();
    final CreateOrderIncentiveDetail detail = checkBody.getCreateOrderIncentiveDetail();
    if (detail == null) {
      DevUtil.throwIfDebugWithMsg(null, "createOrderIncentiveDetail 不合法");
      if (callback != null) {
        callback.onFailure();
      }
      return null;
    }
    // A null params short-circuits before isValid is called.
    if ((detail.params == null) || !detail.params.isValid()) {
      DevUtil.throwIfDebugWithMsg(null, "OrderIncentiveAwardInfo 不合法");
      if (callback != null) {
        callback.onFailure();
      }
      return null;
    }
    final EasyCashBottomOrderIncentiveDialog dialog =
        new EasyCashBottomOrderIncentiveDialog(activity, checkBody.getCreateOrderIncentiveParam());
    dialog.setListener(new CreateOrderIncreaseCreditDialog.CreateOrderIncreaseCreditDialogListener() {
      @Override
      public void onConfirm() {
        // Order of confirm steps: close report, then callback, then click report with the Confirm
        // type, then the click event.
        ResourceTracCenter.getInstance().reportCloseSimple(AppResourceReportPageType.SUB_HOME.name(), detail, activity);

        if (callback != null) {
          callback.onConfirm(dialog);
        }
        ResourceTracCenter.getInstance().reportClickWithType(AppResourceReportPageType.SUB_HOME.name(), detail, activity, ResourceType.ResourceBtnType.Confirm);
        forwardEvent(EasyCashBottomOrderIncentiveDlgCompanion.this, SensorTrackEvent.EC_LOAN_INPUT_DIALOG_CLICK, adData == null ? null : adData.resourceId);
      }

      @Override
      public void onCancel() {
        // Cancel sends a close report but no click event, and dismisses before onFailure, so the
        // callback sees a dialog that is already closed.
        ResourceTracCenter.getInstance().reportCloseSimple(AppResourceReportPageType.SUB_HOME.name(), detail, activity);

        dialog.dismiss();
        if (callback != null) {
          callback.onFailure();
        }
      }
    });
    // Exposure is reported whenever the dialog is shown, not when it is built.
    dialog.setOnShowListener(showDialog -> {
      reportOrderIncentiveExposure(detail, adData, showDialog);
    });
    // The returned dialog is already visible.
    dialog.show();
    return dialog;
  }

  /**
   * Unlike the order-check path, a null adpData or missing detail or params returns null without
   * calling the callback, and params is never checked with isValid.
   */
  public EasyCashBottomOrderIncentiveDialog showFromMarketResource(final MarketResource adpData,
      Callback callback) {
    if (adpData == null) {
      return null;
    }
    final CreateOrderIncentiveDetail detail =  adpData.asCreateOrderIncentiveDetail();
    if (detail == null || detail.params == null) {
      return null;
    }
    final EasyCashBottomOrderIncentiveDialog dialog =
        new EasyCashBottomOrderIncentiveDialog(activity, detail.params);
    dialog.setListener(new CreateOrderIncreaseCreditDialog.CreateOrderIncreaseCreditDialogListener() {
      @Override
      public void onConfirm() {
        // This path reports the click before the callback and sends no close report on confirm.
        ResourceTracCenter.getInstance().reportClickWithType(AppResourceReportPageType.SUB_HOME.name(),detail,activity, ResourceType.ResourceBtnType.Confirm);

        if (callback != null) {
          callback.onConfirm(dialog);
        }
        //激励弹框点击打点
        forwardEvent(EasyCashBottomOrderIncentiveDlgCompanion.this, SensorTrackEvent.EC_LOAN_INPUT_DIALOG_CLICK, adpData.resourceId);
      }

      @Override
      public void onCancel() {
        ResourceTracCenter.getInstance().reportCloseSimple(AppResourceReportPageType.SUB_HOME.name(), detail, activity);

        dialog.dismiss();
        if (callback != null) {
          callback.onFailure();
        }
      }
    });
    dialog.setOnShowListener(showDialog -> {
      reportMarketIncentiveExposure(detail, adpData, showDialog);
    });
    dialog.show();
    return dialog;
  }

  /**
   * Implemented by callers of both show methods; it may be null, and each call site checks for
   * that.
   */
  public interface Callback {
    /**
     * 激励 事件
     */
    void onConfirm(DialogInterface dialog);

    /**
     * Called after cancel has dismissed the dialog. It is also called when order-check validation
     * fails, in which case no dialog exists.
     */
    void onFailure();
  }

}
