/*
 * Shares an invitation link and hashtag through the Facebook ShareDialog opened from an activity.
 * shareInvitation checks its input, creates a callback manager and dialog, and registers a
 * callback that logs the outcome and, on success or error, shows a toast. It then shows the dialog
 * with link content and logs the start event. The start event is logged right after show is
 * called, before any result callback can arrive.
 */
package com.lanvano.easycash.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class FaceBookUtils {

    public static void shareInvitation(final EasyCashCommonActivity activity, String url, String hashTag) {
        // Rejects the share only when both are empty; with just one present, for example url null
        // and hashTag set, the share goes ahead with a null content URL.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(hashTag)) {
            BaseUtils.showErrorToastText(activity, activity.getString(R.string.easycash_share_invitation_failed));
            return;
        }
        CallbackManager callbackManager = CallbackManager.Factory.create();
        FacebookDialogBase shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.easycash_z_statistics_share_success_facebook);
                // Success and failure both use showErrorToastText, told apart only by their string
                // resources.
                BaseUtils.showErrorToastText(activity, activity.getString(R.string.easycash_share_invitation_successful));
            }
            @Override
            public void onCancel() {
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.easycash_z_statistics_share_cancel_facebook);
            }
            @Override
            public void onError(@NonNull FacebookException error) {
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.easycash_z_statistics_share_fail_facebook);
                BaseUtils.showErrorToastText(activity, activity.getString(R.string.easycash_share_invitation_failed));
            }
        });
        // A null url becomes a null Uri instead of being passed to Uri.parse.
        shareDialog.show(new ShareLinkContent.Builder()
                .setContentUrl(url == null ? null : Uri.parse(url))
                .setShareHashtag(new ShareHashtag.Builder().setHashtag(hashTag).build())
                .build());
        // Logged once the dialog has been asked to show, whatever the later outcome.
        ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.easycash_z_statistics_share_start_facebook);
    }
}
