/*
 * Binds the card's annotated fields and handlers to the views under a root. The constructor looks
 * up each id, assigns the card's fields and routes the two checkboxes and the higher-amount text
 * to the card's handler methods, each followed by analytics tracking calls. It keeps the three
 * listener views so unbind can detach them. unbind clears every field and listener, and a second
 * unbind call throws.
 */
package com.lanvano.easycash.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * target is null after unbind, which is how a repeated unbind is detected.
 */
public class IntentOrderCardExp2_ViewBinding implements Unbinder {
  private IntentOrderCardExp2 target;

  private View viewCbAgreeSuggestedAmount;

  private View viewCbAgreeSuggestedTerms;

  private View viewTvNeedHigherAmount;

  @UiThread
  public IntentOrderCardExp2_ViewBinding(IntentOrderCardExp2 target) {
    // Uses the card itself as the lookup root, matching ButterKnife.bind(this) in onFinishInflate.
    this(target, target);
  }

  @UiThread
  public IntentOrderCardExp2_ViewBinding(final IntentOrderCardExp2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type. The
    // quoted description names the field in that error.
    target.rvDesiredLoanAmount = Utils.findRequiredViewAsType(source, R.id.rv_desired_loan_amount, "field 'rvDesiredLoanAmount'", RecyclerView.class);
    target.rvDesiredRepaymentTerm = Utils.findRequiredViewAsType(source, R.id.rv_desired_repayment_term, "field 'rvDesiredRepaymentTerm'", RecyclerView.class);
    target.ivNeedHigherAmount = Utils.findRequiredViewAsType(source, R.id.iv_need_higher_amount, "field 'ivNeedHigherAmount'", ImageView.class);
    target.loanAmountView = Utils.findRequiredViewAsType(source, R.id.loan_amount, "field 'loanAmountView'", AuthGeneralView.class);
    target.cvEstimatedRepaymentSchedule = Utils.findRequiredViewAsType(source, R.id.cv_estimated_repayment_schedule, "field 'cvEstimatedRepaymentSchedule'", CardView.class);
    target.authLoanRepaymentInfo = Utils.findRequiredViewAsType(source, R.id.auth_loan_repayment_info_v2, "field 'authLoanRepaymentInfo'", RepaymentInfoForAuthViewV2.class);
    target.tvAgreeSuggestedAmount = Utils.findRequiredViewAsType(source, R.id.tv_agree_suggested_amount, "field 'tvAgreeSuggestedAmount'", TextView.class);
    target.tvAgreeSuggestedTerms = Utils.findRequiredViewAsType(source, R.id.tv_agree_suggested_terms, "field 'tvAgreeSuggestedTerms'", TextView.class);
    target.cvCheckbox = Utils.findRequiredViewAsType(source, R.id.cv_checkbox, "field 'cvCheckbox'", CardView.class);
    // The view is fetched untyped first because it is also kept in a field for attaching and
    // removing the listener, and only then cast to CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_agree_suggested_amount, "field 'cbAgreeSuggestedAmount' and method 'changeSuggested_amountChecked'");
    target.cbAgreeSuggestedAmount = Utils.castView(view, R.id.cb_agree_suggested_amount, "field 'cbAgreeSuggestedAmount'", CheckBox.class);
    viewCbAgreeSuggestedAmount = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The card's handler runs before tracking, so tracking sees the box after refreshProducts
        // has already reacted.
        target.changeSuggested_amountChecked(buttonView, isChecked);
        AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
    });
    // The terms checkbox feeds the same card method as the amount checkbox.
    view = Utils.findRequiredView(source, R.id.cb_agree_suggested_terms, "field 'cbAgreeSuggestedTerms' and method 'changeSuggested_amountChecked'");
    target.cbAgreeSuggestedTerms = Utils.castView(view, R.id.cb_agree_suggested_terms, "field 'cbAgreeSuggestedTerms'", CheckBox.class);
    viewCbAgreeSuggestedTerms = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.changeSuggested_amountChecked(buttonView, isChecked);
        AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
    });
    // Kept as a plain View, since the card only toggles its visibility.
    target.vLineCheckbox = Utils.findRequiredView(source, R.id.v_line_checkbox, "field 'vLineCheckbox'");
    target.llAgreeSuggestedAmount = Utils.findRequiredViewAsType(source, R.id.ll_agree_suggested_amount, "field 'llAgreeSuggestedAmount'", LinearLayout.class);
    // No field is bound for this text view. It is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_need_higher_amount, "method 'clickNeedHigherAmount'");
    viewTvNeedHigherAmount = view;
    // The debouncing listener drops a rapid repeat tap, so the toggle in clickNeedHigherAmount is
    // not flipped twice by one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickNeedHigherAmount();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntentOrderCardExp2 target = this.target;
    // A second unbind fails here rather than dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any card method that touches a view would hit null, so the card must not be used
    // once unbound.
    target.rvDesiredLoanAmount = null;
    target.rvDesiredRepaymentTerm = null;
    target.ivNeedHigherAmount = null;
    target.loanAmountView = null;
    target.cvEstimatedRepaymentSchedule = null;
    target.authLoanRepaymentInfo = null;
    target.tvAgreeSuggestedAmount = null;
    target.tvAgreeSuggestedTerms = null;
    target.cvCheckbox = null;
    target.cbAgreeSuggestedAmount = null;
    target.cbAgreeSuggestedTerms = null;
    target.vLineCheckbox = null;
    target.llAgreeSuggestedAmount = null;

    ((CompoundButton) viewCbAgreeSuggestedAmount).setOnCheckedChangeListener(null);
    // The kept view references are dropped after their listeners are removed, so the binding holds
    // no views.
    viewCbAgreeSuggestedAmount = null;
    ((CompoundButton) viewCbAgreeSuggestedTerms).setOnCheckedChangeListener(null);
    viewCbAgreeSuggestedTerms = null;
    // Detaching the click handler stops taps from reaching clickNeedHigherAmount on an unbound
    // card.
    viewTvNeedHigherAmount.setOnClickListener(null);
    viewTvNeedHigherAmount = null;
  }
}
