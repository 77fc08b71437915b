/*
 * Finds the views of BindFirstCardAct in an inflated layout, stores them in the activity's fields,
 * and wires two click handlers; unbind undoes all of this. Each id is looked up under the source
 * view, and a missing one throws, so the layout must be in place before construction. After that
 * the activity reads its fields and receives clicks on the opening-bank row and the next-step
 * button. unbind may run only once, and afterwards the fields are null and both listeners are
 * removed.
 */
package com.lanvano.easycash.authentication.bindbankcard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BindFirstCardAct_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it so that a second unbind can be detected.
   */
  private BindFirstCardAct target;

  /**
   * The next-step button has no field on the activity, so this reference is the only way unbind
   * can reach it to remove its listener.
   */
  private View viewNextStep;

  private View viewAgvOpeningBank;

  @UiThread
  public BindFirstCardAct_ViewBinding(BindFirstCardAct target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindFirstCardAct_ViewBinding(final BindFirstCardAct target, View source) {
    this.target = target;

    View view;
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", AppCompatTextView.class);
    target.agvName = Utils.findRequiredViewAsType(source, R.id.agv_name, "field 'agvName'", AuthGeneralView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The description string is used only in the error thrown when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.agv_opening_bank, "field 'agvOpeningBank' and method 'onClickAgvOpeningBank'");
    target.agvOpeningBank = Utils.castView(view, R.id.agv_opening_bank, "field 'agvOpeningBank'", AuthGeneralView.class);
    viewAgvOpeningBank = view;
    // Debouncing drops a click that arrives while an earlier one is still being handled; because
    // the handler runs before tracking, an exception in the handler means the click is not
    // tracked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgvOpeningBank(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.agvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.agv_bank_card_number, "field 'agvBankCardNumber'", AuthGeneralView.class);
    target.rvAuth = Utils.findRequiredViewAsType(source, R.id.rv_auth, "field 'rvAuth'", RecyclerView.class);
    target.tvBankCardTip = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_tip, "field 'tvBankCardTip'", TextView.class);
    target.tvGopayTip = Utils.findRequiredViewAsType(source, R.id.tv_gopay_tip, "field 'tvGopayTip'", TextView.class);
    target.rlAwardContent = Utils.findRequiredViewAsType(source, R.id.rl_award_content, "field 'rlAwardContent'", RelativeLayout.class);
    target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
    target.sivAwardContent = Utils.findRequiredViewAsType(source, R.id.siv_award_content, "field 'sivAwardContent'", ShapeableImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onViewClicked'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindFirstCardAct target = this.target;
    // Without this check a second call would dereference the listener views that were already set
    // to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTip = null;
    target.agvName = null;
    target.scrollView = null;
    target.agvOpeningBank = null;
    target.agvBankCardNumber = null;
    target.rvAuth = null;
    target.tvBankCardTip = null;
    target.tvGopayTip = null;
    target.rlAwardContent = null;
    target.tvAwardContent = null;
    target.sivAwardContent = null;

    // Listeners are removed before the references are dropped, so a view that outlives the binding
    // no longer calls back into the activity.
    viewAgvOpeningBank.setOnClickListener(null);
    viewAgvOpeningBank = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
