/*
 * Connects a BottomCompleteInformationDialog to its layout. The constructor finds the title,
 * content, error and tip text views, the mother-name input and the confirm button by id and stores
 * them in the dialog's fields. It also hooks click handlers onto the clear-input icon, the confirm
 * button and the close icon, and each click calls the dialog's handler before reporting to
 * AutoTrackHelper. unbind undoes all of this: it nulls the dialog's view fields, removes the three
 * listeners and drops its own references.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BottomCompleteInformationDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private BottomCompleteInformationDialog target;

  /**
   * The clear-input, confirm and close views are kept only so unbind can remove their listeners;
   * the close icon has no dialog field of its own.
   */
  private View clearInputView;

  private View confirmView;

  private View closeView;

  @UiThread
  public BottomCompleteInformationDialog_ViewBinding(BottomCompleteInformationDialog target) {
    // Searches under the dialog window's decor view, so the dialog's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomCompleteInformationDialog_ViewBinding(final BottomCompleteInformationDialog target,
      View source) {
    this.target = target;

    View view;
    target.tvCompleteInformationTitle = Utils.findRequiredViewAsType(source, R.id.tv_complete_information_title, "field 'tvCompleteInformationTitle'", TextView.class);
    target.tvCompleteInformationContent = Utils.findRequiredViewAsType(source, R.id.tv_complete_information_content, "field 'tvCompleteInformationContent'", TextView.class);
    target.tvCompleteInformationError = Utils.findRequiredViewAsType(source, R.id.tv_complete_information_error, "field 'tvCompleteInformationError'", TextView.class);
    target.etMotherName = Utils.findRequiredViewAsType(source, R.id.et_mother_name, "field 'etMotherName'", EditText.class);
    // A required lookup throws, quoting the description string, if the id is absent, so every id
    // used here must exist in the dialog's layout.
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'clickClearInput'");
    target.ivClearInput = Utils.castView(view, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
    clearInputView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step, posted to the
    // main thread, has run, so a quick double tap calls clickClearInput once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearInput(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.tvCompleteInformationTip = Utils.findRequiredViewAsType(source, R.id.tv_complete_information_tip, "field 'tvCompleteInformationTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_complete_information_confirm, "field 'btnCompleteInformationConfirm' and method 'clickConfirmCompleteInformation'");
    target.btnCompleteInformationConfirm = Utils.castView(view, R.id.btn_complete_information_confirm, "field 'btnCompleteInformationConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirmCompleteInformation(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickCloseDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseDialog(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomCompleteInformationDialog target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompleteInformationTitle = null;
    target.tvCompleteInformationContent = null;
    target.tvCompleteInformationError = null;
    target.etMotherName = null;
    target.ivClearInput = null;
    target.tvCompleteInformationTip = null;
    target.btnCompleteInformationConfirm = null;

    clearInputView.setOnClickListener(null);
    clearInputView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
