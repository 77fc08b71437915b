/*
 * Glide target for the gift dialog's top image: once the drawable is ready, it sets it on the
 * dialog's ivTop and then shows the dialog.
 */
package com.lanvano.easycash.widght.bottomDialog;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class GiftDialogImageTarget extends SimpleTarget<GlideDrawable> {

    final EasyCashDialogGiftDialog dialog;

    GiftDialogImageTarget(EasyCashDialogGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        dialog.ivTop.setImageDrawable(resource);
        dialog.show();
    }
}
