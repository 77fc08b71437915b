/*
 * ButterKnife view binding for one guide-card row: the constructor looks up four views inside
 * source and stores each into the holder's package-visible field of the same name, and unbind
 * later clears them so the holder no longer refers to the row's views.
 */
package com.lanvano.easycash.business.quickrepay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class QuickRepayGuideCardAdapter$InnerViewHolder_ViewBinding implements Unbinder {
  private QuickRepayGuideCardAdapter.InnerViewHolder target;

  @UiThread
  public QuickRepayGuideCardAdapter$InnerViewHolder_ViewBinding(
      QuickRepayGuideCardAdapter.InnerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, naming the quoted field, if the id is missing from
    // source or the view is not of the requested class, so a layout mismatch shows up when the
    // holder is created.
    target.ivBankcardLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankcardLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickRepayGuideCardAdapter.InnerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind call hits the null
    // check above and throws instead of passing silently.
    this.target = null;

    target.ivBankcardLogo = null;
    target.tvName = null;
    target.btnAdd = null;
    target.llAccount = null;
  }
}
