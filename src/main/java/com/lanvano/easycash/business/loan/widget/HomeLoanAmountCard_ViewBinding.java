/*
 * Connects a HomeLoanAmountCard to the child views of its layout, wires its four amount buttons to
 * the card's click handlers, and can undo all of it. The two-argument constructor looks up each
 * required view by id under source and stores it into the card's fields. It gives each button a
 * click listener that calls the card's handler and then reports the click to AutoTrackHelper. The
 * four button views are also kept here so that unbind can detach their listeners. unbind clears
 * the card's fields and works only once, because a second call finds target already null and
 * throws.
 */
package com.lanvano.easycash.business.loan.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeLoanAmountCard_ViewBinding implements Unbinder {
    /**
     * The card being bound; set by the constructor and cleared first in unbind, which is how a
     * repeated unbind is detected.
     */
    private HomeLoanAmountCard target;

    /**
     * Views that received click listeners, held only so unbind can remove those listeners; the
     * other bound views need no such handle.
     */
    private View reduceAmountView;
    private View addAmountView;
    private View reduceAmountWithSeekBarView;
    private View addAmountWithSeekBarView;

    @UiThread
    public HomeLoanAmountCard_ViewBinding(HomeLoanAmountCard target) {
        // Uses the card itself as the root to search, so every id below must be found on the card
        // or among its descendants.
        this(target, target);
    }

    @UiThread
    public HomeLoanAmountCard_ViewBinding(final HomeLoanAmountCard target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // or the view has another type, so every view here must already exist in the card's
        // inflated layout.
        target.clIncreaseCreditsTop = Utils.findRequiredViewAsType(source, R.id.cl_increase_credits_top, "field 'clIncreaseCreditsTop'", ConstraintLayout.class);
        target.tvIncreaseCreditsTop = Utils.findRequiredViewAsType(source, R.id.tv_increase_credits_top, "field 'tvIncreaseCreditsTop'", TextView.class);
        target.tvLoanAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount_title, "field 'tvLoanAmountTitle'", TextView.class);
        target.tvTempCreditTip = Utils.findRequiredViewAsType(source, R.id.tv_temp_credit_tip, "field 'tvTempCreditTip'", TextView.class);
        target.llTempCreditTip = Utils.findRequiredViewAsType(source, R.id.ll_temp_credit_tip, "field 'llTempCreditTip'", LinearLayout.class);
        target.tvTempCreditTipContent = Utils.findRequiredViewAsType(source, R.id.tv_temp_credit_tip_content, "field 'tvTempCreditTipContent'", TextView.class);
        target.ivTempCreditTipArrow = Utils.findRequiredViewAsType(source, R.id.iv_temp_credit_tip_arrow, "field 'ivTempCreditTipArrow'", ImageView.class);
        target.originInputContent = Utils.findRequiredViewAsType(source, R.id.origin_input_content, "field 'originInputContent'", ConstraintLayout.class);
        target.tvLoanAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount_unit, "field 'tvLoanAmountUnit'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        View view;
        // Looked up untyped first because the same view both fills a field and gets a click
        // listener; the cast to ImageButton follows separately.
        view = Utils.findRequiredView(source, R.id.iv_reduce_amount, "field 'ivReduceAmount' and method 'clickReduceAmount'");
        target.ivReduceAmount = Utils.castView(view, R.id.iv_reduce_amount, "field 'ivReduceAmount'", ImageButton.class);
        reduceAmountView = view;
        // The card's handler runs before the tracking call, so a handler that throws also skips
        // the tracking for that click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReduceAmount(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_amount, "field 'ivAddAmount' and method 'clickAddAmount'");
        target.ivAddAmount = Utils.castView(view, R.id.iv_add_amount, "field 'ivAddAmount'", ImageButton.class);
        addAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddAmount(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.tvLoanAmountTip = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount_tip, "field 'tvLoanAmountTip'", TextView.class);
        // The view with id input_content_b must be a LoanAmountViewStrategyB, or the typed lookup
        // fails when the card is bound.
        target.loanAmountViewStrategyB = Utils.findRequiredViewAsType(source, R.id.input_content_b, "field 'loanAmountViewStrategyB'", LoanAmountViewStrategyB.class);
        target.groupLoanAmountSelector = Utils.findRequiredViewAsType(source, R.id.group_loan_amount_selector, "field 'groupLoanAmountSelector'", Group.class);
        // The seek-bar pair is wired the same way as the plain reduce and add buttons, but routes
        // to its own two handlers.
        view = Utils.findRequiredView(source, R.id.iv_reduce_amount_with_seek_bar, "field 'ivReduceAmountWithSeekBar' and method 'clickReduceAmountWithSeekBar'");
        target.ivReduceAmountWithSeekBar = Utils.castView(view, R.id.iv_reduce_amount_with_seek_bar, "field 'ivReduceAmountWithSeekBar'", ImageButton.class);
        reduceAmountWithSeekBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReduceAmountWithSeekBar(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_amount_with_seek_bar, "field 'ivAddAmountWithSeekBar' and method 'clickAddAmountWithSeekBar'");
        target.ivAddAmountWithSeekBar = Utils.castView(view, R.id.iv_add_amount_with_seek_bar, "field 'ivAddAmountWithSeekBar'", ImageButton.class);
        addAmountWithSeekBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddAmountWithSeekBar(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.sbLoanAmountSelector = Utils.findRequiredViewAsType(source, R.id.sb_loan_amount_selector, "field 'sbLoanAmountSelector'", AppCompatSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local and the field cleared before any other work, so any later unbind sees
        // null and throws.
        HomeLoanAmountCard target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clIncreaseCreditsTop = null;
        target.tvIncreaseCreditsTop = null;
        target.tvLoanAmountTitle = null;
        target.tvTempCreditTip = null;
        target.llTempCreditTip = null;
        target.tvTempCreditTipContent = null;
        target.ivTempCreditTipArrow = null;
        target.originInputContent = null;
        target.tvLoanAmountUnit = null;
        target.etAmount = null;
        target.ivReduceAmount = null;
        target.ivAddAmount = null;
        target.tvLoanAmountTip = null;
        target.loanAmountViewStrategyB = null;
        target.groupLoanAmountSelector = null;
        target.ivReduceAmountWithSeekBar = null;
        target.ivAddAmountWithSeekBar = null;
        target.sbLoanAmountSelector = null;

        // Each anonymous listener holds the card, so clicks arriving after unbind would otherwise
        // still reach its handlers while its view fields are null.
        reduceAmountView.setOnClickListener(null);
        reduceAmountView = null;
        addAmountView.setOnClickListener(null);
        addAmountView = null;
        reduceAmountWithSeekBarView.setOnClickListener(null);
        reduceAmountWithSeekBarView = null;
        addAmountWithSeekBarView.setOnClickListener(null);
        addAmountWithSeekBarView = null;
    }
}
