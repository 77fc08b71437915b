/*
 * Looks up the two PersonalLenderGuideDialogViewHolder views by id when constructed and nulls them
 * on unbind, releasing the holder's references to the dialog layout.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class PersonalLenderGuideDialogViewHolder_ViewBinding implements Unbinder {
  private PersonalLenderGuideDialogViewHolder target;

  @UiThread
  public PersonalLenderGuideDialogViewHolder_ViewBinding(PersonalLenderGuideDialogViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout lacking either id, or holding a different view type
    // there, throws at construction.
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", Button.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalLenderGuideDialogViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnter = null;
    target.ivClose = null;
  }
}
