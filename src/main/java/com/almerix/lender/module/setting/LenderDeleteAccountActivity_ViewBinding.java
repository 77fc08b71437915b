/*
 * Binds the delete-account screen's views and click handlers onto a LenderDeleteAccountActivity,
 * and releases them again. The constructor looks up each required view by id in the given root and
 * writes it into the activity's fields. It attaches debounced listeners to the IVR row and the
 * confirm button; each listener calls the activity's handler and then reports the click to
 * AutoTrackHelper. The two clickable views are kept so unbind can detach their listeners, and
 * unbind nulls every bound field.
 */
package com.almerix.lender.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.almerix.lender.widget.LenderAuthGeneralView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LenderDeleteAccountActivity_ViewBinding implements Unbinder {
  private LenderDeleteAccountActivity target;

  private View viewLlIvr;

  private View viewBtnConfirm;

  @UiThread
  public LenderDeleteAccountActivity_ViewBinding(LenderDeleteAccountActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LenderDeleteAccountActivity_ViewBinding(final LenderDeleteAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.agvMobile = Utils.findRequiredViewAsType(source, R.id.agv_phone_number, "field 'agvMobile'", LenderAuthGeneralView.class);
    target.agvIdCard = Utils.findRequiredViewAsType(source, R.id.agv_id_card, "field 'agvIdCard'", LenderAuthGeneralView.class);
    target.agvCaptcha = Utils.findRequiredViewAsType(source, R.id.agv_captcha, "field 'agvCaptcha'", LenderAuthGeneralView.class);
    view = Utils.findRequiredView(source, R.id.ll_ivr, "field 'llIVR' and method 'onClickIVR'");
    target.llIVR = Utils.castView(view, R.id.ll_ivr, "field 'llIVR'", LinearLayout.class);
    // Kept only so unbind can clear this listener later.
    viewLlIvr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIVR();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.tvIvrCountDown = Utils.findRequiredViewAsType(source, R.id.tv_ivr_count_down, "field 'tvIvrCountDown'", TextView.class);
    target.tvTryVerification = Utils.findRequiredViewAsType(source, R.id.tv_try_ivr_verification, "field 'tvTryVerification'", TextView.class);
    // The confirm button is bound for its click only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'clickConfirm'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderDeleteAccountActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agvMobile = null;
    target.agvIdCard = null;
    target.agvCaptcha = null;
    target.llIVR = null;
    target.tvIvrCountDown = null;
    target.tvTryVerification = null;

    // The listeners capture the activity, so removing them stops these views from keeping it
    // reachable.
    viewLlIvr.setOnClickListener(null);
    viewLlIvr = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
