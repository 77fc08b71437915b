/*
 * Shows the details of one order held in an OrderBean, with a title chosen by the TransactionType
 * the screen was opened with. initData renders each section from orderBean, showing or hiding
 * views by product kind, order status and which optional fields are set. For auto-debt products it
 * also fetches extra details from the API, which add a tips icon and debt match details to views
 * already bound. Tapping the borrower row opens a web page whose path depends on the product type.
 */
package com.almerix.lender.module.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.orders.models.AutoDebtDetailsResponse;
import com.almerix.lender.module.orders.models.OrderBean;
import com.almerix.lender.module.orders.models.OrderStatusType;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.almerix.lender.widget.OrderAfterTaxEarningsView;
import com.almerix.lender.widget.OrderLendAmountView;
import com.almerix.lender.widget.OrderRestructureDetailView;
import com.almerix.lender.widget.OrderTermDetailView;
import com.almerix.lender.widget.RedeemedAmountView;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

public class PastFixedOrderDetailActivity extends LenderCommonActivity {

    /**
     * Extra key for the TransactionType; the single-argument starter leaves it out, so type is
     * null.
     */
    public static final String INTENT_KEY_TRADE_TYPE = "trade_type";

    @BindView(R2.id.orderTermDetailView)
    OrderTermDetailView otdvOrderTermDetail;

    @BindView(R2.id.tvProductName)
    TextView tvProductName;

    @BindView(R2.id.llExpireChoose)
    LinearLayout llExpireChoose;

    @BindView(R2.id.tvExpireChoose)
    TextView tvExpireChoose;

    @BindView(R2.id.orderRestructureDetailView)
    OrderRestructureDetailView ordvOrderRestructureDetail;

    @BindView(R2.id.lendAmountView)
    OrderLendAmountView olvLendingAmount;

    @BindView(R2.id.tvProductReturn)
    TextView tvProductReturn;

    @BindView(R2.id.orderAfterTaxEarningView)
    OrderAfterTaxEarningsView orderAfterTaxEarning;

    @BindView(R2.id.tvLendingTime)
    TextView tvLendingTime;

    @BindView(R2.id.tvLendingMatchTime)
    TextView tvLendingMatchTime;

    @BindView(R2.id.tvPaybackTime)
    TextView tvPaybackTime;

    @BindView(R2.id.clLendingMatchTime)
    ConstraintLayout clLendingMatchTime;

    @BindView(R2.id.redeemedAmountView)
    RedeemedAmountView redeemedAmountView;

    @BindView(R2.id.rlBorrowerDetail)
    RelativeLayout rlBorrowerDetail;

    @BindView(R2.id.ivProductNameTips)
    ImageView ivProductNameTips;

    @BindView(R2.id.tvLenderTimeRefundTax)
    TextView tvLenderTimeRefundTax;

    @BindView(R2.id.clLenderTimeRefundTax)
    ConstraintLayout clLenderTimeRefundTax;

    /**
     * Both are set only in initParams from the keys written by the starters and saveParams;
     * initData dereferences orderBean and its productConfig without null checks.
     */
    private OrderBean orderBean;
    private TransactionType type;

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_past_fixed_order_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // The title is set first and each later step fills its own section. The auto-debt request
        // at the end updates the tips icon and term view that are bound here.
        initTitle();
        tvProductName.setText("・" + orderBean.productConfig.name);
        refreshExpireChooseView();
        renderRestructureOrderView();
        olvLendingAmount.bindAmountData(orderBean.principal, orderBean.actualPrincipal, orderBean.coupon);
        initOrderTermDetailView();
        // The shown return is the basic and float display rates added together and formatted as
        // one percentage.
        tvProductReturn.setText(EcFormatUtil.formatPercent(orderBean.productConfig.displayBasicRate + orderBean.productConfig.displayFloatRate));
        orderAfterTaxEarning.bindOrder(orderBean);
        // Debt products count from the invest time; every other product counts from the creation
        // time.
        long investDate = orderBean.productConfig.isDebtProduct() ? orderBean.timeInvest : orderBean.timeCreated;
        tvLendingTime.setText(EcFormatUtil.formatDateTime(investDate));
        tvPaybackTime.setText(EcFormatUtil.formatDateTime(orderBean.timeFinished));

        // The match time row appears only for debt products with a positive match completion time.
        // Its text is still set below even when the row is hidden.
        if (orderBean.productConfig.isDebtProduct() && orderBean.debtMatchCompleteTime > 0) {
            clLendingMatchTime.setVisibility(View.VISIBLE);
        } else {
            clLendingMatchTime.setVisibility(View.GONE);
        }
        tvLendingMatchTime.setText(EcFormatUtil.formatDateTime(orderBean.debtMatchCompleteTime));

        // timeRefundTax is nullable, and null hides the whole refund tax row.
        if (orderBean.timeRefundTax != null) {
            clLenderTimeRefundTax.setVisibility(View.VISIBLE);
            tvLenderTimeRefundTax.setText(EcFormatUtil.formatDateTime(orderBean.timeRefundTax));
        } else {
            clLenderTimeRefundTax.setVisibility(View.GONE);
        }
        renderRedeemedAmountView();
        initBorrowerDetailView();
        // Only auto-debt products make the extra request; for other products the tips icon keeps
        // its layout state.
        if (orderBean.productConfig.isAutoDebtProduct()) {
            sendAutoDebtDetailsRequest();
        }
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        // The keys match the ones written by the starters and saveParams, and type may come back
        // null.
        orderBean = (OrderBean) savedInstanceState.getSerializable("order_bean");
        type = (TransactionType) savedInstanceState.getSerializable(INTENT_KEY_TRADE_TYPE);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        outState.putSerializable("order_bean", orderBean);
        outState.putSerializable(INTENT_KEY_TRADE_TYPE, type);
    }

    private void initBorrowerDetailView() {
        if (orderBean.productConfig.isDebtProduct()) {
            rlBorrowerDetail.setVisibility(View.VISIBLE);
        } else {
            rlBorrowerDetail.setVisibility(View.GONE);
        }
    }

    private void initOrderTermDetailView() {
        // An INIT order keeps the term view hidden and never calls bindData on it.
        if (orderBean.status == OrderStatusType.INIT) {
            otdvOrderTermDetail.setVisibility(View.GONE);
        } else {
            otdvOrderTermDetail.bindData(orderBean);
            otdvOrderTermDetail.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        // A missing type is treated as invest. Any type other than INVEST or REDEEM leaves the
        // title unchanged.
        if (type == null || type == TransactionType.INVEST) {
            setTitle(getString(R.string.lender_order_detail));
        } else if (type == TransactionType.REDEEM) {
            setTitle(getString(R.string.lender_redemption_details));
        }
    }

    private void refreshProductNameTipsView(AutoDebtDetailsResponse autoDebtDetailsResponse) {
        // The icon appears only when the response has a non-empty prompt message; a click shows
        // that message in a left-aligned single-button dialog.
        if (!TextUtils.isEmpty(autoDebtDetailsResponse.body.promptMessage)) {
            ivProductNameTips.setVisibility(View.VISIBLE);
            ivProductNameTips.setOnClickListener(view -> {
                // When BaseUtils.isRapidClick500 reports a rapid click, the click is tracked and
                // ignored. Both tracking helpers also run on the normal path, so every tap is
                // recorded.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                LenderSingleButtonDialog.create(this)
                        .setContentGravity(Gravity.LEFT)
                        .showContent(autoDebtDetailsResponse.body.promptMessage)
                        .setButtonText(R.string.lender_ok)
                        .setTrackName("dialog_product_name_tips_in_detail")
                        .setNegativeListener((dialog, which) -> {
                            dialog.dismiss();
                            AutoTrackHelper.trackViewOnClick(dialog, which);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        })
                        .show();
                ThirdPartEventUtils.trackManualEvent(this, "ec_productdetailtip_click", null);
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            ivProductNameTips.setVisibility(View.GONE);
        }
    }

    private void renderRedeemedAmountView() {
        // A null redeem hides the view. Otherwise the view gets the redeem data and a callback
        // that opens the redeem tips dialog.
        if (orderBean.redeem != null) {
            redeemedAmountView.setVisibility(View.VISIBLE);
            redeemedAmountView.bind(orderBean.redeem, this::onRedeemAmountTipsClicked);
        } else {
            redeemedAmountView.setVisibility(View.GONE);
        }
    }

    private void onRedeemAmountTipsClicked() {
        LenderSingleButtonDialog.create(this)
                .setContentGravity(Gravity.LEFT)
                .setContent(R.string.lender_redeem_amount_tips)
                .setButtonText(R.string.lender_ok)
                .setTrackName("dialog_redeem_amount_tips_in_detail")
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
    }

    private void refreshExpireChooseView() {
        // The row shows only when the order is not reward principal, allows auto allocation and
        // has a transfer type. That transfer type's descResId supplies the label.
        if (orderBean.isRewardPrincipal() || !orderBean.isAllowAutoAllocate() || orderBean.transferType == null) {
            llExpireChoose.setVisibility(View.GONE);
        } else {
            llExpireChoose.setVisibility(View.VISIBLE);
            tvExpireChoose.setText(getString(orderBean.transferType.descResId));
        }
    }

    private void renderRestructureOrderView() {
        if (orderBean.isRestructureOrder()) {
            ordvOrderRestructureDetail.bindData(orderBean);
            ordvOrderRestructureDetail.setVisibility(View.VISIBLE);
        } else {
            ordvOrderRestructureDetail.setVisibility(View.GONE);
        }
    }

    private void sendAutoDebtDetailsRequest() {
        // The loading dialog opened here is closed in onSuccess after both view updates.
        showLoadingDialog();
        apiHelper.getApi().autoDebtDetails(orderBean.id)
                .subscribe(new IdnObserver<AutoDebtDetailsResponse>(this) {
                    @Override
                    public void onSuccess(AutoDebtDetailsResponse autoDebtDetailsResponse) {
                        refreshProductNameTipsView(autoDebtDetailsResponse);
                        // Match details go to the term view only when the list is non-empty and
                        // the order is not INIT, since INIT orders leave that view hidden and
                        // unbound.
                        if (!CollectionUtils.isEmpty(autoDebtDetailsResponse.body.debtMatchDetails)
                                && orderBean.status != OrderStatusType.INIT) {
                            otdvOrderTermDetail.setDebtMatchDetails(PastFixedOrderDetailActivity.this, autoDebtDetailsResponse.body.debtMatchDetails);
                        }
                        PastFixedOrderDetailActivity.this.dismissLoadingDialog();
                    }
                });
    }

    @OnClick(R2.id.rlBorrowerDetail)
    public void onBorrowerDetailClicked(View view) {
        if (BaseUtils.isRapidClick500()) return;
        String path;
        String parameterName = "orderId";
        String parameterValue = orderBean.id;
        // Manual-debt and auto-debt products map to separate pages; any other type leaves path
        // empty.
        if (orderBean.productConfig.isManualDebtProduct()) {
            path = "webview/borrower-detail";
        } else if (orderBean.productConfig.isAutoDebtProduct()) {
            path = "webview/auto-borrower-detail";
        } else {
            path = "";
        }
        if (TextUtils.isEmpty(path)) {
            // An unknown product type is passed to DevUtil.throwIfDebug with its
            // financingProductType, and the click opens nothing.
            DevUtil.throwIfDebug(new RuntimeException("in PastFixedOrderDetailActivity Unknown product type : " + orderBean.productConfig.financingProductType));
            return;
        }
        // The web server base URL keeps its scheme and host, path replaces its path, and the order
        // id is added as the orderId query parameter.
        String orderDetailUrl = Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
                .path(path)
                .appendQueryParameter(parameterName, parameterValue)
                .build().toString();

        LenderWebViewActivity.startWebActivity(getActivity(), orderDetailUrl);
        // The analytics event carries the order id in a JSON object under the key id.
        ThirdPartEventUtils.logLabeledEvent(this, "lender_borrower_detail_click", new JsonParamsBuilder().forKey("id").putValue(String.valueOf(orderBean.id)).toJsonString());
    }

    /**
     * Opens without a transaction type, so initTitle falls back to the order detail title.
     */
    public static void startPastFixedOrderDetailActivity(Activity activity, OrderBean orderBean) {
        Intent intent = new Intent(activity, PastFixedOrderDetailActivity.class);
        intent.putExtra("order_bean", orderBean);
        activity.startActivity(intent);
    }

    /**
     * Passing REDEEM gives the redemption title; INVEST or null gives the order detail title.
     */
    public static void startPastFixedOrderDetailActivity(Activity activity, TransactionType transactionType, OrderBean orderBean) {
        Intent intent = new Intent(activity, PastFixedOrderDetailActivity.class);
        intent.putExtra(INTENT_KEY_TRADE_TYPE, transactionType);
        intent.putExtra("order_bean", orderBean);
        activity.startActivity(intent);
    }

    /**
     * These lifecycle hooks pass this activity and the runnable to LifecycleUtils and return its
     * Disposable.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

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
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent targetEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, targetEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
