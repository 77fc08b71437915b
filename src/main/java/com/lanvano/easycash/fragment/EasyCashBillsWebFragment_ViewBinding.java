/*
 * Binds the skeleton container, the six shimmer layouts and the web container of the bills web
 * fragment, on top of the views the base web-fragment binding handles. unbind clears these fields
 * and then delegates to the base unbind.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.lanvano.easycash.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class EasyCashBillsWebFragment_ViewBinding extends EasyCashWebViewFragment_ViewBinding {
  /**
   * Kept apart from the base binding's own reference; null after unbind, which marks the bindings
   * as cleared.
   */
  private EasyCashBillsWebFragment fragment;

  @UiThread
  public EasyCashBillsWebFragment_ViewBinding(EasyCashBillsWebFragment fragment, View source) {
    // The base binding runs first, so the base class's views are in place before these subclass
    // fields are set.
    super(fragment, source);

    this.fragment = fragment;

    fragment.clSkeletonContainer = Utils.findRequiredViewAsType(source, R.id.cl_skeleton_container, "field 'clSkeletonContainer'", ConstraintLayout.class);
    fragment.slSkeletonToolbar = Utils.findRequiredViewAsType(source, R.id.sl_skeleton_toolbar, "field 'slSkeletonToolbar'", ShimmerLayout.class);
    fragment.slSkeletonTopArea = Utils.findRequiredViewAsType(source, R.id.sl_skeleton_top_area, "field 'slSkeletonTopArea'", ShimmerLayout.class);
    fragment.slSkeletonBillOne = Utils.findRequiredViewAsType(source, R.id.sl_skeleton_bill_one, "field 'slSkeletonBillOne'", ShimmerLayout.class);
    fragment.slSkeletonBillTwo = Utils.findRequiredViewAsType(source, R.id.sl_skeleton_bill_two, "field 'slSkeletonBillTwo'", ShimmerLayout.class);
    fragment.slSkeletonBillThree = Utils.findRequiredViewAsType(source, R.id.sl_skeleton_bill_three, "field 'slSkeletonBillThree'", ShimmerLayout.class);
    fragment.slSkeletonBottom = Utils.findRequiredViewAsType(source, R.id.sl_skeleton_bottom, "field 'slSkeletonBottom'", ShimmerLayout.class);
    fragment.wvContainer = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'wvContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EasyCashBillsWebFragment fragment = this.fragment;
    // A second unbind throws here, before super.unbind is reached.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.clSkeletonContainer = null;
    fragment.slSkeletonToolbar = null;
    fragment.slSkeletonTopArea = null;
    fragment.slSkeletonBillOne = null;
    fragment.slSkeletonBillTwo = null;
    fragment.slSkeletonBillThree = null;
    fragment.slSkeletonBottom = null;
    fragment.wvContainer = null;

    // The base class's bindings are released after this class's own fields are cleared.
    super.unbind();
  }
}
