/*
 * Shares an invitation link and hashtag through the Facebook ShareDialog. It logs one analytics
 * event when the dialog is shown and another for the outcome. A toast follows on success or
 * failure.
 */
package com.lanvano.idnbaselib.sdk;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lanvano.idnbaselib.GeneralConstants;
import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class FaceBookUtils {

    /**
     * Proceeds when at least one of downloadLink or hashTag is non-empty. Only when both are empty
     * does it show the failure toast and return without opening the dialog.
     */
    public static void share(Activity activity, String downloadLink, String hashTag) {
        if (TextUtils.isEmpty(downloadLink) && TextUtils.isEmpty(hashTag)) {
            BaseUtils.showNormalToast(activity, activity.getString(R.string.ec_share_invitation_failed));
            return;
        }
        CallbackManager callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(activity);
        // Cancel logs its event without a toast, while success and error each log an event and
        // show their own message.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ThirdPartEventUtils.logClickEvent(activity, GeneralConstants.facebookShareSuccessEvent);
                BaseUtils.showNormalToast(activity, activity.getString(R.string.ec_share_invitation_successful));
            }

            @Override
            public void onCancel() {
                ThirdPartEventUtils.logClickEvent(activity, GeneralConstants.facebookShareCancelEvent);
            }

            @Override
            public void onError(@NonNull FacebookException e) {
                ThirdPartEventUtils.logClickEvent(activity, GeneralConstants.facebookShareErrorEvent);
                BaseUtils.showNormalToast(activity, activity.getString(R.string.ec_share_invitation_failed));
            }
        });
        // A null downloadLink becomes a null content URL, so the share can carry just the hashtag.
        shareDialog.show(new ShareLinkContent.Builder().setContentUrl(downloadLink == null ? null : Uri.parse(downloadLink))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashTag).build())
                .build());
        // Logged right after show() returns, before any outcome callback fires.
        ThirdPartEventUtils.logClickEvent(activity, GeneralConstants.facebookShareDialogShowEvent);
    }
}
