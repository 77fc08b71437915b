/*
 * Connects the views of an ECAuthLoanActivity layout to the activity's fields and routes three
 * buttons to its methods. The constructor looks up each view by id under a root view and fails if
 * a view is absent or has the wrong type. It also installs debounced click listeners that call the
 * activity method and then record the click with AutoTrackHelper. unbind may run once; afterwards
 * the activity's fields are null and the listeners are detached. The three clickable views are
 * kept here so that unbind can reach them.
 */
package com.lanvano.easycash.business.loan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.loan.widget.LoanAgreementView;
import com.lanvano.easycash.widget.IntentOrderCardExp2;
import com.lanvano.easycash.widget.IntentOrderCardExp3;
import com.lanvano.easycash.widget.IntentOrderCardExp4;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECAuthLoanActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks a binding that has already been
     * released.
     */
    private ECAuthLoanActivity target;

    private View applyNowView;
    private View skipWaitView;
    private View retryView;

    @UiThread
    public ECAuthLoanActivity_ViewBinding(ECAuthLoanActivity target) {
        // Without an explicit root, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECAuthLoanActivity_ViewBinding(final ECAuthLoanActivity target, View source) {
        this.target = target;

        // Each quoted string names the field or method and appears in the exception thrown when
        // the id is absent or the view has another type.
        target.loanAmountView = Utils.findRequiredViewAsType(source, R.id.loan_amount, "field 'loanAmountView'", AuthGeneralView.class);
        target.errorRoot = Utils.findRequiredView(source, R.id.error_root, "field 'errorRoot'");
        target.authLoanTipTitle = Utils.findRequiredViewAsType(source, R.id.auth_loan_tip_title, "field 'authLoanTipTitle'", TextView.class);
        target.authLoanTipSubTitle = Utils.findRequiredViewAsType(source, R.id.auth_loan_sub_title, "field 'authLoanTipSubTitle'", TextView.class);
        target.authLoanTipBottom = Utils.findRequiredViewAsType(source, R.id.auth_loan_tip_bottom, "field 'authLoanTipBottom'", TextView.class);
        target.loanTermView = Utils.findRequiredViewAsType(source, R.id.loan_term, "field 'loanTermView'", AuthGeneralView.class);
        // One view serves as both the applyNow field and the applyNow click target.
        View view = Utils.findRequiredView(source, R.id.apply_now, "field 'applyNow' and method 'applyNow'");
        target.applyNow = view;
        applyNowView = view;
        // The debouncing listener ignores further clicks until a re-enable posted after the first
        // click has run, so a double tap does not call applyNow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler runs before the tracking call, so an exception in the handler skips
                // tracking.
                target.applyNow();
                AutoTrackHelper.trackViewOnClick(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.skip_wait, "field 'skipWait' and method 'skipWait'");
        // The field is cast to TextView, while the listener stays on the uncast view kept in
        // skipWaitView.
        target.skipWait = Utils.castView(view, R.id.skip_wait, "field 'skipWait'", TextView.class);
        skipWaitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipWait();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        target.authLoanRepaymentInfo = Utils.findRequiredViewAsType(source, R.id.auth_loan_repayment_info, "field 'authLoanRepaymentInfo'", RepaymentInfoForAuthView.class);
        target.cardExpFirst3 = Utils.findRequiredViewAsType(source, R.id.card_exp3, "field 'cardExpFirst3'", IntentOrderCardExp3.class);
        target.cardExp2 = Utils.findRequiredViewAsType(source, R.id.card_exp2, "field 'cardExp2'", IntentOrderCardExp2.class);
        target.cardExp4 = Utils.findRequiredViewAsType(source, R.id.card_exp4, "field 'cardExp4'", IntentOrderCardExp4.class);
        target.errorContent = Utils.findRequiredView(source, R.id.error_content, "field 'errorContent'");
        target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
        target.lavLoanAgreementView = Utils.findRequiredViewAsType(source, R.id.lav_loan_agreement_view, "field 'lavLoanAgreementView'", LoanAgreementView.class);
        // The retry button is bound only as a click target; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'reloadView'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reloadView();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ECAuthLoanActivity target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a later call sees the released state even if the rest of
        // this method throws.
        this.target = null;

        target.loanAmountView = null;
        target.errorRoot = null;
        target.authLoanTipTitle = null;
        target.authLoanTipSubTitle = null;
        target.authLoanTipBottom = null;
        target.loanTermView = null;
        target.applyNow = null;
        target.skipWait = null;
        target.authLoanRepaymentInfo = null;
        target.cardExpFirst3 = null;
        target.cardExp2 = null;
        target.cardExp4 = null;
        target.errorContent = null;
        target.nsvContent = null;
        target.lavLoanAgreementView = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, which they
        // capture as target.
        applyNowView.setOnClickListener(null);
        applyNowView = null;
        skipWaitView.setOnClickListener(null);
        skipWaitView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
