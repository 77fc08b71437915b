/*
 * Looks up the views of an EasyCashBottomSelectDialog layout, stores them in the dialog's fields,
 * and sends taps on the two choice texts and the close icon to the dialog's handlers. After each
 * handler returns, the tap is also reported to AutoTrackHelper. The constructor must run after the
 * dialog's views exist, because every lookup is required and a missing id or a wrong view type
 * throws. unbind undoes all of this once: it clears the fields and listeners, and a second call
 * throws.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomSelectDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private EasyCashBottomSelectDialog target;

  /**
   * Each clicked view is kept so unbind can later remove the listener set on it.
   */
  private View viewChooseOne;

  private View viewChooseTwo;

  private View viewClose;

  @UiThread
  public EasyCashBottomSelectDialog_ViewBinding(EasyCashBottomSelectDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be set
    // on its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyCashBottomSelectDialog_ViewBinding(final EasyCashBottomSelectDialog target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_one, "field 'tvChooseOne' and method 'onClickChoseOne'");
    target.tvChooseOne = Utils.castView(view, R.id.tv_choose_one, "field 'tvChooseOne'", TextView.class);
    viewChooseOne = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before its debounce resets. The
    // dialog's handler runs first, then the tap is reported.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChoseOne(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.vLineChooseOne = Utils.findRequiredView(source, R.id.v_line_choose_one, "field 'vLineChooseOne'");
    view = Utils.findRequiredView(source, R.id.tv_choose_two, "field 'tvChooseTwo' and method 'onClickPleasesChoose'");
    target.tvChooseTwo = Utils.castView(view, R.id.tv_choose_two, "field 'tvChooseTwo'", TextView.class);
    viewChooseTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPleasesChoose(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    target.vLineChooseTwo = Utils.findRequiredView(source, R.id.v_line_choose_two, "field 'vLineChooseTwo'");
    target.rvSelector = Utils.findRequiredViewAsType(source, R.id.rv_selector, "field 'rvSelector'", RecyclerView.class);
    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    target.clContentDialog = Utils.findRequiredViewAsType(source, R.id.cl_content_dialog, "field 'clContentDialog'", ConstraintLayout.class);
    // Only the handler is bound for the close icon, with no dialog field, so viewClose is the one
    // reference unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashBottomSelectDialog target = this.target;
    // Fails at once on a second unbind rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvChooseOne = null;
    target.vLineChooseOne = null;
    target.tvChooseTwo = null;
    target.vLineChooseTwo = null;
    target.rvSelector = null;
    target.viewShadow = null;
    target.clContentDialog = null;

    // Removing the listeners drops the hold their anonymous classes keep on the dialog through
    // target.
    viewChooseOne.setOnClickListener(null);
    viewChooseOne = null;
    viewChooseTwo.setOnClickListener(null);
    viewChooseTwo = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
