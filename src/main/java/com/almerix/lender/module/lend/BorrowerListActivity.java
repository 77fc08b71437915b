/*
 * Shows a list of recommended borrowers for the lender's chosen amount and turns the lender's
 * selection into an order. Start-up reads the extras written by startBorrowerListActivity, sizes
 * the first fetch by how many 1,000,000 slices the amount needs, and fetches borrowers;
 * pull-to-refresh fetches up to MAX_LIMIT more. Each response passes through refreshData and then
 * refreshView. The isLoading and isPulling flags are shared by both paths, so only one fetch runs
 * at a time. Confirm picks one of three order-init calls by transfer type, and each successful
 * result goes through processOrderInitResponse to top-up, the orders screen or a signing check;
 * the top-up and orders branches post EventLendSuccess and finish here, and so does
 * processBizCheckResultResponse for every check type.
 */
package com.almerix.lender.module.lend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.events.EventLendSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.lend.adapter.BorrowerListAdapter;
import com.almerix.lender.module.lend.model.BorrowerInfo;
import com.almerix.lender.module.lend.model.BorrowerInfoRequest;
import com.almerix.lender.module.lend.model.BorrowerListResponse;
import com.almerix.lender.module.lend.model.OrderInitInfo;
import com.almerix.lender.module.lend.model.OrderInitResponse;
import com.almerix.lender.module.orders.LenderOrdersActivity;
import com.almerix.lender.module.orders.models.InvestType;
import com.almerix.lender.module.orders.models.OrderStatusType;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.sign.ElectronicContractActivity;
import com.almerix.lender.module.sign.LenderQuickRegisterPrivyIdActivity;
import com.almerix.lender.module.sign.LenderSignWebActivity;
import com.almerix.lender.module.sign.models.AgreementSceneType;
import com.almerix.lender.module.topup.TopUpActivity;
import com.almerix.lender.widget.LenderBaseItemDecoration;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.model.GetAgreementUrlResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.idnbaselib.model.sign.CheckType;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BorrowerListActivity extends BorrowerListBaseActivity {

    /**
     * Number of borrowers asked for by each pull-to-refresh.
     */
    public final static int MAX_LIMIT = 10;
    /**
     * Amount one fetched borrower is taken to cover when sizing the first fetch: a lendMoney of
     * 2,500,000 needs 3 borrowers.
     */
    public final static BigDecimal BORROW_AMOUNT = new BigDecimal(1000000);
    public static final String KEY_TRANSFER_TYPE = "transfer_type";

    public static final String KEY_ORIGIN_ORDER_ID = "originOrderId";
    public static final String KEY_IN_SERVICE_DAYS = "inServiceDays";

    /**
     * Borrowers the initial load still has to fetch. It is set in initData and reduced in
     * refreshDataAfterLoading, and reaching zero ends loading.
     */
    private int stillNeededLength;
    /**
     * Limit sent with the next getBorrowerList call: stillNeededLength for a load, MAX_LIMIT for a
     * pull.
     */
    private int requestBorrowerLimitNum;
    /**
     * Paging cursor taken from response.body.nextUserId and sent with the next request; it is null
     * on the first request.
     */
    private String maxUserId;
    /**
     * Read from app config in initParams. It switches the default selection, where pulled
     * borrowers are inserted, the agreement scene, and whether selected borrowers go with the
     * order.
     */
    private boolean isOjkUser = false;
    /**
     * Set while the initial load is in flight. Together with isPulling it keeps fetches from
     * overlapping and tells refreshData which path a response belongs to.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once stillNeededLength hits zero. It then blocks further loads and hides the
     * adapter footer.
     */
    private boolean noMoreRecommendData = false;

    private TransferType transferType;
    private String originOrderId;

    /**
     * Last order-init result, stored by processOrderInitResponse.
     */
    private OrderInitInfo orderInitInfo;

    /**
     * Copied into the term of every fetched borrower.
     */
    private int inServiceDays;

    private final String PROTOCOL_PURPOSE_BORROW_AGREEMENT = "BORROW_AGREEMENT";

    @BindView(R2.id.tv_uncommitted_amount)
    TextView tvUncommittedAmount;

    /**
     * Every extra uses the key initParams reads back. transferType travels as its enum name, or
     * null, because initParams rebuilds it with TransferType.fromName.
     */
    public static void startBorrowerListActivity(
            Activity activity,
            String productId,
            BigDecimal lendMoney,
            TransferType transferType,
            String couponId,
            String originOrderId,
            int inServiceDays) {
        Intent intent = new Intent(activity, BorrowerListActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("lendMoney", lendMoney);
        intent.putExtra(KEY_TRANSFER_TYPE, transferType == null ? null : transferType.name());
        intent.putExtra("couponId", couponId);
        intent.putExtra(KEY_ORIGIN_ORDER_ID, originOrderId);
        intent.putExtra(KEY_IN_SERVICE_DAYS, inServiceDays);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // Falls back to false when the config key is absent.
        isOjkUser = AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.is_ojk_demo_user", Boolean.FALSE);
        productId = bundle.getString("productId");
        lendMoney = (BigDecimal) bundle.getSerializable("lendMoney");
        transferType = TransferType.fromName(bundle.getString(KEY_TRANSFER_TYPE));
        couponId = bundle.getString("couponId", null);
        originOrderId = bundle.getString(KEY_ORIGIN_ORDER_ID, null);
        // getInt yields 0 when the extra is missing.
        inServiceDays = bundle.getInt(KEY_IN_SERVICE_DAYS);
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        // Mirrors initParams key for key, so a saved bundle restores the same state.
        super.saveParams(bundle);
        bundle.putString("productId", productId);
        bundle.putSerializable("lendMoney", lendMoney);
        bundle.putString(KEY_TRANSFER_TYPE, transferType == null ? null : transferType.name());
        bundle.putString("couponId", couponId);
        bundle.putString(KEY_ORIGIN_ORDER_ID, originOrderId);
        bundle.putInt(KEY_IN_SERVICE_DAYS, inServiceDays);
    }

    @Override
    protected void initView() {
        super.initView();
        // A swipe starts a pull fetch, never a load.
        swipeRefreshLayout.setOnRefreshListener(this::pullBorrowerList);
        initRecyclerView();
        initLendAgreementView();
    }

    public void initRecyclerView() {
        LenderBaseItemDecoration lenderBaseItemDecoration = new LenderBaseItemDecoration(getResources().getDimensionPixelSize(R.dimen.ds40), getResources().getDimensionPixelSize(R.dimen.ds10), getResources().getDimensionPixelSize(R.dimen.ds40), getResources().getDimensionPixelSize(R.dimen.ds0));
        rvBorrowers.addItemDecoration(lenderBaseItemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBorrowers.setLayoutManager(layoutManager);
        // The adapter is given borrowerList itself, so entries added by the refresh methods appear
        // after notifyDataSetChanged in refreshView.
        adapter = new BorrowerListAdapter(this, borrowerList, isOjkUser, false);
        adapter.setItemListener(new BorrowerListItemListener(this));
        rvBorrowers.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        tvLendAmount.setText(EcFormatUtil.formatMoneyComma(lendMoney));
        // Count of borrowers to fetch: lendMoney divided by 1,000,000 at scale 0, rounded up, so
        // 2,500,000 gives 3 and 1,000,000 gives 1. It must be set before loadBorrowerList copies
        // it into requestBorrowerLimitNum.
        stillNeededLength = lendMoney.divide(BORROW_AMOUNT, 0, RoundingMode.UP).intValue();
        loadBorrowerList();
    }

    /**
     * Static entry point that takes the activity explicitly and refreshes the uncommitted label
     * and the confirm button after a borrower's check state changes.
     */
    static void onBorrowerCheckChanged(BorrowerListActivity activity, int position, boolean checked) {
        activity.refreshUncommittedAmount(position, checked);
    }

    /**
     * Result is recomputed from every checked flag in borrowerList.
     */
    private void refreshUncommittedAmount(int position, final boolean isChecked) {
        tvUncommittedAmount.setText(EcFormatUtil.formatMoneyComma(getUncommittedAmount()));
        changeConfirmButtonState();
    }

    @Override
    public void sendGetAgreementUrlRequest() {
        showLoadingDialog();
        // OJK demo users come first whatever the transfer type, then reservations; everything else
        // uses the plain investing scene.
        AgreementSceneType sceneType = null;
        if (isOjkUser) {
            // OJK 体验用户
            sceneType = AgreementSceneType.FIN_INVEST_WITH_DEBT_MATCH_TEMPLATE;
        } else if (transferType == TransferType.PENDING_RESERVATION) {
            sceneType = AgreementSceneType.FIN_RESERVATION_INVEST;
        } else {
            sceneType = AgreementSceneType.FIN_INVEST;
        }
        apiHelper.getApi().getAgreementUrl(sceneType, null)
                .subscribe(new IdnObserver<GetAgreementUrlResponse>(this) {
                    @Override
                    public void onSuccess(GetAgreementUrlResponse response) {
                        // An empty URL opens no page, but the loading dialog is still dismissed.
                        if (!TextUtils.isEmpty(response.body.agreementUrl)) {
                            // Adds purpose=BORROW_AGREEMENT to the agreement URL's query string
                            // before opening it.
                            Uri.Builder uriBuilder = Uri.parse(response.body.agreementUrl).buildUpon()
                                    .appendQueryParameter("purpose", PROTOCOL_PURPOSE_BORROW_AGREEMENT);

                            String url = uriBuilder.build().toString();
                            jumpToWebPage(url);
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Single-borrower form used by reinvest and reservation orders. It copies only the first
     * checked borrower and returns an empty request when the list is empty or nothing is checked.
     */
    private BorrowerInfoRequest getBorrowerInfoRequest() {

        BorrowerInfoRequest borrowerInfoRequest = new BorrowerInfoRequest();
        if (CollectionUtils.isEmpty(borrowerList)) {
            return borrowerInfoRequest;
        }

        for (BorrowerInfo info : borrowerList) {
            if (info.checked) {
                borrowerInfoRequest.orderId = info.orderId;
                borrowerInfoRequest.userId = info.userId;
                borrowerInfoRequest.borrowerAmount = info.loanAmount;
                break;
            }
        }
        return borrowerInfoRequest;
    }


    /**
     * List form used by the generic order for OJK users: one request per checked borrower, in list
     * order, and an empty list when nothing is checked.
     */
    private List<BorrowerInfoRequest> getBorrowerListRequest() {

        List<BorrowerInfoRequest> borrowerInfoRequestList = new ArrayList<>();
        if (CollectionUtils.isEmpty(borrowerList)) {
            return borrowerInfoRequestList;
        }

        for (BorrowerInfo info : borrowerList) {
            if (info.checked) {
                BorrowerInfoRequest borrowerInfoRequest = new BorrowerInfoRequest();
                borrowerInfoRequest.orderId = info.orderId;
                borrowerInfoRequest.userId = info.userId;
                borrowerInfoRequest.borrowerAmount = info.loanAmount;
                borrowerInfoRequestList.add(borrowerInfoRequest);
            }
        }
        return borrowerInfoRequestList;
    }

    /**
     * Non-OJK users get freshly loaded borrowers pre-selected, while OJK demo users pick their
     * own. Pulled borrowers always start unchecked.
     */
    private boolean isDefaultChecked() {
        return !isOjkUser;
    }

    /**
     * Never negative. With lendMoney 2,500,000, a checked total of 2,000,000 leaves 500,000, while
     * 3,000,000 checked leaves 0.
     */
    private BigDecimal getUncommittedAmount() {
        BigDecimal totalAmount = checkedAmount();
        if (lendMoney.compareTo(totalAmount) <= 0) {
            return BigDecimal.ZERO;
        }
        return lendMoney.subtract(totalAmount);
    }

    private void changeConfirmButtonState() {
        // compareTo(...) >= 1 means strictly positive, so confirm is enabled only once the checked
        // amounts cover lendMoney. For example, 500,000 remaining disables it.
        if (getUncommittedAmount().compareTo(BigDecimal.ZERO) >= 1) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }

    /**
     * Sums loanAmount over checked entries and yields zero for an empty list.
     */
    private BigDecimal checkedAmount() {
        BigDecimal totalAmount = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(borrowerList)) {
            return totalAmount;
        }

        for (BorrowerInfo info : borrowerList) {
            if (info.checked) {
                totalAmount = totalAmount.add(info.loanAmount);
            }
        }
        return totalAmount;
    }

    private void loadBorrowerList() {
        // Refuses while any fetch is in flight or once the needed count is met. Because
        // pullBorrowerList also checks isLoading, the two flags are never set together.
        if (isLoading || isPulling || noMoreRecommendData) {
            return;
        }

        // A load asks for exactly the borrowers still needed.
        requestBorrowerLimitNum = stillNeededLength;
        isLoading = true;
        showLoadingDialog();
        sendGetBorrowerListRequest();
    }

    private void pullBorrowerList() {
        if (isLoading || isPulling) {
            // Stops the spinner the swipe started, since no request will clear it.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        isPulling = true;
        requestBorrowerLimitNum = MAX_LIMIT;
        sendGetBorrowerListRequest();
    }

    private void refreshData(BorrowerListResponse response) {
        // The cursor advances for both paths before the response is dispatched.
        maxUserId = response.body.nextUserId;
        if (isLoading) {
            refreshDataAfterLoading(response);
        } else if (isPulling) {
            refreshDateAfterPulling(response);
        }
    }

    private void refreshDataAfterLoading(BorrowerListResponse response) {
        // Each loaded borrower gets the service term and the default check state, then is
        // appended.
        for (int i = 0; i < response.body.financingBorrowerList.size(); i++) {
            BorrowerInfo borrowerInfo = response.body.financingBorrowerList.get(i);
            borrowerInfo.term = inServiceDays;
            borrowerInfo.checked = isDefaultChecked();
            borrowerList.add(borrowerInfo);
        }
        // Deducts the count requested, not the count returned. Needing 3 and requesting 3 leaves
        // 0, which sets noMoreRecommendData.
        if (stillNeededLength > 0) {
            stillNeededLength -= requestBorrowerLimitNum;
        }
        noMoreRecommendData = stillNeededLength == 0;
        isLoading = false;
        // Refreshes the base class's totalAmount, which sendOrderInitRequest sends as
        // totalBorrowerAmount.
        totalAmount = getTotalAmount();
    }

    private void refreshDateAfterPulling(BorrowerListResponse response) {
        for (int i = 0; i < response.body.financingBorrowerList.size(); i++) {
            BorrowerInfo borrowerInfo = response.body.financingBorrowerList.get(i);
            borrowerInfo.term = inServiceDays;
            borrowerInfo.checked = false;
            // OJK users get the batch appended in response order. For others, each entry is
            // inserted at index 0, so a batch [A, B] ends up as B, A above the existing entries.
            if (isOjkUser) {
                borrowerList.add(borrowerInfo);
            } else {
                borrowerList.add(0, borrowerInfo);
            }
        }
        isPulling = false;
        totalAmount = getTotalAmount();
    }

    /**
     * Runs after each successful fetch. It redraws the list and footer, updates the label and
     * button, and stops the swipe spinner.
     */
    private void refreshView() {
        changeConfirmButtonState();
        adapter.setFooterHidden(noMoreRecommendData);
        adapter.notifyDataSetChanged();
        tvUncommittedAmount.setText(EcFormatUtil.formatMoneyComma(getUncommittedAmount()));
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reads productId, maxUserId and requestBorrowerLimitNum at call time, so loadBorrowerList and
     * pullBorrowerList set the limit first.
     */
    public void sendGetBorrowerListRequest() {
        apiHelper.getApi().getBorrowerList(productId, maxUserId, requestBorrowerLimitNum)
                .subscribe(new IdnObserver<BorrowerListResponse>(this) {
                    @Override
                    protected void onError(Throwable e, BorrowerListResponse result) {
                        super.onError(e, result);
                        // Clearing both flags lets the next load or pull go ahead after a failure.
                        // noMoreRecommendData keeps its value.
                        isLoading = false;
                        isPulling = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BorrowerListResponse response) {
                        // refreshData must run before refreshView so the button, label and footer
                        // see the updated list.
                        refreshData(response);
                        refreshView();
                        dismissLoadingDialog();
                    }
                });
    }

    @OnClick(R2.id.btn_confirm)
    public void confirm() {
        // Returns early when BaseUtils.isRapidClick500 is true or when productId or lendMoney is
        // missing.
        if (BaseUtils.isRapidClick500() || TextUtils.isEmpty(productId) || lendMoney == null) {
            return;
        }

        // Reinvest and reservation orders go to their own endpoints; any other transfer type uses
        // the generic order-init call.
        if (transferType == TransferType.PENDING_REINVEST) {
            // 下单
            sendReinvestOrderInitRequest();
            return;
        } else if (transferType == TransferType.PENDING_RESERVATION) {
            sendReservationOrderInitRequest();
            return;
        }
        sendOrderInitRequest();
    }

    /**
     * 下单
     */
    private void sendOrderInitRequest() {
        showLoadingDialog();
        // lendMoney is sent as a string. OJK users send investType DEMO_DEBT with every checked
        // borrower; all others send AUTO_DEBT.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("lenderInputAmount", lendMoney.toString());
        params.put("totalBorrowerAmount", totalAmount);
        params.put("selectedBorrowerAmount", getSelectedAmount());
        params.put("transferType", transferType.name());
        params.put("couponId", couponId);
        if (isOjkUser) {
            // OJK 体验用户，附带选中的借款人信息
            List<BorrowerInfoRequest> borrowerInfoRequest = getBorrowerListRequest();
            params.put("borrowerInfoList", borrowerInfoRequest);
            params.put("investType", InvestType.DEMO_DEBT.name());
        } else {
            params.put("investType", InvestType.AUTO_DEBT.name());
        }
        apiHelper.getApi()
                .orderInit(params)
                .subscribe(new IdnObserver<OrderInitResponse>(this) {

                    @Override
                    public void onSuccess(OrderInitResponse response) {
                        processOrderInitResponse(response.body);
                    }
                });
    }

    private void sendReinvestOrderInitRequest() {
        showLoadingDialog();
        // Same shape as the reservation request: amount and originOrderId, with OJK users adding
        // only the first checked borrower.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("amount", lendMoney.toString());
        params.put("couponId", couponId);
        params.put("originOrderId", originOrderId);
        if (isOjkUser) {
            // OJK 体验用户，附带选中的借款人信息
            BorrowerInfoRequest borrowerInfoRequest = getBorrowerInfoRequest();
            params.put("borrowerInfo", borrowerInfoRequest);
        }
        apiHelper.getApi()
                .initForReinvest(params)
                .subscribe(new IdnObserver<OrderInitResponse>(this) {

                    @Override
                    public void onSuccess(OrderInitResponse response) {
                        processOrderInitResponse(response.body);
                    }
                });
    }


    private void sendReservationOrderInitRequest() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("amount", lendMoney.toString());
        params.put("couponId", couponId);
        params.put("originOrderId", originOrderId);
        if (isOjkUser) {
            // OJK 体验用户，附带选中的借款人信息
            BorrowerInfoRequest borrowerInfoRequest = getBorrowerInfoRequest();
            params.put("borrowerInfo", borrowerInfoRequest);
        }
        apiHelper.getApi()
                .orderReservationInit(params)
                .subscribe(new IdnObserver<OrderInitResponse>(this) {

                    @Override
                    public void onSuccess(OrderInitResponse response) {
                        processOrderInitResponse(response.body);
                    }
                });
    }

    /**
     * Stores the result and logs an analytics event with the order id, lent amount and uncommitted
     * amount before routing.
     */
    private void processOrderInitResponse(OrderInitInfo data) {
        orderInitInfo = data;
        // 下单成功， 触发打点
        ThirdPartEventUtils.logLabeledEvent(
                this,
                "lender_fixedplan_btn_confirm",
                new JsonParamsBuilder()
                        .forKey("id").putValue(String.valueOf(data.orderId))
                        .forKey("lendAmount").putValue(String.valueOf(lendMoney))
                        .forKey("uncommittedAmount").putValue(String.valueOf(getUncommittedAmount()))
                        .toJsonString()
        );
        processOrderInitAfterAgreement(data);
    }

    private void processOrderInitAfterAgreement(OrderInitInfo data) {
        // Top-up is checked before status. The screen posts EventLendSuccess and finishes after
        // handing off.
        if (data.needTopUp) {
            // 需要充值
            dismissLoadingDialog();
            TopUpActivity.startTopUpActivityForOjk(this, data.topUpAmount, data);
            EventBus.getDefault().post(new EventLendSuccess());
            finish();
            return;
        }
        OrderStatusType orderStatusType = data.status;
        // IN_SERVICE opens the orders screen directly. INIT and RESERVATION_INIT go on to the
        // business check with the loading dialog still up, and any other status takes no action
        // here.
        if (orderStatusType == OrderStatusType.IN_SERVICE) {
            dismissLoadingDialog();
            LenderOrdersActivity.startLenderOrdersActivity(getActivity(), transferType, data.content);
            EventBus.getDefault().post(new EventLendSuccess());
            finish();
        } else if (orderStatusType == OrderStatusType.INIT || orderStatusType == OrderStatusType.RESERVATION_INIT) {
            sendBizCheckResultRequest(data.businessId, data.businessType, data.checkTypeGroup);
        }
    }

    @Override
    public void processBizCheckResultResponse(final BizCheckResultInfoV3 responseBody) {
        // Both signature types share one path: quick registration when isPrivyIdEmpty is true,
        // otherwise the electronic contract. Handwritten checks open the sign web page. Every
        // case, unknown types included, then posts EventLendSuccess and finishes.
        switch (CheckType.fromName(responseBody.checkType)) {
            case PRIVY_SIGNATURE:
            case OJK_FIN_DEMO_SIGNATURE:
                if (responseBody.obtainMultipleSignInfo().isPrivyIdEmpty()) {
                    LenderQuickRegisterPrivyIdActivity.startLenderQuickRegisterPrivyIdActivity(BorrowerListActivity.this, responseBody, transferType);
                } else {
                    ElectronicContractActivity.startElectronicContractActivity(this, responseBody, transferType);
                }
                break;
            case HAND_WRITTEN_SIGNATURE:
                gotoHandWrittenUrl(responseBody);
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new EventLendSuccess());
        finish();
    }

    private void gotoHandWrittenUrl(BizCheckResultInfoV3 responseBody) {
        String url = responseBody.handWrittenInfo.templateUrl;
        Uri uri = Uri.parse(url);
        // EcUriUtil.bindSign combines the template URL with the minimum stroke count and the
        // business id.
        Uri signUri = EcUriUtil.bindSign(uri, responseBody.handWrittenInfo.minStrokeCount, responseBody.businessId);
        LenderSignWebActivity.startLenderSignWebActivity(BorrowerListActivity.this, signUri.toString(), -1L, responseBody, transferType);
    }

    /**
     * 多次点击确保功能不被重复触发
     */

    @OnClick(R2.id.iv_question)
    public void clickQuestion() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        showLendQuestionDialog();
    }

    private void showLendQuestionDialog() {
        LenderSingleButtonDialog.create(this)
                .showTitle(getString(R.string.lender_attention))
                .setContent(R.string.lender_lend_question_rp)
                .setTrackName("dialog_borrower_list")
                .setButtonText(R.string.lender_ok)
                .show();
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_borrower_list;
    }

    /**
     * Each lifecycle override passes this activity to the matching LifecycleUtils helper and
     * returns its Disposable, so the caller can cancel the pending runnable.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(BorrowerListActivity.this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(BorrowerListActivity.this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(BorrowerListActivity.this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(BorrowerListActivity.this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(BorrowerListActivity.this, events, runnable);
    }
}
