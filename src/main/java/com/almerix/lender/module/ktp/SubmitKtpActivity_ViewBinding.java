/*
 * Binds the views of a KTP submission screen's layout to fields on SubmitKtpActivity and wires
 * eleven of those views to activity handlers. Every click runs the activity method first and then
 * reports the clicked view to AutoTrackHelper. Construction must happen on the UI thread after the
 * layout exists under the given root, because each id is looked up once and a missing or wrongly
 * typed view throws. The binding keeps the activity and the eleven clickable views so that unbind
 * can clear the activity's fields and detach every listener, and it allows exactly one unbind.
 */
package com.almerix.lender.module.ktp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.KtpEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class SubmitKtpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null here is the marker unbind checks to reject a
   * second call.
   */
  private SubmitKtpActivity activity;

  /**
   * This field and the ten below hold only the views that got click listeners. unbind needs them
   * to call setOnClickListener(null), because the activity's own fields are nulled first.
   */
  private View takeKtpView;

  private View submitKtpView;

  private View ktpExpiryDateView;

  private View addressView;

  private View maritalStatusView;

  private View religionView;

  private View professionView;

  private View monthlyIncomeView;

  private View workExperienceView;

  private View educationLevelView;

  private View sourceOfFundView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the window are found. The
   * lookups only succeed once the activity's layout has been inflated into that window.
   */
  @UiThread
  public SubmitKtpActivity_ViewBinding(SubmitKtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Each quoted description string names the field and
   * method, and it only appears in the exception message when a lookup or cast fails.
   */
  @UiThread
  public SubmitKtpActivity_ViewBinding(final SubmitKtpActivity activity, View source) {
    this.activity = activity;

    // view is reused for each clickable lookup, so it holds a different view after each of those
    // steps.
    View view;
    // Clickable views are found untyped first and then cast. That way the same instance is stored
    // in the activity field and in takeKtpView, and receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_ktp, "field 'ivKtp' and method 'takeKtp'");
    activity.ivKtp = Utils.castView(view, R.id.iv_ktp, "field 'ivKtp'", ImageView.class);
    takeKtpView = view;
    // ButterKnife's debouncing listener drops further taps on any debounced view until the main
    // thread's next loop. A rapid double tap therefore calls takeKtp once. If takeKtp throws, the
    // tracking call after it is skipped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.takeKtp();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    // Views without handlers are bound by type and not kept here. Only the activity's field
    // references them until unbind.
    activity.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    activity.tvTipName = Utils.findRequiredViewAsType(source, R.id.tv_tip_name, "field 'tvTipName'", TextView.class);
    activity.tvTipKtp = Utils.findRequiredViewAsType(source, R.id.tv_tip_ktp, "field 'tvTipKtp'", TextView.class);
    // Typed as KtpEditText, so the cast fails at bind time if the layout declares a different
    // class for et_ktp.
    activity.etKtp = Utils.findRequiredViewAsType(source, R.id.et_ktp, "field 'etKtp'", KtpEditText.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    activity.vKtpLine = Utils.findRequiredView(source, R.id.v_ktp_line, "field 'vKtpLine'");
    activity.tvTipUploadKtp = Utils.findRequiredViewAsType(source, R.id.tv_tip_upload_ktp, "field 'tvTipUploadKtp'", TextView.class);
    activity.llPassport = Utils.findRequiredViewAsType(source, R.id.ll_passport, "field 'llPassport'", LinearLayout.class);
    activity.tvPassport = Utils.findRequiredViewAsType(source, R.id.tv_passport, "field 'tvPassport'", TextView.class);
    activity.etPassport = Utils.findRequiredViewAsType(source, R.id.et_passport, "field 'etPassport'", EditText.class);
    activity.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    activity.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // Same pattern as the KTP image: the field is cast to Button, and submitKtp is called with no
    // arguments.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitKtp'");
    activity.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitKtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.submitKtp();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    activity.tvBirthplace = Utils.findRequiredViewAsType(source, R.id.tv_birthplace, "field 'tvBirthplace'", TextView.class);
    activity.etBirthplace = Utils.findRequiredViewAsType(source, R.id.et_birthplace, "field 'etBirthplace'", EditText.class);
    activity.tvStreet = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'tvStreet'", TextView.class);
    activity.etStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'etStreet'", EditText.class);
    activity.tvNeighborhoodCommittee = Utils.findRequiredViewAsType(source, R.id.tv_neighborhood_committee, "field 'tvNeighborhoodCommittee'", TextView.class);
    activity.etNeighborhoodCommittee = Utils.findRequiredViewAsType(source, R.id.et_neighborhood_committee, "field 'etNeighborhoodCommittee'", EditText.class);
    activity.tvKtpExpiryDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_ktp_expiry_date_title, "field 'tvKtpExpiryDateTitle'", TextView.class);
    // The expiry-date text view doubles as a picker trigger; clicks go to chooseKtpExpiryDate.
    view = Utils.findRequiredView(source, R.id.tv_ktp_expiry_date, "field 'tvKtpExpiryDate' and method 'chooseKtpExpiryDate'");
    activity.tvKtpExpiryDate = Utils.castView(view, R.id.tv_ktp_expiry_date, "field 'tvKtpExpiryDate'", TextView.class);
    ktpExpiryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.chooseKtpExpiryDate();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    activity.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'showAddress'");
    activity.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the KTP, submit and expiry handlers, showAddress receives the clicked view. The
        // marital status and religion handlers do the same, while the later handlers take no
        // argument.
        activity.showAddress(clicked);
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    activity.tvMaritalStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_marital_status_title, "field 'tvMaritalStatusTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_marital_status, "field 'tvMaritalStatus' and method 'showMaritalStatus'");
    activity.tvMaritalStatus = Utils.castView(view, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
    maritalStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.showMaritalStatus(clicked);
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    activity.tvReligionTitle = Utils.findRequiredViewAsType(source, R.id.tv_religion_title, "field 'tvReligionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_religion, "field 'tvReligion' and method 'showReligion'");
    activity.tvReligion = Utils.castView(view, R.id.tv_religion, "field 'tvReligion'", TextView.class);
    religionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.showReligion(clicked);
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    // The supplement container is only bound. No listener is attached to it, so unbind just nulls
    // the field.
    activity.llRdlSupplement = Utils.findRequiredViewAsType(source, R.id.ll_rdl_supplement, "field 'llRdlSupplement'", LinearLayout.class);
    activity.tvProfessionTitle = Utils.findRequiredViewAsType(source, R.id.tv_profession_title, "field 'tvProfessionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_profession, "field 'tvProfession' and method 'showProfession'");
    activity.tvProfession = Utils.castView(view, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // showProfession takes no view, so the handler cannot tell which view fired; this listener
        // is attached only to tv_profession.
        activity.showProfession();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    activity.tvMonthlyIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_monthly_income_title, "field 'tvMonthlyIncomeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_monthly_income, "field 'tvMonthlyIncome' and method 'showMonthlyIncome'");
    activity.tvMonthlyIncome = Utils.castView(view, R.id.tv_monthly_income, "field 'tvMonthlyIncome'", TextView.class);
    monthlyIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.showMonthlyIncome();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    activity.tvWorkExperienceTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_experience_title, "field 'tvWorkExperienceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_work_experience, "field 'tvWorkExperience' and method 'showWorkExperience'");
    activity.tvWorkExperience = Utils.castView(view, R.id.tv_work_experience, "field 'tvWorkExperience'", TextView.class);
    workExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.showWorkExperience();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    activity.tvEducationLevelTitle = Utils.findRequiredViewAsType(source, R.id.tv_education_level_title, "field 'tvEducationLevelTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_education_level, "field 'tvEducationLevel' and method 'showEducationLevel'");
    activity.tvEducationLevel = Utils.castView(view, R.id.tv_education_level, "field 'tvEducationLevel'", TextView.class);
    educationLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.showEducationLevel();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    // The source-of-fund title and value follow the same title-then-clickable-value pairing as the
    // other profile rows.
    activity.tvSourceOfFundTitle = Utils.findRequiredViewAsType(source, R.id.tv_source_of_fund_title, "field 'tvSourceOfFundTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_source_of_fund, "field 'tvSourceOfFund' and method 'showSourceOfFund'");
    activity.tvSourceOfFund = Utils.castView(view, R.id.tv_source_of_fund, "field 'tvSourceOfFund'", TextView.class);
    sourceOfFundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.showSourceOfFund();
        AutoTrackHelper.trackViewOnClick(clicked);
      }
    });
    // Bound last. A missing scrollView id still throws, after all the listeners above have been
    // attached.
    activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitKtpActivity target = this.activity;
    // A second call finds the field already null and throws IllegalStateException. Calling unbind
    // twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling below. If a later step throws, a repeat call is still
    // rejected rather than running half again.
    this.activity = null;

    // Nulling each activity field drops the activity's references to the views. Activity code that
    // touches these fields after unbind sees null.
    target.ivKtp = null;
    target.etName = null;
    target.tvTipName = null;
    target.tvTipKtp = null;
    target.etKtp = null;
    target.vKtpLine = null;
    target.tvTipUploadKtp = null;
    target.llPassport = null;
    target.tvPassport = null;
    target.etPassport = null;
    target.tvEmail = null;
    target.etEmail = null;
    target.btnSubmit = null;
    target.tvBirthplace = null;
    target.etBirthplace = null;
    target.tvStreet = null;
    target.etStreet = null;
    target.tvNeighborhoodCommittee = null;
    target.etNeighborhoodCommittee = null;
    target.tvKtpExpiryDateTitle = null;
    target.tvKtpExpiryDate = null;
    target.tvAddressTitle = null;
    target.tvAddress = null;
    target.tvMaritalStatusTitle = null;
    target.tvMaritalStatus = null;
    target.tvReligionTitle = null;
    target.tvReligion = null;
    target.llRdlSupplement = null;
    target.tvProfessionTitle = null;
    target.tvProfession = null;
    target.tvMonthlyIncomeTitle = null;
    target.tvMonthlyIncome = null;
    target.tvWorkExperienceTitle = null;
    target.tvWorkExperience = null;
    target.tvEducationLevelTitle = null;
    target.tvEducationLevel = null;
    target.tvSourceOfFundTitle = null;
    target.tvSourceOfFund = null;
    target.scrollView = null;

    // The listeners captured the constructor's final activity parameter, not the field, so they
    // would keep calling into the activity after the field is nulled. Detaching them is what stops
    // that, and dropping the kept reference afterwards releases the view.
    takeKtpView.setOnClickListener(null);
    takeKtpView = null;
    submitKtpView.setOnClickListener(null);
    submitKtpView = null;
    ktpExpiryDateView.setOnClickListener(null);
    ktpExpiryDateView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    maritalStatusView.setOnClickListener(null);
    maritalStatusView = null;
    religionView.setOnClickListener(null);
    religionView = null;
    professionView.setOnClickListener(null);
    professionView = null;
    monthlyIncomeView.setOnClickListener(null);
    monthlyIncomeView = null;
    workExperienceView.setOnClickListener(null);
    workExperienceView = null;
    educationLevelView.setOnClickListener(null);
    educationLevelView = null;
    // Same detach-then-drop order as above, for the last of the eleven clickable views.
    sourceOfFundView.setOnClickListener(null);
    sourceOfFundView = null;
  }
}
