/*
 * Binds a MainActivity's pager, bottom tabs and toolbar views into its fields and clears them in
 * unbind. No click listeners are set, so unbind has only fields to null, and it throws if called
 * twice.
 */
package com.almerix.lender.module.maintab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvano.idnbaselib.widget.UnSlidingConflictViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // With no root given, the search covers the window's decor view, so the toolbar ids are found
    // wherever they sit in the window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the id is missing or the view has another class.
    activity.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'viewPager'", UnSlidingConflictViewPager.class);
    activity.bnvTabs = Utils.findRequiredViewAsType(source, R.id.bnv_tabs, "field 'bnvTabs'", BottomNavigationViewEx.class);
    activity.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvToolbarRight'", TextView.class);
    activity.tvToolbarLeftIconTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left_icon_title, "field 'tvToolbarLeftIconTitle'", TextView.class);
    activity.ivToolbarNewIcon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_new_icon, "field 'ivToolbarNewIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.viewPager = null;
    activity.bnvTabs = null;
    activity.tvToolbarRight = null;
    activity.tvToolbarLeftIconTitle = null;
    activity.ivToolbarNewIcon = null;
  }
}
