/*
 * Binds the nine view fields of a LenderAuthGeneralView to child views found by id under a source
 * view, and sets them back to null on unbind. The one-argument constructor searches the target
 * itself. Unbinding works once: it clears the stored target first, so a second call throws.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class LenderAuthGeneralView_ViewBinding implements Unbinder {
  private LenderAuthGeneralView target;

  @UiThread
  public LenderAuthGeneralView_ViewBinding(LenderAuthGeneralView target) {
    // The target is also the search root, so every bound id must be inside the target's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public LenderAuthGeneralView_ViewBinding(LenderAuthGeneralView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error if the id is missing or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvPrefix = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'tvPrefix'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.tvHintTop = Utils.findRequiredViewAsType(source, R.id.tv_hint_top, "field 'tvHintTop'", TextView.class);
    target.tvHintBottom = Utils.findRequiredViewAsType(source, R.id.tv_hint_bottom, "field 'tvHintBottom'", TextView.class);
    target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LenderAuthGeneralView target = this.target;
    // A second unbind finds the target already nulled and throws here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvPrefix = null;
    target.etContent = null;
    target.tvContent = null;
    target.ivRight = null;
    target.btnRight = null;
    target.tvHintTop = null;
    target.tvHintBottom = null;
    target.tvBottomTip = null;
  }
}
