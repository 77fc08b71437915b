/*
 * Looks up the dialog's button, body and title views by id under a root view, stores them in its
 * fields, and nulls them on unbind. Each lookup throws an exception if the id is absent or holds a
 * view of another type.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class LenderSingleButtonDialog_ViewBinding implements Unbinder {
  private LenderSingleButtonDialog target;

  @UiThread
  public LenderSingleButtonDialog_ViewBinding(LenderSingleButtonDialog target) {
    // With no explicit root, the search starts from the dialog window's decor view, so the
    // dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderSingleButtonDialog_ViewBinding(LenderSingleButtonDialog target, View source) {
    this.target = target;

    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderSingleButtonDialog target = this.target;
    // Unbinding twice throws instead of clearing a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.tvContent = null;
    target.tvTitle = null;
  }
}
