/*
 * Binds the one extra style B view, the expected-deduction text, on top of the shared coupon row
 * fields, and clears it before handing unbind to the base binding.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class CouponAdapter$CouponHolderB_ViewBinding extends CouponAdapter$CouponHolder_ViewBinding {
    private CouponAdapter.CouponHolderB holder;

    @UiThread
    public CouponAdapter$CouponHolderB_ViewBinding(CouponAdapter.CouponHolderB holder, View source) {
        super(holder, source);
        this.holder = holder;
        holder.tvExpectDeductAmount = Utils.findRequiredViewAsType(source, R.id.tv_expect_deduct_amount, "field 'tvExpectDeductAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponAdapter.CouponHolderB holder = this.holder;
        if (holder == null) {
            // Reached on a repeated unbind, since the first call nulls the stored holder before
            // the base clears its own fields.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.tvExpectDeductAmount = null;
            super.unbind();
        }
    }
}
