/*
 * Shows the detail screen for one lending order, built entirely from an OrderBean passed in with a
 * TransactionType and a future flag. The start helpers put these three values into intent extras,
 * initParams reads them back, and saveParams writes them again so the screen can be recreated.
 * initData fills every section from orderBean by switching rows between visible and gone, and for
 * auto-debt products it also fetches debt match details. Tapping the transfer-type row fetches
 * expected earnings and opens a selection dialog; a new choice is posted to the server, the order
 * is reloaded, the screen is redrawn and the changed bean is broadcast on EventBus.
 */
package com.almerix.lender.module.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.lend.model.ExpectedEarningsResponse;
import com.almerix.lender.module.orders.dialog.TransferTypeSelectDialog;
import com.almerix.lender.module.orders.event.OrderBeanChangedEvent;
import com.almerix.lender.module.orders.models.AutoDebtDetailsResponse;
import com.almerix.lender.module.orders.models.AutoReinvestReward;
import com.almerix.lender.module.orders.models.OrderBean;
import com.almerix.lender.module.orders.models.OrderDetailResponse;
import com.almerix.lender.module.orders.models.OrderStatusType;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.almerix.lender.module.utils.AutoReinvestUtil;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.widget.ExpectTotalEarningsView;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.almerix.lender.widget.OrderLendAmountView;
import com.almerix.lender.widget.OrderRestructureDetailView;
import com.almerix.lender.widget.OrderTermDetailView;
import com.almerix.lender.widget.RedeemedAmountView;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CurrentOrFutureFixedOrderDetailActivity extends LenderCommonActivity {

    /**
     * Writes the same three keys that the start helper sets and initParams reads, so the order,
     * title type and future flag survive recreation; renaming a key in one place without the
     * others would leave orderBean null after a restore.
     */
    @Override
    protected void saveParams(@NonNull Bundle outState) {
        outState.putSerializable(INTENT_KEY_TRADE_TYPE, type);
        outState.putSerializable("order_bean", orderBean);
        outState.putBoolean("is_future", isFuture);
    }

    /**
     * Used both as the intent extra key and as the saved-state key; the order and future keys are
     * plain literals repeated in the start helper, saveParams and initParams.
     */
    public static final String INTENT_KEY_TRADE_TYPE = "trade_type";
    /**
     * May be null after a restore without the extra; initTitle treats null the same as UNKNOWN.
     */
    private TransactionType type;

    @BindView(R2.id.tv_product_name)
    TextView tvProductName;
    @BindView(R2.id.iv_product_name_tips)
    ImageView ivProductNameTips;
    @BindView(R2.id.olv_lending_amount)
    OrderLendAmountView olvLendingAmount;
    @BindView(R2.id.cl_reservation_invest_time)
    ConstraintLayout clReservationInvestTime;
    @BindView(R2.id.tv_reservation_invest_time)
    TextView tvReservationInvestTime;
    @BindView(R2.id.cl_start_bearing_time)
    ConstraintLayout clStartBearingTime;
    @BindView(R2.id.tv_start_bearing_time)
    TextView tvStartBearingTime;
    @BindView(R2.id.cl_lending_time)
    ConstraintLayout clLendingTime;
    @BindView(R2.id.tv_lending_time)
    TextView tvLendingTime;
    @BindView(R2.id.cl_lending_match_time)
    ConstraintLayout clLendingMatchTime;
    @BindView(R2.id.tv_lending_match_time)
    TextView tvLendingMatchTime;
    @BindView(R2.id.cl_payback_time)
    ConstraintLayout clPaybackTime;
    @BindView(R2.id.tv_payback_time)
    TextView tvPaybackTime;
    @BindView(R2.id.iv_arrow_tax_rate_detail)
    ImageView ivArrowTaxRateDetail;
    @BindView(R2.id.olvdv_order_detail)
    OrderRestructureDetailView ordvOrderRestructureDetail;
    @BindView(R2.id.cl_outstanding_principal)
    ConstraintLayout clOutstandingPrincipal;
    @BindView(R2.id.rl_borrower_detail)
    RelativeLayout rlBorrowerDetail;
    @BindView(R2.id.tv_payback_time_title)
    TextView tvPaybackTimeTitle;
    @BindView(5811)
    TextView tvProductReturn;
    @BindView(R2.id.tv_outstanding_principal_amount)
    TextView tvOutstandingPrincipalAmount;
    @BindView(5326)
    RedeemedAmountView redeemedAmountView;
    @BindView(R2.id.rl_tax_rate)
    RelativeLayout rlTaxRate;
    @BindView(R2.id.otdv_term_detail)
    OrderTermDetailView otdvOrderTermDetail;
    @BindView(R2.id.etev_expect_total_earnings)
    ExpectTotalEarningsView expectTotalEarningsView;
    @BindView(R2.id.tv_tax_rate_amount)
    TextView tvTaxRateAmount;
    @BindView(R2.id.tv_reduce_tax_entrance)
    TextView tvReduceTaxEntrance;
    @BindView(R2.id.cl_transfer_type)
    ConstraintLayout clTransferType;
    @BindView(R2.id.tv_transfer_type)
    TextView tvTransferType;
    @BindView(R2.id.tv_auto_reinvest_reward_tip)
    TextView tvAutoReinvestRewardTip;

    /**
     * Selects between the reservation and start-bearing times and the lending and match times, and
     * between the predicted and actual payback title.
     */
    private boolean isFuture;
    /**
     * Every view reads from this bean, and it must be non-null before initData runs. A successful
     * reload in sendGetOrderDetailRequest replaces it, and a failed reload changes its
     * transferType in place.
     */
    private OrderBean orderBean;

    /**
     * Passes TransactionType.UNKNOWN, which makes initTitle show the generic order detail title.
     */
    public static void startCurrentFixedOrderDetailActivity(
            Activity activity,
            @NonNull OrderBean orderBean, boolean future) {
        startCurrentFixedOrderDetailActivity(activity, TransactionType.UNKNOWN, orderBean, future);
    }

    public static void startCurrentFixedOrderDetailActivity(
            Activity activity,
            TransactionType type, @NonNull OrderBean orderBean, boolean future) {
        // initParams later reads these extras under the same keys.
        Intent intent = new Intent(activity, CurrentOrFutureFixedOrderDetailActivity.class);
        intent.putExtra(INTENT_KEY_TRADE_TYPE, type);
        intent.putExtra("order_bean", orderBean);
        intent.putExtra("is_future", future);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_current_or_future_fixed_order_detail;
    }

    /**
     * Also runs again after a successful order reload. The helpers that toggle visibility set both
     * the shown and hidden state, so a second run overwrites whatever the first run left behind.
     */
    @Override
    protected void initData() {
        super.initData();

        initTitle();

        // Puts a katakana middle dot in front of the product name.
        tvProductName.setText("\u30fb" + orderBean.productConfig.name);

        // 转期类型
        initTransferTypeView();

        // 投资本金
        olvLendingAmount.bindAmountData(orderBean.principal, orderBean.actualPrincipal, orderBean.coupon);

        // 期限详情
        initOrderTermDetailView();

        // Builds the displayed return from the basic and float display rates, converts the result
        // with Double.valueOf and formats it as a percent.
        tvProductReturn.setText(EcFormatUtil.formatPercent(Double.valueOf(orderBean.productConfig.displayBasicRate + orderBean.productConfig.displayFloatRate)));

        // 预期收益详情
        initExpectTotalEarningsView();

        initTaxRateView();

        // record detail
        initReservationInvestTimeView();

        // borrower detail
        initBorrowerDetailView();

        renderRedeemedAmountView();

        renderOutstandingPrincipalView();

        // The term detail view is already bound at this point, which matters because the auto-debt
        // success callback adds match details to that view. A reload through initData sends this
        // request again.
        renderRestructureOrderView();
        if (orderBean.productConfig.isAutoDebtProduct()) {
            sendAutoDebtDetailsRequest();
        }
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        // Reads the keys written by the start helper or by saveParams; a missing is_future key
        // reads as false.
        type = (TransactionType) bundle.getSerializable(INTENT_KEY_TRADE_TYPE);
        orderBean = (OrderBean) bundle.getSerializable("order_bean");
        isFuture = bundle.getBoolean("is_future");
    }

    /**
     * REDEEM gets the redemption title. Any type not listed here leaves the title as it was.
     */
    private void initTitle() {
        // 冗余处理
        if (type == null || type == TransactionType.UNKNOWN || type == TransactionType.INVEST) {
            setTitle(getString(R.string.lender_order_detail));
        } else if (type == TransactionType.REDEEM) {
            setTitle(getString(R.string.lender_redemption_details));
        }
    }

    /**
     * Hides the row for reward-principal orders, orders that do not allow auto allocation, and
     * orders with no transferType. The null check also protects the descResId read below.
     */
    private void initTransferTypeView() {
        if (
                orderBean.isRewardPrincipal() ||
                        !orderBean.isAllowAutoAllocate() ||
                        orderBean.transferType == null
        ) {
            clTransferType.setVisibility(View.GONE);
            return;
        }

        clTransferType.setVisibility(View.VISIBLE);

        AutoReinvestReward reward = orderBean.autoReinvestReward;
        BigDecimal rate = null;
        if (reward != null) {
            rate = reward.annualRate;
        }
        tvTransferType.setText(orderBean.transferType.descResId);

        // The reward tip appears only for REDEEM with a rate strictly above zero. For example, a
        // rate of 0 or a missing reward hides it.
        if (orderBean.transferType == TransferType.REDEEM && rate != null && rate.compareTo(BigDecimal.ZERO) > 0) {
            tvAutoReinvestRewardTip.setVisibility(View.VISIBLE);
            tvAutoReinvestRewardTip.setText(AutoReinvestUtil.getAutoReinvestRewardTip1(this, rate));
        } else {
            tvAutoReinvestRewardTip.setVisibility(View.GONE);
        }
    }

    private void initExpectTotalEarningsView() {
        // The third argument is a callback that opens a left-aligned dialog explaining total
        // earnings; the view decides when it runs.
        expectTotalEarningsView.bindData(orderBean.expectedEarnings, orderBean, () ->
                LenderSingleButtonDialog.create(CurrentOrFutureFixedOrderDetailActivity.this)
                        .setContentGravity(Gravity.LEFT)
                        .setContent(R.string.lender_total_earning_dialog_content)
                        .setButtonText(R.string.lender_ok)
                        .setTrackName("dialog_expect_total_earnings_tip_in_detail")
                        .setNegativeListener((dialog, which) -> dialog.dismiss())
                        .show());
    }

    /**
     * taxRate must be non-null, since it is formatted and compared here without a check.
     */
    private void initTaxRateView() {
        tvTaxRateAmount.setText(EcFormatUtil.formatPercent(orderBean.taxRate));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTaxRateAmount.getLayoutParams();
        Resources resources = tvTaxRateAmount.getContext().getResources();
        // Uses the same 0.15 threshold as onTaxRateClicked, so the visible state matches where a
        // tap leads. A rate of 0.2 shows blue text with the reduce-tax entrance; 0.15 exactly or
        // below shows black text and no entrance.
        if (orderBean.taxRate.compareTo(new BigDecimal("0.15")) > 0) {
            // 蓝色 + 有降税入口
            tvTaxRateAmount.setTextColor(resources.getColor(R.color.c_base_blue));
            // Passing 0 removes the right-alignment rule that the other branch may have added on
            // an earlier initData run, then places the text left of the entrance with a 3dp gap.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.LEFT_OF, R.id.tv_reduce_tax_entrance);
            params.rightMargin = ScreenUtils.dpToPx(this, 3);
            tvTaxRateAmount.setLayoutParams(params);
            tvReduceTaxEntrance.setVisibility(View.VISIBLE);
            ivArrowTaxRateDetail.setVisibility(View.VISIBLE);
        } else {
            // 黑色 + 无降税入口
            tvTaxRateAmount.setTextColor(resources.getColor(R.color.c_base_black));
            // Re-adds right alignment with a 48dp right margin, since the entrance is hidden in
            // this branch. The detail arrow stays visible in both branches.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.LEFT_OF, R.id.tv_tax_rate_amount);
            params.rightMargin = ScreenUtils.dpToPx(this, 48);
            tvTaxRateAmount.setLayoutParams(params);
            tvReduceTaxEntrance.setVisibility(View.GONE);
            ivArrowTaxRateDetail.setVisibility(View.VISIBLE);
        }
    }

    private void initOrderTermDetailView() {
        // INIT orders show no term detail. sendAutoDebtDetailsRequest applies the same check
        // before adding match details.
        if (orderBean.status == OrderStatusType.INIT) {
            otdvOrderTermDetail.setVisibility(View.GONE);
        } else {
            otdvOrderTermDetail.bindData(orderBean);
            otdvOrderTermDetail.setVisibility(View.VISIBLE);
        }
    }


    private void initReservationInvestTimeView() {
        // 未来期时展示预约投资时间 + 起息时间
        if (isFuture) {
            clReservationInvestTime.setVisibility(View.VISIBLE);
            tvReservationInvestTime.setText(EcFormatUtil.formatDateTime(orderBean.timeReservation));
            clStartBearingTime.setVisibility(View.VISIBLE);
            tvStartBearingTime.setText(EcFormatUtil.formatDateTime(orderBean.timeCalEarnings));
            clLendingTime.setVisibility(View.GONE);
            clLendingMatchTime.setVisibility(View.GONE);
            return;
        }
        // 非未来期时展示 投资时间 + 撮合成功时间
        clReservationInvestTime.setVisibility(View.GONE);
        clStartBearingTime.setVisibility(View.GONE);
        clLendingTime.setVisibility(View.VISIBLE);
        // Debt products take timeInvest as the lending time; other products take timeCreated.
        long lendingTime = orderBean.productConfig.isDebtProduct() ? orderBean.timeInvest : orderBean.timeCreated;
        tvLendingTime.setText(EcFormatUtil.formatDateTime(lendingTime));
        // The match row appears only for debt products whose completion time is above zero. The
        // text is set in either case, but it is only seen when the row is visible.
        clLendingMatchTime.setVisibility(orderBean.productConfig.isDebtProduct() && orderBean.debtMatchCompleteTime > 0 ? View.VISIBLE : View.GONE);
        tvLendingMatchTime.setText(EcFormatUtil.formatDateTime(orderBean.debtMatchCompleteTime));
    }

    /**
     * Debt products show the clickable borrower detail row in place of the payback time. Other
     * products show the payback time, titled as predicted for future orders.
     */
    private void initBorrowerDetailView() {
        if (orderBean.productConfig.isDebtProduct()) {
            rlBorrowerDetail.setVisibility(View.VISIBLE);
            clPaybackTime.setVisibility(View.GONE);
        } else {
            rlBorrowerDetail.setVisibility(View.GONE);
            clPaybackTime.setVisibility(View.VISIBLE);
            String title = getString(isFuture ? R.string.lender_predict_payback_time : R.string.lender_payback_time);
            tvPaybackTimeTitle.setText(title);
            tvPaybackTime.setText(EcFormatUtil.formatDateTime(orderBean.timeCompletedAfter));
        }
    }

    /**
     * Shown only when the order carries redeem data. The view's tip callback is
     * onRedeemAmountTipsClicked.
     */
    private void renderRedeemedAmountView() {
        if (orderBean.redeem != null) {
            redeemedAmountView.setVisibility(View.VISIBLE);
            redeemedAmountView.bind(orderBean.redeem, this::onRedeemAmountTipsClicked);
        } else {
            redeemedAmountView.setVisibility(View.GONE);
        }
    }

    private void renderOutstandingPrincipalView() {
        // Uses compareTo rather than equals so that a zero with any scale, such as 0.00, also
        // hides the row; null hides it too.
        if (orderBean.outstandingPrincipal == null || BigDecimal.ZERO.compareTo(orderBean.outstandingPrincipal) == 0) {
            clOutstandingPrincipal.setVisibility(View.GONE);
        } else {
            clOutstandingPrincipal.setVisibility(View.VISIBLE);
            tvOutstandingPrincipalAmount.setText(EcFormatUtil.formatMoneyComma(orderBean.outstandingPrincipal));
        }
    }

    /**
     * isRestructureOrder decides whether the restructure detail is bound and shown.
     */
    private void renderRestructureOrderView() {
        if (orderBean.isRestructureOrder()) {
            ordvOrderRestructureDetail.bindData(orderBean);
            ordvOrderRestructureDetail.setVisibility(View.VISIBLE);
        } else {
            ordvOrderRestructureDetail.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.rl_borrower_detail)
    public void onBorrowerDetailClicked(View view) {
        // Returns early when BaseUtils.isRapidClick500 reports a repeated tap, so a quick double
        // tap does not open two pages.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // Manual-debt and auto-debt products get different web paths. Any other product gets an
        // empty path.
        String path;
        if (orderBean.productConfig.isManualDebtProduct()) {
            path = "webview/borrower-detail";
        } else if (orderBean.productConfig.isAutoDebtProduct()) {
            path = "webview/auto-borrower-detail";
        } else {
            path = "";
        }

        // path() replaces any path on the configured web server base, and the order id is added as
        // the orderId query parameter.
        String url = Uri.parse(appGlobal.serverConfig.getWebServer().toString()).buildUpon()
                .path(path)
                .appendQueryParameter("orderId", orderBean.id)
                .build()
                .toString();

        LenderWebViewActivity.startWebActivity(getActivity(), url);

        // Logs the click with the order id as the JSON parameter "id".
        ThirdPartEventUtils.logLabeledEvent(this,
                "lender_borrower_detail_click",
                new JsonParamsBuilder().forKey("id")
                        .putValue(String.valueOf(orderBean.id))
                        .toJsonString());
    }

    @OnClick(5066)
    public void onClickOutstandingPrincipal() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // Shows a centred, single-button tip explaining the outstanding amount.
        LenderSingleButtonDialog.create(this)
                .setContentGravity(Gravity.CENTER)
                .setContent(R.string.lender_outstanding_amount_tips)
                .setButtonText(R.string.lender_ok)
                .setTrackName("dialog_outstanding_amount_tips_in_detail")
                .setNegativeListener((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Public so it can be passed as a method reference to redeemedAmountView; unlike the click
     * handlers, it has no rapid-click guard.
     */
    public void onRedeemAmountTipsClicked() {
        LenderSingleButtonDialog.create(this)
                .setContentGravity(Gravity.LEFT)
                .setContent(R.string.lender_redeem_amount_tips)
                .setButtonText(R.string.lender_ok)
                .setTrackName("dialog_redeem_amount_tips_in_detail")
                .setNegativeListener((dialog, which) -> dialog.dismiss())
                .show();
    }


    @OnClick(R2.id.rl_tax_rate)
    public void onTaxRateClicked(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Above the 0.15 threshold the tap opens the upload page, and a non-empty dynamic config
        // value under app_config.nik_and_npwp_sync_page_url takes its place. At or below the
        // threshold it opens the associate page with the two query flags.
        if (orderBean.taxRate.compareTo(new BigDecimal("0.15")) > 0) {
            String uploadNpwpUrl = appGlobal.serverConfig.getWebServer() + "/webview/upload-npwp";
            String uploadNpwpUrlFromDynamicConfig = (String) AppGeneralConfigUtils.getInstance().getConfig("app_config.nik_and_npwp_sync_page_url");
            if (!TextUtils.isEmpty(uploadNpwpUrlFromDynamicConfig)) {
                uploadNpwpUrl = uploadNpwpUrlFromDynamicConfig;
            }
            LenderWebViewActivity.startWebActivity(this, uploadNpwpUrl);
        } else {
            String uploadNpwpUrl = appGlobal.serverConfig.getWebServer() + "/webview/associate-npwp?reqSpeBar=1&isAppBarHid=1";
            LenderWebViewActivity.startWebActivity(this, uploadNpwpUrl);
        }
    }

    /**
     * The loading dialog is dismissed in onSuccess here; what happens to it on error is left to
     * IdnObserver.
     */
    private void sendAutoDebtDetailsRequest() {
        showLoadingDialog();

        apiHelper.getApi().autoDebtDetails(orderBean.id)
                .subscribe(new IdnObserver<AutoDebtDetailsResponse>(this) {
                    @Override
                    public void onSuccess(AutoDebtDetailsResponse response) {
                        refreshProductNameTipsView(response);

                        // Match details are added only when the list is non-empty and the order is
                        // not INIT, since INIT orders keep the term view hidden.
                        if (!CollectionUtils.isEmpty(response.body.debtMatchDetails) && orderBean.status != OrderStatusType.INIT) {
                            otdvOrderTermDetail.setDebtMatchDetails(CurrentOrFutureFixedOrderDetailActivity.this, response.body.debtMatchDetails);
                        }

                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The tip icon appears only when promptMessage is non-empty. Its listener captures this
     * response, so the dialog shows the message from the latest fetch, and each tap is tracked as
     * a manual event.
     */
    private void refreshProductNameTipsView(AutoDebtDetailsResponse response) {
        if (!TextUtils.isEmpty(response.body.promptMessage)) {
            ivProductNameTips.setVisibility(View.VISIBLE);
            ivProductNameTips.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    return;
                }

                LenderSingleButtonDialog.create(this)
                        .setContentGravity(Gravity.LEFT)
                        .showContent(response.body.promptMessage)
                        .setButtonText(R.string.lender_ok)
                        .setTrackName("dialog_product_name_tips_in_detail")
                        .setNegativeListener((dialog, which) -> dialog.dismiss())
                        .show();
                ThirdPartEventUtils.trackManualEvent(this, "ec_productdetailtip_click", null);
            });
        } else {
            ivProductNameTips.setVisibility(View.GONE);
        }
    }

    /**
     * Each lifecycle hook below hands the command to LifecycleUtils with this activity as owner
     * and returns the Disposable that utility gives back.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable command) {
        return LifecycleUtils.runOnceResumed(this, command);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable command) {
        return LifecycleUtils.runWhenCreated(this, command);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable command) {
        return LifecycleUtils.runWhenDestroyed(this, command);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable command) {
        return LifecycleUtils.runWhenReached(this, event, command);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable command) {
        return LifecycleUtils.runWhenAnyEvent(this, events, command);
    }

    /**
     * Guards against rapid repeat taps before starting the earnings request that comes ahead of
     * the dialog.
     */
    @OnClick(R2.id.cl_transfer_type)
    public void onTransferTypeClicked(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        preShowTransferTypeSelectDialog();
    }

    /**
     * Asks the server for expected earnings if the full principal were reinvested with the same
     * product, coupon and order. The dialog opens whether or not the request succeeds; on error it
     * gets null earnings.
     */
    private void preShowTransferTypeSelectDialog() {
        showLoadingDialog();

        apiHelper.getApi().calcExpectedEarnings(
                orderBean.principal.toString(),
                orderBean.productId,
                orderBean.couponId,
                TransferType.REINVEST.name(),
                orderBean.id
        ).subscribe(new IdnObserver<ExpectedEarningsResponse>(this) {
            @Override
            protected void onError(Throwable e, ExpectedEarningsResponse response) {
                showTransferTypeSelectDialog(null);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(ExpectedEarningsResponse response) {
                showTransferTypeSelectDialog(response.body.expectedEarningsForNextOrder);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * annualRate stays null when the order has no reward. A change request is sent only when the
     * user picks a type different from the current one, so choosing the same type does nothing.
     */
    private void showTransferTypeSelectDialog(BigDecimal nextOrderEarnings) {
        BigDecimal annualRate = null;
        AutoReinvestReward reward = orderBean.autoReinvestReward;
        if (reward != null) {
            annualRate = reward.annualRate;
        }
        TransferTypeSelectDialog dialog = new TransferTypeSelectDialog(
                this,
                orderBean.transferType,
                annualRate,
                nextOrderEarnings);
        dialog.setTransferTypeListener(fromDialog -> {
            if (fromDialog != orderBean.transferType) {
                sendChangeTransferTypeRequest(fromDialog);
            }
        });
        dialog.show();
    }

    /**
     * Sends a single-entry map of transferType to the enum name. Only a successful update goes on
     * to reload the order.
     */
    private void sendChangeTransferTypeRequest(TransferType from) {
        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>(1);
        params.put("transferType", from.name());
        apiHelper.getApi().orderAdditionalInfo(orderBean.id, params)
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        sendGetOrderDetailRequest(from);
                    }
                });
    }

    /**
     * Reloads the order after the change. On success the server copy replaces orderBean, initData
     * redraws the whole screen and sends the auto-debt request again, and the new bean is posted
     * so listeners receive it.
     */
    private void sendGetOrderDetailRequest(TransferType from) {
        apiHelper.getApi().getOrderDetail(orderBean.id)
                .subscribe(new IdnObserver<OrderDetailResponse>(this) {
                    @Override
                    protected void onError(Throwable e, OrderDetailResponse response) {
                        // On failure it falls back to setting the chosen type on the local bean,
                        // redraws only the transfer row, and still posts the changed bean.
                        super.onError(e, response);
                        // 失败兜底， 修改转期类型
                        orderBean.transferType = from;
                        initTransferTypeView();
                        EventBus.getDefault().post(new OrderBeanChangedEvent(orderBean));
                    }

                    @Override
                    public void onSuccess(OrderDetailResponse response) {
                        dismissLoadingDialog();
                        orderBean = response.body;
                        // 重新展示
                        initData();
                        EventBus.getDefault().post(new OrderBeanChangedEvent(response.body));
                    }
                });
    }
}
