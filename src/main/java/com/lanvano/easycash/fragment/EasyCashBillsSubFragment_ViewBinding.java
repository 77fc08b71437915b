/*
 * Connects the bills sub-fragment's layout views to that fragment's fields, attaches callbacks to
 * six of them, and later removes all of it. The constructor looks up each view by resource id and
 * writes it into a field on the target. Five views get a debouncing click listener and the EC plus
 * checkbox gets a checked-change listener. Each listener calls the fragment's handler first and
 * then reports the interaction to the analytics helpers. The constructor must run before unbind,
 * and unbind works only once because it clears the target that the second call checks.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.bill.BillCollectionReductionView;
import com.lanvano.idnbaselib.widget.NetErrorView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBillsSubFragment_ViewBinding implements Unbinder {

    /**
     * Fragment that receives the views; set to null in unbind, where a null value means the
     * bindings are already cleared.
     */
    private EasyCashBillsSubFragment target;
    /**
     * Views that got a listener are also kept here, so unbind can detach those listeners without
     * going through the fragment's fields.
     */
    private View viewRepayImmediately;
    private View viewShowsAllBills;
    private View viewCoupon;
    private View viewSelectAll;
    private View viewPlusPaid;
    private View viewEcPlus;

    @UiThread
    public EasyCashBillsSubFragment_ViewBinding(EasyCashBillsSubFragment target, View source) {
        this.target = target;
        // ButterKnife's required lookups throw when the id is missing from the source tree or the
        // view has a different type. A layout without any of these ids therefore fails here, when
        // the views are bound.
        target.nsvEmptyOrder = Utils.findRequiredViewAsType(source, R.id.nsv_empty_order, "field 'nsvEmptyOrder'", NestedScrollView.class);
        target.netErrorViewSubBill = Utils.findRequiredViewAsType(source, R.id.net_error_view_sub_bill, "field 'netErrorViewSubBill'", NetErrorView.class);
        target.clBillsContent = Utils.findRequiredViewAsType(source, R.id.cl_bills_content, "field 'clBillsContent'", ConstraintLayout.class);
        target.rlPaymentOrderTips = Utils.findRequiredViewAsType(source, R.id.rl_payment_order_tips, "field 'rlPaymentOrderTips'", RelativeLayout.class);
        target.ivRepayImmediately = Utils.findRequiredViewAsType(source, R.id.iv_repay_immediately, "field 'ivRepayImmediately'", ImageView.class);
        target.clRepayImmediately = Utils.findRequiredViewAsType(source, R.id.cl_repay_immediately, "field 'clRepayImmediately'", ConstraintLayout.class);
        // Reused for each view that needs both a field and a listener; it holds the plain View
        // until castView checks the type.
        View view;
        // The description names both the field and the handler method, so a lookup failure
        // identifies which binding broke.
        view = Utils.findRequiredView(source, R.id.btn_repay_immediately, "field 'btnRepayImmediately' and method 'clickRepaymentImmediately'");
        target.btnRepayImmediately = Utils.castView(view, R.id.btn_repay_immediately, "field 'btnRepayImmediately'", Button.class);
        viewRepayImmediately = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
        // repayments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler runs before tracking, so the analytics call sees the view in the
                // state the handler left it.
                target.clickRepaymentImmediately(p0);
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        // This checkbox uses a click listener, not a checked-change listener. Its handler
        // therefore fires on user taps only, and not when code calls setChecked.
        view = Utils.findRequiredView(source, R.id.cb_shows_all_bills, "field 'cbShowsAllBills' and method 'clickShowsAllBills'");
        target.cbShowsAllBills = Utils.castView(view, R.id.cb_shows_all_bills, "field 'cbShowsAllBills'", CheckBox.class);
        viewShowsAllBills = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShowsAllBills(p0);
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        target.rvBills = Utils.findRequiredViewAsType(source, R.id.rv_bills, "field 'rvBills'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'clickCoupon'");
        target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        viewCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCoupon(p0);
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvDec1 = Utils.findRequiredViewAsType(source, R.id.tv_dec_1, "field 'tvDec1'", TextView.class);
        target.tvDec2 = Utils.findRequiredViewAsType(source, R.id.tv_dec_2, "field 'tvDec2'", TextView.class);

        // Select-all also uses a click listener, so setting its checked state from code does not
        // call clickSelectAll.
        view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'clickSelectAll'");
        target.cbSelectAll = Utils.castView(view, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSelectAll(p0);
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_plus_paid, "field 'rlPlusPaid' and method 'clickPlusPaid'");
        target.rlPlusPaid = Utils.castView(view, R.id.rl_plus_paid, "field 'rlPlusPaid'", RelativeLayout.class);
        ((viewPlusPaid = view)).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPlusPaid(p0);
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_ec_plus, "field 'cbEcPlus' and method 'clickEcPlus'");
        target.cbEcPlus = Utils.castView(view, R.id.cb_ec_plus, "field 'cbEcPlus'", CheckBox.class);
        // Unlike the other checkboxes, EC plus gets a checked-change listener, so clickEcPlus also
        // runs when its state is set from code. The cast to CompoundButton works because castView
        // has already checked that it is a CheckBox.
        viewEcPlus = view;
        ((CompoundButton)viewEcPlus).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The handler receives the button and its new checked state.
                target.clickEcPlus(p0, p1);
                AutoTrackHelper.trackCompoundButtonCheckedChanged(p0,p1);
                // Two separate trackers are notified for this one change: the checked-change
                // tracker and a click tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(p0);
            }
        });
        // The remaining views are display-only and get a field but no listener.
        target.flCouponPlusCrown = Utils.findRequiredViewAsType(source, R.id.fl_coupon_plus_crown, "field 'flCouponPlusCrown'", FrameLayout.class);
        target.billCollectionReductionView = Utils.findRequiredViewAsType(source, R.id.bcrv_bill_collection_reduction, "field 'billCollectionReductionView'", BillCollectionReductionView.class);
        target.tvCollectionReductionDiscount = Utils.findRequiredViewAsType(source, R.id.tv_collection_reduction_discount, "field 'tvCollectionReductionDiscount'", TextView.class);
        target.tvAntiFraud = Utils.findRequiredViewAsType(source, R.id.tv_anti_fraud, "field 'tvAntiFraud'", TextView.class);
        target.llRepayReminder = Utils.findRequiredViewAsType(source, R.id.ll_repay_reminder, "field 'llRepayReminder'", LinearLayout.class);
        target.tvRepayReminder = Utils.findRequiredViewAsType(source, R.id.tv_repay_reminder, "field 'tvRepayReminder'", TextView.class);
        target.ivRepayReminder = Utils.findRequiredViewAsType(source, R.id.iv_repay_reminder, "field 'ivRepayReminder'", ImageView.class);
    }

    /**
     * Clears every field written by the constructor and detaches each listener. A second call
     * throws instead of doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        EasyCashBillsSubFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the rest of the work, so a later call takes the
            // exception branch.
            this.target = null;

            target.nsvEmptyOrder = null;
            target.netErrorViewSubBill = null;
            target.clBillsContent = null;
            target.rlPaymentOrderTips = null;
            target.ivRepayImmediately = null;
            target.clRepayImmediately = null;
            target.btnRepayImmediately = null;
            target.cbShowsAllBills = null;
            target.rvBills = null;
            target.llCoupon = null;
            target.tvCoupon = null;
            target.tvTotal = null;
            target.tvDec1 = null;
            target.tvDec2 = null;
            target.cbSelectAll = null;
            target.rlPlusPaid = null;
            target.cbEcPlus = null;
            target.flCouponPlusCrown = null;
            target.billCollectionReductionView = null;
            target.tvCollectionReductionDiscount = null;
            target.tvAntiFraud = null;
            target.llRepayReminder = null;
            target.tvRepayReminder = null;
            target.ivRepayReminder = null;
            // Removing the listeners drops the anonymous listeners, and with them their captured
            // reference to the fragment, from views that may outlive the binding.
            viewRepayImmediately.setOnClickListener((View.OnClickListener)null);
            viewRepayImmediately = null;
            viewShowsAllBills.setOnClickListener((View.OnClickListener)null);
            viewShowsAllBills = null;
            viewCoupon.setOnClickListener((View.OnClickListener)null);
            viewCoupon = null;
            viewSelectAll.setOnClickListener((View.OnClickListener)null);
            viewSelectAll = null;
            // Each view is detached the same way it was attached: click listeners are set to null,
            // and the EC plus checkbox is cleared below through its checked-change setter.
            viewPlusPaid.setOnClickListener((View.OnClickListener)null);
            viewPlusPaid = null;
            ((CompoundButton)viewEcPlus).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
            viewEcPlus = null;
        }
    }
}
