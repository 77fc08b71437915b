/*
 * Connects a productive-loan content screen's layout to its fragment and routes three button
 * clicks to the fragment's handlers, then undoes all of it when unbound. The constructor finds
 * each view by id in the given root and stores it in a fragment field, casting it where the field
 * needs a specific type. It also keeps its own reference to each clickable view so that unbind can
 * later detach the listeners. Every click first calls the fragment's handler and then reports the
 * click to AutoTrackHelper. unbind can succeed only once; a second call throws.
 */
package com.lanvano.easycash.activity.productiveloan;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ProductiveLoanContentFragment_ViewBinding implements Unbinder {
  private ProductiveLoanContentFragment target;

  private View agvLoanPurposeSource;

  private View btnSubmitSource;

  /**
   * btn_give_up has no fragment field, so this is the only reference kept to it, and unbind needs
   * it to remove the listener.
   */
  private View btnGiveUpSource;

  @UiThread
  public ProductiveLoanContentFragment_ViewBinding(
      final ProductiveLoanContentFragment target, View source) {
    this.target = target;

    View view;
    target.tvLoanPurposeContent = Utils.findRequiredViewAsType(source, R.id.tv_loan_purpose_content, "field 'tvLoanPurposeContent'", TextView.class);
    target.tvLoanPurposeTip = Utils.findRequiredViewAsType(source, R.id.tv_loan_purpose_tip, "field 'tvLoanPurposeTip'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast. A missing id or the wrong view type fails at once instead of at the first click.
    view = Utils.findRequiredView(source, R.id.agv_loan_purpose, "field 'agvLoanPurpose' and method 'clickLoanPurpose'");
    target.agvLoanPurpose = Utils.castView(view, R.id.agv_loan_purpose, "field 'agvLoanPurpose'", AuthGeneralView.class);
    agvLoanPurposeSource = view;
    // The handler runs before the tracking call, so if the handler throws, the click is not
    // tracked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoanPurpose(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_loan_purpose, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    // The view must exist in the layout, but only its listener is attached; no field receives it.
    view = Utils.findRequiredView(source, R.id.btn_give_up, "method 'onGiveUpClicked'");
    btnGiveUpSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiveUpClicked();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductiveLoanContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else is released, so a repeated unbind reaches the throw
    // above instead of clearing the fields twice.
    this.target = null;

    target.tvLoanPurposeContent = null;
    target.tvLoanPurposeTip = null;
    target.agvLoanPurpose = null;
    target.recyclerView = null;
    target.btnSubmit = null;

    // The anonymous listeners capture the fragment, so each one is detached before its view
    // reference is dropped.
    agvLoanPurposeSource.setOnClickListener(null);
    agvLoanPurposeSource = null;
    btnSubmitSource.setOnClickListener(null);
    btnSubmitSource = null;
    btnGiveUpSource.setOnClickListener(null);
    btnGiveUpSource = null;
  }
}
