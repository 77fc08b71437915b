/*
 * Connects an activity's form layout to its view fields and click handlers, then tears that
 * connection down again. The constructor looks up each view by resource id under a root view,
 * casts it to the field's declared type and stores it on the target activity. For thirteen
 * tappable views it also keeps the view in a private field and attaches a debounced listener that
 * calls a target method and then reports the click to AutoTrackHelper. unbind reverses all of this
 * and may run only once per instance; construction must happen on the UI thread after the layout
 * has been inflated.
 */
package com.almerix.lender.module.rdl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.idnbaselib.widget.NPWPEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * Holds the target from construction until unbind. The private view fields exist only so unbind
 * can later detach the listeners it attached.
 */
public class OpenRDLActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. A null value marks the bindings as cleared, and
   * unbind uses that to reject a second call.
   */
  private OpenRDLActivity target;

  /**
   * Each of these thirteen fields stores a view that received a click listener. The listeners
   * capture the constructor's final target parameter, not this field, so the views keep the
   * activity reachable until unbind clears their listeners.
   */
  private View viewProfession;

  private View viewMonthlyIncome;

  private View viewEducationLevel;

  private View viewOpenRdlReason;

  private View viewSourceOfFund;

  private View viewEmployerCity;

  private View viewBirthplace;

  private View viewKtpExpiryDate;

  private View viewAddress;

  private View viewMaritalStatus;

  private View viewReligion;

  private View viewLivingCheckStatus;

  /**
   * Unlike the other twelve, the submit button has no matching field on the target. It is kept
   * here only so its listener can be removed.
   */
  private View viewSubmit;

  /**
   * Uses the window's decor view as the lookup root. setContentView must already have run, or
   * every required lookup below fails.
   */
  @UiThread
  public OpenRDLActivity_ViewBinding(OpenRDLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree contains all the listed ids. The lookups run in order,
   * and the first missing id or wrong type throws an exception, leaving the target only partly
   * bound.
   */
  @UiThread
  public OpenRDLActivity_ViewBinding(final OpenRDLActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType performs the lookup and the cast together. The quoted description
    // appears in the exception message, so a layout missing R.id.scrollView is reported as "field
    // 'scrollView'".
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llTaxCard = Utils.findRequiredViewAsType(source, R.id.ll_tax_card, "field 'llTaxCard'", LinearLayout.class);
    target.tvTaxCard = Utils.findRequiredViewAsType(source, R.id.tv_tax_card, "field 'tvTaxCard'", TextView.class);
    target.cbTaxCard = Utils.findRequiredViewAsType(source, R.id.cb_tax_card, "field 'cbTaxCard'", CheckBox.class);
    target.tvTaxCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_tax_card_number, "field 'tvTaxCardNumber'", TextView.class);
    target.etTaxCardNumber = Utils.findRequiredViewAsType(source, R.id.et_tax_card_number, "field 'etTaxCardNumber'", NPWPEditText.class);
    // These divider-style views are stored as plain View, so any view type in the layout is
    // accepted for them.
    target.vTaxCardNumberLine = Utils.findRequiredView(source, R.id.v_tax_card_number_line, "field 'vTaxCardNumberLine'");
    target.tvProfessionTitle = Utils.findRequiredViewAsType(source, R.id.tv_profession_title, "field 'tvProfessionTitle'", TextView.class);
    // Reused for every view that gets a listener: each block looks the view up once, casts it into
    // the field and then attaches a handler.
    View view;
    // The description names both the field and the handler method, so a failed lookup reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_profession, "field 'tvProfession' and method 'showProfession'");
    // castView checks the type of the already-found view instead of searching again.
    target.tvProfession = Utils.castView(view, R.id.tv_profession, "field 'tvProfession'", TextView.class);
    viewProfession = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable step queued by an earlier click. A fast double tap therefore calls showProfession
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler runs before the tracking call. If showProfession throws, AutoTrackHelper
        // never sees the click.
        target.showProfession(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.vProfession = Utils.findRequiredView(source, R.id.v_profession, "field 'vProfession'");
    target.tvMonthlyIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_monthly_income_title, "field 'tvMonthlyIncomeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_monthly_income, "field 'tvMonthlyIncome' and method 'showMonthlyIncome'");
    target.tvMonthlyIncome = Utils.castView(view, R.id.tv_monthly_income, "field 'tvMonthlyIncome'", TextView.class);
    viewMonthlyIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This handler and chooseKtpExpiryDate, onClickGoLiveCheck and submit are called without
        // the clicked view. The other selector handlers receive it.
        target.showMonthlyIncome();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.vMonthlyIncome = Utils.findRequiredView(source, R.id.v_monthly_income, "field 'vMonthlyIncome'");
    target.tvEducationLevelTitle = Utils.findRequiredViewAsType(source, R.id.tv_education_level_title, "field 'tvEducationLevelTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_education_level, "field 'tvEducationLevel' and method 'showEducationLevel'");
    target.tvEducationLevel = Utils.castView(view, R.id.tv_education_level, "field 'tvEducationLevel'", TextView.class);
    viewEducationLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showEducationLevel(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.vEducationLevel = Utils.findRequiredView(source, R.id.v_education_level, "field 'vEducationLevel'");
    target.tvOpenRDLReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_open_rdl_reason_title, "field 'tvOpenRDLReasonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_rdl_reason, "field 'tvOpenRDLReason' and method 'showOpenRDLReason'");
    target.tvOpenRDLReason = Utils.castView(view, R.id.tv_open_rdl_reason, "field 'tvOpenRDLReason'", TextView.class);
    viewOpenRdlReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showOpenRDLReason(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.vOpenRDLReason = Utils.findRequiredView(source, R.id.v_open_rdl_reason, "field 'vOpenRDLReason'");
    target.tvSourceOfFundTitle = Utils.findRequiredViewAsType(source, R.id.tv_source_of_fund_title, "field 'tvSourceOfFundTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_source_of_fund, "field 'tvSourceOfFund' and method 'showSourceOfFund'");
    target.tvSourceOfFund = Utils.castView(view, R.id.tv_source_of_fund, "field 'tvSourceOfFund'", TextView.class);
    viewSourceOfFund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showSourceOfFund(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.vSourceOfFund = Utils.findRequiredView(source, R.id.v_source_of_fund, "field 'vSourceOfFund'");
    target.tvMotherName = Utils.findRequiredViewAsType(source, R.id.tv_mother_name, "field 'tvMotherName'", TextView.class);
    // Text-entry fields are cast to EditText. A layout that uses a plain TextView at these ids
    // fails the cast when the binding is constructed.
    target.etMotherName = Utils.findRequiredViewAsType(source, R.id.et_mother_name, "field 'etMotherName'", EditText.class);
    target.vMotherNameLine = Utils.findRequiredView(source, R.id.v_mother_name_line, "field 'vMotherNameLine'");
    target.tvEmployerName = Utils.findRequiredViewAsType(source, R.id.tv_employer_name, "field 'tvEmployerName'", TextView.class);
    target.etEmployerName = Utils.findRequiredViewAsType(source, R.id.et_employer_name, "field 'etEmployerName'", EditText.class);
    target.vEmployerNameLine = Utils.findRequiredView(source, R.id.v_employer_name_line, "field 'vEmployerNameLine'");
    target.tvEmployerAddress = Utils.findRequiredViewAsType(source, R.id.tv_employer_address, "field 'tvEmployerAddress'", TextView.class);
    target.etEmployerAddress = Utils.findRequiredViewAsType(source, R.id.et_employer_address, "field 'etEmployerAddress'", EditText.class);
    target.vEmployerAddressLine = Utils.findRequiredView(source, R.id.v_employer_address_line, "field 'vEmployerAddressLine'");
    target.tvEmployerCityTitle = Utils.findRequiredViewAsType(source, R.id.tv_employer_city_title, "field 'tvEmployerCityTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_employer_city, "field 'tvEmployerCity' and method 'showEmployerCity'");
    target.tvEmployerCity = Utils.castView(view, R.id.tv_employer_city, "field 'tvEmployerCity'", TextView.class);
    viewEmployerCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showEmployerCity(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.vEmployerCityLine = Utils.findRequiredView(source, R.id.v_employer_city_line, "field 'vEmployerCityLine'");
    // The checkbox must be the library's InterceptCheckBox subtype. A plain CheckBox at this id
    // makes the cast throw.
    target.cbReadProtocol = Utils.findRequiredViewAsType(source, R.id.cb_read_protocol, "field 'cbReadProtocol'", InterceptCheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.tvBirthplaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_birthplace_title, "field 'tvBirthplaceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_birthplace, "field 'tvBirthplace' and method 'showBirthplace'");
    target.tvBirthplace = Utils.castView(view, R.id.tv_birthplace, "field 'tvBirthplace'", TextView.class);
    viewBirthplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showBirthplace(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    // Street and neighborhood entries have no divider view bound, unlike the mother-name and
    // employer entries above.
    target.tvStreet = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'tvStreet'", TextView.class);
    target.etStreet = Utils.findRequiredViewAsType(source, R.id.et_street, "field 'etStreet'", EditText.class);
    target.tvNeighborhoodCommittee = Utils.findRequiredViewAsType(source, R.id.tv_neighborhood_committee, "field 'tvNeighborhoodCommittee'", TextView.class);
    target.etNeighborhoodCommittee = Utils.findRequiredViewAsType(source, R.id.et_neighborhood_committee, "field 'etNeighborhoodCommittee'", EditText.class);
    target.tvKtpExpiryDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_ktp_expiry_date_title, "field 'tvKtpExpiryDateTitle'", TextView.class);
    // The handler name differs from the show* pattern and takes no argument, matching the call
    // inside the listener below.
    view = Utils.findRequiredView(source, R.id.tv_ktp_expiry_date, "field 'tvKtpExpiryDate' and method 'chooseKtpExpiryDate'");
    target.tvKtpExpiryDate = Utils.castView(view, R.id.tv_ktp_expiry_date, "field 'tvKtpExpiryDate'", TextView.class);
    viewKtpExpiryDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.chooseKtpExpiryDate();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'showAddress'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showAddress(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.tvMaritalStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_marital_status_title, "field 'tvMaritalStatusTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_marital_status, "field 'tvMaritalStatus' and method 'showMaritalStatus'");
    target.tvMaritalStatus = Utils.castView(view, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
    viewMaritalStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showMaritalStatus(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.tvReligionTitle = Utils.findRequiredViewAsType(source, R.id.tv_religion_title, "field 'tvReligionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_religion, "field 'tvReligion' and method 'showReligion'");
    target.tvReligion = Utils.castView(view, R.id.tv_religion, "field 'tvReligion'", TextView.class);
    viewReligion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showReligion(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    // The two container layouts are bound as LinearLayout, so the activity can work with them as
    // LinearLayout fields.
    target.llRdlSupplement = Utils.findRequiredViewAsType(source, R.id.ll_rdl_supplement, "field 'llRdlSupplement'", LinearLayout.class);
    target.llLivingCheck = Utils.findRequiredViewAsType(source, R.id.ll_living_check, "field 'llLivingCheck'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // The field name lineEmail differs from the id v_email_line. The description string uses the
    // field name, so error messages name lineEmail.
    target.lineEmail = Utils.findRequiredView(source, R.id.v_email_line, "field 'lineEmail'");
    // The living-check status text is both a displayed field and a tap target that calls
    // onClickGoLiveCheck.
    view = Utils.findRequiredView(source, R.id.tv_living_check_status, "field 'tvLivingCheckStatus' and method 'onClickGoLiveCheck'");
    target.tvLivingCheckStatus = Utils.castView(view, R.id.tv_living_check_status, "field 'tvLivingCheckStatus'", TextView.class);
    viewLivingCheckStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGoLiveCheck();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    // The description mentions only the method because the submit button is not stored on the
    // target; viewSubmit is its only reference here.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenRDLActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a second unbind is rejected even if something
    // below throws partway through.
    this.target = null;

    // Nulls every view field the constructor assigned, dropping the activity's references to the
    // view tree. Activity code that reads these fields after unbind will hit a
    // NullPointerException.
    target.scrollView = null;
    target.llTaxCard = null;
    target.tvTaxCard = null;
    target.cbTaxCard = null;
    target.tvTaxCardNumber = null;
    target.etTaxCardNumber = null;
    target.vTaxCardNumberLine = null;
    target.tvProfessionTitle = null;
    target.tvProfession = null;
    target.vProfession = null;
    target.tvMonthlyIncomeTitle = null;
    target.tvMonthlyIncome = null;
    target.vMonthlyIncome = null;
    target.tvEducationLevelTitle = null;
    target.tvEducationLevel = null;
    target.vEducationLevel = null;
    target.tvOpenRDLReasonTitle = null;
    target.tvOpenRDLReason = null;
    target.vOpenRDLReason = null;
    target.tvSourceOfFundTitle = null;
    target.tvSourceOfFund = null;
    target.vSourceOfFund = null;
    target.tvMotherName = null;
    target.etMotherName = null;
    target.vMotherNameLine = null;
    target.tvEmployerName = null;
    target.etEmployerName = null;
    target.vEmployerNameLine = null;
    target.tvEmployerAddress = null;
    target.etEmployerAddress = null;
    target.vEmployerAddressLine = null;
    target.tvEmployerCityTitle = null;
    target.tvEmployerCity = null;
    target.vEmployerCityLine = null;
    target.cbReadProtocol = null;
    target.tvProtocol = null;
    target.tvBirthplaceTitle = null;
    target.tvBirthplace = null;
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
    target.llLivingCheck = null;
    target.tvEmail = null;
    target.etEmail = null;
    target.lineEmail = null;
    target.tvLivingCheckStatus = null;

    // Removing each listener is needed because the listeners hold the activity through the
    // captured constructor parameter. After this, taps on these views no longer call the activity
    // or AutoTrackHelper.
    viewProfession.setOnClickListener(null);
    viewProfession = null;
    viewMonthlyIncome.setOnClickListener(null);
    viewMonthlyIncome = null;
    viewEducationLevel.setOnClickListener(null);
    viewEducationLevel = null;
    viewOpenRdlReason.setOnClickListener(null);
    viewOpenRdlReason = null;
    viewSourceOfFund.setOnClickListener(null);
    viewSourceOfFund = null;
    viewEmployerCity.setOnClickListener(null);
    viewEmployerCity = null;
    viewBirthplace.setOnClickListener(null);
    viewBirthplace = null;
    viewKtpExpiryDate.setOnClickListener(null);
    viewKtpExpiryDate = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewMaritalStatus.setOnClickListener(null);
    viewMaritalStatus = null;
    viewReligion.setOnClickListener(null);
    viewReligion = null;
    viewLivingCheckStatus.setOnClickListener(null);
    viewLivingCheckStatus = null;
    // The submit listener is detached last. Its view field is cleared like the others, completing
    // the release of every stored reference.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
