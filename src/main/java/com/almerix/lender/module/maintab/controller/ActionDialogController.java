/*
 * Asks the server which action dialogs should appear for a set of dialog types and shows each
 * pending one as an image dialog. doCheck drops login-only types for a logged-out user and sends
 * the remaining type names as one comma-joined string. On success it pairs the returned items with
 * the requested types by index. Each type stores the last shown increment id under a preference
 * key, which is prefixed with the account mobile number for login-only types, so an item shows
 * once per id. An item's image is fetched first; only then is the dialog queued through the
 * activity's dialog manager, or shown at once if there is none. When an item sets a display time,
 * the dialog closes itself after that many seconds unless it was closed first.
 */
package com.almerix.lender.module.maintab.controller;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.maintab.model.ActionDialogResponse;
import com.almerix.lender.module.maintab.model.ActionDialogType;
import com.almerix.lender.route.RouteCenter;
import com.almerix.lender.widget.notificationDialog.NotificationDialog;
import com.almerix.lender.widget.notificationDialog.NotificationImageDialog;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActionDialogController {
    private final LenderCommonActivity activity;

    public ActionDialogController(@NonNull LenderCommonActivity activity) {
        this.activity = activity;

    }

    /**
     * The passed list is changed in place: login-only types are removed from it. The caller must
     * therefore pass a modifiable list and will see it shrink.
     */
    public void doCheck(@NonNull List<ActionDialogType> dialogTypes) {
        if (CollectionUtils.isEmpty(dialogTypes)) {
            return;
        }
        if (!activity.userSession.isLogin()) {
            for (Iterator<ActionDialogType> it = dialogTypes.iterator(); it.hasNext(); ) {
                if (it.next().withLogin) {
                    it.remove();
                }
            }
            // If every type needed login, there is nothing left to ask for.
            if (CollectionUtils.isEmpty(dialogTypes)) {
                return;
            }
        }

        StringBuilder typesString = new StringBuilder();
        for (ActionDialogType actionDialogType : dialogTypes) {
            typesString.append(actionDialogType.name()).append(",");
        }
        // Drops the trailing comma. The list is not empty here, so there is always one to drop:
        // for types A and B the builder holds "A,B," and becomes "A,B".
        typesString.setLength(typesString.length() - 1);

        activity.apiHelper.getApi().checkActionDialog(typesString.toString())
                .subscribe(new IdnObserver<ActionDialogResponse>(activity) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(ActionDialogResponse response) {
                        // Passes the filtered list, so response item i is treated as belonging to
                        // type i of the request that was actually sent.
                        showPendingDialogs(response.body.popDialogList, dialogTypes);
                    }
                });
    }

    private String buildDialogKey(ActionDialogType type) {
        // Login-only types get the account mobile number as a prefix, so each account keeps its
        // own shown state. Other types share one key on the device.
        String prefix = type.withLogin ? activity.curAccountMobileNum() + "_" : "";
        return prefix + "action_dialog_" + type.name();
    }

    private boolean isAlreadyShown(String dialogKey, long incrementId) {
        // An item counts as shown when its increment id is not above the stored one. With nothing
        // stored the default is -1, so ids from 0 up show the first time. With 7 stored, id 7 is
        // skipped and id 8 shows.
        return incrementId <= SharedPreferenceUtils.getLong2(activity, dialogKey, -1L);
    }

    private void recordShown(String dialogKey, long incrementId) {
        SharedPreferenceUtils.saveLong(activity, dialogKey, incrementId);
    }

    private void loadImageThenShow(String dialogKey, ActionDialogResponse.Item item) {
        // Downloads the image and caches it on disk before the dialog is built, so the dialog
        // opens with its image at hand. If loading fails, onResourceReady never runs and nothing
        // is shown or recorded.
        Glide.with(activity)
                .load(item.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        showNotificationImage(dialogKey, item);
                    }
                });
    }

    private void showPendingDialogs(List<ActionDialogResponse.Item> items,
                                    List<ActionDialogType> types) {
        // Stops at the shorter of the two lists, so extra items or extra types are ignored.
        for (int i = 0; i < items.size() && i < types.size(); i++) {
            ActionDialogResponse.Item item = items.get(i);
            // Items failing isValid are skipped, and their stored id is left as it was.
            if (!item.isValid()) {
                continue;
            }

            String dialogKey = buildDialogKey(types.get(i));
            if (isAlreadyShown(dialogKey, item.incrementId)) {
                continue;
            }
            loadImageThenShow(dialogKey, item);
        }
    }

    private void showNotificationImage(String dialogKey, ActionDialogResponse.Item item) {
        DialogManager dialogManager = activity.getDialogManager();
        // The task is named after the preference key, so each dialog type has its own entry in the
        // dialog manager.
        DialogTask dialogTask = new DialogTask(dialogKey);

        NotificationImageDialog imageDialog = new NotificationImageDialog(activity);
        imageDialog.showImage(item.imageUrl, new NotificationDialog.NotificationDialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onContentClick() {
                if (!TextUtils.isEmpty(item.linkUrl)) {
                    RouteCenter.handleUrl(activity, item.linkUrl);
                }
            }
        });
        // The auto-dismiss action. The same Runnable is posted on show and removed on dismiss, so
        // it must be created once here and shared by both listeners.
        Runnable r = () -> dismissIfShowing(imageDialog);

        imageDialog.setOnShowListener(di -> onDialogShown(item, r, dialogKey, di));
        imageDialog.setOnDismissListener(di -> onDialogDismissed(item, r, dialogManager, dialogTask, di));
        // With a dialog manager, the show is queued as a task; without one, the dialog opens at
        // once.
        if (dialogManager != null) {
            dialogManager.addDialogTask(dialogTask, imageDialog::show);
        } else {
            imageDialog.show();
        }
    }

    private void onDialogDismissed(ActionDialogResponse.Item item, Runnable r, DialogManager dialogManager, DialogTask dialogTask, DialogInterface di) {
        if (item.displaySecond > 0) {
            // Cancels a pending auto-dismiss so it does not run after the dialog has already
            // closed.
            activity.getWindow().getDecorView().removeCallbacks(r);
        }
        if (dialogManager != null) {
            // Removes this dialog's task from the manager once the dialog is gone.
            dialogManager.removeDialogTask(dialogTask);
        }
    }

    private void onDialogShown(ActionDialogResponse.Item item, Runnable runnable, String dialogKey, DialogInterface dialogInterface) {
        if (item.displaySecond > 0) {
            // Schedules the auto-dismiss on the window's decor view: a displaySecond of 3 posts it
            // 3000 ms later. A value of zero or less keeps the dialog open until the user closes
            // it.
            activity.getWindow().getDecorView().postDelayed(runnable, TimeUnit.SECONDS.toMillis(item.displaySecond));
        }
        // The increment id is stored only once the dialog actually appears. A queued dialog that
        // never shows is therefore offered again on a later check.
        recordShown(dialogKey, item.incrementId);
    }

    private void dismissIfShowing(NotificationImageDialog imageDialog) {
        // The delayed runnable can fire after the activity is finishing or destroyed. Dismiss is
        // skipped then, and also when the dialog is no longer showing.
        if (!activity.isFinishing() && !activity.isDestroyed() && imageDialog.isShowing()) {
            imageDialog.dismiss();
        }
    }
}
