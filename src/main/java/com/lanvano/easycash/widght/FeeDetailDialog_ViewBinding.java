/*
 * Binds FeeDetailDialog's image and OK button by id under a source view, throwing if either is
 * missing or of another type, and nulls both on unbind.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class FeeDetailDialog_ViewBinding implements Unbinder {
  private FeeDetailDialog target;

  @UiThread
  public FeeDetailDialog_ViewBinding(FeeDetailDialog target, View source) {
    this.target = target;

    target.ivFeeDetail = Utils.findRequiredViewAsType(source, R.id.iv_fee_detail, "field 'ivFeeDetail'", ImageView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException, so each binding is
    // released exactly once.
    FeeDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFeeDetail = null;
    target.btnOk = null;
  }
}
