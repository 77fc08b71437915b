/*
 * Looks up the close icon and the outer layout of the safety tips dialog by id and stores them in
 * its fields. It attaches no listeners, because the dialog sets the close listener itself. unbind
 * nulls both fields once, and a second call throws because target is already cleared.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasyCashBottomSafeTips_ViewBinding implements Unbinder {
  private EasyCashBottomSafeTips target;

  @UiThread
  public EasyCashBottomSafeTips_ViewBinding(EasyCashBottomSafeTips target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomSafeTips_ViewBinding(EasyCashBottomSafeTips target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup fail with a message naming the
    // field.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.clAll = Utils.findRequiredViewAsType(source, R.id.cl_all, "field 'clAll'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBottomSafeTips target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.clAll = null;
  }
}
