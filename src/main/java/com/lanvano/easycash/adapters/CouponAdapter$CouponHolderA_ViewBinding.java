/*
 * Wires the style A coupon row's extra views into a CouponHolderA and releases them again. The
 * constructor first lets the shared base binding fill the common fields, then looks up the six
 * style A views in the same row. unbind clears these six fields and then delegates to the base, so
 * the shared and style-specific fields are set and emptied together.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class CouponAdapter$CouponHolderA_ViewBinding extends CouponAdapter$CouponHolder_ViewBinding {
    private CouponAdapter.CouponHolderA holder;

    @UiThread
    public CouponAdapter$CouponHolderA_ViewBinding(CouponAdapter.CouponHolderA holder, View source) {
        super(holder, source);
        this.holder = holder;
        // Each required lookup throws if the row layout lacks the id, so the layout inflated for
        // style A must contain all six views.
        holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        holder.flColorTag = Utils.findRequiredViewAsType(source, R.id.fl_color_tag, "field 'flColorTag'", FrameLayout.class);
        holder.ivTopHalfCircle = Utils.findRequiredView(source, R.id.iv_top_half_circle, "field 'ivTopHalfCircle'");
        holder.ivBottomHalfCircle = Utils.findRequiredView(source, R.id.iv_bottom_half_circle, "field 'ivBottomHalfCircle'");
        holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        holder.tvMinLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_min_loan_amount, "field 'tvMinLoanAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponAdapter.CouponHolderA holder = this.holder;
        if (holder == null) {
            // A second unbind lands here because the first call nulled the stored holder.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.tvContent = null;
            holder.flColorTag = null;
            holder.ivTopHalfCircle = null;
            holder.ivBottomHalfCircle = null;
            holder.tvStatus = null;
            holder.tvMinLoanAmount = null;
            super.unbind();
        }
    }
}
