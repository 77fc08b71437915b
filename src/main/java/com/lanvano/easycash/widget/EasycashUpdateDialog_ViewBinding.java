/*
 * Assigns the five views of an EasycashUpdateDialog from a source view and nulls them on unbind().
 * Each lookup is required, so binding fails if the layout lacks any of these ids or uses another
 * view type there, and the message names the field.
 */
package com.lanvano.easycash.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasycashUpdateDialog_ViewBinding implements Unbinder {
  private EasycashUpdateDialog target;

  @UiThread
  public EasycashUpdateDialog_ViewBinding(EasycashUpdateDialog target) {
    // The single-argument form searches the dialog window's decor view, so the window must already
    // exist. The dialog itself binds through the two-argument form, passing its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasycashUpdateDialog_ViewBinding(EasycashUpdateDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.nvMessage = Utils.findRequiredViewAsType(source, R.id.nv_message, "field 'nvMessage'", NestedScrollView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasycashUpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() throw.
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.nvMessage = null;
    target.ivCancel = null;
    target.tvConfirm = null;
  }
}
