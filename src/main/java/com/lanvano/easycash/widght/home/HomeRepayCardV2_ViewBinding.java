package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeRepayCardV2_ViewBinding implements Unbinder {
  private HomeRepayCardV2 target;

  /**
   * Kept apart from target.btnRepay because unbind nulls that field before it needs the view to
   * remove the click listener.
   */
  private View btnRepayView;

  @UiThread
  public HomeRepayCardV2_ViewBinding(final HomeRepayCardV2 target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.rlBillAmount = Utils.findRequiredViewAsType(source, R.id.rl_bill_amount, "field 'rlBillAmount'", RelativeLayout.class);
    target.tvBillAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_bill_amount_title, "field 'tvBillAmountTitle'", TextView.class);
    target.tvBillAmount = Utils.findRequiredViewAsType(source, R.id.tv_bill_amount, "field 'tvBillAmount'", TextView.class);
    target.rlWarn = Utils.findRequiredViewAsType(source, R.id.rl_warn, "field 'rlWarn'", RelativeLayout.class);
    target.tvWarnTitle = Utils.findRequiredViewAsType(source, R.id.tv_warn_title, "field 'tvWarnTitle'", TextView.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    // One lookup serves both the btnRepay field and the onRepayClick handler; castView then checks
    // that the view is a Button.
    View view = Utils.findRequiredView(source, R.id.btn_repay, "field 'btnRepay' and method 'onRepayClick'");
    target.btnRepay = Utils.castView(view, R.id.btn_repay, "field 'btnRepay'", Button.class);
    btnRepayView = view;
    // The debouncing listener drops repeat clicks that arrive before it is re-enabled, so a quick
    // double tap calls onRepayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRepayClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRepayCardV2 target = this.target;
    // Throws on a second unbind before btnRepayView is used, so it is never dereferenced as null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.tvAmount = null;
    target.tvDetail = null;
    target.llDetail = null;
    target.rlBillAmount = null;
    target.tvBillAmountTitle = null;
    target.tvBillAmount = null;
    target.rlWarn = null;
    target.tvWarnTitle = null;
    target.tvWarn = null;
    target.btnRepay = null;

    // Removing the listener frees the captured card from the button. Without it, a click would
    // still call onRepayClick on an unbound target.
    btnRepayView.setOnClickListener(null);
    btnRepayView = null;
  }
}
