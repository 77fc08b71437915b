/*
 * Looks up the fragment's views by resource id in a source hierarchy and stores each one in a
 * fragment field. Four of those views are also wired to fragment handler methods, and every
 * handler call is followed by reports to analytics trackers. The constructor does all lookups and
 * listener setup in one pass. unbind undoes it by nulling the fragment's fields and detaching the
 * four listeners. unbind must come after the constructor and can run only once per instance.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.loan.widget.HomeLoanAmountCard;
import com.lanvano.easycash.business.loan.widget.LoanAgreementView;
import com.lanvano.easycash.widght.home.HomeDayAndTermCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.easycash.widght.home.HomeProductDiscountView;
import com.lanvano.easycash.widght.home.HomeTopAreaView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashHomeLoanInputFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared, which is the state the guard in
   * unbind tests.
   */
  private EasyCashHomeLoanInputFragment target;

  /**
   * The four view fields are kept only so unbind can detach their listeners, because the
   * fragment's own fields are nulled before that step.
   */
  private View viewActivityOrderDetail;

  private View viewActivityOrderAgreementCheck;

  private View viewActivityOrderAgreementPrefix;

  private View viewApplyNow;

  /**
   * Every lookup is required: an id absent from source, or a view that is not the expected type,
   * makes the Butter Knife helper fail. The quoted description names the field, and the handler
   * method when one is wired, so the error points at the failing binding.
   */
  @UiThread
  public EasyCashHomeLoanInputFragment_ViewBinding(final EasyCashHomeLoanInputFragment target,
      View source) {
    this.target = target;

    // Reused as a temporary for each view that gets both a field and a listener, so the same
    // instance can be cast into the field, stored for unbind and given its listener.
    View view;
    target.nsvLoan = Utils.findRequiredViewAsType(source, R.id.nsv_loan, "field 'nsvLoan'", NestedScrollView.class);
    target.htvTopArea = Utils.findRequiredViewAsType(source, R.id.htv_top_area, "field 'htvTopArea'", HomeTopAreaView.class);
    target.clTopArea = Utils.findRequiredViewAsType(source, R.id.cl_top_area, "field 'clTopArea'", ConstraintLayout.class);
    target.ivTopArea = Utils.findRequiredViewAsType(source, R.id.iv_top_area, "field 'ivTopArea'", ImageView.class);
    target.tvTopAreaTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_area_title, "field 'tvTopAreaTitle'", TextView.class);
    target.tvTopAreaSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_area_sub_title, "field 'tvTopAreaSubTitle'", TextView.class);
    target.hnvNotice = Utils.findRequiredViewAsType(source, R.id.hnv_notice, "field 'hnvNotice'", HomeNoticeView.class);
    target.cvLoanAmount = Utils.findRequiredViewAsType(source, R.id.hlac_loan_amount, "field 'cvLoanAmount'", HomeLoanAmountCard.class);
    target.llNoProduct = Utils.findRequiredViewAsType(source, R.id.ll_no_product, "field 'llNoProduct'", LinearLayout.class);
    target.hdatcLoanDayAndTerm = Utils.findRequiredViewAsType(source, R.id.hdatc_loan_day_and_term, "field 'hdatcLoanDayAndTerm'", HomeDayAndTermCard.class);
    target.hpdvLoanTotalDiscount = Utils.findRequiredViewAsType(source, R.id.hpdv_loan_total_discount, "field 'hpdvLoanTotalDiscount'", HomeProductDiscountView.class);
    target.cvLoanDetail = Utils.findRequiredViewAsType(source, R.id.cv_loan_detail, "field 'cvLoanDetail'", CardView.class);
    target.rvLoanInfo = Utils.findRequiredViewAsType(source, R.id.rv_loan_info, "field 'rvLoanInfo'", RecyclerView.class);
    // Looked up as a plain View first, because the listener is attached to the uncast view while
    // the field needs the CardView type.
    view = Utils.findRequiredView(source, R.id.cv_activity_order_detail, "field 'cvActivityOrderDetail' and method 'clickActivityOrderDetail'");
    target.cvActivityOrderDetail = Utils.castView(view, R.id.cv_activity_order_detail, "field 'cvActivityOrderDetail'", CardView.class);
    viewActivityOrderDetail = view;
    // Butter Knife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it on a later main-thread pass. A second click on any debounced view before that
    // pass is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The fragment handler runs before tracking, so if the handler throws, the click is not
        // reported.
        target.clickActivityOrderDetail(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.tvActivityOrder = Utils.findRequiredViewAsType(source, R.id.tv_activity_order, "field 'tvActivityOrder'", TextView.class);
    target.groupActivityOrderAgreement = Utils.findRequiredViewAsType(source, R.id.group_activity_order_agreement, "field 'groupActivityOrderAgreement'", Group.class);
    // The prefix text and the checkbox are wired separately. Tapping the text calls the agreement
    // handler, while the checkbox reports its checked state through its own listener.
    view = Utils.findRequiredView(source, R.id.tv_activity_order_agreement_prefix, "field 'tvActivityOrderAgreementPrefix' and method 'clickActivityOrderAgreement'");
    target.tvActivityOrderAgreementPrefix = Utils.castView(view, R.id.tv_activity_order_agreement_prefix, "field 'tvActivityOrderAgreementPrefix'", TextView.class);
    viewActivityOrderAgreementPrefix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickActivityOrderAgreement(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    // Uses a checked-change listener rather than a click listener, so it also fires when code
    // calls setChecked with a different value, not only on a tap. It is not debounced.
    view = Utils.findRequiredView(source, R.id.cb_activity_order_agreement, "field 'cbActivityOrderAgreement' and method 'changeActivityOrderAgreementChecked'");
    target.cbActivityOrderAgreement = Utils.castView(view, R.id.cb_activity_order_agreement, "field 'cbActivityOrderAgreement'", CheckBox.class);
    viewActivityOrderAgreementCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The handler receives the new state directly. The change is then reported twice: once as
        // a checked change and once as a click to the Sensors tracker.
        target.changeActivityOrderAgreementChecked(buttonView, isChecked);
        AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
      }
    });
    target.ivCouponDiscountFlag = Utils.findRequiredViewAsType(source, R.id.iv_coupon_discount_flag, "field 'ivCouponDiscountFlag'", ImageView.class);
    target.spaceLoanHomeBottom = Utils.findRequiredViewAsType(source, R.id.space_loan_home_bottom, "field 'spaceLoanHomeBottom'", Space.class);
    // Bound without a cast, so the field accepts any View type the layout declares for this id.
    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    target.clLoan = Utils.findRequiredViewAsType(source, R.id.cl_loan, "field 'clLoan'", ConstraintLayout.class);
    // The apply button follows the same pattern as the order-detail card: find, cast into the
    // field, keep for unbind, then attach a debounced click that calls the handler and then
    // tracks.
    view = Utils.findRequiredView(source, R.id.btn_apply_now, "field 'btnApplyNow' and method 'clickLoanBtn'");
    target.btnApplyNow = Utils.castView(view, R.id.btn_apply_now, "field 'btnApplyNow'", Button.class);
    viewApplyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickLoanBtn(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.rlApplyNow = Utils.findRequiredViewAsType(source, R.id.rl_apply_now, "field 'rlApplyNow'", RelativeLayout.class);
    target.llLoanTask = Utils.findRequiredViewAsType(source, R.id.ll_loan_task, "field 'llLoanTask'", LinearLayout.class);
    target.tvLoanTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_loan_task_desc, "field 'tvLoanTaskDesc'", TextView.class);
    target.tvLoanTaskCek = Utils.findRequiredViewAsType(source, R.id.tv_loan_task_cek, "field 'tvLoanTaskCek'", TextView.class);
    target.lavLoanAgreementView = Utils.findRequiredViewAsType(source, R.id.lav_loan_agreement_view, "field 'lavLoanAgreementView'", LoanAgreementView.class);
  }

  /**
   * Subclasses that override this must call it, so the fields and listeners set up above are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    EasyCashHomeLoanInputFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields, so the guard above trips on any later call even if a
    // step below throws.
    this.target = null;

    target.nsvLoan = null;
    target.htvTopArea = null;
    target.clTopArea = null;
    target.ivTopArea = null;
    target.tvTopAreaTitle = null;
    target.tvTopAreaSubTitle = null;
    target.hnvNotice = null;
    target.cvLoanAmount = null;
    target.llNoProduct = null;
    target.hdatcLoanDayAndTerm = null;
    target.hpdvLoanTotalDiscount = null;
    target.cvLoanDetail = null;
    target.rvLoanInfo = null;
    target.cvActivityOrderDetail = null;
    target.tvActivityOrder = null;
    target.groupActivityOrderAgreement = null;
    target.tvActivityOrderAgreementPrefix = null;
    target.cbActivityOrderAgreement = null;
    target.ivCouponDiscountFlag = null;
    target.spaceLoanHomeBottom = null;
    target.viewShadow = null;
    target.clLoan = null;
    target.btnApplyNow = null;
    target.rlApplyNow = null;
    target.llLoanTask = null;
    target.tvLoanTaskDesc = null;
    target.tvLoanTaskCek = null;
    target.lavLoanAgreementView = null;

    // Removing the listeners drops the anonymous listener objects that capture target, so the
    // views stop referencing the fragment once their fields are also nulled.
    viewActivityOrderDetail.setOnClickListener(null);
    viewActivityOrderDetail = null;
    viewActivityOrderAgreementPrefix.setOnClickListener(null);
    viewActivityOrderAgreementPrefix = null;
    ((CompoundButton) viewActivityOrderAgreementCheck).setOnCheckedChangeListener(null);
    viewActivityOrderAgreementCheck = null;
    viewApplyNow.setOnClickListener(null);
    viewApplyNow = null;
  }
}
