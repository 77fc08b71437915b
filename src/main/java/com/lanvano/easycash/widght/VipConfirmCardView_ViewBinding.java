/*
 * Links the fields of VipConfirmCardView to views in its inflated layout. It also hooks the close
 * icon and the get-VIP button to the card's click methods through debouncing listeners. unbind
 * reverses this: it nulls every field and detaches both listeners, and it may run only once.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class VipConfirmCardView_ViewBinding implements Unbinder {
  private VipConfirmCardView target;

  /**
   * Both views are kept here so that unbind can remove the listeners attached below.
   */
  private View viewVipConfirmClose;

  private View viewGetVip;

  @UiThread
  public VipConfirmCardView_ViewBinding(final VipConfirmCardView target, View source) {
    this.target = target;

    // Shared local for the two views that get both a field and a click listener. Each is found
    // once and then cast, so a single lookup serves both.
    View view;
    target.cvVipConfirm = Utils.findRequiredViewAsType(source, R.id.cv_vip_confirm, "field 'cvVipConfirm'", CardView.class);
    target.ivVipConfirm = Utils.findRequiredViewAsType(source, R.id.iv_vip_confirm, "field 'ivVipConfirm'", ImageView.class);
    // The description names both the field and the method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.iv_vip_confirm_close, "field 'ivVipConfirmClose' and method 'clickVipConfirmClose'");
    target.ivVipConfirmClose = Utils.castView(view, R.id.iv_vip_confirm_close, "field 'ivVipConfirmClose'", ImageView.class);
    viewVipConfirmClose = view;
    // ButterKnife's debouncing listener ignores clicks until it re-enables itself on the main
    // thread. This happens before the card's own rapid-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickVipConfirmClose(clicked);
      }
    });
    target.tvVipConfirmTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_confirm_title, "field 'tvVipConfirmTitle'", TextView.class);
    target.tvVipConfirmContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_confirm_content, "field 'tvVipConfirmContent'", TextView.class);
    target.llMinInterest = Utils.findRequiredViewAsType(source, R.id.ll_min_interest, "field 'llMinInterest'", LinearLayout.class);
    target.tvMinInterest = Utils.findRequiredViewAsType(source, R.id.tv_min_interest, "field 'tvMinInterest'", TextView.class);
    target.tvMinInterestUnit = Utils.findRequiredViewAsType(source, R.id.tv_min_interest_unit, "field 'tvMinInterestUnit'", TextView.class);
    target.tvMinInterestTitle = Utils.findRequiredViewAsType(source, R.id.tv_min_interest_title, "field 'tvMinInterestTitle'", TextView.class);
    target.llMaxDiscountAmount = Utils.findRequiredViewAsType(source, R.id.ll_max_discount_amount, "field 'llMaxDiscountAmount'", LinearLayout.class);
    target.tvMaxDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_discount_amount, "field 'tvMaxDiscountAmount'", TextView.class);
    target.tvMaxDiscountAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_max_discount_amount_title, "field 'tvMaxDiscountAmountTitle'", TextView.class);
    target.rvVipUseEquity = Utils.findRequiredViewAsType(source, R.id.rv_vip_use_equity, "field 'rvVipUseEquity'", RecyclerView.class);
    // Group is a ConstraintLayout helper; bindData toggles it to show or hide the interest and
    // discount block as one unit.
    target.groupMinInterest = Utils.findRequiredViewAsType(source, R.id.group_min_interest, "field 'groupMinInterest'", Group.class);
    target.rlGetVip = Utils.findRequiredViewAsType(source, R.id.rl_get_vip, "field 'rlGetVip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_get_vip, "field 'btnGetVip' and method 'clickGetVipButton'");
    target.btnGetVip = Utils.castView(view, R.id.btn_get_vip, "field 'btnGetVip'", Button.class);
    viewGetVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickGetVipButton(clicked);
      }
    });
    target.ivTwinkleEffect = Utils.findRequiredViewAsType(source, R.id.iv_twinkle_effect, "field 'ivTwinkleEffect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipConfirmCardView target = this.target;
    // The target is cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the card's view fields are null, so bindData and the animation methods must not
    // be called on it.
    target.cvVipConfirm = null;
    target.ivVipConfirm = null;
    target.ivVipConfirmClose = null;
    target.tvVipConfirmTitle = null;
    target.tvVipConfirmContent = null;
    target.llMinInterest = null;
    target.tvMinInterest = null;
    target.tvMinInterestUnit = null;
    target.tvMinInterestTitle = null;
    target.llMaxDiscountAmount = null;
    target.tvMaxDiscountAmount = null;
    target.tvMaxDiscountAmountTitle = null;
    target.rvVipUseEquity = null;
    target.groupMinInterest = null;
    target.rlGetVip = null;
    target.btnGetVip = null;
    target.ivTwinkleEffect = null;

    // Listeners are detached through the stored views because the target's fields have already
    // been nulled above.
    viewVipConfirmClose.setOnClickListener(null);
    viewVipConfirmClose = null;
    viewGetVip.setOnClickListener(null);
    viewGetVip = null;
  }
}
