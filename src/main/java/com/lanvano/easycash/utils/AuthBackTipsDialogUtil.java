/*
 * Decides whether to hold a user on an authentication page when they press back, and if so shows a
 * full-screen retention dialog. The entry methods show the activity's loading dialog and ask the
 * API for the popup config. When the request fails or the popup is disabled, they go straight to
 * the back action; otherwise they build the dialog, load its remote image with Glide, and show the
 * dialog only once that image is ready. Each choice in the dialog (confirm back, continue, or
 * hardware back) logs analytics events and may finish a Sentry transaction keyed by step code and
 * activity type. It then either reports to the Callback or finishes the activity.
 */
package com.lanvano.easycash.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.activity.EcIdCardConfirmNewActivity;
import com.lanvano.easycash.authentication.activity.EcIdCardPreviewActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.H5InteractionConstance;
import com.lanvano.easycash.models.home.ClickBackDialogResponse;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.sentry.ITransaction;
import io.sentry.SpanStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthBackTipsDialogUtil {

    /**
     * Receives H5InteractionConstance.CONFIRM when the user goes back or the popup is skipped, and
     * CANCEL when they choose to stay. When a Callback is given, the activity is never finished
     * here and the caller decides what to do.
     */
    public interface Callback {
        void onAction(String action);
    }

    /**
     * Entry point for a back press on an auth page. code is the auth step code, used only locally
     * for event tags and for naming the Sentry transaction.
     */
    public static void checkDisplayClickBackPopupDialog(EasyCashCommonActivity activity, String code, @Nullable Callback callback) {
        sendClickBackPopupRequest(activity, code, callback);
    }

    /**
     * Variant without a Callback, so each path that would report CONFIRM finishes the activity
     * instead.
     */
    public static void checkDisplayClickBackPopup(EasyCashCommonActivity activity, String code) {
        checkDisplayClickBackPopupDialog(activity, code, null);
    }

    /**
     * Maps an auth step code to the Sentry transaction name for that step's retention click. Code
     * "1" also depends on the activity type: "1" in EcIdCardPreviewActivity gives
     * "auth_ktp_prepare_retention_click". However, "1" in any other activity, like an unlisted
     * code such as "4", gives "", which makes finishAuthStepTransaction do nothing.
     */
    @NonNull
    private static String getAuthStepTransaction(EasyCashCommonActivity activity, String code) {
        switch (code) {
            case "1":
                if (activity instanceof EcIdCardPreviewActivity) {
                    return "auth_ktp_prepare_retention_click";
                } else if (activity instanceof EcIdCardConfirmNewActivity) {
                    return "auth_ktp_comfirm_retention_click";
                }
                return "";
            case "2":
                return "auth_live_prepare_retention_click";
            case "16":
                return "auth_contact_retention_click";
            case "512":
                return "auth_work_retention_click";
            case "8192":
                return "auth_card_retention_click";
            default:
                return "";
        }
    }

    /**
     * Logs a manual third-party event whose params are a JSON string holding the popup's image url
     * and text content. This needs body.fillImageParams to be non-null.
     */
    private static void trackBackDialogEvent(EasyCashCommonActivity activity, ClickBackDialogResponse.Body body, String event) {
        ThirdPartEventUtils.trackManualEvent(activity,
                event,
                new JsonParamsBuilder()
                        .forKey("url").value(String.valueOf(body.url))
                        .forKey("content").value(String.valueOf(body.fillImageParams.content))
                        .toJsonString());
    }

    private static void sendSensorEvent(EasyCashCommonActivity activity, SensorTrackEvent event, JSONObject obj) {
        ThirdPartEventUtils.onSensorEvent(activity, event, obj);
    }

    /**
     * Finishes the Sentry transaction named by getAuthStepTransaction with status OK, tagged
     * retentionNext with the user's choice (CONFIRM or CANCEL). Codes and activities that map to
     * "" return early, so no lookup is made.
     */
    private static void finishAuthStepTransaction(EasyCashCommonActivity activity, String code, String chooice) {

        if (TextUtils.isEmpty(getAuthStepTransaction(activity, code))) {
            return;
        }

        ITransaction transaction = SentryBusiness.getInstance().getTransaction(
                getAuthStepTransaction(activity, code));
        transaction.setTag("retentionNext", chooice);
        transaction.finish(SpanStatus.OK);
    }

    private static void sendClickBackPopupRequest(EasyCashCommonActivity activity, String code, @Nullable Callback callback) {

        // The loading dialog opened here is dismissed in onError, in the disabled branch, or later
        // by the Glide callbacks once the dialog path is taken.
        activity.showLoadingDialog();

        // Requests the popup config for the fixed scene "AUTH_PAGE_CLICK_BACK". The step code is
        // not sent with the request.
        activity.apiHelper.getApi().getClickBackPopup("AUTH_PAGE_CLICK_BACK")

                .subscribe(new IdnObserver<ClickBackDialogResponse>(activity) {

                    // A failed request does not block the user: it behaves like a confirmed back,
                    // reporting CONFIRM or finishing the activity.
                    @Override
                    protected void onError(Throwable e, ClickBackDialogResponse resp) {
                        super.onError(e, resp);

                        activity.dismissLoadingDialog();
                        if (callback != null) {
                            callback.onAction(H5InteractionConstance.CONFIRM);
                            return;
                        }

                        activity.finish();
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(ClickBackDialogResponse response) {

                        // A disabled popup is handled the same way as a failed request, so the
                        // user leaves without seeing any dialog.
                        if (!response.isEnable()) {

                            activity.dismissLoadingDialog();
                            if (callback != null) {
                                callback.onAction(H5InteractionConstance.CONFIRM);
                                return;
                            }

                            activity.finish();
                            return;
                        }

                        // The loading dialog stays visible here; it is dismissed by the Glide
                        // callbacks in showBackTipsDialog.
                        openBackTipsDialog(activity, code, response.body, callback);
                    }
                });
    }

    /**
     * Package-visible entry that opens the dialog from an already fetched body, skipping both the
     * request and the isEnable check.
     */
    static void openBackTipsDialog(EasyCashCommonActivity activity, String code, ClickBackDialogResponse.Body body, Callback callback) {
        showBackTipsDialog(activity, code, body, callback);
    }

    /**
     * Builds the dialog, wires its buttons, show listener and key listener, then starts the image
     * load. body and body.fillImageParams are dereferenced without checks, so both must be
     * non-null.
     */
    private static void showBackTipsDialog(EasyCashCommonActivity activity, String code, ClickBackDialogResponse.Body body, @Nullable Callback callback) {

        FullScreenDialog.Builder fullScreenDialogBuilder =
                new FullScreenDialog.Builder<>(activity)
                        .setLayoutResId(R.layout.easycash_dialog_auth_back_tips)
                        .setInitCallBack((activity1, dialog, view, bindData) -> {
                            // Confirm-back button: logs Umeng and Sensors events with the step
                            // code, finishes the step transaction with CONFIRM, and dismisses the
                            // dialog. It then hands control to the Callback or finishes the
                            // activity passed to the init callback.
                            view.findViewById(R.id.tv_affirm_back).setOnClickListener(v -> {

                                trackBackDialogEvent(activity, body, EasycashUmengEvent.authBackTipDialogAffirmBack);

                                JSONObject obj = SensorTrackEvent.EC_RETENTION_DIALOG_BACK.getTrackEventObj();
                                try {
                                    obj.put("auth_step_code", "" + code);
                                } catch (JSONException e) {
                                    DevUtil.throwIfDebug(e);
                                }
                                sendSensorEvent(activity, SensorTrackEvent.EC_RETENTION_DIALOG_BACK, obj);

                                finishAuthStepTransaction(activity, code, H5InteractionConstance.CONFIRM);

                                dialog.dismiss();

                                if (callback != null) {
                                    callback.onAction(H5InteractionConstance.CONFIRM);
                                } else {
                                    activity1.finish();
                                }

                                // Manual click tracking for the two auto-track SDKs, run after the
                                // click's own work.
                                AutoTrackHelper.trackViewOnClick(v);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            });

                            // Continue button: the user stays on the page, so only CANCEL is
                            // reported and the activity is never finished. The Callback is told
                            // before the dialog is dismissed and before the events are logged.
                            view.findViewById(R.id.tv_continue_write).setOnClickListener(v -> {

                                if (callback != null) {
                                    callback.onAction(H5InteractionConstance.CANCEL);
                                }

                                dialog.dismiss();

                                JSONObject obj = SensorTrackEvent.EC_RETENTION_DIALOG_CONTINUE.getTrackEventObj();
                                try {
                                    obj.put("auth_step_code", "" + code);
                                } catch (JSONException e) {
                                    DevUtil.throwIfDebug(e);
                                }
                                sendSensorEvent(activity, SensorTrackEvent.EC_RETENTION_DIALOG_CONTINUE, obj);

                                trackBackDialogEvent(activity, body, EasycashUmengEvent.authBackTipDialogContinueWrite);

                                // Finishing the step transaction with CANCEL records that the user
                                // chose to stay.
                                finishAuthStepTransaction(activity, code, H5InteractionConstance.CANCEL);


                                AutoTrackHelper.trackViewOnClick(v);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                            });
                            // Fills the tip text from the popup content, coloring the entries of
                            // contentHighlightList in #FF7119 through
                            // TextViewUtil.replaceAndHighlight.
                            TextView tv = view.findViewById(R.id.tv_back_tip);
                            tv.setText(TextViewUtil.replaceAndHighlight(
                                    body.fillImageParams.content,
                                    body.fillImageParams.contentHighlightList,
                                    Color.parseColor("#FF7119"),
                                    1));

                        });

        FullScreenDialog fullScreenDialog = fullScreenDialogBuilder.build();
        // Show events are logged when the dialog actually appears, which happens only after its
        // image has loaded.
        fullScreenDialog.setOnShowListener(dialog -> {

            JSONObject obj = SensorTrackEvent.EC_RETENTION_DIALOG_SHOW.getTrackEventObj();
            try {
                obj.put("auth_step_code", "" + code);
            } catch (JSONException e) {
                DevUtil.throwIfDebug(e);
            }
            sendSensorEvent(activity, SensorTrackEvent.EC_RETENTION_DIALOG_SHOW, obj);

            trackBackDialogEvent(activity, body, EasycashUmengEvent.authBackTipDialogShow);
        });

        // Hardware back inside the dialog counts as confirming the back action. It sends the same
        // Sensors event and CONFIRM result as the confirm button, but uses its own Umeng event and
        // does not finish the Sentry step transaction.
        fullScreenDialog.setOnKeyListener((dialog, keyCode, event) -> {

            if (keyCode == KeyEvent.KEYCODE_BACK) {

                JSONObject obj = SensorTrackEvent.EC_RETENTION_DIALOG_BACK.getTrackEventObj();
                try {
                    obj.put("auth_step_code", "" + code);
                } catch (JSONException e) {
                    DevUtil.throwIfDebug(e);
                }
                sendSensorEvent(activity, SensorTrackEvent.EC_RETENTION_DIALOG_BACK, obj);

                trackBackDialogEvent(activity, body, EasycashUmengEvent.authBackTipDialogKeycodeBack);

                dialog.dismiss();

                if (callback != null) {
                    callback.onAction(H5InteractionConstance.CONFIRM);
                } else {
                    activity.finish();
                }
                // Returning true consumes the back key; other keys return false and keep their
                // default handling.
                return true;
            }
            return false;
        });

        // The image load gates the dialog: on success the image is set and the dialog shown. On
        // failure only the loading dialog is dismissed, so neither the Callback nor finish runs
        // and the user stays on the page.
        Glide.with(activity).load(body.url).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                ImageView backTip = fullScreenDialog.findViewById(R.id.iv_back_tip);
                backTip.setImageDrawable(resource);

                fullScreenDialog.show();

                // The loading dialog is dismissed after show, so the two never leave a gap with
                // nothing on screen.
                activity.dismissLoadingDialog();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                activity.dismissLoadingDialog();
            }

        });
    }

}
