/*
 * Works out the consent state from two flags, one for reading the protocols and one for accepting
 * promotions, and presents it to the user. getProtocolSignStatus maps the flags stored by the
 * constructor to a ProtocolSignStatus. For a status with something unchecked, showGuidanceDialog
 * builds a message that fits that status, with clickable protocol names. It reports agree, cancel
 * or the back key through the Callback. Each interaction also logs analytics and monitor events.
 */
package com.lanvano.easycash.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.idnbaselib.model.ProtocolSignStatus;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class ProtocolCheckUtils {
    /**
     * These fields are set by the constructor. The Activity supplies the strings and serves as the
     * context for the dialog and the events.
     */
    Activity activity;
    boolean agreeProtocol;
    boolean agreePromotion;
    Callback callback;

    /**
     * Receives the dialog outcome with the same status the dialog was shown for, as well as clicks
     * on the protocol links.
     */
    public interface Callback {
        void onAgree(@NonNull ProtocolSignStatus status);

        void onCancel(@NonNull ProtocolSignStatus status);

        /**
         * @param protocolType - ProtocolContent
         */
        void onProtocolClick(@ProtocolContent int protocolType);
    }

    /**
     * A source-only annotation that limits protocolType to the three constants below, with no
     * runtime cost.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProtocolContent {
        int PRIVACY_POLICY = 1;
        int TERMS_OF_USAGE = 2;
        int AUTHORIZATION = 3;
    }

    public ProtocolCheckUtils(Activity activity,
                              boolean agreeProtocol,
                              boolean agreePromotion,
                              @NonNull ProtocolCheckUtils.Callback callback) {
        this.activity = activity;
        this.agreeProtocol = agreeProtocol;
        this.agreePromotion = agreePromotion;
        this.callback = callback;
    }

    /**
     * create protocol recognized spannable
     */
    private SpannableString buildProtocolSpannable() {
        String privacyPolicy = activity.getString(R.string.easycash_privacy_policy);
        String termsOfUse = activity.getString(R.string.easycash_terms_of_use);
        String authorization = activity.getString(R.string.easycash_authorizatione);
        // 拼接出可被识别为协议点击事件的内容
        String protocolContent = MessageFormat.format(activity.getString(R.string.easycash_protocol_prefix_dialog),
                privacyPolicy, termsOfUse, authorization);
        // 针对当前语言获取要绑定的引导语范围
        int privacyPolicyStartPosition = protocolContent.indexOf(privacyPolicy);
        // Each name must appear in the formatted text, because indexOf returning -1 would give a
        // negative span start. Example: in "Read Privacy, ..." the start is 5 and the end is 5 + 7
        // = 12.
        int privacyPolicyEndPosition = privacyPolicyStartPosition + privacyPolicy.length();
        int termsOfUseStartPosition = protocolContent.indexOf(termsOfUse);
        int termsOfUseEndPosition = termsOfUseStartPosition + termsOfUse.length();
        int authorizationStartPosition = protocolContent.indexOf(authorization);
        int authorizationEndPosition = authorizationStartPosition + authorization.length();
        // Each clickable span covers exactly one name and calls its own click handler.
        SpannableString protocolSpannable = new SpannableString(protocolContent);
        protocolSpannable.setSpan(YqdUtils.generateClickSpan(this::onPrivacyPolicyClick), privacyPolicyStartPosition, privacyPolicyEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolSpannable.setSpan(YqdUtils.generateClickSpan(this::onTermsOfUseClick), termsOfUseStartPosition, termsOfUseEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolSpannable.setSpan(YqdUtils.generateClickSpan(this::onAuthorizationClick), authorizationStartPosition, authorizationEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return protocolSpannable;
    }

    /**
     * Returns the monitor label for what the user still had to accept: "agreement" for the
     * protocols, "marketing" for promotions, or "both". ALL_AGREE and any other status give an
     * empty string.
     */
    private String getLoginAlertType(@NonNull ProtocolSignStatus status) {
        switch (status) {
            case ONLY_AGREE_PROMOTION:
                return "agreement";
            case ONLY_AGREE_READ_PROTOCOL:
            case DISAGREE_PROMOTION_WITH_DIVERSION:
                return "marketing";
            case ALL_DISAGREE:
                return "both";
            default:
                return "";
        }
    }

    /**
     * The message names only what is missing: the linked protocol text when protocols are
     * unchecked, or the promotion tip when promotions are unchecked. ALL_DISAGREE gets both,
     * separated by a blank line, and other statuses leave the message empty.
     */
    private SpannableStringBuilder buildGuidanceMessage(ProtocolSignStatus status) {
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder("");
        switch (status) {
            case ONLY_AGREE_PROMOTION:
                messageBuilder.append(buildProtocolSpannable());
                break;
            case ONLY_AGREE_READ_PROTOCOL:
            case DISAGREE_PROMOTION_WITH_DIVERSION:
                messageBuilder.append(activity.getString(R.string.easycash_tip_agree_promotion));
                break;
            case ALL_DISAGREE:
                messageBuilder.append(buildProtocolSpannable());
                messageBuilder.append("\n\n");
                messageBuilder.append(activity.getString(R.string.easycash_tip_agree_promotion));
                break;
            default:
                break;

        }
        return messageBuilder;
    }

    /**
     * handle back key while guidance dialog is shown
     *
     * @param status - ProtocolSignStatus
     */
    private boolean onGuidanceKeyDown(@NonNull ProtocolSignStatus status,
                                      DialogInterface dialog,
                                      int keyCode,
                                      KeyEvent event) {
        // The back key is handled like the negative button, with the same dismiss, onCancel and
        // cancel events. Returning true consumes the key so the dialog's default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            callback.onCancel(status);
            trackSensorEvent(SensorTrackEvent.EC_LOGIN_AND_REGISTER_DIALOG_CANCEL_CLICK);

            // 返回键时，log 落点 param 为cancel
            HashMap<String, String> params = new HashMap<>();
            params.put("retentionNext", "cancel");
            ThirdPartEventUtils.sendMonitorEventWithParams("account_input_alert_click", params);
            return true;
        }
        // Other keys return false and keep their default handling.
        return false;
    }

    /**
     * event when guidance dialog is shown
     *
     * @param status - ProtocolSignStatus
     */
    private void onGuidanceShow(@NonNull ProtocolSignStatus status, DialogInterface dialogInterface) {
        // The status name is logged in lower case; for example, ALL_DISAGREE becomes
        // "all_disagree".
        ThirdPartEventUtils.logLabeledEvent(activity,
                EasycashUmengEvent.protocolGuideDialogShow,
                status.name().toLowerCase());
        trackSensorEvent(SensorTrackEvent.EC_LOGIN_AND_REGISTER_DIALOG_SHOW);
        // log 条款协议二次确认弹窗曝光
        ThirdPartEventUtils.sendMonitorEvent("account_input_alert_expose");
    }

    /**
     * Each link click passes its ProtocolContent constant to the callback and then logs a click
     * event, without dismissing the dialog.
     */
    private void onPrivacyPolicyClick() {
        callback.onProtocolClick(ProtocolContent.PRIVACY_POLICY);
        ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.visitPrivacyPolicy);
    }

    private void onTermsOfUseClick() {
        callback.onProtocolClick(ProtocolContent.TERMS_OF_USAGE);
        ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.visitTermsForUsage);
    }

    private void onAuthorizationClick() {
        callback.onProtocolClick(ProtocolContent.AUTHORIZATION);
        ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.visitAuthorization);
    }

    /**
     * Sends the event's own JSON object as its properties, with the Activity as context.
     */
    private void trackSensorEvent(@NonNull SensorTrackEvent event) {
        JSONObject jsonObj = event.getTrackEventObj();
        ThirdPartEventUtils.onSensorEvent(activity, null, event, jsonObj);
    }

    /**
     * if user has any pending issues(protocol not signed, or promotion push not allowed), he will receive guidance-dialog.
     * We will take note of which content he rejected.
     */
    public void showGuidanceDialog(@NonNull ProtocolSignStatus status) {
        // Both buttons dismiss the dialog first and then call the callback, so callback code runs
        // after the dialog is closed. Only the confirm click adds loginAlertType to the monitor
        // parameters.
        Dialog guidanceDialog = EasycashConfirmDialog.create(activity)
                .setMessageText(buildGuidanceMessage(status))
                .setMessageGravity(Gravity.LEFT)
                // 给对话框添加标签，用于过滤对话框
                .setAnalyticsTag("dialog_guide_sign_protocol")
                .setPositiveText(R.string.ec_agree_and_enter)
                .setNegativeText(R.string.ec_let_me_consider)
                .setPositiveListener((dialog, which) -> {
                    dialog.dismiss();
                    callback.onAgree(status);
                    trackSensorEvent(SensorTrackEvent.EC_LOGIN_AND_REGISTER_DIALOG_AGREE_CLICK);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("retentionNext", "confirm");
                    params.put("loginAlertType", getLoginAlertType(status));
                    ThirdPartEventUtils.sendMonitorEventWithParams("account_input_alert_click", params);
                    // two params for native dialog: the click listener can not be annotated
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    callback.onCancel(status);
                    trackSensorEvent(SensorTrackEvent.EC_LOGIN_AND_REGISTER_DIALOG_CANCEL_CLICK);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("retentionNext", "cancel");
                    ThirdPartEventUtils.sendMonitorEventWithParams("account_input_alert_click", params);
                    // two params for native dialog: the click listener can not be annotated
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        // The key and show listeners are attached to the built Dialog before show(), so the show
        // event and back handling cover the first display.
        guidanceDialog.setOnKeyListener((dialog, keyCode, event) -> onGuidanceKeyDown(status, dialog, keyCode, event));
        guidanceDialog.setOnShowListener(dialog -> onGuidanceShow(status, dialog));
        guidanceDialog.show();
    }

    /**
     * check the button status before action, if any protocol is unchecked, the returned value indicates which protocol(s) is unchecked.<br>
     * Request party might need the value to show some explanation to users
     */
    public ProtocolSignStatus getProtocolSignStatus() {
        // Both flags give ALL_AGREE, protocol only gives ONLY_AGREE_READ_PROTOCOL, promotion only
        // gives ONLY_AGREE_PROMOTION, and neither gives ALL_DISAGREE.
        // DISAGREE_PROMOTION_WITH_DIVERSION is never returned here.
        if (agreeProtocol) {
            if (agreePromotion) {
                return ProtocolSignStatus.ALL_AGREE;
            } else {
                return ProtocolSignStatus.ONLY_AGREE_READ_PROTOCOL;
            }
        } else {
            if (agreePromotion) {
                return ProtocolSignStatus.ONLY_AGREE_PROMOTION;
            } else {
                return ProtocolSignStatus.ALL_DISAGREE;
            }
        }
    }
}
