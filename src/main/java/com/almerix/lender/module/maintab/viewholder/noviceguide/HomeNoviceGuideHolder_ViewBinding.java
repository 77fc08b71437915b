/*
 * Connects HomeNoviceGuideHolder's four view fields to its layout and detaches them again.
 * ButterKnife finds this class by the holder's name plus the _ViewBinding suffix.
 */
package com.almerix.lender.module.maintab.viewholder.noviceguide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class HomeNoviceGuideHolder_ViewBinding implements Unbinder {
  private HomeNoviceGuideHolder holder;

  @UiThread
  public HomeNoviceGuideHolder_ViewBinding(HomeNoviceGuideHolder holder, View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    holder.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    holder.rvGuide = Utils.findRequiredViewAsType(source, R.id.rv_guide, "field 'rvGuide'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNoviceGuideHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.holder = null;

      holder.tvTitle = null;
      holder.tvIndex = null;
      holder.tvCount = null;
      holder.rvGuide = null;
    }
  }
}
