/*
 * Connects an AssetsFragment to the views of its layout. The constructor looks up each id under
 * the given root view and stores the typed view in the matching fragment field. For eight views it
 * also installs a debouncing click listener that calls a fragment method and then reports the
 * click through AutoTrackHelper. Those eight clickable views are kept in this object's own fields
 * so unbind can detach their listeners later. The constructor must run on the UI thread after the
 * layout is inflated, and unbind may run only once; a second call throws.
 */
package com.almerix.lender.module.maintab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class AssetsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; unbind uses a null value here to
   * detect a repeated call.
   */
  private AssetsFragment fragment;

  /**
   * Clickable views are kept apart from the fragment fields because unbind clears the fragment
   * fields first. One of them, iv_question, has no fragment field at all.
   */
  private View ivAssetsEyeView;

  private View llInvestAccountView;

  private View clBalanceView;

  private View clAssetsLendingView;

  private View clOnOrderBalanceView;

  private View ivQuestionView;

  private View ivBalanceView;

  private View ivQuestionProcessView;

  /**
   * Every lookup is required. If an id is missing under source, or a view is not of the requested
   * class, ButterKnife's Utils throws IllegalStateException naming the field or method from the
   * description string. The layout must therefore contain all of these ids.
   */
  @UiThread
  public AssetsFragment_ViewBinding(final AssetsFragment fragment, View source) {
    this.fragment = fragment;

    // The view variable is reused for each clickable lookup, and each result is saved to its own
    // field before the next lookup overwrites it.
    View view;
    fragment.tvCurrentTotalAsset = Utils.findRequiredViewAsType(source, R.id.tv_current_total_asset, "field 'tvCurrentTotalAsset'", TextView.class);
    fragment.tvTotalTip = Utils.findRequiredViewAsType(source, R.id.tv_total_tip, "field 'tvTotalTip'", TextView.class);
    // The eye icon needs both a field and a click handler, so it is found once as a plain View and
    // then cast rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_assets_eye, "field 'ivAssetsEye' and method 'assetEyeClicked'");
    fragment.ivAssetsEye = Utils.castView(view, R.id.iv_assets_eye, "field 'ivAssetsEye'", ImageView.class);
    ivAssetsEyeView = view;
    // DebouncingOnClickListener passes a click to doClick only when no earlier click is still
    // waiting to be re-enabled, so a fast double tap calls assetEyeClicked once. Tracking runs
    // after the handler, so a click whose handler throws is not tracked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.assetEyeClicked();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    fragment.tvPredictReturn = Utils.findRequiredViewAsType(source, R.id.tv_predict_return, "field 'tvPredictReturn'", TextView.class);
    fragment.tvTotalReturn = Utils.findRequiredViewAsType(source, R.id.tv_total_return, "field 'tvTotalReturn'", TextView.class);
    fragment.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    fragment.tvOnOrderBalance = Utils.findRequiredViewAsType(source, R.id.tv_on_order_balance, "field 'tvOnOrderBalance'", TextView.class);
    fragment.tvAssetsLendingAmount = Utils.findRequiredViewAsType(source, R.id.tv_assets_lending_amount, "field 'tvAssetsLendingAmount'", TextView.class);
    fragment.tvAutoReinvestRewardTip = Utils.findRequiredViewAsType(source, R.id.tv_auto_reinvest_reward_tip, "field 'tvAutoReinvestRewardTip'", TextView.class);
    fragment.tvAssetsLendingTitle = Utils.findRequiredViewAsType(source, R.id.tv_assets_lending_title, "field 'tvAssetsLendingTitle'", TextView.class);
    fragment.tvInvestAccount = Utils.findRequiredViewAsType(source, R.id.tv_invest_account, "field 'tvInvestAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_invest_account, "field 'llInvestAccount' and method 'goInvestAccount'");
    fragment.llInvestAccount = Utils.castView(view, R.id.ll_invest_account, "field 'llInvestAccount'", LinearLayout.class);
    llInvestAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goInvestAccount();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    // Separator and placeholder views are bound as plain View, with no cast and no listener.
    fragment.vLineInvestAccount = Utils.findRequiredView(source, R.id.v_line_invest_account, "field 'vLineInvestAccount'");
    view = Utils.findRequiredView(source, R.id.cl_balance, "field 'clBalance' and method 'goBalance'");
    fragment.clBalance = Utils.castView(view, R.id.cl_balance, "field 'clBalance'", ConstraintLayout.class);
    clBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goBalance();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    fragment.vLineBalance = Utils.findRequiredView(source, R.id.v_line_balance, "field 'vLineBalance'");
    view = Utils.findRequiredView(source, R.id.cl_assets_lending, "field 'clAssetsLending' and method 'goAssetsLending'");
    fragment.clAssetsLending = Utils.castView(view, R.id.cl_assets_lending, "field 'clAssetsLending'", ConstraintLayout.class);
    clAssetsLendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goAssetsLending();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    fragment.vLineAssetsLending = Utils.findRequiredView(source, R.id.v_line_assets_lending, "field 'vLineAssetsLending'");
    view = Utils.findRequiredView(source, R.id.cl_on_order_balance, "field 'clOnOrderBalance' and method 'clickOnOrderBalance'");
    fragment.clOnOrderBalance = Utils.castView(view, R.id.cl_on_order_balance, "field 'clOnOrderBalance'", ConstraintLayout.class);
    clOnOrderBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, clickOnOrderBalance receives the clicked view.
        fragment.clickOnOrderBalance(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    fragment.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
    // The field ivQuestion holds iv_question_predict_return, not iv_question; iv_question is bound
    // further down to a click handler only.
    view = Utils.findRequiredView(source, R.id.iv_question_predict_return, "field 'ivQuestion' and method 'clickExpectedEarningsTip'");
    fragment.ivQuestion = Utils.castView(view, R.id.iv_question_predict_return, "field 'ivQuestion'", ImageView.class);
    ivQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickExpectedEarningsTip();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_balance, "field 'ivBalance' and method 'clickBalanceTip'");
    fragment.ivBalance = Utils.castView(view, R.id.iv_balance, "field 'ivBalance'", ImageView.class);
    ivBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickBalanceTip();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    // No fragment field is set for iv_question, so only ivQuestionProcessView keeps it, and unbind
    // clears nothing on the fragment for it.
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'gotoProcessOrderBalance'");
    ivQuestionProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.gotoProcessOrderBalance();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local and the field cleared before any view work. A second
    // unbind then throws instead of touching views that are already null.
    AssetsFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Clearing the fragment's view fields lets detached views be collected even while the fragment
    // object lives on.
    fragment.tvCurrentTotalAsset = null;
    fragment.tvTotalTip = null;
    fragment.ivAssetsEye = null;
    fragment.tvPredictReturn = null;
    fragment.tvTotalReturn = null;
    fragment.tvCurrentBalance = null;
    fragment.tvOnOrderBalance = null;
    fragment.tvAssetsLendingAmount = null;
    fragment.tvAutoReinvestRewardTip = null;
    fragment.tvAssetsLendingTitle = null;
    fragment.tvInvestAccount = null;
    fragment.llInvestAccount = null;
    fragment.vLineInvestAccount = null;
    fragment.clBalance = null;
    fragment.vLineBalance = null;
    fragment.clAssetsLending = null;
    fragment.vLineAssetsLending = null;
    fragment.clOnOrderBalance = null;
    fragment.vEmpty = null;
    fragment.ivQuestion = null;
    fragment.ivBalance = null;

    // Each anonymous listener captures the fragment, so removing it breaks the link from the view
    // back to the fragment before the view reference is dropped.
    ivAssetsEyeView.setOnClickListener(null);
    ivAssetsEyeView = null;
    llInvestAccountView.setOnClickListener(null);
    llInvestAccountView = null;
    clBalanceView.setOnClickListener(null);
    clBalanceView = null;
    clAssetsLendingView.setOnClickListener(null);
    clAssetsLendingView = null;
    clOnOrderBalanceView.setOnClickListener(null);
    clOnOrderBalanceView = null;
    ivQuestionView.setOnClickListener(null);
    ivQuestionView = null;
    ivBalanceView.setOnClickListener(null);
    ivBalanceView = null;
    ivQuestionProcessView.setOnClickListener(null);
    ivQuestionProcessView = null;
  }
}
