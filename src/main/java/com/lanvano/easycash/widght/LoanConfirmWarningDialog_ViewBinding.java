/*
 * Assigns the dialog's MarkdownView and TextView fields from the source view on construction and
 * sets them to null on unbind, which may run only once.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import br.tiagohm.markdownview.MarkdownView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class LoanConfirmWarningDialog_ViewBinding implements Unbinder {
  private LoanConfirmWarningDialog target;

  @UiThread
  public LoanConfirmWarningDialog_ViewBinding(LoanConfirmWarningDialog target, View source) {
    this.target = target;

    // Throws if mkdv_content is absent or is not a MarkdownView, naming field mkvContent in the
    // message.
    target.mkvContent = Utils.findRequiredViewAsType(source, R.id.mkdv_content, "field 'mkvContent'", MarkdownView.class);
    target.tvRoger = Utils.findRequiredViewAsType(source, R.id.tv_roger, "field 'tvRoger'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanConfirmWarningDialog target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mkvContent = null;
    target.tvRoger = null;
  }
}
