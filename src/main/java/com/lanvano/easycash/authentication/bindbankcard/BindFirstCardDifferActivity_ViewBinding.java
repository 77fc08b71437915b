/*
 * Binds the views of BindFirstCardDifferActivity from an inflated layout into the activity's
 * fields and attaches five click handlers: register e-wallet, account name, the selected-bank row,
 * the bottom tip and the next-step button. Each handler forwards the clicked view to the matching
 * activity method and then reports the click to AutoTrackHelper. unbind clears every field it set
 * and detaches every listener it attached. Because it nulls the target first, a second call throws
 * instead of running the cleanup again. Every id is required, so the layout must contain all of
 * them before construction.
 */
package com.lanvano.easycash.authentication.bindbankcard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthAwardBanner;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BindFirstCardDifferActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind checks it to refuse repeated calls.
   */
  private BindFirstCardDifferActivity target;

  /**
   * These five fields hold the views that received listeners, so unbind can detach them even when
   * the activity has no field for the view, as with the next-step button.
   */
  private View viewRegisterEWallet;

  private View viewBankAccountName;

  private View viewBankBottomTip;

  private View viewSelectedBank;

  private View viewNextStep;

  @UiThread
  public BindFirstCardDifferActivity_ViewBinding(BindFirstCardDifferActivity target) {
    // Resolves ids under the window's decor view, which means this overload is usable only after
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindFirstCardDifferActivity_ViewBinding(final BindFirstCardDifferActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain lookups such as this one both find the view and check its type; a wrong view class in
    // the layout fails here, not later in the activity.
    target.rvAuth = Utils.findRequiredViewAsType(source, R.id.rv_auth, "field 'rvAuth'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.aabBank = Utils.findRequiredViewAsType(source, R.id.aab_bank, "field 'aabBank'", AuthAwardBanner.class);
    // Views that are both stored and clickable are found once, cast for the field, and then reused
    // for the listener, so both refer to the same view instance.
    view = Utils.findRequiredView(source, R.id.tv_register_e_wallet, "field 'tvRegisterEWallet' and method 'gotoRegisterEWallet'");
    target.tvRegisterEWallet = Utils.castView(view, R.id.tv_register_e_wallet, "field 'tvRegisterEWallet'", TextView.class);
    viewRegisterEWallet = view;
    // A rapid second tap can be dropped by the debouncing listener, so gotoRegisterEWallet is not
    // re-entered by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoRegisterEWallet(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_account_name, "field 'tvBankAccountName' and method 'clickBankAccountName'");
    target.tvBankAccountName = Utils.castView(view, R.id.tv_bank_account_name, "field 'tvBankAccountName'", TextView.class);
    viewBankAccountName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBankAccountName(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvSelectItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_item_title, "field 'tvSelectItemTitle'", TextView.class);
    target.rvSelectedBank = Utils.findRequiredViewAsType(source, R.id.rv_selected_bank, "field 'rvSelectedBank'", RecyclerView.class);
    // The whole selected-bank row is clickable and opens the other-bank search; the list and text
    // found just before and after it are only stored, not made clickable.
    view = Utils.findRequiredView(source, R.id.ll_selected_bank, "field 'llSelectedBank' and method 'gotoSearchOtherBank'");
    target.llSelectedBank = Utils.castView(view, R.id.ll_selected_bank, "field 'llSelectedBank'", LinearLayout.class);
    viewSelectedBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSearchOtherBank(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvSelectedBankName = Utils.findRequiredViewAsType(source, R.id.tv_selected_bank_name, "field 'tvSelectedBankName'", TextView.class);
    target.ivSelectedBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_selected_bank_logo, "field 'ivSelectedBankLogo'", ImageView.class);
    target.tvInputAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_input_account_title, "field 'tvInputAccountTitle'", TextView.class);
    target.clBankCardNumber = Utils.findRequiredViewAsType(source, R.id.cl_bank_card_number, "field 'clBankCardNumber'", ConstraintLayout.class);
    target.etBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_card_number, "field 'etBankCardNumber'", EditText.class);
    target.ivBankCardNumberModify = Utils.findRequiredViewAsType(source, R.id.iv_bank_card_number_modify, "field 'ivBankCardNumberModify'", ImageView.class);
    target.tvBankNumberError = Utils.findRequiredViewAsType(source, R.id.tv_bank_number_error, "field 'tvBankNumberError'", TextView.class);
    // The bottom tip is both stored and clickable, so it follows the same cast-then-listen pattern
    // as the other clickable text views.
    view = Utils.findRequiredView(source, R.id.tv_bank_bottom_tip, "field 'tvBankBottomTip' and method 'clickBottomTip'");
    target.tvBankBottomTip = Utils.castView(view, R.id.tv_bank_bottom_tip, "field 'tvBankBottomTip'", TextView.class);
    viewBankBottomTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomTip(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    // The next-step button is only looked up to attach onNextStepBtnClicked and is never assigned
    // to the activity, so viewNextStep is its sole reference here.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onNextStepBtnClicked'");
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextStepBtnClicked(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindFirstCardDifferActivity target = this.target;
    // Reading target into a local before nulling the field lets the cleanup below continue while
    // any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity; any code that touches these
    // fields after unbind gets null.
    target.rvAuth = null;
    target.scrollView = null;
    target.aabBank = null;
    target.tvRegisterEWallet = null;
    target.tvBankAccountName = null;
    target.tvSelectItemTitle = null;
    target.rvSelectedBank = null;
    target.llSelectedBank = null;
    target.tvSelectedBankName = null;
    target.ivSelectedBankLogo = null;
    target.tvInputAccountTitle = null;
    target.clBankCardNumber = null;
    target.etBankCardNumber = null;
    target.ivBankCardNumberModify = null;
    target.tvBankNumberError = null;
    target.tvBankBottomTip = null;

    // Each listener is cleared before its reference is dropped; if the order were reversed, the
    // view would no longer be reachable and would keep calling into the activity.
    viewRegisterEWallet.setOnClickListener(null);
    viewRegisterEWallet = null;
    viewBankAccountName.setOnClickListener(null);
    viewBankAccountName = null;
    viewSelectedBank.setOnClickListener(null);
    viewSelectedBank = null;
    viewBankBottomTip.setOnClickListener(null);
    viewBankBottomTip = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
