/*
 * Builds and shows the credit-increase dialog for a host activity and fragment from one of two
 * sources: a create-order check response, or a CreateOrderIncreaseCreditActivity given directly.
 * Each path wraps the caller's Callback in a dialog listener that forwards the choice and sends a
 * click event. When the dialog shows, it reports the resource through AppResourceReportUtils,
 * using resourceCode, the user's exactStatus and the activity's resourceId, and sends a display
 * event. The direct path also reports exposure, confirm and close to ResourceTracCenter under the
 * SUB_HOME page type. Every event carries the resourceId as "pop_id".
 */
package com.lanvano.easycash.business.loan.dialog;

import android.content.DialogInterface;

import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.market.ResourceType;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.CreateOrderIncreaseCreditActivity;
import com.lanvano.easycash.models.response.CreateOrderCheckResponse;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import java.util.Collections;

import org.json.JSONObject;

public class CreateOrderIncreaseCreditDlgCompanion {
    public EasyCashCommonActivity activity;
    public String resourceCode;
    private EasyCashBaseFragment fragment;

    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    public CreateOrderIncreaseCreditDlgCompanion(EasyCashCommonActivity activity, EasyCashBaseFragment fragment, String resourceCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.resourceCode = resourceCode;
    }

    public CreateOrderIncreaseCreditDialog showCreditDialog(final CreateOrderCheckResponse.Body body, final Callback callback) {
        // When the response carries no credit param, the caller gets onCancel at once and null,
        // and no dialog is built. The callback is dereferenced here without a null check, so it
        // must be non-null on this path.
        if (body.getCreateOrderIncreaseCreditParam() == null) {
            callback.onCancel();
            return null;
        }

        // increaseActivity must be non-null by the time the dialog shows, because
        // onDialogDisplayed reads its resourceId outside any try block.
        final CreateOrderIncreaseCreditActivity increaseActivity = body.getCreateOrderIncreaseCreditActivity();
        final CreateOrderIncreaseCreditDialog dialog = new CreateOrderIncreaseCreditDialog(activity, body.getCreateOrderIncreaseCreditParam(),
                new CreateOrderIncreaseCreditDialog.CreateOrderIncreaseCreditDialogListener() {
                    @Override
                    public void onConfirm() {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        // Confirm and cancel send the same click event with the same pop_id, so
                        // the event alone does not tell the two choices apart.
                        trackDialogEvent(SensorTrackEvent.EC_LOAN_INPUT_DIALOG_CLICK, increaseActivity);
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                        trackDialogEvent(SensorTrackEvent.EC_LOAN_INPUT_DIALOG_CLICK, increaseActivity);
                    }
                });
        // The listener is set before show(), so the display reporting runs for this very show.
        dialog.setOnShowListener(dialogInterface -> {
            onDialogDisplayed(increaseActivity, dialogInterface);
        });
        dialog.show();
        // The dialog is returned so the caller can pause, resume or dismiss it.
        return dialog;
    }

    private void onDialogDisplayed(CreateOrderIncreaseCreditActivity creditActivity, DialogInterface dialogInterface) {
        // The report is a one-element list built from resourceCode, the session user's exactStatus
        // and the activity's resourceId.
        AppResourceReportUtils.reportAppResource(activity, Collections.singletonList(new AppResource(resourceCode,
                activity.userSession.getUserInfo().exactStatus, creditActivity.resourceId)));
        trackDialogEvent(SensorTrackEvent.EC_LOAN_INPUT_DIALOG_DISPLAY, creditActivity);
    }

    public CreateOrderIncreaseCreditDialog showCreditDialogFromActivity(final CreateOrderIncreaseCreditActivity increaseActivity, final Callback callback) {
        // Unlike showCreditDialog, this path does not check the credit param for null before
        // building the dialog.
        final CreateOrderIncreaseCreditDialog dialog = new CreateOrderIncreaseCreditDialog(activity,
                increaseActivity.getCreateOrderIncreaseCreditParam(),
                new CreateOrderIncreaseCreditDialog.CreateOrderIncreaseCreditDialogListener() {
                    @Override
                    public void onConfirm() {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        // Confirm is reported as a Confirm-type button click against the
                        // activity's market detail.
                        ResourceTracCenter.getInstance().reportClickWithType(AppResourceReportPageType.SUB_HOME.name(), increaseActivity.getMarketDetail(),
                                activity, ResourceType.ResourceBtnType.Confirm);
                        trackDialogEvent(SensorTrackEvent.EC_LOAN_INPUT_DIALOG_CLICK, increaseActivity);
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                        // Cancel is reported as a close rather than as a button click.
                        ResourceTracCenter.getInstance().reportCloseSimple(AppResourceReportPageType.SUB_HOME.name(), increaseActivity.getMarketDetail(), activity);
                        trackDialogEvent(SensorTrackEvent.EC_LOAN_INPUT_DIALOG_CLICK, increaseActivity);
                    }
                });
        dialog.setOnShowListener(dialogInterface -> {
            onDialogDisplayedWithExpose(increaseActivity, dialogInterface);
        });
        dialog.show();
        return dialog;
    }

    private void onDialogDisplayedWithExpose(CreateOrderIncreaseCreditActivity creditActivity, DialogInterface dialogInterface) {
        // The exposure is recorded before the resource report and display event, which then follow
        // the same order as onDialogDisplayed.
        ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.SUB_HOME.name(), creditActivity.getMarketDetail(), activity);
        AppResourceReportUtils.reportAppResource(activity, Collections.singletonList(new AppResource(resourceCode,
                activity.userSession.getUserInfo().exactStatus, creditActivity.resourceId)));
        trackDialogEvent(SensorTrackEvent.EC_LOAN_INPUT_DIALOG_DISPLAY, creditActivity);
    }

    /**
     * Sends the event with the resource id of the given activity as "pop_id".
     */
    private void trackDialogEvent(SensorTrackEvent event, CreateOrderIncreaseCreditActivity creditActivity) {
        // Any exception from building or sending the event is caught and passed to
        // DevUtil.throwIfDebug, so tracking failures do not propagate out of this method.
        try {
            JSONObject jsonObject = event.getTrackEventObj();
            // The pop_id is added to the object returned by event.getTrackEventObj() just before
            // sending.
            jsonObject.put("pop_id", creditActivity.resourceId);
            sendThirdPartEvent(event.getEventName(), jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected void sendThirdPartEvent(String name, JSONObject obj) {
        ThirdPartEventUtils.logAlmerixEventWithParams(activity, fragment, name, null, obj);
    }
}
