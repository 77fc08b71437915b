/*
 * Connects the activity's code input, safe-tip views and password-login link to the layout. The
 * constructor assigns them from the given root view, and unbind clears them again. The link's
 * click goes through a debouncing listener that calls doLoginWithPassword and then records the
 * click for tracking.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.VerificationInputCodeView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECLoginByOTPV2Activity_ViewBinding extends ECLoginByOTPBaseActivity_ViewBinding {
  private ECLoginByOTPV2Activity boundActivity;

  private View loginWithPasswordView;

  @UiThread
  public ECLoginByOTPV2Activity_ViewBinding(ECLoginByOTPV2Activity target) {
    // The activity's decor view is the search root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECLoginByOTPV2Activity_ViewBinding(final ECLoginByOTPV2Activity target, View source) {
    super(target, source);

    boundActivity = target;

    // Each lookup requires the view to exist with the stated type; the quoted name identifies the
    // field in the failure message.
    target.icvVerificationInputCode = Utils.findRequiredViewAsType(source, R.id.icv_verification_code, "field 'icvVerificationInputCode'", VerificationInputCodeView.class);
    target.tvSafeTip = Utils.findRequiredViewAsType(source, R.id.tv_safe_tip, "field 'tvSafeTip'", TextView.class);
    target.llSafeTip = Utils.findRequiredViewAsType(source, R.id.ll_safe_tip, "field 'llSafeTip'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login_with_password, "method 'doLoginWithPassword'");
    loginWithPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doLoginWithPassword();
        // The click is tracked only after doLoginWithPassword returns.
        AutoTrackHelper.trackViewOnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ECLoginByOTPV2Activity target = boundActivity;
    // A second unbind throws, because boundActivity is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundActivity = null;

    target.icvVerificationInputCode = null;
    target.tvSafeTip = null;
    target.llSafeTip = null;

    loginWithPasswordView.setOnClickListener(null);
    loginWithPasswordView = null;

    super.unbind();
  }
}
