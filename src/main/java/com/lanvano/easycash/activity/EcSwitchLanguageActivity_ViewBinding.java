/*
 * Connects EcSwitchLanguageActivity to its layout. The constructor looks up the four check-mark
 * images and the four clickable rows and writes the images into the activity's fields. It also
 * installs a listener on each row that calls the matching select method and then reports the click
 * to AutoTrackHelper. unbind undoes all of this, clearing the activity's fields and every
 * listener, and may succeed only once.
 */
package com.lanvano.easycash.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EcSwitchLanguageActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; a null value marks bindings as already cleared.
   */
  private EcSwitchLanguageActivity target;

  /**
   * The row views are kept only so unbind can remove their listeners.
   */
  private View flChineseView;

  private View flEnView;

  private View flIdnView;

  private View flSystemView;

  @UiThread
  public EcSwitchLanguageActivity_ViewBinding(EcSwitchLanguageActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcSwitchLanguageActivity_ViewBinding(final EcSwitchLanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView; the
    // quoted text names the field in that error.
    target.ivChineseSelected = Utils.findRequiredViewAsType(source, R.id.iv_chinese_selected, "field 'ivChineseSelected'", ImageView.class);
    target.ivEnSelected = Utils.findRequiredViewAsType(source, R.id.iv_en_selected, "field 'ivEnSelected'", ImageView.class);
    target.ivIdnSelected = Utils.findRequiredViewAsType(source, R.id.iv_idn_selected, "field 'ivIdnSelected'", ImageView.class);
    target.ivSystemSelected = Utils.findRequiredViewAsType(source, R.id.iv_system_selected, "field 'ivSystemSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_chinese, "method 'onSelectChinese'");
    flChineseView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectChinese();
        // Tracking runs after the handler, so it is skipped if onSelectChinese throws; the other
        // three listeners keep the same order.
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_en, "method 'onSelectEnglish'");
    flEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectEnglish();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_idn, "method 'onSelectIdn'");
    flIdnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectIdn();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_system, "method 'onSelectSystem'");
    flSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectSystem();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcSwitchLanguageActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChineseSelected = null;
    target.ivEnSelected = null;
    target.ivIdnSelected = null;
    target.ivSystemSelected = null;

    // Removing the listeners stops the row views from reaching the activity through the anonymous
    // listener classes.
    flChineseView.setOnClickListener(null);
    flChineseView = null;
    flEnView.setOnClickListener(null);
    flEnView = null;
    flIdnView.setOnClickListener(null);
    flIdnView = null;
    flSystemView.setOnClickListener(null);
    flSystemView = null;
  }
}
