/*
 * Shows a trigger view only after the server returns a non-empty dialog URL for one verification
 * id, and opens that URL as an H5 dialog when the view is clicked. loadVerificationDialog hides
 * the view and clears the URL, then fetches; onSuccess stores the URL, shows the view and logs the
 * expose event. A click passes through rapid-click, URL and already-open guards before logging and
 * opening, and the dismiss callback re-arms it. destroy makes late responses and clicks no-ops.
 */
package com.lanvano.easycash.utils;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.response.VerificationDialogResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChooseVerificationHelper {

    private final EasyCashCommonActivity activity;
    private final View triggerView;
    private final String verificationId;
    private final SensorTrackEvent exposeEvent;
    private final SensorTrackEvent clickEvent;

    private String dialogUrl;
    // 标记 H5 Dialog 正在展示，防止重复弹出
    private boolean hasShownDialog;
    /**
     * Set only by destroy and never cleared, so once destroyed this helper ignores every later
     * response.
     */
    private boolean destroyed;

    public ChooseVerificationHelper(@NonNull EasyCashCommonActivity activity, @NonNull View triggerView,
            @NonNull String verificationId, @NonNull SensorTrackEvent exposeEvent,
            @NonNull SensorTrackEvent clickEvent) {
        this.activity = activity;
        this.triggerView = triggerView;
        this.verificationId = verificationId;
        this.exposeEvent = exposeEvent;
        this.clickEvent = clickEvent;

        // The listener is live from construction, but showVerificationDialog returns early until a
        // load has stored a URL.
        triggerView.setOnClickListener(v -> showVerificationDialog());
    }

    /**
     * Passed as the dialog's dismiss callback, so the next click can open the dialog again.
     */
    private void resetDialogShown() {
        hasShownDialog = false;
    }

    /**
     * A tracking failure goes to DevUtil.throwIfDebug instead of propagating; in the click path
     * this keeps it from stopping the dialog from opening.
     */
    private void logSensorEventSafely(SensorTrackEvent event) {
        try {
            activity.logSensorEvent(event);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void showVerificationDialog() {
        if (BaseUtils.isRapidClick500() || TextUtils.isEmpty(dialogUrl) || hasShownDialog) {
            return;
        }

        logSensorEventSafely(clickEvent);

        // Set before opening so repeat clicks are ignored while the dialog is up, until
        // resetDialogShown runs on dismiss.
        hasShownDialog = true;
        H5DialogUtil.showH5PageWithDismiss(activity, dialogUrl, "ChooseVerificationDialog", "choose_verification", this::resetDialogShown);
    }

    public void loadVerificationDialog() {
        // Cleared before the request so a click during loading does nothing and a URL from an
        // earlier load is never reused.
        dialogUrl = null;
        triggerView.setVisibility(View.GONE);

        activity
                .apiHelper
                .getApi()
                .getVerificationDialog(verificationId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<VerificationDialogResponse>(activity) {
                    @Override
                    public void onSuccess(VerificationDialogResponse data) {
                        if (destroyed) {
                            return;
                        }
                        // A null response or body is handled the same as an empty URL: the view
                        // stays hidden.
                        String url = data != null && data.body != null ? data.body.dialogUrl : null;
                        if (TextUtils.isEmpty(url)) {
                            dialogUrl = null;
                            triggerView.setVisibility(View.GONE);
                            return;
                        }

                        dialogUrl = url;
                        triggerView.setVisibility(View.VISIBLE);
                        logSensorEventSafely(exposeEvent);
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Does not cancel an in-flight request; its result is dropped by the destroyed check in
     * onSuccess.
     */
    public void destroy() {
        destroyed = true;
        dialogUrl = null;
        triggerView.setOnClickListener(null);
    }
}
