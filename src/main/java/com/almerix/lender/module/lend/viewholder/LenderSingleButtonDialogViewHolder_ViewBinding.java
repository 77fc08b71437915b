/*
 * Performs the view lookup for LenderSingleButtonDialogViewHolder. The constructor, marked for the
 * UI thread, finds the button, content and title views by id in the source and assigns them,
 * throwing with the field name if any is missing or of another type. unbind nulls all three and
 * throws IllegalStateException if called again.
 */
package com.almerix.lender.module.lend.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class LenderSingleButtonDialogViewHolder_ViewBinding implements Unbinder {
  private LenderSingleButtonDialogViewHolder target;

  @UiThread
  public LenderSingleButtonDialogViewHolder_ViewBinding(LenderSingleButtonDialogViewHolder target,
      View source) {
    this.target = target;

    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderSingleButtonDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind hits the check above.
    this.target = null;

    target.btnOk = null;
    target.tvContent = null;
    target.tvTitle = null;
  }
}
