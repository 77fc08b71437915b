/*
 * Connects PreDeleteAccountActivity's view fields to views in its layout and routes taps on the
 * confirm button to clickBtnConfirm. The constructor fills every field, and unbind clears them and
 * detaches the click listener.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class PreDeleteAccountActivity_ViewBinding implements Unbinder {
  private PreDeleteAccountActivity target;

  private View viewBtnConfirm;

  @UiThread
  public PreDeleteAccountActivity_ViewBinding(PreDeleteAccountActivity target) {
    // Looks the views up under the window's decor view, so the activity's content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreDeleteAccountActivity_ViewBinding(final PreDeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    target.rvReason = Utils.findRequiredViewAsType(source, R.id.rv_reason, "field 'rvReason'", RecyclerView.class);
    // The description string names both the field and the click method, so it appears in the error
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'clickBtnConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Kept so unbind can remove the listener from the exact view it was set on.
    viewBtnConfirm = view;
    // The debouncing listener drops repeated taps. After the activity's handler runs, the tap is
    // passed to the click tracker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnConfirm();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_tip_bottom, "field 'tvTipBottom'", TextView.class);
    target.cvMessage = Utils.findRequiredViewAsType(source, R.id.cv_message, "field 'cvMessage'", CardView.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreDeleteAccountActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReason = null;
    target.btnConfirm = null;
    target.tvTip = null;
    target.tvTipBottom = null;
    target.cvMessage = null;
    target.ivNotice = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
