/*
 * Wires a CouponViewHolder's view fields to the views inside an inflated coupon item, and later
 * releases them. The constructor looks up each id under the given root view and assigns the result
 * straight into the holder's package-visible fields. unbind nulls the same fields and the stored
 * target, so the holder no longer holds the views. Construction comes first, and unbind may run
 * only once.
 */
package com.almerix.lender.module.coupon.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import br.tiagohm.markdownview.MarkdownView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class CouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
    private CouponAdapter.CouponViewHolder target;

    @UiThread
    public CouponAdapter$CouponViewHolder_ViewBinding(CouponAdapter.CouponViewHolder target, View source) {
        this.target = target;

        // Required lookups throw if the id is absent from the layout or the view has another type.
        // A layout missing any of these views therefore fails as soon as the holder is bound.
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvValidDueDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_due_date, "field 'tvValidDueDate'", TextView.class);
        target.ivUnfoldDesc = Utils.findRequiredViewAsType(source, R.id.iv_unfold_desc, "field 'ivUnfoldDesc'", ImageView.class);
        // The markdown view is the one optional lookup. It is left null when the layout lacks it,
        // and the holder checks for null before each use.
        target.mvDesc = Utils.findOptionalViewAsType(source, R.id.mv_desc, "field 'mvDesc'", MarkdownView.class);
        target.gpDesc = Utils.findRequiredViewAsType(source, R.id.gp_desc, "field 'gpDesc'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponAdapter.CouponViewHolder target = this.target;
        // A second unbind finds target already null and throws, which enforces the single-use
        // rule.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFlag = null;
        target.tvName = null;
        target.tvStatus = null;
        target.ivSelect = null;
        target.tvContent = null;
        target.tvValidDueDate = null;
        target.ivUnfoldDesc = null;
        target.mvDesc = null;
        target.gpDesc = null;
    }
}
