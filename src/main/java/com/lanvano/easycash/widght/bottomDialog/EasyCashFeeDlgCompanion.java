/*
 * Shows the fee detail bottom dialog for an order and reports its show, link and button events to
 * sensor analytics, each tagged with the ui type given at construction. showFeeDetailDialog builds
 * the dialog, wires its click, show and dismiss hooks to an optional CallBack, and shows it. Every
 * tracking call goes through trackEvent and then sendSensorEvent, which uses the stored activity
 * and fragment.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.content.DialogInterface;

import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

import org.json.JSONObject;

public class EasyCashFeeDlgCompanion {
    private EasyCashCommonActivity activity;
    private EasyCashBaseFragment fragment;
    private String uiType;

    public EasyCashFeeDlgCompanion(EasyCashCommonActivity activity, EasyCashBaseFragment fragment, String uiType) {
        this.activity = activity;
        this.fragment = fragment;
        this.uiType = uiType;
    }

    private void onDialogShown(CallBack callBack, DialogInterface dialogInterface) {
        if (callBack != null) {
            callBack.onShow(dialogInterface);
        }
        trackEvent(SensorTrackEvent.EC_HOME_FEE_INFO_DIALOG_SHOW, uiType);
    }

    /**
     * Adds ui_type to the JSON object the event returns and sends it; any exception while building
     * or sending is passed to DevUtil.throwIfDebug instead of propagating here.
     */
    protected void trackEvent(SensorTrackEvent event, String uiType) {
        try {
            JSONObject obj = event.getTrackEventObj();
            obj.put("ui_type", uiType);
            sendSensorEvent(event, obj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Protected, so a subclass can change delivery; trackEvent always sends through this method.
     */
    protected void sendSensorEvent(SensorTrackEvent event, JSONObject attr) {
        ThirdPartEventUtils.onSensorEvent(activity, fragment, event, attr);
    }

    public void showFeeDetailDialog(ProductDetailResponse.OrderFeeDataDetail orderFeeDataDetail, CallBack callBack) {
        // A null fee detail shows nothing and invokes no callback.
        if (orderFeeDataDetail == null) return;
        EasyCashBottomShowFeeDetailsV2PlanBDialog selectedDialog = new EasyCashBottomShowFeeDetailsV2PlanBDialog(this.activity, orderFeeDataDetail);

        selectedDialog.setDialogClickListener(new EasyCashBottomShowFeeDetailsV2PlanBDialog.OnDialogClickListener() {
            @Override
            public void onDetailUrlClick(String url) {
                trackEvent(SensorTrackEvent.EC_HOME_FEE_INFO_LINK_CLICK, uiType);
                if (callBack != null) {
                    callBack.onLinkClicked(url);
                }
            }

            @Override
            public void onOrderButtonClick(DialogInterface dialog) {
                trackEvent(SensorTrackEvent.EC_HOME_FEE_INFO_CLICK, uiType);
                if (callBack != null) {
                    callBack.onInfoClicked(dialog);
                }
            }
        });

        // The caller's onShow runs before the show event is tracked; callBack may be null in every
        // hook, so each one checks it.
        selectedDialog.setOnShowListener(dialogInterface -> onDialogShown(callBack, dialogInterface));
        selectedDialog.setOnDismissListener(dialog -> {
            if (callBack != null) {
                callBack.onDismiss(dialog);
            }
        });

        selectedDialog.show();
    }

    public interface CallBack {
        void onLinkClicked(String url);

        void onInfoClicked(DialogInterface dialogInterface);

        void onDismiss(DialogInterface dialog);

        void onShow(DialogInterface dialog);
    }
}
