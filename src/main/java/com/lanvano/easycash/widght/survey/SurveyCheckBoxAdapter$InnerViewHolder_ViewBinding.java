/*
 * Puts the three views of one survey option row into the holder's fields and clears them again on
 * unbind. The constructor finds each view by id in source and casts it to the field's type. unbind
 * nulls the stored target before it clears the fields.
 */
package com.lanvano.easycash.widght.survey;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class SurveyCheckBoxAdapter$InnerViewHolder_ViewBinding implements Unbinder {
  private SurveyCheckBoxAdapter.InnerViewHolder target;

  @UiThread
  public SurveyCheckBoxAdapter$InnerViewHolder_ViewBinding(
      SurveyCheckBoxAdapter.InnerViewHolder target, View source) {
    this.target = target;

    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyCheckBoxAdapter.InnerViewHolder target = this.target;
    // Nulling target before the fields means a second unbind call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.tvContent = null;
    target.etContent = null;
  }
}
