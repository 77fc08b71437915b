/*
 * Butter Knife binding for ECSearchBankActivity. It assigns the bank list and the search field to
 * the activity's fields and connects the back icon to clickBack through a debouncing listener that
 * also reports the click. unbind clears the fields and removes the back listener, and it may run
 * only once.
 */
package com.lanvano.easycash.authentication.bindbankcard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECSearchBankActivity_ViewBinding implements Unbinder {
  private ECSearchBankActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View backView;

  @UiThread
  public ECSearchBankActivity_ViewBinding(ECSearchBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECSearchBankActivity_ViewBinding(final ECSearchBankActivity target, View source) {
    this.target = target;

    View view;
    target.rvBanks = Utils.findRequiredViewAsType(source, R.id.rcl_banks, "field 'rvBanks'", RecyclerView.class);
    target.etSearchBank = Utils.findRequiredViewAsType(source, R.id.et_search_bank, "field 'etSearchBank'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks; clickBack runs before the tracking
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBack();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECSearchBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBanks = null;
    target.etSearchBank = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
