/*
 * Looks up the two views that DiscountDetailAnimationDialog declares with @BindView and assigns
 * them to its package-private fields. unbind() clears them again.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;

public class DiscountDetailAnimationDialog_ViewBinding implements Unbinder {
    private DiscountDetailAnimationDialog target;

    @UiThread
    public DiscountDetailAnimationDialog_ViewBinding(DiscountDetailAnimationDialog target) {
        // Without an explicit source, views are looked up in the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscountDetailAnimationDialog_ViewBinding(DiscountDetailAnimationDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // mismatched layout fails here rather than later.
        target.lavDiscountDetailAnimation = Utils.findRequiredViewAsType(source, R.id.lav_discount_detail_animation, "field 'lavDiscountDetailAnimation'", LottieAnimationView.class);
        target.ivDiscountDetailAnimationClose = Utils.findRequiredViewAsType(source, R.id.iv_discount_detail_animation_close, "field 'ivDiscountDetailAnimationClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscountDetailAnimationDialog target = this.target;
        // A second unbind() is rejected, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lavDiscountDetailAnimation = null;
        target.ivDiscountDetailAnimationClose = null;
    }
}
