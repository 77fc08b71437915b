/*
 * Fills the public view fields of EditBankAccountNameDialogViewHolder from a root view and clears
 * them again on unbind, so the holder stops referencing the dialog's views.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EditBankAccountNameDialogViewHolder_ViewBinding implements Unbinder {
  private EditBankAccountNameDialogViewHolder target;

  @UiThread
  public EditBankAccountNameDialogViewHolder_ViewBinding(EditBankAccountNameDialogViewHolder target,
      View source) {
    // target is kept so unbind can later clear the same holder's fields.
    this.target = target;

    // Lookups are required: a missing id or a view of the wrong type throws, and the quoted field
    // name is used in the error message.
    target.tvEditBankCardNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_edit_bank_card_name_title, "field 'tvEditBankCardNameTitle'", TextView.class);
    target.etEditBankCardName = Utils.findRequiredViewAsType(source, R.id.et_edit_bank_card_name, "field 'etEditBankCardName'", EditText.class);
    target.ivEditBankCardName = Utils.findRequiredViewAsType(source, R.id.iv_edit_bank_card_name, "field 'ivEditBankCardName'", ImageView.class);
    target.tvBankCardNameError = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_name_error, "field 'tvBankCardNameError'", TextView.class);
    target.tvCheckAccount = Utils.findRequiredViewAsType(source, R.id.tv_check_account, "field 'tvCheckAccount'", TextView.class);
    target.tvResubmit = Utils.findRequiredViewAsType(source, R.id.tv_resubmit, "field 'tvResubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditBankAccountNameDialogViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are reset, so each must be bound again before use.
    target.tvEditBankCardNameTitle = null;
    target.etEditBankCardName = null;
    target.ivEditBankCardName = null;
    target.tvBankCardNameError = null;
    target.tvCheckAccount = null;
    target.tvResubmit = null;
  }
}
