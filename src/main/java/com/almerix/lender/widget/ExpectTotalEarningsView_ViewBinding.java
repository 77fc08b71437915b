/*
 * Assigns each view field of ExpectTotalEarningsView by id and clears the fields again on unbind.
 * The one-argument constructor searches the view itself; the two-argument form searches any given
 * root. Each lookup is required and names its field for the error raised when an id is missing or
 * has the wrong type. unbind works once, because it nulls target before clearing the fields.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class ExpectTotalEarningsView_ViewBinding implements Unbinder {
    private ExpectTotalEarningsView target;

    @UiThread
    public ExpectTotalEarningsView_ViewBinding(ExpectTotalEarningsView target) {
        // The view is its own source because its layout is inflated directly into it.
        this(target, target);
    }

    @UiThread
    public ExpectTotalEarningsView_ViewBinding(ExpectTotalEarningsView target, View source) {
        this.target = target;

        // The class argument checks and casts the found view to the field's type.
        target.llExpectEarning = Utils.findRequiredViewAsType(source, R.id.ll_expect_earning, "field 'llExpectEarning'", LinearLayout.class);
        target.tvExpectAmount = Utils.findRequiredViewAsType(source, R.id.tv_expect_amount, "field 'tvExpectAmount'", TextView.class);
        target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
        target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
        target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
        target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
        target.llAutoReinvestReward = Utils.findRequiredViewAsType(source, R.id.ll_auto_reinvest_reward, "field 'llAutoReinvestReward'", LinearLayout.class);
        target.tvAutoReinvestReward = Utils.findRequiredViewAsType(source, R.id.tv_auto_reinvest_reward, "field 'tvAutoReinvestReward'", TextView.class);
        // No cast is needed, because vLine is declared as a plain View.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpectTotalEarningsView target = this.target;
        // A second unbind throws here, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The twelve fields bound above are cleared, so the view holds no child references; its
        // methods that touch them would then throw NullPointerException.
        target.llExpectEarning = null;
        target.tvExpectAmount = null;
        target.tvInterest = null;
        target.ivArrow = null;
        target.ivQuestion = null;
        target.llDetail = null;
        target.llCoupon = null;
        target.tvCouponTitle = null;
        target.tvCouponAmount = null;
        target.llAutoReinvestReward = null;
        target.tvAutoReinvestReward = null;
        target.vLine = null;
    }
}
