/*
 * Builds a full-screen dialog with an optional title, an optional body and one button, set up
 * through chained setters that each return the same dialog. Instances come only from create. Its
 * constructor inflates the layout, binds the views and installs the button handler, so every
 * setter can touch the views straight away. A tap on the button either hands control to the
 * caller's listener or closes the dialog, then reports the click, labelled with the track name, to
 * both analytics trackers.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class LenderSingleButtonDialog extends FullScreenDialog {

  @BindView(R2.id.btn_ok)
  public Button btnOk;
  @BindView(R2.id.tv_content)
  public TextView tvContent;
  @BindView(R2.id.tv_title)
  public TextView tvTitle;

  private DialogInterface.OnClickListener negativeListener;
  private String trackName;

  private LenderSingleButtonDialog(Activity activity) {
    super(activity, R.layout.lender_dialog_single_button);

    // Binding must come before the listener setup below, because btnOk stays null until this call
    // fills it.
    ButterKnife.bind(this, inflatedView);

    btnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      @NonDataTrack
      @SensorsDataInstrumented
      public void onClick(View view) {
        // When a listener is set, the dialog stays open unless that listener dismisses it, and the
        // listener receives BUTTON_NEGATIVE as the button code.
        if (negativeListener != null) {
          negativeListener.onClick(LenderSingleButtonDialog.this, DialogInterface.BUTTON_NEGATIVE);
        } else {
          dismiss();
        }
        // Tracking runs on both paths, and trackName is null if setTrackName was never called.
        AutoTrackHelper.trackViewOnClick(view, trackName);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
  }

  public static LenderSingleButtonDialog create(Activity activity) {
    return new LenderSingleButtonDialog(activity);
  }

  public LenderSingleButtonDialog showContent(String content) {
    tvContent.setText(content);
    tvContent.setVisibility(View.VISIBLE);
    return this;
  }

  public LenderSingleButtonDialog setContentGravity(int contentGravity) {
    tvContent.setGravity(contentGravity);
    return this;
  }

  public LenderSingleButtonDialog setNegativeListener(DialogInterface.OnClickListener listener) {
    negativeListener = listener;
    return this;
  }

  public LenderSingleButtonDialog showTitle(String title) {
    tvTitle.setText(title);
    tvTitle.setVisibility(View.VISIBLE);
    return this;
  }

  public LenderSingleButtonDialog setTrackName(String name) {
    this.trackName = name;
    return this;
  }

  public LenderSingleButtonDialog setButtonText(@StringRes int buttonText) {
    btnOk.setText(buttonText);
    return this;
  }

  public LenderSingleButtonDialog setContent(@StringRes int resId) {
    tvContent.setText(resId);
    tvContent.setVisibility(View.VISIBLE);
    return this;
  }

  /**
   * The framework's title setters are overridden to write into the layout's own title view and
   * make it visible. As overrides of void methods, they cannot join the setter chain.
   */
  @Override
  public void setTitle(@StringRes int titleId) {
    tvTitle.setText(titleId);
    tvTitle.setVisibility(View.VISIBLE);
  }

  @Override
  public void setTitle(@Nullable CharSequence title) {
    tvTitle.setText(title);
    tvTitle.setVisibility(View.VISIBLE);
  }
}
