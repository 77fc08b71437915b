/*
 * Connects AddBankAccountActivity to its layout. It looks up six views by id into the activity's
 * fields. It gives the bank-name view and the add button debounced click listeners that call
 * selectBank and addBankAccount and then report the click to AutoTrackHelper. unbind clears those
 * fields and listeners and may run only once.
 */
package com.almerix.lender.module.bank;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.BankEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class AddBankAccountActivity_ViewBinding implements Unbinder {
  private AddBankAccountActivity target;

  private View bankNameView;

  private View addButtonView;

  @UiThread
  public AddBankAccountActivity_ViewBinding(AddBankAccountActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankAccountActivity_ViewBinding(final AddBankAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and the string names
    // the field in that error.
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.llWaitTip = Utils.findRequiredViewAsType(source, R.id.tv_wait_tip, "field 'llWaitTip'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvAccountName'", TextView.class);
    target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etAccountNumber'", BankEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'selectBank'");
    target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    // Kept as a plain View so its listener can be cleared in unbind.
    bankNameView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before selectBank runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBank();
        
    AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAddBankAccount' and method 'addBankAccount'");
    target.btnAddBankAccount = Utils.castView(view, R.id.btn_add, "field 'btnAddBankAccount'", Button.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addBankAccount();
        
    AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankAccountActivity target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWait = null;
    target.llWaitTip = null;
    target.tvAccountName = null;
    target.etAccountNumber = null;
    target.tvBankName = null;
    target.btnAddBankAccount = null;

    // Clearing the listeners drops the anonymous listeners that hold the activity.
    bankNameView.setOnClickListener(null);
    bankNameView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
