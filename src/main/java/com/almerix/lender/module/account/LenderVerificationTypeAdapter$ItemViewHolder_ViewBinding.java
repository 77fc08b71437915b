/*
 * Binds the four views of one verification-type row to the fields of an ItemViewHolder and clears
 * them again on unbind. The row has no click bindings, so no listeners are stored or removed here.
 */
package com.almerix.lender.module.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

// ButterKnife finds this class at runtime by the holder's binary name plus "_ViewBinding".
public class LenderVerificationTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LenderVerificationTypeAdapter.ItemViewHolder target;

  @UiThread
  public LenderVerificationTypeAdapter$ItemViewHolder_ViewBinding(
      LenderVerificationTypeAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Lookups search the row's own root view. A missing or wrongly typed view throws when the
    // holder is created, so the layout and the holder must agree on these ids.
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
    target.tvNotInstalled = Utils.findRequiredViewAsType(source, R.id.tv_not_installed, "field 'tvNotInstalled'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderVerificationTypeAdapter.ItemViewHolder target = this.target;
    // The binding is single-use: after this point the holder's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerification = null;
    target.ivVerification = null;
    target.tvNotInstalled = null;
    target.tvPhoneNumber = null;
  }
}
