/*
 * Binds the top area's container, image, title and subtitle from a root view onto a
 * HomeTopAreaView, and nulls them on unbind.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeTopAreaView_ViewBinding implements Unbinder {
  private HomeTopAreaView target;

  @UiThread
  public HomeTopAreaView_ViewBinding(HomeTopAreaView target, View source) {
    this.target = target;

    target.topAreaLayout = Utils.findRequiredViewAsType(source, R.id.cl_top_area, "field 'topAreaLayout'", ConstraintLayout.class);
    target.topAreaImage = Utils.findRequiredViewAsType(source, R.id.iv_top_area, "field 'topAreaImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_top_area_title, "field 'titleText'", TextView.class);
    target.subTitleText = Utils.findRequiredViewAsType(source, R.id.tv_top_area_sub_title, "field 'subTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTopAreaView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topAreaLayout = null;
    target.topAreaImage = null;
    target.titleText = null;
    target.subTitleText = null;
  }
}
