/*
 * Connects DeleteAccountActivity's fields and confirm click to views in a layout tree, and undoes
 * that connection. The constructor looks up four views by id and assigns them to the activity. It
 * then wires btn_confirm through a debouncing listener that calls clickConfirm and reports the
 * click to AutoTrackHelper. unbind clears those fields and the listener, and a second call throws.
 */
package com.lanvano.easycash.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.caldevio.android.statistics.AutoTrackHelper;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
  private DeleteAccountActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View confirmButtonView;

  @UiThread
  public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or has the wrong view type.
    target.agvMobile = Utils.findRequiredViewAsType(source, R.id.agv_phone_number, "field 'agvMobile'", AuthGeneralView.class);
    target.agvIdCard = Utils.findRequiredViewAsType(source, R.id.agv_id_card, "field 'agvIdCard'", AuthGeneralViewV2.class);
    target.agvCaptcha = Utils.findRequiredViewAsType(source, R.id.agv_captcha, "field 'agvCaptcha'", AuthGeneralView.class);
    target.llChooseVerification = Utils.findRequiredView(source, R.id.ll_choose_verification, "field 'llChooseVerification'");
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'clickConfirm'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickConfirm();
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountActivity target = this.target;
    // Clearing target first makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agvMobile = null;
    target.agvIdCard = null;
    target.agvCaptcha = null;
    target.llChooseVerification = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
