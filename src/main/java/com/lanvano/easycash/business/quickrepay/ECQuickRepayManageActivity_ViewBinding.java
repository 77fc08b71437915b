/*
 * Binds the activity's four view fields by resource id and wires the add-bank button to
 * onClickAddBank through a debouncing listener that also tracks the click; unbind undoes both. The
 * one-argument constructor uses the activity window's decor view as the search root, and the
 * required-view lookups throw if a view is missing or has the wrong type.
 */
package com.lanvano.easycash.business.quickrepay;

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
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECQuickRepayManageActivity_ViewBinding implements Unbinder {
  private ECQuickRepayManageActivity target;

  /**
   * Kept only so unbind can detach the click listener from the button.
   */
  private View addBankView;

  @UiThread
  public ECQuickRepayManageActivity_ViewBinding(ECQuickRepayManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECQuickRepayManageActivity_ViewBinding(ECQuickRepayManageActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
    target.rvBankList = Utils.findRequiredViewAsType(source, R.id.rv_bank_list, "field 'rvBankList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_bank, "field 'btnAddBank' and method 'onClickAddBank'");
    target.btnAddBank = Utils.castView(view, R.id.btn_add_bank, "field 'btnAddBank'", Button.class);
    addBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddBank();
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECQuickRepayManageActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNoMore = null;
    target.rvBankList = null;
    target.btnAddBank = null;

    // Clearing the listener drops the anonymous listener's hold on the activity.
    addBankView.setOnClickListener(null);
    addBankView = null;
  }
}
