/*
 * Connects HomeDayAndTermCard to its inflated layout for ButterKnife. The constructor looks up
 * every required view by id, writes it into the card's package-visible fields, and attaches
 * debouncing click listeners to the terms and days-of-period containers. Those listeners call the
 * card's click handlers and then record the click with AutoTrackHelper. unbind reverses all of
 * this, clearing the fields and listeners; a second call throws.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeDayAndTermCard_ViewBinding implements Unbinder {
    private HomeDayAndTermCard target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View clTermsView;
    private View clDaysOfPeriodView;

    @UiThread
    public HomeDayAndTermCard_ViewBinding(HomeDayAndTermCard target) {
        // The card inflated its layout into itself, so it is both the target and the root that
        // views are searched under.
        this(target, target);
    }

    @UiThread
    public HomeDayAndTermCard_ViewBinding(HomeDayAndTermCard target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has the wrong type, so every id here must exist in the layout.
        target.cvLoanDayAndTerm = Utils.findRequiredViewAsType(source, R.id.cv_loan_day_and_term, "field 'cvLoanDayAndTerm'", CardView.class);
        target.tvDaysOfPeriodTitle = Utils.findRequiredViewAsType(source, R.id.tv_days_of_period_title, "field 'tvDaysOfPeriodTitle'", TextView.class);
        target.tvDaysOfPeriod = Utils.findRequiredViewAsType(source, R.id.tv_days_of_period, "field 'tvDaysOfPeriod'", TextView.class);
        target.rvDaysOfPeriod = Utils.findRequiredViewAsType(source, R.id.rv_days_of_period, "field 'rvDaysOfPeriod'", RecyclerView.class);
        target.viewDividerLine = Utils.findRequiredView(source, R.id.view_divider_line, "field 'viewDividerLine'");

        // One lookup serves both the clTerms field and the clickClTerms listener.
        View view = Utils.findRequiredView(source, R.id.cl_terms, "field 'clTerms' and method 'clickClTerms'");
        target.clTerms = Utils.castView(view, R.id.cl_terms, "field 'clTerms'", ConstraintLayout.class);

        clTermsView = view;
        // The card's own rapid-click check in clickClTerms adds a 500 ms guard on top of this
        // listener's debouncing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clTermsView) {
                target.clickClTerms(clTermsView);
                AutoTrackHelper.trackViewOnClick(clTermsView);
            }
        });

        target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
        target.rvTerms = Utils.findRequiredViewAsType(source, R.id.rv_terms, "field 'rvTerms'", RecyclerView.class);
        target.tvTermsTips = Utils.findRequiredViewAsType(source, R.id.tv_terms_tips, "field 'tvTermsTips'", TextView.class);
        target.ivArrow = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");

        // cl_days_of_period is bound only for its click method; no field holds it.
        view = Utils.findRequiredView(source, R.id.cl_days_of_period, "method 'clickClDaysOfPeriod'");
        clDaysOfPeriodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickClDaysOfPeriod(view);
                AutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDayAndTermCard target = this.target;
        // A second unbind fails here because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvLoanDayAndTerm = null;
        target.tvDaysOfPeriodTitle = null;
        target.tvDaysOfPeriod = null;
        target.rvDaysOfPeriod = null;
        target.viewDividerLine = null;
        target.clTerms = null;
        target.tvTerms = null;
        target.rvTerms = null;
        target.tvTermsTips = null;
        target.ivArrow = null;

        // Detaching the listeners stops later clicks from reaching a card whose fields are now
        // null.
        clTermsView.setOnClickListener(null);
        clTermsView = null;

        clDaysOfPeriodView.setOnClickListener(null);
        clDaysOfPeriodView = null;
    }
}
