/*
 * Binds HomeCutInterestDiscountView: three view fields are looked up by id, and the
 * ll_check_rulers view gets a debounced click listener that calls the target's
 * clickCheckRulersView and then reports the click to AutoTrackHelper. unbind clears the target
 * reference and the fields, and detaches that listener, so it can run only once.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeCutInterestDiscountView_ViewBinding implements Unbinder {
  private HomeCutInterestDiscountView target;

  /**
   * Kept so unbind can remove the listener it attached.
   */
  private View checkRulersView;

  @UiThread
  public HomeCutInterestDiscountView_ViewBinding(HomeCutInterestDiscountView target) {
    this(target, target);
  }

  @UiThread
  public HomeCutInterestDiscountView_ViewBinding(final HomeCutInterestDiscountView target,
      View source) {
    this.target = target;

    View view;
    target.tvMargeNameTip = Utils.findRequiredViewAsType(source, R.id.tv_marge_name_tip, "field 'tvMargeNameTip'", TextView.class);
    target.tvSaveAmount = Utils.findRequiredViewAsType(source, R.id.tv_save_amount, "field 'tvSaveAmount'", TextView.class);
    target.rvEquity = Utils.findRequiredViewAsType(source, R.id.rv_equity, "field 'rvEquity'", RecyclerView.class);
    // Looked up as a plain View since only its clicks are needed; the quoted text names the
    // handler method in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_check_rulers, "method 'clickCheckRulersView'");
    checkRulersView = view;
    // The debouncing listener suppresses rapid repeated clicks, so the handler does not fire twice
    // for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCheckRulersView(clickedView);
        // Tracking runs after the target's handler, for the same clicked view.
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCutInterestDiscountView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMargeNameTip = null;
    target.tvSaveAmount = null;
    target.rvEquity = null;

    // Removes the anonymous listener, which holds the target, before dropping the view reference.
    checkRulersView.setOnClickListener(null);
    checkRulersView = null;
  }
}
