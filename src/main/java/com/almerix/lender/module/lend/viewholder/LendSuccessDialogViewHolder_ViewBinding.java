/*
 * Performs the view lookup for LendSuccessDialogViewHolder. The constructor finds each required
 * view by id in the source and stores it in the holder, failing with an error that names the field
 * if a view is absent or of the wrong type. unbind clears those fields and can succeed only once.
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

public class LendSuccessDialogViewHolder_ViewBinding implements Unbinder {
  private LendSuccessDialogViewHolder target;

  @UiThread
  public LendSuccessDialogViewHolder_ViewBinding(LendSuccessDialogViewHolder target, View source) {
    this.target = target;

    target.btnViewTheOrder = Utils.findRequiredViewAsType(source, R.id.btn_view_the_order, "field 'btnViewTheOrder'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LendSuccessDialogViewHolder target = this.target;
    // A second unbind lands here and throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnViewTheOrder = null;
    target.tvContent = null;
  }
}
