/*
 * Connects TongDunDataCollectionFirstLoanActivity to its layout: each field is looked up by view
 * ID under the given root and assigned. The skip link and the commit button get debounced click
 * listeners that call skipSupplyData and onViewClicked and then record the click. unbind reverses
 * this by nulling the fields and removing both listeners; it may run only once.
 */
package com.lanvano.easycash.authentication.tongduncollection;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class TongDunDataCollectionFirstLoanActivity_ViewBinding implements Unbinder {
  private TongDunDataCollectionFirstLoanActivity target;

  /**
   * Views whose click listeners were set here, kept so unbind can detach them.
   */
  private View viewCommit;

  private View viewNoExtraAccountSkipStep;

  @UiThread
  public TongDunDataCollectionFirstLoanActivity_ViewBinding(
      TongDunDataCollectionFirstLoanActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongDunDataCollectionFirstLoanActivity_ViewBinding(
      final TongDunDataCollectionFirstLoanActivity target, View source) {
    this.target = target;

    View view;
    target.rvAuth = Utils.findRequiredViewAsType(source, R.id.rv_auth, "field 'rvAuth'", RecyclerView.class);
    target.rvExtraDataOptional = Utils.findRequiredViewAsType(source, R.id.rv_extra_data_optional, "field 'rvExtraDataOptional'", RecyclerView.class);
    target.rvExtraDataMustSupply = Utils.findRequiredViewAsType(source, R.id.rv_extra_data_must_supply, "field 'rvExtraDataMustSupply'", RecyclerView.class);
    // Looked up as a plain View and then cast, because the same view is both a field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_no_extra_account_skip_step, "field 'tvNoExtraAccountSkipStep' and method 'skipSupplyData'");
    target.tvNoExtraAccountSkipStep = Utils.castView(view, R.id.tv_no_extra_account_skip_step, "field 'tvNoExtraAccountSkipStep'", TextView.class);
    viewNoExtraAccountSkipStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.skipSupplyData();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
    target.llMustSupply = Utils.findRequiredViewAsType(source, R.id.ll_must_supply, "field 'llMustSupply'", LinearLayout.class);
    target.llOptionalSupply = Utils.findRequiredViewAsType(source, R.id.ll_optional_supply, "field 'llOptionalSupply'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TongDunDataCollectionFirstLoanActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAuth = null;
    target.rvExtraDataOptional = null;
    target.rvExtraDataMustSupply = null;
    target.tvNoExtraAccountSkipStep = null;
    target.llMustSupply = null;
    target.llOptionalSupply = null;
    target.btnCommit = null;

    // Removing the listeners stops later clicks from calling into the activity after unbinding.
    viewNoExtraAccountSkipStep.setOnClickListener(null);
    viewNoExtraAccountSkipStep = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
