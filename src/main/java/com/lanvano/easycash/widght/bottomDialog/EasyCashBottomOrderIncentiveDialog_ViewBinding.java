/*
 * Binds the seven @BindView fields of the order incentive dialog to views found under its window's
 * decor view or under a given root, failing at once if an id is missing or has the wrong type.
 * Click listeners are not set here because the dialog sets them itself in onCreate. unbind nulls
 * every field and throws if called a second time.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasyCashBottomOrderIncentiveDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is what makes a repeated unbind throw.
   */
  private EasyCashBottomOrderIncentiveDialog dialog;

  @UiThread
  public EasyCashBottomOrderIncentiveDialog_ViewBinding(EasyCashBottomOrderIncentiveDialog dialog) {
    // The dialog's content must already be set so that the decor view holds these ids.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomOrderIncentiveDialog_ViewBinding(EasyCashBottomOrderIncentiveDialog dialog,
                                                        View source) {
    this.dialog = dialog;

    // Each lookup throws with the quoted field name when the id is absent or the view is not of
    // the given class.
    dialog.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    dialog.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    dialog.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    dialog.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    dialog.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    dialog.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    dialog.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBottomOrderIncentiveDialog dialog = this.dialog;
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a second call fails at the null check above.
    this.dialog = null;

    dialog.tvTitle = null;
    dialog.recyclerView = null;
    dialog.tvConfirm = null;
    dialog.tvCancel = null;
    dialog.tvAmount = null;
    dialog.tvSubTitle = null;
    dialog.constraintLayout = null;
  }
}
