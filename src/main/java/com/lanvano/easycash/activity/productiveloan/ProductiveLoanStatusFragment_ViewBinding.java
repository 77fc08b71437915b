/*
 * Assigns the status layout's frame, image and text views to the fragment's fields by id and sets
 * them back to null on unbind. The views have no listeners, so unbind only clears fields. A
 * missing id or the wrong view type fails in the constructor. A second unbind throws, because
 * target is already null.
 */
package com.lanvano.easycash.activity.productiveloan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class ProductiveLoanStatusFragment_ViewBinding implements Unbinder {
  private ProductiveLoanStatusFragment target;

  @UiThread
  public ProductiveLoanStatusFragment_ViewBinding(ProductiveLoanStatusFragment target,
      View source) {
    this.target = target;

    target.flStatus = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'flStatus'", FrameLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductiveLoanStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flStatus = null;
    target.ivStatus = null;
    target.tvStatus = null;
  }
}
