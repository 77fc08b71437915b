/*
 * Extends the base binding with the borrower and lender tabs: the constructor first binds the base
 * views through super, then stores both tabs and routes their debounced clicks to clickBorrower
 * and clickLender. unbind clears this class's fields and listeners before handing over to the base
 * unbind.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class ECRegisterWithSdkV2Activity_ViewBinding extends ECRegisterWithSdkBaseActivity_ViewBinding {
  /**
   * Separate from the base class's private target, so each level detects a repeated unbind by
   * itself.
   */
  private ECRegisterWithSdkV2Activity target;

  private View tvBorrowerView;

  private View tvLenderView;

  @UiThread
  public ECRegisterWithSdkV2Activity_ViewBinding(ECRegisterWithSdkV2Activity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_borrower, "field 'tvBorrower' and method 'clickBorrower'");
    target.tvBorrower = Utils.castView(view, R.id.tv_borrower, "field 'tvBorrower'", TextView.class);
    tvBorrowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBorrower(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lender, "field 'tvLender' and method 'clickLender'");
    target.tvLender = Utils.castView(view, R.id.tv_lender, "field 'tvLender'", TextView.class);
    tvLenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLender(v);
      }
    });
  }

  @Override
  public void unbind() {
    ECRegisterWithSdkV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBorrower = null;
    target.tvLender = null;

    // Detaching the listeners drops their references to the activity before the base class clears
    // its own.
    tvBorrowerView.setOnClickListener(null);
    tvBorrowerView = null;
    tvLenderView.setOnClickListener(null);
    tvLenderView = null;

    super.unbind();
  }
}
