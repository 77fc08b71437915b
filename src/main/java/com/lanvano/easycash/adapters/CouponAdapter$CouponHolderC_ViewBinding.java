/*
 * Attaches the style C row views to a CouponHolderC after the base binding has filled the common
 * fields, and detaches them on unbind before the base clears the shared ones. All five lookups are
 * required, so the layout inflated for style C must hold the status button, the description area,
 * the deduction text and both image views.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class CouponAdapter$CouponHolderC_ViewBinding extends CouponAdapter$CouponHolder_ViewBinding {
    private CouponAdapter.CouponHolderC holder;

    @UiThread
    public CouponAdapter$CouponHolderC_ViewBinding(CouponAdapter.CouponHolderC holder, View source) {
        super(holder, source);
        this.holder = holder;
        // This status field belongs to CouponHolderC itself, separate from the same-named field in
        // CouponHolderA, though both are found under the same id.
        holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        holder.viewDesc = Utils.findRequiredView(source, R.id.view_desc, "field 'viewDesc'");
        holder.tvDeductAmount = Utils.findRequiredViewAsType(source, R.id.tv_deduct_amount, "field 'tvDeductAmount'", TextView.class);
        holder.ivMostProfitable = Utils.findRequiredViewAsType(source, R.id.iv_most_profitable, "field 'ivMostProfitable'", ImageView.class);
        holder.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'ivTriangle'", ImageView.class);
    }

    @Override
    public void unbind() {
        CouponAdapter.CouponHolderC holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.tvStatus = null;
            holder.viewDesc = null;
            holder.tvDeductAmount = null;
            holder.ivMostProfitable = null;
            holder.ivTriangle = null;
            super.unbind();
        }
    }
}
