/*
 * Looks up thirteen views by resource id under a root view and stores each in a field of the
 * target object, then clears those fields again on unbind. The two-argument constructor does the
 * work, and the one-argument form passes in the target's window decor view as the root. The
 * binding keeps the target only between construction and the first call to unbind, so unbind may
 * be called once.
 */
package com.lanvano.easycash.widght.bottomSelectDialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.home.CouponDlgTitleView;
import com.lanvano.easycash.widght.home.HomeCutInterestDiscountView;
import com.lanvano.easycash.widght.home.HomeCutInterestDiscountViewV2;

public class EasyCashCouponBottomSelectDialog_ViewBinding implements Unbinder {
  /**
   * Holds the target from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  private EasyCashCouponBottomSelectDialog target;

  @UiThread
  public EasyCashCouponBottomSelectDialog_ViewBinding(
      EasyCashCouponBottomSelectDialog target) {
    // Searches the whole window's view tree, so the content must already be set on the window
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashCouponBottomSelectDialog_ViewBinding(EasyCashCouponBottomSelectDialog target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing under source or the found
    // view is not the given class; the quoted text names the field in that message.
    target.flCouponTitle = Utils.findRequiredViewAsType(source, R.id.fl_coupon_title, "field 'flCouponTitle'", FrameLayout.class);
    target.llCouponContent = Utils.findRequiredViewAsType(source, R.id.ll_coupon_content, "field 'llCouponContent'", LinearLayout.class);
    target.tvBottomSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_select_title, "field 'tvBottomSelectTitle'", TextView.class);
    target.nsvBottomSelect = Utils.findRequiredViewAsType(source, R.id.nsv_bottom_select, "field 'nsvBottomSelect'", NestedScrollView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.cutInterestDiscountView = Utils.findRequiredViewAsType(source, R.id.hcidv_cut_interest_discount, "field 'cutInterestDiscountView'", HomeCutInterestDiscountView.class);
    target.cutInterestDiscountViewV2 = Utils.findRequiredViewAsType(source, R.id.hcidv_cut_interest_discount_v2, "field 'cutInterestDiscountViewV2'", HomeCutInterestDiscountViewV2.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.rvBottomSelect = Utils.findRequiredViewAsType(source, R.id.rv_bottom_select, "field 'rvBottomSelect'", RecyclerView.class);
    target.llEmptyContent = Utils.findRequiredViewAsType(source, R.id.ll_empty_content, "field 'llEmptyContent'", LinearLayout.class);
    target.clDialog = Utils.findRequiredViewAsType(source, R.id.cl_dialog, "field 'clDialog'", ConstraintLayout.class);
    target.cdtvCouponTitle = Utils.findRequiredViewAsType(source, R.id.cdtv_coupon_title, "field 'cdtvCouponTitle'", CouponDlgTitleView.class);
    // Kept as a plain View with no type check, so any view class with this id is accepted.
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashCouponBottomSelectDialog target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later unbind call is rejected.
    this.target = null;

    // Dropping every view reference lets the target outlive its views without holding on to them.
    target.flCouponTitle = null;
    target.llCouponContent = null;
    target.tvBottomSelectTitle = null;
    target.nsvBottomSelect = null;
    target.ivClose = null;
    target.cutInterestDiscountView = null;
    target.cutInterestDiscountViewV2 = null;
    target.tvCouponNum = null;
    target.rvBottomSelect = null;
    target.llEmptyContent = null;
    target.clDialog = null;
    target.cdtvCouponTitle = null;
    target.viewSpace = null;
  }
}
