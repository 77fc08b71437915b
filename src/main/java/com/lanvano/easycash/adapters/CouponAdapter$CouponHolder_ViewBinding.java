/*
 * Fills the fields shared by every coupon row holder from the inflated row, and clears them on
 * unbind. Five views use required lookups that throw when the id is missing. The disable-reason
 * container and its text use optional lookups that leave the field null, which is why the holder
 * checks them before use. Subclass bindings call this constructor first and this unbind last, so
 * shared and style-specific fields are set and released as one unit.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class CouponAdapter$CouponHolder_ViewBinding implements Unbinder {
    private CouponAdapter.CouponHolder holder;

    @UiThread
    public CouponAdapter$CouponHolder_ViewBinding(CouponAdapter.CouponHolder holder, View source) {
        this.holder = holder;
        holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        holder.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
        holder.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        // tvDesc is looked up under R.id.mv_desc, so the row layout must use that id or this
        // required lookup throws.
        holder.tvDesc = Utils.findRequiredViewAsType(source, R.id.mv_desc, "field 'tvDesc'", TextView.class);
        holder.llDisableReason = Utils.findOptionalViewAsType(source, R.id.ll_disable_reason, "field 'llDisableReason'", LinearLayout.class);
        holder.tvDisableReason = Utils.findOptionalViewAsType(source, R.id.tv_disable_reason, "field 'tvDisableReason'", TextView.class);
        holder.ivDescDivider = Utils.findRequiredView(source, R.id.iv_desc_divider, "field 'ivDescDivider'");
    }

    @CallSuper
    @Override
    public void unbind() {
        CouponAdapter.CouponHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.tvName = null;
            holder.tvExpireTime = null;
            holder.ivSelect = null;
            holder.tvDesc = null;
            holder.llDisableReason = null;
            holder.tvDisableReason = null;
            holder.ivDescDivider = null;
        }
    }
}
