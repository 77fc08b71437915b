/*
 * Connects TransferTypeSelectDialog's five view fields and four click targets through ButterKnife.
 * The two-argument constructor, reached through ButterKnife.bind(this, inflatedView), looks up
 * each view by id in the given root. Each click listener calls the matching dialog method and then
 * records the click for tracking. unbind clears the fields and all four listeners, and can succeed
 * only once.
 */
package com.almerix.lender.module.orders.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class TransferTypeSelectDialog_ViewBinding implements Unbinder {
  private TransferTypeSelectDialog target;

  private View viewTvCancel;

  private View viewTvConfirm;

  private View viewFlReinvest;

  private View viewFlRedeem;

  @UiThread
  public TransferTypeSelectDialog_ViewBinding(TransferTypeSelectDialog target) {
    // Uses the dialog window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferTypeSelectDialog_ViewBinding(final TransferTypeSelectDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all five views.
    target.tvReinvest = Utils.findRequiredViewAsType(source, R.id.tv_reinvest, "field 'tvReinvest'", TextView.class);
    target.tvRedeem = Utils.findRequiredViewAsType(source, R.id.tv_redeem, "field 'tvRedeem'", TextView.class);
    target.ivReinvest = Utils.findRequiredViewAsType(source, R.id.iv_reinvest, "field 'ivReinvest'", ImageView.class);
    target.ivRedeem = Utils.findRequiredViewAsType(source, R.id.iv_redeem, "field 'ivRedeem'", ImageView.class);
    target.tvReinvestRewardTip = Utils.findRequiredViewAsType(source, R.id.tv_reinvest_reward_tip, "field 'tvReinvestRewardTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClicked'");
    viewTvCancel = view;
    // The debouncing listener drops a repeat click that arrives before the first one is handled.
    // The handler runs before the click is tracked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClicked(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onConfirmClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClicked(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    // The reinvest and redeem rows are whole clickable areas, separate from the text and icon
    // fields bound above.
    view = Utils.findRequiredView(source, R.id.fl_reinvest, "method 'onSelectReinvestClicked'");
    viewFlReinvest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectReinvestClicked(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_redeem, "method 'onSelectRedeemClicked'");
    viewFlRedeem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectRedeemClicked(clickedView);
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferTypeSelectDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReinvest = null;
    target.tvRedeem = null;
    target.ivReinvest = null;
    target.ivRedeem = null;
    target.tvReinvestRewardTip = null;

    // Clearing all four listeners stops later clicks from reaching a dialog whose view fields are
    // now null.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewFlReinvest.setOnClickListener(null);
    viewFlReinvest = null;
    viewFlRedeem.setOnClickListener(null);
    viewFlRedeem = null;
  }
}
