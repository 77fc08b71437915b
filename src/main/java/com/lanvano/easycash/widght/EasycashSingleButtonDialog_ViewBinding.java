/*
 * Looks up the six views of EasycashSingleButtonDialog by id, assigns them to its public fields,
 * and clears them again on unbind. ButterKnife.bind(dialog, contentView) selects the two-argument
 * constructor, so the search is limited to the dialog's content wrapper instead of the whole
 * window.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasycashSingleButtonDialog_ViewBinding implements Unbinder {
  private EasycashSingleButtonDialog target;

  @UiThread
  public EasycashSingleButtonDialog_ViewBinding(EasycashSingleButtonDialog target) {
    // Uses the window's decor view as the search root, so it finds views only after content has
    // been set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasycashSingleButtonDialog_ViewBinding(EasycashSingleButtonDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source tree or the view is not of the
    // requested class, naming the field in the message. A layout change therefore fails at bind
    // time, not later.
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasycashSingleButtonDialog target = this.target;
    // A second unbind fails immediately instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.ivContent = null;
    target.ivStatus = null;
    target.ivClose = null;
  }
}
