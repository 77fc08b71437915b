/*
 * Fills the public view fields of ConfirmKTPInformationDialogViewHolder from a root view by id,
 * and clears them on unbind so the holder no longer references those views.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class ConfirmKTPInformationDialogViewHolder_ViewBinding implements Unbinder {
  private ConfirmKTPInformationDialogViewHolder target;

  @UiThread
  public ConfirmKTPInformationDialogViewHolder_ViewBinding(ConfirmKTPInformationDialogViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the source layout or the view is of
    // another type, the helper throws, and the quoted field name appears in the message.
    target.tvKtpName = Utils.findRequiredViewAsType(source, R.id.tv_ktp_name, "field 'tvKtpName'", TextView.class);
    target.tvNik = Utils.findRequiredViewAsType(source, R.id.tv_nik, "field 'tvNik'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvBirthdayTitle = Utils.findRequiredViewAsType(source, R.id.tv_birthday_title, "field 'tvBirthdayTitle'", TextView.class);
    // vBirthday is looked up without a cast because its field is declared as a plain View.
    target.vBirthday = Utils.findRequiredView(source, R.id.v_birthday, "field 'vBirthday'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmKTPInformationDialogViewHolder target = this.target;
    // Unbinding works only once: target is nulled before the fields are cleared, so a second call
    // finds null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset, so the holder keeps none of the dialog's views after unbind.
    target.tvKtpName = null;
    target.tvNik = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvBirthday = null;
    target.tvBirthdayTitle = null;
    target.vBirthday = null;
  }
}
