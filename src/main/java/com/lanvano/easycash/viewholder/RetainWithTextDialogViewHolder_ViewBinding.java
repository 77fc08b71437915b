/*
 * Assigns the retain-with-text dialog's twelve views into a RetainWithTextDialogViewHolder and
 * nulls them again on unbind. This is the class that ButterKnife.bind(this, rootView) in the
 * holder resolves to, so every id looked up here must exist under that root view.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class RetainWithTextDialogViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks a repeated call.
     */
    private RetainWithTextDialogViewHolder target;

    @UiThread
    public RetainWithTextDialogViewHolder_ViewBinding(RetainWithTextDialogViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException with the quoted field name if the id is missing
        // or the view has another type. A layout lacking any of the twelve ids therefore fails
        // here, not later in initView.
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // The Group views are ConstraintLayout helpers. Changing their visibility in initView
        // shows or hides the discount or credit views as one set.
        target.groupDiscounts = Utils.findRequiredViewAsType(source, R.id.group_discounts, "field 'groupDiscounts'", Group.class);
        target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
        target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
        target.tvDiscountsTitle = Utils.findRequiredViewAsType(source, R.id.tv_discounts_title, "field 'tvDiscountsTitle'", TextView.class);
        target.tvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);

        target.groupCredits = Utils.findRequiredViewAsType(source, R.id.group_credits, "field 'groupCredits'", Group.class);
        target.tvCreditsAmountTip = Utils.findRequiredViewAsType(source, R.id.tv_credits_amount_tip, "field 'tvCreditsAmountTip'", TextView.class);
        target.tvCreditsAmount = Utils.findRequiredViewAsType(source, R.id.tv_credits_amount, "field 'tvCreditsAmount'", TextView.class);
        target.tvCreditsAmountExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_credits_amount_expire_time, "field 'tvCreditsAmountExpireTime'", TextView.class);


        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        RetainWithTextDialogViewHolder target = this.target;
        // Unbinding twice fails here instead of repeating silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Both the binding's reference and every view field are dropped, so the old dialog views
        // are no longer reachable through the holder.
        this.target = null;

        target.ivTop = null;
        target.ivClose = null;
        target.groupDiscounts = null;
        target.tvCouponNum = null;
        target.tvExpireTime = null;
        target.tvDiscountsTitle = null;
        target.tvDiscounts = null;


        target.groupCredits = null;

        target.tvCreditsAmountTip = null;
        target.tvCreditsAmount = null;
        target.tvCreditsAmountExpireTime = null;

        target.btnConfirm = null;

    }
}
