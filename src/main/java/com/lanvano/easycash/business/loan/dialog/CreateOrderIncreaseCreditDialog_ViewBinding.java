/*
 * Binds the credit dialog's fields and click handlers. Each view is looked up by id under a root
 * view, which defaults to the window's decor view, and the results are written into the dialog's
 * package-private fields. The agree and cancel views get debouncing listeners that call the
 * dialog's click methods and then report the click to AutoTrackHelper without a name. unbind() may
 * run once: it clears the fields and detaches both listeners.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class CreateOrderIncreaseCreditDialog_ViewBinding implements Unbinder {
  /**
   * This doubles as the bound flag; unbind() sets it to null, and a second unbind() detects that.
   */
  private CreateOrderIncreaseCreditDialog dialog;

  /**
   * The click views are kept so unbind() can remove their listeners.
   */
  private View agreeView;

  private View cancelView;

  @UiThread
  public CreateOrderIncreaseCreditDialog_ViewBinding(CreateOrderIncreaseCreditDialog dialog) {
    // This overload uses the dialog window's decor view as the lookup root.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderIncreaseCreditDialog_ViewBinding(final CreateOrderIncreaseCreditDialog dialog,
      View source) {
    this.dialog = dialog;

    View view;
    // ButterKnife's required lookups fail with an exception naming the field when a view is absent
    // or of the wrong type.
    dialog.lavEffectImage = Utils.findRequiredViewAsType(source, R.id.lav_effect_image, "field 'lavEffectImage'", LottieAnimationView.class);
    dialog.tvName = Utils.findRequiredViewAsType(source, R.id.tv_create_order_increase_credit_name, "field 'tvName'", TextView.class);
    dialog.tvAgreeCountDown = Utils.findRequiredViewAsType(source, R.id.tv_create_order_increase_credit_agree_countDown, "field 'tvAgreeCountDown'", TextView.class);
    dialog.tvIncreaseCreditAmount = Utils.findRequiredViewAsType(source, R.id.tv_create_order_increase_credit_amount, "field 'tvIncreaseCreditAmount'", TextView.class);
    dialog.tvIncreaseCreditTip = Utils.findRequiredViewAsType(source, R.id.tv_create_order_increase_credit_tip, "field 'tvIncreaseCreditTip'", TextView.class);
    // One view serves both a field and a click method, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.ll_create_order_increase_credit_agree, "field 'llIncreaseCreditAgree' and method 'clickAgreeButton'");
    dialog.llIncreaseCreditAgree = Utils.castView(view, R.id.ll_create_order_increase_credit_agree, "field 'llIncreaseCreditAgree'", LinearLayout.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.clickAgreeButton(p0);
        // This tracking call has no name, while clickAgreeButton already tracked the same click
        // with the effect-image name.
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
    // The cancel view has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_create_order_increase_credit_cancel, "method 'clickCancelButton'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.clickCancelButton(p0);
        AutoTrackHelper.trackViewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderIncreaseCreditDialog dialog = this.dialog;
    if (dialog == null) {
      // Calling unbind() twice fails here instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the bindings count as released even if a
    // later step throws.
    this.dialog = null;

    dialog.lavEffectImage = null;
    dialog.tvName = null;
    dialog.tvAgreeCountDown = null;
    dialog.tvIncreaseCreditAmount = null;
    dialog.tvIncreaseCreditTip = null;
    dialog.llIncreaseCreditAgree = null;

    // Detaching the listeners stops clicks from reaching a dialog whose fields are now null.
    agreeView.setOnClickListener(null);
    agreeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
