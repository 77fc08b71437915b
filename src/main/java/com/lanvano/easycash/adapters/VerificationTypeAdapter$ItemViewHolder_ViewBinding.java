/*
 * Looks up the five views of a VerificationTypeAdapter.ItemViewHolder in its item view and stores
 * them in the holder's fields. unbind nulls the target before the fields, so it works once and a
 * repeat call throws.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class VerificationTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private VerificationTypeAdapter.ItemViewHolder target;

  @UiThread
  public VerificationTypeAdapter$ItemViewHolder_ViewBinding(
      VerificationTypeAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each AsType lookup also checks the view's class, so an id that points at a different widget
    // type fails at bind time.
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
    target.tvNotInstalled = Utils.findRequiredViewAsType(source, R.id.tv_not_installed, "field 'tvNotInstalled'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    // vShadow is typed as a plain View, so it uses findRequiredView with no cast; it still fails
    // when the id is absent.
    target.vShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'vShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationTypeAdapter.ItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvVerification = null;
    target.ivVerification = null;
    target.tvNotInstalled = null;
    target.tvPhoneNumber = null;
    target.vShadow = null;
  }
}
