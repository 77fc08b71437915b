/*
 * Connects the personal-info form to ECPersonalInfoActivity: a scroll view, a RecyclerView, a tip
 * row, work and income fields, and two sets of emergency-contact fields. It also wires the
 * next-step button to onViewClicked through a debouncing listener, followed by click tracking.
 * Each field is assigned by resource id in the constructor and set back to null in unbind, which
 * also detaches the button listener so the activity holds no stale views.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECPersonalInfoActivity_ViewBinding implements Unbinder {
  private ECPersonalInfoActivity target;

  /**
   * The next-step button has no field on the activity; this reference exists only so unbind can
   * remove its listener.
   */
  private View nextStepView;

  @UiThread
  public ECPersonalInfoActivity_ViewBinding(ECPersonalInfoActivity target) {
    // Looks up views from the window's decor view, so the activity's layout must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECPersonalInfoActivity_ViewBinding(final ECPersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of a different class throws, and the quoted
    // description names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rvAuth = Utils.findRequiredViewAsType(source, R.id.rv_auth, "field 'rvAuth'", RecyclerView.class);
    // The ids read ll_safe_tip and tv_safe_tip while the fields are llSaveTip and tvSaveTip; the
    // id and the field name must each match their own declarations, not each other.
    target.llSaveTip = Utils.findRequiredViewAsType(source, R.id.ll_safe_tip, "field 'llSaveTip'", LinearLayout.class);
    target.tvSaveTip = Utils.findRequiredViewAsType(source, R.id.tv_safe_tip, "field 'tvSaveTip'", TextView.class);
    target.agvEducation = Utils.findRequiredViewAsType(source, R.id.agv_education, "field 'agvEducation'", AuthGeneralView.class);
    target.agvIndustryVocation = Utils.findRequiredViewAsType(source, R.id.agv_industry_vocation, "field 'agvIndustryVocation'", AuthGeneralView.class);
    target.agvStartWorkTime = Utils.findRequiredViewAsType(source, R.id.agv_start_work_time, "field 'agvStartWorkTime'", AuthGeneralView.class);
    target.agvLoanUse = Utils.findRequiredViewAsType(source, R.id.agv_loan_use, "field 'agvLoanUse'", AuthGeneralView.class);
    target.agvMonthlyIncome = Utils.findRequiredViewAsType(source, R.id.agv_monthly_income, "field 'agvMonthlyIncome'", AuthGeneralView.class);
    target.agvWorkAddressCity = Utils.findRequiredViewAsType(source, R.id.agv_work_address_city, "field 'agvWorkAddressCity'", AuthGeneralView.class);
    target.agvWorkAddress = Utils.findRequiredViewAsType(source, R.id.agv_work_address, "field 'agvWorkAddress'", AuthGeneralView.class);
    // The company phone and both emergency phone numbers use AuthGeneralViewV2, while the other
    // form rows use AuthGeneralView; changing a view's class in the layout means changing the
    // class here as well.
    target.agvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.agv_company_phone, "field 'agvCompanyPhone'", AuthGeneralViewV2.class);
    target.tvEmergencyContactTip = Utils.findRequiredViewAsType(source, R.id.tv_emergency_contact_tip, "field 'tvEmergencyContactTip'", AppCompatTextView.class);
    target.tvEmergencyContactTipSub = Utils.findRequiredViewAsType(source, R.id.tv_emergency_contact_tip_sub, "field 'tvEmergencyContactTipSub'", AppCompatTextView.class);
    // Fields for the first emergency contact: the relation title, relation, name and phone number.
    target.tvEmergencyContactRelationTitle = Utils.findRequiredViewAsType(source, R.id.tv_emergency_contact_relation_title, "field 'tvEmergencyContactRelationTitle'", TextView.class);
    target.agvEmergencyContactRelation = Utils.findRequiredViewAsType(source, R.id.agv_emergency_contact_relation, "field 'agvEmergencyContactRelation'", AuthGeneralView.class);
    target.agvEmergencyContactName = Utils.findRequiredViewAsType(source, R.id.agv_emergency_contact_name, "field 'agvEmergencyContactName'", AuthGeneralView.class);
    target.agvEmergencyContactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.agv_emergency_contact_phone_number, "field 'agvEmergencyContactPhoneNumber'", AuthGeneralViewV2.class);
    // The Other set repeats the first contact's four fields under separate ids, so both contacts
    // are always bound together.
    target.tvEmergencyContactRelationOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_emergency_contact_relation_other_title, "field 'tvEmergencyContactRelationOtherTitle'", TextView.class);
    target.agvEmergencyContactRelationOther = Utils.findRequiredViewAsType(source, R.id.agv_emergency_contact_relation_other, "field 'agvEmergencyContactRelationOther'", AuthGeneralView.class);
    target.agvEmergencyContactNameOther = Utils.findRequiredViewAsType(source, R.id.agv_emergency_contact_name_other, "field 'agvEmergencyContactNameOther'", AuthGeneralView.class);
    target.agvEmergencyContactPhoneNumberOther = Utils.findRequiredViewAsType(source, R.id.agv_emergency_contact_phone_number_other, "field 'agvEmergencyContactPhoneNumberOther'", AuthGeneralViewV2.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onViewClicked'");
    nextStepView = view;
    // The debouncing listener passes the clicked view to onViewClicked, then reports the click to
    // AutoTrackHelper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECPersonalInfoActivity target = this.target;
    // After the first call target is null, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every field assigned in the constructor back to null, so the activity keeps no view
    // references after unbinding; a new field must be added both here and in the constructor.
    target.scrollView = null;
    target.rvAuth = null;
    target.llSaveTip = null;
    target.tvSaveTip = null;
    target.agvEducation = null;
    target.agvIndustryVocation = null;
    target.agvStartWorkTime = null;
    target.agvLoanUse = null;
    target.agvMonthlyIncome = null;
    target.agvWorkAddressCity = null;
    target.agvWorkAddress = null;
    target.agvCompanyPhone = null;
    target.tvEmergencyContactTip = null;
    target.tvEmergencyContactTipSub = null;
    target.tvEmergencyContactRelationTitle = null;
    target.agvEmergencyContactRelation = null;
    target.agvEmergencyContactName = null;
    target.agvEmergencyContactPhoneNumber = null;
    target.tvEmergencyContactRelationOtherTitle = null;
    target.agvEmergencyContactRelationOther = null;
    target.agvEmergencyContactNameOther = null;
    target.agvEmergencyContactPhoneNumberOther = null;

    // The listener is removed through the reference kept earlier, because the activity has no
    // field for this button.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
