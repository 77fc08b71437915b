/*
 * Connects ComponentWebFragment's view fields to the views in its inflated layout, and later
 * clears them. The constructor looks up each id in the source view and stores the result in the
 * matching field. unbind nulls every field and the stored fragment, so a second call throws.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * {@link ComponentWebFragment}的ViewBinding。
 */
public class ComponentWebFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; null marks the bindings as cleared.
   */
  private ComponentWebFragment fragment;

  @UiThread
  public ComponentWebFragment_ViewBinding(ComponentWebFragment target, View source) {
    this.fragment = target;
    // 绑定View到field.
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.ad_skeleton_container, "field 'shimmerLayout'", ShimmerLayout.class);
    // Each required lookup throws IllegalStateException naming the field when the id is absent;
    // the AsType variant also casts to the given class, while llErrorContent and vRoundTop are
    // kept as plain View.
    target.flWvContainer = Utils.findRequiredViewAsType(source, R.id.wv_container, "field 'flWvContainer'", FrameLayout.class);
    target.llErrorContent = Utils.findRequiredView(source, R.id.ll_error_content, "field 'llErrorContent'");
    target.llBackup = Utils.findRequiredViewAsType(source, R.id.ll_backup, "field 'llBackup'", LinearLayout.class);
    target.llBackupTwo = Utils.findRequiredViewAsType(source, R.id.ll_backup_two, "field 'llBackupTwo'", LinearLayout.class);
    target.llBackupThree = Utils.findRequiredViewAsType(source, R.id.ll_backup_three, "field 'llBackupThree'", LinearLayout.class);
    target.tvMarketingTipThree = Utils.findRequiredViewAsType(source, R.id.tv_marketing_tip_three, "field 'tvMarketingTipThree'", TextView.class);
    target.tvMarketingTitleThree = Utils.findRequiredViewAsType(source, R.id.tv_marketing_title_three, "field 'tvMarketingTitleThree'", TextView.class);
    target.tvMarketingThreeTitleDetail = Utils.findRequiredViewAsType(source, R.id.tv_marketing_three_title_detail, "field 'tvMarketingThreeTitleDetail'", TextView.class);
    target.tvMarketingContentThree = Utils.findRequiredViewAsType(source, R.id.tv_marketing_content_three, "field 'tvMarketingContentThree'", TextView.class);
    target.tvMarketingThreeContentDetail = Utils.findRequiredViewAsType(source, R.id.tv_marketing_three_content_detail, "field 'tvMarketingThreeContentDetail'", TextView.class);
    target.vRoundTop = Utils.findRequiredView(source, R.id.v_round_top, "field 'vRoundTop'");
    target.tvMarketingTip = Utils.findRequiredViewAsType(source, R.id.tv_marketing_tip, "field 'tvMarketingTip'", TextView.class);
    target.tvMarketingTitle = Utils.findRequiredViewAsType(source, R.id.tv_marketing_title, "field 'tvMarketingTitle'", TextView.class);
    target.tvMarketingTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_marketing_title_two, "field 'tvMarketingTitleTwo'", TextView.class);
    target.tvMarketingContent = Utils.findRequiredViewAsType(source, R.id.tv_marketing_content, "field 'tvMarketingContent'", TextView.class);
    target.tvMarketingContentTwo = Utils.findRequiredViewAsType(source, R.id.tv_marketing_content_two, "field 'tvMarketingContentTwo'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // 记录fragment.
    ComponentWebFragment target = this.fragment;
    // This guard allows unbind only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
    // 清空View变量。
    target.shimmerLayout = null;
    target.flWvContainer = null;
    target.llErrorContent = null;
    target.llBackup = null;
    target.llBackupTwo = null;
    target.llBackupThree = null;
    target.tvMarketingTipThree = null;
    target.tvMarketingTitleThree = null;
    target.tvMarketingThreeTitleDetail = null;
    target.tvMarketingContentThree = null;
    target.tvMarketingThreeContentDetail = null;
    target.vRoundTop = null;
    target.tvMarketingTip = null;
    target.tvMarketingTitle = null;
    target.tvMarketingTitleTwo = null;
    target.tvMarketingContent = null;
    target.tvMarketingContentTwo = null;
  }
}
