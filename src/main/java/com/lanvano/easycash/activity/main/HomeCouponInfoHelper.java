/*
 * Shows a coupon image dialog on the home screen when the server reports a coupon newer than the
 * last one recorded for the current mobile number. fetchCouponInfo requests coupon info and
 * handleCouponResponse checks it with isNewerCoupon. A newer coupon has its image loaded with
 * Glide, and the dialog is built from that load's target. The dialog is queued through the
 * activity's DialogManager when there is one. It closes itself after displaySecond seconds when
 * that value is positive, and it saves its coupon id once shown, so an equal id is not offered
 * again.
 */
package com.lanvano.easycash.activity.main;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.activity.EasyCashCouponActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.coupon.CouponDialogInfoResponse;
import com.lanvano.easycash.widght.notificationDialog.NotificationImageDialog;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Description：弹窗显示优惠券
 */
public class HomeCouponInfoHelper {

    @NonNull
    private final EasyCashCommonActivity activity;
    /**
     * Set when a request starts and cleared in both onError and onSuccess, so calls made while a
     * request is in flight are dropped.
     */
    private boolean requesting = false;

    public HomeCouponInfoHelper(@NonNull EasyCashCommonActivity activity) {
        this.activity = activity;
    }

    /**
     * Rewrites the whole JSON map of mobile number to coupon id, so each user on the device keeps
     * a separate last id. The "{}" default gives an empty map on first use.
     */
    private void saveLatestCouponId(String latestId) {
        String latestCouponId = SharedPreferenceUtils.getString2(activity, "latest_coupon_id_2", "{}");
        Map<String, String> latestCouponMap = activity.gson.fromJson(latestCouponId, new TypeToken<HashMap<String, String>>() {
        }.getType());
        String userMobile = SharedPreferenceUtils.getString2(activity, "userMobile", "");
        latestCouponMap.put(userMobile, latestId);
        SharedPreferenceUtils.saveString(activity, "latest_coupon_id_2", activity.gson.toJson(latestCouponMap));
    }

    /**
     * 与按用户手机号保存的上次优惠券id比较，无法按数字比较时只要不同即视为新的
     */
    private boolean isNewerCoupon(String latestId) {
        String latestCouponId = SharedPreferenceUtils.getString2(activity, "latest_coupon_id_2", "{}");
        Map<String, String> latestCouponMap = activity.gson.fromJson(latestCouponId, new TypeToken<HashMap<String, String>>() {
        }.getType());
        String userMobile = SharedPreferenceUtils.getString2(activity, "userMobile", "");
        String latestIdFromSp = latestCouponMap.get(userMobile);

        // When both ids parse as numbers, an incoming 12 against a saved 10 gives true and 10
        // against 12 gives false. With no saved id, Long.parseLong(null) throws
        // NumberFormatException, so the fallback treats a user's first coupon as new. Non-numeric
        // ids count as new only when they differ.
        try {
            long idFromSpLong = Long.parseLong(latestId);
            long fromNetLong = Long.parseLong(latestIdFromSp);
            return idFromSpLong > fromNetLong;
        } catch (Exception e) {
            return !TextUtils.equals(latestId, latestIdFromSp);
        }
    }

    private void showCouponDialog(CouponDialogInfoResponse.Body body) {
        DialogManager dialogManager = activity.getDialogManager();
        DialogTask dialogTask = new DialogTask("coupon_info_dialog");
        // A one-element array lets the lambdas change it. The b callback clears it before opening
        // the coupon screen, and the dismiss handler passes it to removeDialogTask.
        final boolean[] shouldNotifyDismissInOnDismiss = {true};

        NotificationImageDialog imageDialog = new NotificationImageDialog(activity);
        imageDialog.j(body.url, new NotificationImageDialog.ImageClickListener() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
                shouldNotifyDismissInOnDismiss[0] = false;
                EasyCashCouponActivity.startCouponActivity(activity);
            }
        });

        // The same Runnable instance is posted on show and removed on dismiss, so removeCallbacks
        // can match it.
        Runnable dismissRunnable = () -> dismissDialog(imageDialog);

        imageDialog.setOnShowListener(dialog -> onDialogShown(body, dismissRunnable, dialog));

        imageDialog.setOnDismissListener(dialog -> onDialogDismissed(
                body,
                dismissRunnable,
                dialogManager,
                dialogTask,
                shouldNotifyDismissInOnDismiss,
                dialog
        ));

        // Without a DialogManager the dialog shows at once instead of waiting in the queue.
        if (dialogManager != null) {
            dialogManager.addDialogTask(dialogTask, imageDialog::show);
        } else {
            imageDialog.show();
        }
    }

    private void dismissDialog(NotificationImageDialog imageDialog) {
        // Skips dismissing once the activity is finishing or destroyed, for example when the
        // delayed dismiss runs after the screen has closed.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        imageDialog.dismiss();
    }

    private void onDialogShown(CouponDialogInfoResponse.Body body, Runnable dismissRunnable, DialogInterface dialog) {
        if (body.displaySecond > 0) {
            // For example, displaySecond 5 posts the dismiss 5000 ms later; zero or a negative
            // value leaves the dialog open until it is closed.
            activity.getWindow().getDecorView().postDelayed(dismissRunnable, TimeUnit.SECONDS.toMillis(body.displaySecond));
        }
        // The id is saved only when the dialog actually shows, so a coupon whose dialog never
        // appears is offered again on the next fetch.
        saveLatestCouponId(body.latestCouponId);
    }

    private void onDialogDismissed(CouponDialogInfoResponse.Body body,
                                   Runnable dismissRunnable,
                                   DialogManager dialogManager,
                                   DialogTask dialogTask,
                                   boolean[] shouldNotifyDismissInOnDismiss,
                                   DialogInterface dialog) {
        if (body.displaySecond > 0) {
            // Cancels the pending auto-dismiss so it does not run after a manual close.
            activity.getWindow().getDecorView().removeCallbacks(dismissRunnable);
        }
        if (dialogManager != null) {
            dialogManager.removeDialogTask(dialogTask, shouldNotifyDismissInOnDismiss[0]);
            // Resets the flag to its default for any later dismissal.
            shouldNotifyDismissInOnDismiss[0] = true;
        }
    }

    private void loadDialogImage(CouponDialogInfoResponse.Body body) {
        Glide.with(activity)
                .load(body.url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void b(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // Only this target callback calls showCouponDialog.
                        showCouponDialog(body);
                    }
                });
    }

    private void handleCouponResponse(CouponDialogInfoResponse response) {
        CouponDialogInfoResponse.Body body = response.body;
        // A missing body, id or url ends the flow without a dialog and without a saved id.
        if (body != null && !TextUtils.isEmpty(body.latestCouponId) && !TextUtils.isEmpty(body.url)) {
            boolean showDialog = isNewerCoupon(body.latestCouponId);
            if (!showDialog) {
                return;
            }
            loadDialogImage(body);
        }
    }

    public void fetchCouponInfo() {
        if (!activity.isLoggedIn() || requesting) {
            return;
        }

        requesting = true;
        activity.apiHelper.getApi().s0().a(new IdnObserver<CouponDialogInfoResponse>(activity) {
            @Override
            protected void onError(Throwable throwable, CouponDialogInfoResponse response) {
                super.onError(throwable, response);
                requesting = false;
            }

            @Override
            public void onSuccess(CouponDialogInfoResponse response) {
                handleCouponResponse(response);
                requesting = false;
            }
        });
    }
}
