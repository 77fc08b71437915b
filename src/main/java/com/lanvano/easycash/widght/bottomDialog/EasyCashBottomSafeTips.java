/*
 * Shows a full-screen safety tips dialog whose close icon dismisses it and reports the tap to two
 * tracking helpers. Views are bound in the constructor so that the close listener and the height
 * change can be applied right away.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomSafeTips extends FullScreenDialog {

  @BindView(R.id.iv_close)
  ImageView ivClose;
  @BindView(R.id.cl_all)
  ConstraintLayout clAll;

  public EasyCashBottomSafeTips(Activity activity) {
    super(activity, R.layout.easycash_dialog_bottom_safe_tips);
    ButterKnife.bind(this, contentView);
    ivClose.setOnClickListener(v -> {
      dismiss();
      AutoTrackHelper.trackViewOnClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    adjustHeight(activity);
  }

  private void adjustHeight(Context context) {
    // Example: a reported screen height of 900 makes the content take 0.65 of its constraint
    // height; at 961 or above, the layout's own value stays.
    if (ScreenUtils.getScreenHeight(context) <= 960) {
      // Shrink the content on small screens
      ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) clAll.getLayoutParams();
      lp.matchConstraintPercentHeight = 0.65f;
      // The changed params are set back so the view is laid out again with the new percentage.
      clAll.setLayoutParams(lp);
    }
  }
}
