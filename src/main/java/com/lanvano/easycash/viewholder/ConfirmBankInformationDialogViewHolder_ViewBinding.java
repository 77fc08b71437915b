/*
 * Binds and unbinds the views of ConfirmBankInformationDialogViewHolder. The constructor looks up
 * each of the eight TextView ids under the source view and assigns it to the matching public
 * field. unbind drops the target reference first and then sets all eight fields to null. Each
 * instance can be unbound only once.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class ConfirmBankInformationDialogViewHolder_ViewBinding implements Unbinder {
  private ConfirmBankInformationDialogViewHolder target;

  @UiThread
  public ConfirmBankInformationDialogViewHolder_ViewBinding(
      ConfirmBankInformationDialogViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not a
    // TextView; the quoted field name goes into that error message.
    target.tvBankAccountNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_account_name_title, "field 'tvBankAccountNameTitle'", TextView.class);
    target.tvIdCardName = Utils.findRequiredViewAsType(source, R.id.tv_id_card_name, "field 'tvIdCardName'", TextView.class);
    target.tvOpeningBank = Utils.findRequiredViewAsType(source, R.id.tv_opening_bank, "field 'tvOpeningBank'", TextView.class);
    target.tvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number, "field 'tvBankCardNumber'", TextView.class);
    target.tvModifierInformation = Utils.findRequiredViewAsType(source, R.id.tv_modifier_information, "field 'tvModifierInformation'", TextView.class);
    target.tvConfirmInformation = Utils.findRequiredViewAsType(source, R.id.tv_confirm_information, "field 'tvConfirmInformation'", TextView.class);
    target.tvBankCardNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number_title, "field 'tvBankCardNumberTitle'", TextView.class);
    target.tvConfirmBankAccountTip = Utils.findRequiredViewAsType(source, R.id.tv_confirm_bank_account_tip, "field 'tvConfirmBankAccountTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmBankInformationDialogViewHolder target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer references the holder once unbinding
    // starts.
    this.target = null;

    target.tvBankAccountNameTitle = null;
    target.tvIdCardName = null;
    target.tvOpeningBank = null;
    target.tvBankCardNumber = null;
    target.tvModifierInformation = null;
    target.tvConfirmInformation = null;
    target.tvBankCardNumberTitle = null;
    target.tvConfirmBankAccountTip = null;
  }
}
