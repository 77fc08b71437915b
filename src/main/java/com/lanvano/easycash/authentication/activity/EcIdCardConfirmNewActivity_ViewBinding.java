/*
 * Connects the ID-card confirmation page to EcIdCardConfirmNewActivity: a scroll view, the name,
 * ID-card, mother-name and birthday rows, and an award block made of a layout, an image and a
 * text. Two views get debouncing click listeners: the birthday row calls chooseDatePickView and
 * the confirm button calls onViewClicked, and each click is then tracked. unbind clears every
 * field and both listeners, and a second call throws.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EcIdCardConfirmNewActivity_ViewBinding implements Unbinder {
  private EcIdCardConfirmNewActivity target;

  /**
   * The birthday view is kept both here and in the activity field, so unbind can detach its
   * listener after the field is cleared.
   */
  private View birthdayView;

  /**
   * The confirm button has no activity field; this reference is only for removing its listener.
   */
  private View confirmView;

  @UiThread
  public EcIdCardConfirmNewActivity_ViewBinding(EcIdCardConfirmNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcIdCardConfirmNewActivity_ViewBinding(final EcIdCardConfirmNewActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.agvName = Utils.findRequiredViewAsType(source, R.id.agv_name, "field 'agvName'", AuthGeneralView.class);
    // The ID-card row uses AuthGeneralViewV2, while the name and mother-name rows use
    // AuthGeneralView.
    target.agvIdCard = Utils.findRequiredViewAsType(source, R.id.agv_id_card, "field 'agvIdCard'", AuthGeneralViewV2.class);
    target.agvMotherName = Utils.findRequiredViewAsType(source, R.id.agv_mother_name, "field 'agvMotherName'", AuthGeneralView.class);
    target.rlAwardContent = Utils.findRequiredViewAsType(source, R.id.rl_award_content, "field 'rlAwardContent'", RelativeLayout.class);
    target.sivAwardContent = Utils.findRequiredViewAsType(source, R.id.siv_award_content, "field 'sivAwardContent'", ShapeableImageView.class);
    target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
    // Looked up once and used both as the agvBirthday field, after a checked cast, and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.agv_birthday, "field 'agvBirthday' and method 'chooseDatePickView'");
    target.agvBirthday = Utils.castView(view, R.id.agv_birthday, "field 'agvBirthday'", AuthGeneralView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // chooseDatePickView takes no argument, so the clicked view goes only to the tracker.
        target.chooseDatePickView();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcIdCardConfirmNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.agvName = null;
    target.agvIdCard = null;
    target.agvMotherName = null;
    target.rlAwardContent = null;
    target.sivAwardContent = null;
    target.tvAwardContent = null;
    target.agvBirthday = null;

    // Both listeners are removed through the saved references, since only the birthday view also
    // has an activity field.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
