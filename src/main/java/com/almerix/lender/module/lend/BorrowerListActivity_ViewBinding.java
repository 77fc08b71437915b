/*
 * Wires BorrowerListActivity's views after the base binding: finds the uncommitted-amount label
 * and attaches debounced click handlers that call clickQuestion and confirm, each then reporting
 * the click to AutoTrackHelper. unbind undoes this and may run only once.
 */
package com.almerix.lender.module.lend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BorrowerListActivity_ViewBinding extends BorrowerListBaseActivity_ViewBinding {
  private BorrowerListActivity target;

  private View viewQuestion;

  private View viewConfirm;

  @UiThread
  public BorrowerListActivity_ViewBinding(BorrowerListActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowerListActivity_ViewBinding(final BorrowerListActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    target.tvUncommittedAmount = Utils.findRequiredViewAsType(source, R.id.tv_uncommitted_amount, "field 'tvUncommittedAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'clickQuestion'");
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQuestion();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
        AutoTrackHelper.trackViewOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BorrowerListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUncommittedAmount = null;

    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
