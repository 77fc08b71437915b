/*
 * Binds the views of BindFirstCardFragment from a given root view into the fragment's fields and
 * attaches four click handlers: opening bank, upgrade-plus, wallet tip and next step. Each click
 * is forwarded to the fragment and then passed to AutoTrackHelper. unbind nulls the stored fields,
 * removes all four listeners, and throws if it is called a second time.
 */
package com.lanvano.easycash.authentication.bindbankcard;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BindFirstCardFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  private BindFirstCardFragment target;

  /**
   * Kept only so unbind can remove the listener from each clicked view.
   */
  private View viewAgvOpeningBank;

  private View viewUpgradePlus;

  private View viewNextStep;

  private View viewWalletTip;

  /**
   * There is no window-based overload here, so the caller must pass the fragment's inflated root
   * view, and every required id must exist under it.
   */
  @UiThread
  public BindFirstCardFragment_ViewBinding(final BindFirstCardFragment target, View source) {
    this.target = target;

    View view;
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", AppCompatTextView.class);
    target.agvName = Utils.findRequiredViewAsType(source, R.id.agv_name, "field 'agvName'", AuthGeneralView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // A missing opening-bank row throws with a message naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.agv_opening_bank, "field 'agvOpeningBank' and method 'onClickAgvOpeningBank'");
    target.agvOpeningBank = Utils.castView(view, R.id.agv_opening_bank, "field 'agvOpeningBank'", AuthGeneralView.class);
    viewAgvOpeningBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgvOpeningBank(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.agvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.agv_bank_card_number, "field 'agvBankCardNumber'", AuthGeneralView.class);
    view = Utils.findRequiredView(source, R.id.tv_upgrade_plus, "field 'tvUpgradePlus' and method 'onClickUpgradePlus'");
    target.tvUpgradePlus = Utils.castView(view, R.id.tv_upgrade_plus, "field 'tvUpgradePlus'", TextView.class);
    viewUpgradePlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpgradePlus(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_tip, "field 'tvWalletTip' and method 'onClickWalletTip'");
    target.tvWalletTip = Utils.castView(view, R.id.tv_wallet_tip, "field 'tvWalletTip'", TextView.class);
    viewWalletTip = view;
    // The wallet tip forwards its click to onClickWalletTip before tracking it, so tracking is
    // skipped if that method throws.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWalletTip(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    // The next-step button is not stored on the fragment; it is looked up only to attach
    // onViewClicked.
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
    BindFirstCardFragment target = this.target;
    // Guards the listener views below, which would already be null on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTip = null;
    target.agvName = null;
    target.scrollView = null;
    target.agvOpeningBank = null;
    target.agvBankCardNumber = null;
    target.tvUpgradePlus = null;
    target.tvWalletTip = null;

    // Detaching listeners here stops views that outlive the binding from calling into a fragment
    // whose fields are now null.
    viewAgvOpeningBank.setOnClickListener(null);
    viewAgvOpeningBank = null;
    viewUpgradePlus.setOnClickListener(null);
    viewUpgradePlus = null;
    viewWalletTip.setOnClickListener(null);
    viewWalletTip = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
