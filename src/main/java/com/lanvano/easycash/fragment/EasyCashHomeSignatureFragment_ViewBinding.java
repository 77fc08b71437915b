/*
 * Binds the views of the signature home fragment's layout into the fragment's fields and wires
 * three of them to fragment callbacks. The constructor looks up each view by id in the source
 * view. It fails with an error naming the field if a view is missing or has the wrong type, and it
 * keeps the three listener-bearing views in its own fields. unbind clears every fragment field and
 * detaches the three listeners so the views stop calling back into the fragment. It works only
 * once; a second call throws.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashHomeSignatureFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private EasyCashHomeSignatureFragment target;

  /**
   * The views that carry listeners are kept here, apart from the fragment's fields, so unbind can
   * still reach them to detach their listeners after the fragment's references are cleared.
   */
  private View cbReadProtocolView;

  private View tvPrivyIdSignIntroduceView;

  private View btnSendElectronicContractsView;

  /**
   * Must run on the UI thread; source is the root view that is searched for every id.
   */
  @UiThread
  public EasyCashHomeSignatureFragment_ViewBinding(final EasyCashHomeSignatureFragment target,
      View source) {
    this.target = target;

    View view;
    target.hnvNotice = Utils.findRequiredViewAsType(source, R.id.hnv_notice, "field 'hnvNotice'", HomeNoticeView.class);
    target.clSign = Utils.findRequiredViewAsType(source, R.id.cl_sign, "field 'clSign'", ConstraintLayout.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_review_title, "field 'tvReviewTitle'", TextView.class);
    target.tvPrivyIdSignSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_privy_id_sign_subtitle, "field 'tvPrivyIdSignSubTitle'", TextView.class);
    target.tvHandSignSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_hand_sign_subtitle, "field 'tvHandSignSubtitle'", TextView.class);
    target.tvProtocolPrefix = Utils.findRequiredViewAsType(source, R.id.tv_protocol_prefix, "field 'tvProtocolPrefix'", TextView.class);
    // findRequiredView followed by castView is used instead of one typed lookup because the
    // untyped view is also kept for listener removal. The message names both the field and the
    // method, so a failure points at either one.
    view = Utils.findRequiredView(source, R.id.cb_read_protocol, "field 'cbReadProtocol' and method 'checkedReadProtocol'");
    target.cbReadProtocol = Utils.castView(view, R.id.cb_read_protocol, "field 'cbReadProtocol'", InterceptCheckBox.class);
    cbReadProtocolView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedReadProtocol(p0, p1);
        AutoTrackHelper.trackCompoundButtonCheckedChanged(p0, p1);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);

      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privy_id_sign_introduce, "field 'tvPrivyIdSignIntroduce' and method 'showSignIntroduce'");
    target.tvPrivyIdSignIntroduce = Utils.castView(view, R.id.tv_privy_id_sign_introduce, "field 'tvPrivyIdSignIntroduce'", TextView.class);
    tvPrivyIdSignIntroduceView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run showSignIntroduce twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSignIntroduce();
        AutoTrackHelper.trackViewOnClick(p0);
        
      }
    });
    target.agvPrivyId = Utils.findRequiredViewAsType(source, R.id.agv_privy_id, "field 'agvPrivyId'", AuthGeneralView.class);
    target.agvEmail = Utils.findRequiredViewAsType(source, R.id.agv_email, "field 'agvEmail'", AuthGeneralView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_electronic_contracts, "field 'btnSendElectronicContracts' and method 'sendElectronicContracts'");
    target.btnSendElectronicContracts = Utils.castView(view, R.id.btn_send_electronic_contracts, "field 'btnSendElectronicContracts'", Button.class);
    btnSendElectronicContractsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendElectronicContracts();
        AutoTrackHelper.trackViewOnClick(p0);
        
      }
    });
    target.groupNoPrivyId = Utils.findRequiredViewAsType(source, R.id.group_no_privy_id, "field 'groupNoPrivyId'", Group.class);
    target.groupPrivyIdTip = Utils.findRequiredViewAsType(source, R.id.group_privy_id_tip, "field 'groupPrivyIdTip'", Group.class);
    target.hmcMiddleCard = Utils.findRequiredViewAsType(source, R.id.hmc_middle_card, "field 'hmcMiddleCard'", HomeMiddleCard.class);
    target.hbvBanner = Utils.findRequiredViewAsType(source, R.id.hbv_banner, "field 'hbvBanner'", HomeBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EasyCashHomeSignatureFragment target = this.target;
    // Calling unbind a second time fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hnvNotice = null;
    target.clSign = null;
    target.ivLabel = null;
    target.tvReviewTitle = null;
    target.tvPrivyIdSignSubTitle = null;
    target.tvHandSignSubtitle = null;
    target.tvProtocolPrefix = null;
    target.cbReadProtocol = null;
    target.tvPrivyIdSignIntroduce = null;
    target.agvPrivyId = null;
    target.agvEmail = null;
    target.btnSendElectronicContracts = null;
    target.groupNoPrivyId = null;
    target.groupPrivyIdTip = null;
    target.hmcMiddleCard = null;
    target.hbvBanner = null;

    ((CompoundButton) cbReadProtocolView).setOnCheckedChangeListener(null);
    cbReadProtocolView = null;
    tvPrivyIdSignIntroduceView.setOnClickListener(null);
    tvPrivyIdSignIntroduceView = null;
    btnSendElectronicContractsView.setOnClickListener(null);
    btnSendElectronicContractsView = null;
  }
}
