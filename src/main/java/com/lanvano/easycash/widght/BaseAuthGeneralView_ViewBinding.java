/*
 * Assigns each child view that BaseAuthGeneralView's fields name, looked up by ID in the inflated
 * layout, and nulls them again on unbind. ButterKnife.bind(this) in the view's constructor reaches
 * this class, so the layout must be inflated first. findRequiredViewAsType fails at once when an
 * ID is missing or has another type, and the quoted field name goes into that error message.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class BaseAuthGeneralView_ViewBinding implements Unbinder {
  private BaseAuthGeneralView target;

  @UiThread
  public BaseAuthGeneralView_ViewBinding(BaseAuthGeneralView target) {
    // Searches the view's own hierarchy, where the constructor inflated the layout.
    this(target, target);
  }

  @UiThread
  public BaseAuthGeneralView_ViewBinding(BaseAuthGeneralView target, View source) {
    this.target = target;

    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.tvPrefix = Utils.findRequiredViewAsType(source, R.id.tv_prefix, "field 'tvPrefix'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.tvHintTop = Utils.findRequiredViewAsType(source, R.id.tv_hint_top, "field 'tvHintTop'", TextView.class);
    target.tvHintBottom = Utils.findRequiredViewAsType(source, R.id.tv_hint_bottom, "field 'tvHintBottom'", TextView.class);
    target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAuthGeneralView target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContent = null;
    target.tvPrefix = null;
    target.etContent = null;
    target.tvContent = null;
    target.ivRight = null;
    target.btnRight = null;
    target.tvHintTop = null;
    target.tvHintBottom = null;
    target.tvBottomTip = null;
    target.tvRight = null;
  }
}
