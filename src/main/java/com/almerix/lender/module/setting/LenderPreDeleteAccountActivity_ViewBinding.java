/*
 * Binds the pre-delete screen's six views onto LenderPreDeleteAccountActivity's public fields and
 * wires up its confirm button. The constructor finds each required view in the given root. It
 * attaches a debounced listener that calls clickBtnConfirm and then records the click with
 * AutoTrackHelper. Only the confirm button is also kept in its own field, so unbind can detach
 * that one listener before clearing the activity's fields.
 */
package com.almerix.lender.module.setting;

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

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LenderPreDeleteAccountActivity_ViewBinding implements Unbinder {
  private LenderPreDeleteAccountActivity target;

  private View viewBtnConfirm;

  @UiThread
  public LenderPreDeleteAccountActivity_ViewBinding(LenderPreDeleteAccountActivity target) {
    // Searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderPreDeleteAccountActivity_ViewBinding(final LenderPreDeleteAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvReason = Utils.findRequiredViewAsType(source, R.id.rv_reason, "field 'rvReason'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'clickBtnConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Kept so unbind can remove this listener, which captures the activity.
    viewBtnConfirm = view;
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
    LenderPreDeleteAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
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
