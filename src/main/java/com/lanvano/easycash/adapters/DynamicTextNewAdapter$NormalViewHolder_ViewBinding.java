/*
 * Fills the view fields of DynamicTextNewAdapter.NormalViewHolder from its inflated row, and
 * clears them again on unbind. ButterKnife.bind, called in the holder's constructor, finds this
 * class by the holder's binary class name plus "_ViewBinding", so this class's name has to follow
 * the holder's name. Every lookup is required, so a layout that lacks any of the eight ids fails
 * at bind time, and the quoted field name appears in the error.
 */
package com.lanvano.easycash.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class DynamicTextNewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by the first unbind; a null value is how a repeated
   * unbind is detected.
   */
  private DynamicTextNewAdapter.NormalViewHolder target;

  @UiThread
  public DynamicTextNewAdapter$NormalViewHolder_ViewBinding(
      DynamicTextNewAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view, so a view of the wrong class fails here
    // instead of at its first use in bindItem.
    target.clDynamicText = Utils.findRequiredViewAsType(source, R.id.cl_dynamic_text, "field 'clDynamicText'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvBubbleContent = Utils.findRequiredViewAsType(source, R.id.tv_bubble_content, "field 'tvBubbleContent'", TextView.class);
    target.tvBubbleContentRight = Utils.findRequiredViewAsType(source, R.id.tv_bubble_content_right, "field 'tvBubbleContentRight'", TextView.class);
    target.tvContentStrikeThrough = Utils.findRequiredViewAsType(source, R.id.tv_content_strike_through, "field 'tvContentStrikeThrough'", TextView.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    target.tvTagContent = Utils.findRequiredViewAsType(source, R.id.tv_tag_content, "field 'tvTagContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTextNewAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder keeps no references to its row views after this, so any later bindItem call on it
    // would hit null fields.
    target.clDynamicText = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvBubbleContent = null;
    target.tvBubbleContentRight = null;
    target.tvContentStrikeThrough = null;
    target.ivTips = null;
    target.tvTagContent = null;
  }
}
