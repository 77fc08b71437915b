/*
 * Binds the rv_step view onto the preview activity's rvStep field and clears it again in unbind.
 * The one-argument constructor searches the window's decor view. A missing view fails when
 * binding, and a second unbind throws IllegalStateException because target is already null.
 */
package com.almerix.lender.module.livecheck;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class LiveCheckPreviewActivity_ViewBinding implements Unbinder {
  private LiveCheckPreviewActivity target;

  @UiThread
  public LiveCheckPreviewActivity_ViewBinding(LiveCheckPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCheckPreviewActivity_ViewBinding(LiveCheckPreviewActivity target, View source) {
    this.target = target;

    target.rvStep = Utils.findRequiredViewAsType(source, R.id.rv_step, "field 'rvStep'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCheckPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStep = null;
  }
}
