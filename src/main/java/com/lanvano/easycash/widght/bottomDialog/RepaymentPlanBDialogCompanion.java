/*
 * Shows the repayment plan dialog for a loan's fee info and reports its display and clicks to
 * analytics tagged with the stored ui type. showRepaymentPlanDialog creates the dialog with a
 * listener that forwards agreement link taps and apply taps to an optional CallBack and tracks
 * plan selections, then attaches show and dismiss hooks and shows it. Each show sends two events:
 * a sensor event with a ui_type map and a fragment event whose content carries the same ui type
 * under orderPlanStyleFor363.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.InstalmentPlanInfo;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import java.util.HashMap;
import java.util.Map;

public class RepaymentPlanBDialogCompanion {

    EasyCashCommonActivity activity;
    EasyCashBaseFragment fragment;
    String uiType;

    public RepaymentPlanBDialogCompanion(EasyCashCommonActivity activity, EasyCashBaseFragment fragment, String uiType) {
        this.activity = activity;
        this.fragment = fragment;
        this.uiType = uiType;
    }

    private void onDialogShown(CallBack callBack, DialogInterface dialogInterface) {
        if (callBack != null) {
            callBack.onShow(dialogInterface);
        }

        Map<String, String> map = new HashMap<>();
        // Concatenation turns a null uiType into the text "null" instead of a null map value.
        map.put("ui_type", "" + uiType);
        ThirdPartEventUtils.onSensorEvent(activity, fragment, SensorTrackEvent.EC_NEW_LOAN_INPUT_DISPLAY_REPAY_PLAN, map);

        // A second, name-based event is sent for the same show, so each display is counted by both
        // tracking paths.
        trackDialogEvent("ec_home_loan_repayment_plan_dialog_show");
    }

    private void trackDialogEvent(String eventName) {
        String content = new JsonParamsBuilder()
                .forKey("orderPlanStyleFor363").value(uiType).toJsonString();
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment, eventName, content);
    }

    public void showRepaymentPlanDialog(ProductDetailResponse.LoanFeeInfo loanFeeInfo, CallBack callBack) {
        Dialog dialog = new EasyCashBottomRepaymentPlanWithDetailDialog(activity, loanFeeInfo, new EasyCashBottomRepaymentPlanWithDetailDialog.OnDialogClickListener() {


            @Override
            public void onTextClick(String agreementUrl) {
                if (callBack != null) {
                    callBack.onLinkClicked(agreementUrl);
                }
            }

            @Override
            public void onPlanSelected(InstalmentPlanInfo plan, boolean hasChoose) {
                HashMap<String, String> map = new HashMap<>();
                // Here ui_type carries the selection flag, "1" when hasChoose is true and "0"
                // otherwise, not the stored uiType; the plan itself is neither reported nor
                // forwarded.
                map.put("ui_type", hasChoose ? "1" : "0");
                ThirdPartEventUtils.onSensorEvent(activity, fragment, SensorTrackEvent.EC_HOME_REPAYMENT_PLAN_ITEM_CLICK, map);
            }

            @Override
            public void onApplyNow() {
                // Tracked before the callback, so the click is logged whether or not a CallBack
                // was given.
                ThirdPartEventUtils.onSensorEvent(activity, fragment, SensorTrackEvent.EC_HOME_REPAYMENT_PLAN_CLICK, SensorTrackEvent.EC_HOME_REPAYMENT_PLAN_CLICK.getTrackEventObj());
                if (callBack != null) {
                    callBack.onPlanClicked();
                }
            }
        });

        dialog.setOnShowListener(dialogInterface -> onDialogShown(callBack, dialogInterface));

        dialog.setOnDismissListener(dialogInterface -> {
            if (callBack != null) {
                callBack.onDismiss(dialogInterface);
            }
        });

        dialog.show();
    }

    public interface CallBack {
        void onLinkClicked(String agreementUrl);

        void onPlanClicked();

        void onDismiss(DialogInterface dialogInterface);

        void onShow(DialogInterface dialogInterface);
    }
}
