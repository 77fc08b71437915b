/*
 * Binds the view holder's five fields to views found by ID in an inflated row, and clears them
 * again on unbind. The constructor fills the fields, and unbind() nulls them and the holder
 * reference, after which a second unbind fails.
 */
package com.lanvano.easycash.authentication.tongduncollection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

/**
 * The class name follows ButterKnife's naming for the generated binding class of the nested
 * holder, which ButterKnife.bind(holder, view) looks up and instantiates.
 */
public class TongDunReLoanInfoAdapter$TongDunReLoanInfoViewHolder_ViewBinding implements Unbinder {
  private TongDunReLoanInfoAdapter.TongDunReLoanInfoViewHolder target;

  @UiThread
  public TongDunReLoanInfoAdapter$TongDunReLoanInfoViewHolder_ViewBinding(
      TongDunReLoanInfoAdapter.TongDunReLoanInfoViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing under source or the view has another
    // type; the quoted field name is used in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivStateIcon = Utils.findRequiredViewAsType(source, R.id.iv_state_icon, "field 'ivStateIcon'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_extra_item, "field 'relativeLayout'", RelativeLayout.class);
    // The divider is bound as a plain View, so no type check or cast is made.
    target.vDividingLineBottom = Utils.findRequiredView(source, R.id.v_dividing_line_bottom, "field 'vDividingLineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field is cleared before the views are nulled, so a
    // second unbind() reaches the null check and throws instead of clearing twice.
    TongDunReLoanInfoAdapter.TongDunReLoanInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivIcon = null;
    target.ivStateIcon = null;
    target.relativeLayout = null;
    target.vDividingLineBottom = null;
  }
}
