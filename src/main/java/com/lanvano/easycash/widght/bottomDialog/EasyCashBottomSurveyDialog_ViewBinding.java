/*
 * Connects EasyCashBottomSurveyDialog's annotated view fields and click handlers to views found in
 * a source view, and undoes this in unbind. Taps on Next and close go through
 * DebouncingOnClickListener, which calls the dialog's handler and then records the click with
 * AutoTrackHelper. unbind can succeed only once; it clears the dialog's view fields and both
 * listeners.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomSurveyDialog_ViewBinding implements Unbinder {
  private EasyCashBottomSurveyDialog target;

  private View nextButtonView;
  private View closeButtonView;

  @UiThread
  public EasyCashBottomSurveyDialog_ViewBinding(EasyCashBottomSurveyDialog target) {
    // Searches for views in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomSurveyDialog_ViewBinding(final EasyCashBottomSurveyDialog target,
      View source) {
    this.target = target;

    View view;
    // Each view here is required, so ButterKnife throws with this description if the id is missing
    // from source.
    target.btnNext = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'clickNextButton'"), R.id.btn_next, "field 'btnNext'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNextButton(v);
        // The click is recorded after the handler has run.
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.ivClose = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'clickTopClose'"), R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTopClose(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.rvSurvey = Utils.findRequiredViewAsType(source, R.id.rv_survey, "field 'rvSurvey'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBottomSurveyDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.space = null;
    target.ivClose = null;
    target.flTop = null;
    target.rvSurvey = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
