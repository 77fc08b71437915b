/*
 * Finds the notice row, its text and its arrow icon inside a root view, stores them on a
 * HomeNoticeView and nulls them on unbind. HomeCreditCard and HomeStatusCard each hold a
 * HomeNoticeView, but their binders store only that outer view.
 */
package com.lanvano.easycash.widght.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeNoticeView_ViewBinding implements Unbinder {
  private HomeNoticeView target;

  @UiThread
  public HomeNoticeView_ViewBinding(HomeNoticeView target, View source) {
    this.target = target;

    // The three lookups run in order. A missing id fails at its own line, leaving the earlier
    // fields already set.
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'noticeLayout'", LinearLayout.class);
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'noticeText'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'arrowView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNoticeView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeLayout = null;
    target.noticeText = null;
    target.arrowView = null;
  }
}
