/*
 * Binds the three views of one bank-list row holder to its fields by resource id, and clears them
 * again on unbind. The constructor looks up each view under the given source view and casts it to
 * the field's type. unbind is meant to run once, after construction.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class DefaultSupportBankAdapter$DefaultSupportBankViewHolder_ViewBinding implements Unbinder {
  private DefaultSupportBankAdapter.DefaultSupportBankViewHolder target;

  @UiThread
  public DefaultSupportBankAdapter$DefaultSupportBankViewHolder_ViewBinding(DefaultSupportBankAdapter.DefaultSupportBankViewHolder target,
      View source) {
    // The holder is kept so unbind can null the same fields later; a non-null value marks the
    // binding as still live.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error.
    target.llDefaultSupportBank = Utils.findRequiredViewAsType(source, R.id.ll_default_support_bank, "field 'llDefaultSupportBank'", LinearLayout.class);
    target.ivDefaultSupportBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_default_support_bank_logo, "field 'ivDefaultSupportBankLogo'", ImageView.class);
    target.ivDefaultSupportBankName = Utils.findRequiredViewAsType(source, R.id.iv_default_support_bank_name, "field 'ivDefaultSupportBankName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultSupportBankAdapter.DefaultSupportBankViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDefaultSupportBank = null;
    target.ivDefaultSupportBankLogo = null;
    target.ivDefaultSupportBankName = null;
  }
}
