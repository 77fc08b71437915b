/*
 * Shows the fee breakdown and calculation rules for one instalment of an order.
 * startECBillFeeDetailActivity passes an order id and an instalment id. initParams reads them back
 * from a bundle, and saveParams writes them out under the same keys so the request can be repeated
 * after recreation. initView prepares both lists, the toolbar and the retry action, and initData
 * sends the fee request. On success the request fills two adapters from the response body; on
 * failure it swaps the content for an error card whose retry resends the same request.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.BillDynamicTextAdapter;
import com.lanvano.easycash.adapters.DynamicTextNewAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.order.BillFeeDetailResponse;
import com.lanvano.easycash.widght.home.HomeErrorCard;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;

public class ECBillFeeDetailActivity extends EasyCashCommonActivity implements
    IScreenShotProtectPage {

  @BindView(R.id.rv_total_details)
  RecyclerView rvTotalDetails;

  @BindView(R.id.rv_fee_detail_rules)
  RecyclerView rvFeeDetailRules;

  @BindView(R.id.iv_toolbar_customer_service_icon)
  ImageView ivToolbarCustomerServiceIcon;

  @BindView(R.id.tv_toolbar_title)
  TextView title;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.ll_content)
  LinearLayout llContent;

  @BindView(R.id.error_content)
  HomeErrorCard errorCard;

  /**
   * Both adapters are rebuilt on every successful response, so a retry replaces the previous lists
   * instead of adding to them.
   */
  private DynamicTextNewAdapter dynamicTextFeeDetailAdapter;
  private BillDynamicTextAdapter billDynamicTextAdapter;

  /**
   * Passed unchanged to getFeeDetails. In this class they are set only by initParams, and they
   * stay null if the bundle lacks the keys.
   */
  private String orderId;
  private String instalmentId;

  @Override
  public int getLayoutID() {
    return R.layout.easycash_activity_bill_fee_detail;
  }

  @Override
  public String getTrackUrl() {
    return TrackInfoNames.getInfoClassName(this);
  }

  @Override
  protected void initData() {
    super.initData();
    // Besides this call, only the error card's retry listener sends the request again.
    getFeeDetailsRequest();
  }

  @Override
  protected void initParams(@NonNull Bundle savedInstanceState) {
    super.initParams(savedInstanceState);
    // Cast to String to match what saveParams stores under the same keys; a missing key yields
    // null.
    orderId = (String) savedInstanceState.getSerializable("orderId");
    instalmentId = (String) savedInstanceState.getSerializable("instalmentId");
  }

  @Override
  protected void saveParams(@NonNull Bundle savedInstanceState) {
    super.saveParams(savedInstanceState);
    savedInstanceState.putSerializable("orderId", orderId);
    savedInstanceState.putSerializable("instalmentId", instalmentId);
  }

  @Override
  protected void initView() {
    super.initView();
    // Each list needs a LinearLayoutManager before its adapter is set, or RecyclerView lays out no
    // items.
    rvTotalDetails.setLayoutManager(new LinearLayoutManager(this));
    rvFeeDetailRules.setLayoutManager(new LinearLayoutManager(this));
    initToolBar();
    initErrorView();
  }

  private void getFeeDetailsRequest() {
    apiHelper.getApi()
        .getFeeDetails(orderId, instalmentId)
        .subscribe(new IdnObserver<BillFeeDetailResponse>(this) {

          @Override
          protected void onError(Throwable e, BillFeeDetailResponse errorResp) {
            super.onError(e, errorResp);
            errorCard.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
          }

          @Override
          public void onSuccess(BillFeeDetailResponse resp) {
            // Success dismisses the loading dialog explicitly, then switches the views back from
            // any earlier error state.
            ECBillFeeDetailActivity.this.dismissLoadingDialog();
            errorCard.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);

            // Content is made visible before the adapters are replaced, so the lists fill in a
            // view that is already shown.
            processGetFeeDetailsResponse(resp);
          }
        });
  }

  private void initErrorView() {
    errorCard.setOnClickRetryListener(v -> {
      getFeeDetailsRequest();
    });
  }

  private void processGetFeeDetailsResponse(BillFeeDetailResponse resp) {
    // 计算明细， 费用详情
    dynamicTextFeeDetailAdapter = new DynamicTextNewAdapter(ECBillFeeDetailActivity.this, resp.body.loanProductInfoList);
    rvTotalDetails.setAdapter(dynamicTextFeeDetailAdapter);

    // 计算规则
    billDynamicTextAdapter = new BillDynamicTextAdapter(ECBillFeeDetailActivity.this, resp.body.loanInstalmentInfoList);
    rvFeeDetailRules.setAdapter(billDynamicTextAdapter);
  }

  /**
   * Builds an explicit intent that carries the two ids as string extras under the keys initParams
   * and saveParams use, then starts this screen from the given activity.
   */
  public static void startECBillFeeDetailActivity(
      Activity activity,
      String orderId,
      String instalmentId
  ) {
    Intent intent = new Intent(activity, ECBillFeeDetailActivity.class);
    intent.putExtra("orderId", orderId);
    intent.putExtra("instalmentId", instalmentId);
    activity.startActivity(intent);
  }

  public void initToolBar() {
    TextView title = toolbar.findViewById(R.id.tv_toolbar_title);
    toolbar.setNavigationIcon(R.drawable.easycash_ic_arrow_back_24);
    // Back navigation finishes the activity, then reports the click to both tracking helpers.
    toolbar.setNavigationOnClickListener(v -> {
      ECBillFeeDetailActivity.this.finish();
      AutoTrackHelper.trackViewOnClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    title.setText(this.getResources().getString(R.string.easycash_fee_calculation));

    // The customer-service icon is shown only when the user's config enables it.
    ivToolbarCustomerServiceIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
    ivToolbarCustomerServiceIcon.setOnClickListener(v -> {
      // A tap that isRapidClick500 rejects is still tracked but returns before
      // openCustomerService, so quick repeated taps do not open it several times.
      if (BaseUtils.isRapidClick500()) {
        AutoTrackHelper.trackViewOnClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        return;
      }
      openCustomerService();
      AutoTrackHelper.trackViewOnClick(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
  }


  /**
   * Each run-on method hands its runnable to LifecycleUtils with this activity as the owner and
   * returns the resulting Disposable, which the caller can dispose.
   */
  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnCreated(@NonNull Runnable runnable) {
    return LifecycleUtils.runWhenCreated(this, runnable);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnDestroy(@NonNull Runnable runnable) {
    return LifecycleUtils.runWhenDestroyed(this, runnable);
  }

  @Override
  public Disposable runOnActiveEvent(Runnable runnable) {
    return LifecycleUtils.runOnceResumed(this, runnable);
  }

  @Override
  public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
    return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
  }

  @Override
  @SuppressLint("CheckResult")
  public Disposable runOnEvent(
      @NonNull LifecycleEvent event, @Nullable Runnable runnable) {
    return LifecycleUtils.runWhenReached(this, event, runnable);
  }

  @Override
  public boolean isNeedProcessScreenShot() {
    // ScreenShotGuard decides screenshot handling for each instance; it is not a fixed value for
    // the class.
    return ScreenShotGuard.isProtected(this);
  }
}
