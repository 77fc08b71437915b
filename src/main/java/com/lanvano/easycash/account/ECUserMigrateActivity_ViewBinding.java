/*
 * Connects an ECUserMigrateActivity to its layout. The constructor looks up three text views and
 * two buttons by id and writes the text views into the activity's fields. It also attaches click
 * listeners that call the activity's clickItsMe and clickItsNotMe handlers, then report each click
 * to AutoTrackHelper. unbind reverses all of this and may run only once per binding.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class ECUserMigrateActivity_ViewBinding implements Unbinder {
  private ECUserMigrateActivity target;

  private View btnItsMeView;

  private View tvItsNotMeView;

  @UiThread
  public ECUserMigrateActivity_ViewBinding(ECUserMigrateActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ECUserMigrateActivity_ViewBinding(final ECUserMigrateActivity target, View source) {
    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNik = Utils.findRequiredViewAsType(source, R.id.tv_nik, "field 'tvNik'", TextView.class);
    View view;
    // The button views are kept in fields only so that unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.btn_its_me, "method 'clickItsMe'");
    btnItsMeView = view;
    // The debouncing listener drops rapid repeat clicks, so a handler does not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItsMe(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_its_not_me, "method 'clickItsNotMe'");
    tvItsNotMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickItsNotMe(v);
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ECUserMigrateActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.tvName = null;
    target.tvNik = null;

    btnItsMeView.setOnClickListener(null);
    btnItsMeView = null;
    tvItsNotMeView.setOnClickListener(null);
    tvItsNotMeView = null;
  }
}
