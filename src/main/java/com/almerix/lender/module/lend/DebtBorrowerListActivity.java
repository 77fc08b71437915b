/*
 * Shows the borrowers a lender can fund for one product and lend amount, lets the user tick
 * borrowers one by one, all at once or by their default selection, and submits the ticked ones as
 * an order-init request that continues into a business check and a handwritten-sign web page. The
 * list comes from one of two endpoints chosen by instalmentMatchModeResult; when that mode
 * supports paging, pages of PAGE_SIZE are fetched by offset as the user scrolls to the bottom.
 * Loading is coordinated through the shared flags isPulling, isLoadingPage, currentPage and
 * isLoadedAll, and every response goes through processGetBorrowerListResponse and then
 * refreshView. A countdown built from the server's lockTime reloads the list from the first page
 * when it runs out. The screen finishes when a lend-success or sign-interrupt event arrives.
 */
package com.almerix.lender.module.lend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.LabelBean;
import com.almerix.lender.module.events.EventLendSuccess;
import com.almerix.lender.module.events.LenderSignInterrupt;
import com.almerix.lender.module.lend.adapter.BorrowerListAdapter;
import com.almerix.lender.module.lend.model.BorrowerInfo;
import com.almerix.lender.module.lend.model.BorrowerInfoRequest;
import com.almerix.lender.module.lend.model.BorrowerListResponse;
import com.almerix.lender.module.lend.model.OrderInitInfo;
import com.almerix.lender.module.lend.model.OrderInitResponse;
import com.almerix.lender.module.maintab.model.InstalmentMatchModeResult;
import com.almerix.lender.module.orders.models.InvestType;
import com.almerix.lender.module.orders.models.RiskAssessmentResponse;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.sign.LenderSignWebActivity;
import com.almerix.lender.module.sign.models.AgreementSceneType;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.almerix.lender.widget.LenderBaseItemDecoration;
import com.almerix.lender.widget.LenderRiskAssessmentDialog;
import com.lanvano.idnbaselib.model.GetAgreementUrlResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * borrowerList, adapter, isPulling, totalAmount, getSelectedAmount and getTotalAmount are
 * inherited from the base activity; this subclass decides how they are loaded, paged and shown.
 */
public class DebtBorrowerListActivity extends BorrowerListBaseActivity {

    /**
     * These keys are read in initParams and written in saveParams, so paging state and mode
     * survive recreation of the activity.
     */
    public final static String KEY_IS_LOADED_ALL = "isLoadedAll";
    public final static String CURRENT_PAGE = "currentPage";
    public final static String PARAM_INSTALMENT_MATCH_MODE_RESULT = "instalmentMatchModeResult";
    /**
     * Sent as the "purpose" query parameter on the agreement URL opened from
     * sendGetAgreementUrlRequest.
     */
    private final String PROTOCOL_PURPOSE_BORROW_AGREEMENT = "BORROW_AGREEMENT";

    @BindView(R2.id.rl_option)
    RelativeLayout rlOption;
    @BindView(R2.id.ll_no_orders)
    LinearLayout llNoOrders;
    @BindView(R2.id.tv_selected_amount)
    TextView tvSelectedAmount;
    @BindView(R2.id.cb_choose_all)
    InterceptCheckBox cbChooseAll;
    @BindView(R2.id.cb_quick_choose)
    InterceptCheckBox cbQuickChoose;
    @BindView(R2.id.btn_goto_main)
    Button btnGotoMain;
    @BindView(R2.id.tv_countdown)
    TextView tvCountdown;

    /**
     * Lock duration in seconds from the latest list response; refreshCountdown multiplies it by
     * 1000 for the timer.
     */
    private long lockTime;
    /**
     * At most one timer is kept: refreshCountdown cancels the previous one before starting a new
     * one, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Page size for paged mode; the request offset is currentPage * PAGE_SIZE, and a page shorter
     * than this marks the list as fully loaded.
     */
    private final  int PAGE_SIZE = 10;
    /**
     * Zero-based page index: set to 0 by a pull, incremented before a page load and decremented
     * again if that load fails.
     */
    private int currentPage = 0;
    /**
     * Starts true so no scroll-triggered load happens until a paged response reports a full page;
     * non-paged mode always sets it true.
     */
    private boolean isLoadedAll = true;
    /**
     * True while a next-page request is in flight; loadBorrowerList returns early while it is set,
     * so repeated scroll callbacks send only one request.
     */
    private boolean isLoadingPage = false;
    /**
     * Null means the old, non-paged endpoint is used, because isDebtNewMode checks for null first.
     */
    private InstalmentMatchModeResult instalmentMatchModeResult;

    /**
     * The extra keys here must match those read in initParams; lendMoney travels as a Serializable
     * BigDecimal.
     */
    public static void startDebtBorrowerListActivity(Activity currentActivity, String productId, BigDecimal lendMoney, String couponId) {
        Intent intent = new Intent(currentActivity, DebtBorrowerListActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("lendMoney", lendMoney);
        intent.putExtra("couponId", couponId);
        currentActivity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_debt_borrower_list;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);

        productId = bundle.getString("productId");
        lendMoney = (BigDecimal) bundle.getSerializable("lendMoney");
        couponId = bundle.getString("couponId", null);

        currentPage = bundle.getInt(CURRENT_PAGE, 0);
        isLoadedAll = bundle.getBoolean(KEY_IS_LOADED_ALL, true);

        // A saved mode takes priority; otherwise the mode is taken from the current user's session
        // info.
        if (bundle.containsKey(PARAM_INSTALMENT_MATCH_MODE_RESULT)) {
            instalmentMatchModeResult = (InstalmentMatchModeResult) bundle.getSerializable(PARAM_INSTALMENT_MATCH_MODE_RESULT);
        } else {
            instalmentMatchModeResult = userSession.getUserInfo().instalmentMatchModeResult;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        tvLendAmount.setText(EcFormatUtil.formatMoneyComma(lendMoney));
        tvSelectedAmount.setText(EcFormatUtil.formatMoneyComma(BigDecimal.ZERO));
        showLoadingDialog();
        pullBorrowerList();
    }


    @Override
    protected void initView() {
        super.initView();
        // A swipe reuses pullBorrowerList, which always restarts from page 0 and replaces the
        // list.
        swipeRefreshLayout.setOnRefreshListener(this::pullBorrowerList);
        intOptionView();
        initRecyclerView();
        initLendAgreementView();
    }


    private void intOptionView() {
        // Quick choose is hidden in paged mode, where only part of the list may be loaded at a
        // time.
        cbQuickChoose.setVisibility(isDebtNewModeWithPaging()? View.GONE : View.VISIBLE);
        cbChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onChooseAllChanged(DebtBorrowerListActivity.this, isChecked);
                logEvent(SensorTrackEvent.LENDER_DEBT_BORROWER_LIST_CHOOSE_ALL);
            }
        });
        cbQuickChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onQuickChooseChanged(DebtBorrowerListActivity.this, isChecked);
            }
        });
    }

    public void initRecyclerView() {
        // Vertical spacing between borrower cards, given as four dimension resources.
        LenderBaseItemDecoration itemDecoration = new LenderBaseItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.ds40),
                getResources().getDimensionPixelSize(R.dimen.ds10),
                getResources().getDimensionPixelSize(R.dimen.ds40),
                getResources().getDimensionPixelSize(R.dimen.ds0));
        rvBorrowers.addItemDecoration(itemDecoration);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvBorrowers.setLayoutManager(layoutManager);

        // The adapter shares the borrowerList instance, so every change to that list must be
        // followed by a notify call, which refreshView and its helpers make.
        adapter = new BorrowerListAdapter(this, borrowerList, false, true);
        adapter.setItemListener(new BorrowerListAdapter.ItemInteractionListener() {
            @Override
            public void onViewDetail(String title, String detailId) {
                // Rows without a detail id do nothing, so no empty match id reaches the
                // risk-assessment request.
                if (!TextUtils.isEmpty(detailId)) {
                    sentDebtMatchLoanDetailRiskAssessment(title, detailId);
                    logEvent(SensorTrackEvent.LENDER_DEBT_BORROWER_LIST_RISK_ASSESSMENT);
                }
            }

            @Override
            public void onCheckedChange(int position, boolean checked) {
                tvSelectedAmount.setText(EcFormatUtil.formatMoneyComma(getSelectedAmount()));
                updateConfirmButton(DebtBorrowerListActivity.this);
            }
        });

        rvBorrowers.setAdapter(adapter);
        // Infinite scrolling is wired only in paged mode; in the other mode one response carries
        // the whole list.
        if (isDebtNewModeWithPaging()) {

            rvBorrowers.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // load the next page once scrolled down to the last item
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == (layoutManager.getItemCount() - 1)
                            && dy > 0 && !isLoadedAllOf(DebtBorrowerListActivity.this)) {
                        // This can fire on many scroll events in a row; loadBorrowerList drops the
                        // extra calls while a page or a pull is in flight.
                        loadNextBorrowerPage(DebtBorrowerListActivity.this);
                    }
                }
            });
        }
    }

    @OnClick(R2.id.btn_confirm)
    public void confirm() {
        // A second tap reported by isRapidClick500 is ignored, so only one order-init request is
        // sent.
        if (BaseUtils.isRapidClick500()) return;

        // Without a product id or lend amount nothing is sent and no event is logged.
        if (!TextUtils.isEmpty(productId) && lendMoney != null) {
            sendOrderInitRequest();
            logEvent(SensorTrackEvent.LENDER_DEBT_BORROWER_LIST_CONFIRM);
        }
    }

    @OnClick(R2.id.btn_goto_main)
    public void gotoMain() {
        if (BaseUtils.isRapidClick500()) return;
        jumpToMainPage();
    }

    @Override
    public void processBizCheckResultResponse(BizCheckResultInfoV3 bizCheckResultInfoV3) {
        gotoHandWrittenUrl(bizCheckResultInfoV3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lendSuccess(EventLendSuccess event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInterrupt(LenderSignInterrupt event) {
        finish();
    }

    @Override
    public void openCustomerService() {
        super.openCustomerService();
        logEvent(SensorTrackEvent.LENDER_DEBT_BORROWER_LIST_CUSTOMER_SERVICE);
    }

    /**
     * Full reload from page 0; if a pull is already running, only the refresh spinner is stopped,
     * so a second swipe never starts a parallel request. isPulling is cleared by the response
     * handler or by onBorrowerListError.
     */
    private void pullBorrowerList() {
        if (isPulling) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        isPulling = true;
        currentPage = 0;
        getBorrowListWrapper();
    }

    /**
     * The page index is advanced before the request because getOffset reads currentPage; e.g.
     * going from page 1 to page 2 sends offset 20.
     */
    private void loadBorrowerList() {
        if (isLoadingPage || isPulling) {
            return;
        }
        isLoadingPage = true;
        currentPage++;
        getBorrowListWrapper();
    }

    /**
     * The old-mode endpoint takes no offset and returns the full list in one response.
     */
    private void getBorrowListWrapper() {
        if (isDebtNewMode()) {
            sendGetBorrowerNewModeListRequest();
        } else {
            sendGetBorrowerListRequest();
        }
    }

    private void sendGetBorrowerListRequest() {
        apiHelper.getApi().getDebtBorrowerList(productId, lendMoney)
                .subscribe(new IdnObserver<BorrowerListResponse>(this) {
                    @Override
                    protected void onError(Throwable e, BorrowerListResponse result) {
                        super.onError(e, result);
                        onBorrowerListError();
                    }

                    @Override
                    public void onSuccess(BorrowerListResponse result) {
                        handleBorrowerListResponse(DebtBorrowerListActivity.this, result);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The offset is null unless paging is supported, so new mode without paging still gets the
     * whole list in one call.
     */
    public void sendGetBorrowerNewModeListRequest() {
        apiHelper.getApi().getInstalmentBorrowerList(productId, lendMoney,
                getOffset()).subscribe(new IdnObserver<BorrowerListResponse>(this) {
            @Override
            protected void onError(Throwable e, BorrowerListResponse result) {
                super.onError(e, result);
                onBorrowerListError();
            }

            @Override
            public void onSuccess(BorrowerListResponse result) {
                handleBorrowerListResponse(DebtBorrowerListActivity.this, result);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Undoes the page increment of a failed load, e.g. a failed request for page 3 leaves
     * currentPage at 2, so the next scroll retries the same page. Clearing isPulling allows a
     * later pull.
     */
    private void onBorrowerListError() {
        if (isLoadingPage) {
            currentPage--;
            isLoadingPage = false;
        }
        isPulling = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Nullable
    private Integer getOffset() {
        if (!isDebtNewModeWithPaging()) {
            return null;
        }
        return currentPage * PAGE_SIZE;
    }

    /**
     * The size before any change marks where new rows start and decides between a range insert and
     * a full redraw in refreshView.
     */
    private void processGetBorrowerListResponse(BorrowerListResponse result) {
        int oldRealDataSize = borrowerList.size();

        if (isDebtNewModeWithPaging()) {
            // A pull replaces everything, and resetting the old size to 0 makes refreshView redraw
            // the whole list instead of inserting a range.
            if (isPulling) {
                borrowerList.clear();
                oldRealDataSize = 0;
            }

            // First page: fewer than PAGE_SIZE rows, or none, means nothing more to load. E.g. 7
            // rows set the flag and hide the footer; exactly 10 rows leave it false, so the next
            // scroll asks for page 1, which may come back empty and then sets it.
            if (currentPage == 0) {
                if (!CollectionUtils.isEmpty(result.body.financingBorrowerList)) {
                    borrowerList.addAll(result.body.financingBorrowerList);
                }
                updateLoadedAllFlag(CollectionUtils.isEmpty(result.body.financingBorrowerList)
                        || result.body.financingBorrowerList.size() < PAGE_SIZE);
            } else {
                // Later pages are inserted at the old size, which is the end of the list, and an
                // empty or short page ends paging.
                if (!CollectionUtils.isEmpty(result.body.financingBorrowerList)) {
                    borrowerList.addAll(oldRealDataSize, result.body.financingBorrowerList);

                    if (result.body.financingBorrowerList.size()  < PAGE_SIZE) {
                        updateLoadedAllFlag(true);
                    }
                } else {
                    updateLoadedAllFlag(true);
                }
            }

            // The total is recomputed over the whole list after each page, and both loading flags
            // are cleared so the next pull or scroll can start.
            totalAmount = getTotalAmount();
            lockTime = result.body.lockTime;
            isPulling = false;
            isLoadingPage = false;

            // Passes the number of rows just received, 0 when the page was empty, so refreshView
            // can do a range insert.
            refreshView(oldRealDataSize, CollectionUtils.isEmpty(result.body.financingBorrowerList)
                    ? 0 : result.body.financingBorrowerList.size());
        } else {
            updateLoadedAllFlag(true);
            refreshData(result);
            refreshView(oldRealDataSize, 0);
        }

        // Logs the lend amount and the rows of this response as JSON, not the whole accumulated
        // list.
        ThirdPartEventUtils.logLabeledEvent(this, "lender_get_debt_borrower_list_data",
                new JsonParamsBuilder()
                        .forKey("lendAmount").putValue(String.valueOf(lendMoney))
                        .forKey("borrowerList").putValue(gson.toJson(result.body.financingBorrowerList))
                        .toJsonString());
    }

    /**
     * The adapter footer is touched only in paged mode; it is hidden once everything is loaded.
     */
    private void updateLoadedAllFlag(boolean isLoadedAll) {
        this.isLoadedAll = isLoadedAll;
        if (isDebtNewModeWithPaging()) {
            adapter.setFooterHidden(this.isLoadedAll);
        }
    }

    private boolean isDebtNewModeWithPaging() {
        // Safe to read supportPage here, since isDebtNewMode is false whenever the mode object is
        // null and && stops before it.
        return isDebtNewMode() && instalmentMatchModeResult.supportPage;
    }

    private boolean isDebtNewMode() {
        return instalmentMatchModeResult != null && instalmentMatchModeResult.isNewMode();
    }

    /**
     * A null list from the server leaves borrowerList empty, which refreshView shows as the
     * no-orders view.
     */
    private void refreshData(BorrowerListResponse result) {
        borrowerList.clear();
        if (result.body.financingBorrowerList != null) {
            borrowerList.addAll(result.body.financingBorrowerList);
        }
        totalAmount = getTotalAmount();
        lockTime = result.body.lockTime;
        isPulling = false;
    }

    /**
     * Runs after every list response. With rows present it restarts the countdown from the new
     * lockTime and clears both option boxes before redrawing; in both branches the swipe spinner
     * stops.
     */
    private void refreshView(int oldRealListSize, int newListSize) {

        if (CollectionUtils.isEmpty(borrowerList)) { // 无匹配单
            displayNoOrdersView();
            tvSelectedAmount.setText(EcFormatUtil.formatMoneyComma(BigDecimal.ZERO));
        } else { // 有匹配单
            displayOrdersView();
            refreshCountdown(lockTime);
            cbChooseAll.setChecked(false);
            cbQuickChoose.setChecked(false);

            if (oldRealListSize > 0 && newListSize > 0) {
                refreshViewWithBorrowerAppend(oldRealListSize, newListSize);
            } else {
                refreshViewWithBorrowerChanged();
            }
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The no-orders view hides the list, countdown, confirm button and agreement link, and offers
     * the way back to the main page instead.
     */
    private void displayNoOrdersView() {
        rlOption.setVisibility(View.GONE);
        llNoOrders.setVisibility(View.VISIBLE);
        rvBorrowers.setVisibility(View.GONE);
        tvCountdown.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        btnGotoMain.setVisibility(View.VISIBLE);
        tvLendAgreement.setVisibility(View.GONE);
    }

    private void displayOrdersView() {
        rlOption.setVisibility(View.VISIBLE);
        llNoOrders.setVisibility(View.GONE);
        rvBorrowers.setVisibility(View.VISIBLE);
        tvCountdown.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);
        btnGotoMain.setVisibility(View.GONE);
        tvLendAgreement.setVisibility(View.VISIBLE);
    }

    /**
     * second is in seconds. A previous timer is cancelled first so two timers never tick into the
     * same view. Zero or less hides the countdown and starts no new timer.
     */
    public void refreshCountdown(long second) {
        if (second > 0) {
            tvCountdown.setVisibility(View.VISIBLE);

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            countDownTimer = new CountDownTimer(second * 1000, 1000) {
                @Override
                public void onTick(long millisUntil) {
                    // E.g. 125 seconds left gives min "2" and sec "5"; the seconds are not
                    // zero-padded, and passing strings keeps MessageFormat from applying number
                    // formatting.
                    long remainSecond = millisUntil / 1000;
                    String countdownTemplate = getString(R.string.lender_borrower_list_countdown);
                    String min = String.valueOf(remainSecond / 60);
                    String sec = String.valueOf(remainSecond % 60);
                    String content = MessageFormat.format(countdownTemplate, min, sec);
                    tvCountdown.setMovementMethod(LinkMovementMethod.getInstance());
                    tvCountdown.setText(content);
                }

                @Override
                public void onFinish() {
                    // When the lock expires the list is reloaded from page 0; its response brings
                    // a new lockTime that starts the next countdown.
                    showLoadingDialog();
                    reloadBorrowerListOnCountdown(DebtBorrowerListActivity.this);
                }
            };
            countDownTimer.start();
        } else {
            tvCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * E.g. an old size of 10 and 10 new rows notify the insertion of positions 10 to 19, so
     * existing rows are not rebound.
     */
    private void refreshViewWithBorrowerAppend(int oldRealListSize, int newListSize) {
        updateConfirmButton(this);

        adapter.notifyItemRangeInserted(oldRealListSize, newListSize);
        tvSelectedAmount.setText(EcFormatUtil.formatMoneyComma(getSelectedAmount()));
    }

    private void refreshViewWithBorrowerChanged() {
        updateConfirmButton(this);

        adapter.notifyDataSetChanged();
        tvSelectedAmount.setText(EcFormatUtil.formatMoneyComma(getSelectedAmount()));
    }

    /**
     * lendMoney is sent as a string while the total and selected amounts go in as BigDecimal
     * values; couponId may be null. The transfer and invest types are fixed to REDEEM and
     * MANUAL_DEBT by enum name.
     */
    private void sendOrderInitRequest() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("lenderInputAmount", lendMoney.toString());
        params.put("totalBorrowerAmount", totalAmount);
        params.put("selectedBorrowerAmount", getSelectedAmount());
        params.put("couponId", couponId);
        params.put("transferType", TransferType.REDEEM.name());
        params.put("investType", InvestType.MANUAL_DEBT.name());
        params.put("borrowerInfoList", getCheckedBorrowerInfoList());

        apiHelper.getApi().orderInit(params).subscribe(new IdnObserver<OrderInitResponse>(
                this) {
            @Override
            public void onSuccess(OrderInitResponse result) {
                handleOrderInitResponse(DebtBorrowerListActivity.this, result.body);
            }
        });
    }

    /**
     * Builds one request per ticked borrower, in list order, with borrowerAmount taken from
     * loanAmount; no rows or no ticks give an empty list.
     */
    private List<BorrowerInfoRequest> getCheckedBorrowerInfoList() {
        List<BorrowerInfoRequest> checkedBorrowerInfoList = new ArrayList<>();
        if (CollectionUtils.isEmpty(borrowerList)) {
            return checkedBorrowerInfoList;
        }

        for (BorrowerInfo borrowerInfo : borrowerList) {
            if (borrowerInfo.checked) {
                BorrowerInfoRequest request = new BorrowerInfoRequest();
                request.orderId = borrowerInfo.orderId;
                request.instalmentId = borrowerInfo.instalmentId;
                request.userId = borrowerInfo.userId;
                request.borrowerAmount = borrowerInfo.loanAmount;
                checkedBorrowerInfoList.add(request);
            }
        }
        return checkedBorrowerInfoList;
    }

    /**
     * Logs the created order id and the full borrower list before continuing to the business
     * check.
     */
    private void processOrderInitResponse(OrderInitInfo orderInitInfo) {
        ThirdPartEventUtils.logLabeledEvent(this, "lender_fixedplan_debt_btn_confirm",
                new JsonParamsBuilder()
                        .forKey("id").putValue(String.valueOf(orderInitInfo.orderId))
                        .forKey("lendAmount").putValue(String.valueOf(lendMoney))
                        .forKey("selectedAmount").putValue(String.valueOf(getSelectedAmount()))
                        .forKey("borrowerList").putValue(gson.toJson(borrowerList))
                        .toJsonString());

        processOrderInitAfterAgreement(orderInitInfo);
    }

    /**
     * Passes the business id, type and check-type group from the order-init result to the
     * inherited check request.
     */
    private void processOrderInitAfterAgreement(OrderInitInfo orderInitInfo) {
        sendBizCheckResultRequest(orderInitInfo.businessId, orderInitInfo.businessType, orderInitInfo.checkTypeGroup);
    }

    @Override
    public void sendGetAgreementUrlRequest() {
        showLoadingDialog();
        apiHelper.getApi().getAgreementUrl(AgreementSceneType.FIN_REDEEM_WITH_REPAYMENT_INVEST, null)
                .subscribe(new IdnObserver<GetAgreementUrlResponse>(this) {
                    @Override
                    public void onSuccess(GetAgreementUrlResponse result) {
                        if (!TextUtils.isEmpty(result.body.agreementUrl)) {

                            Uri.Builder builder = Uri.parse(result.body.agreementUrl).buildUpon();
                            builder.appendQueryParameter("purpose", PROTOCOL_PURPOSE_BORROW_AGREEMENT);

                            jumpToWebPage(builder.build().toString());
                        }
                        dismissLoadingDialog();
                    }
                });
        logEvent(SensorTrackEvent.LENDER_DEBT_BORROWER_LIST_AGREEMENT);
    }

    /**
     * Adds the product id to the event's JSON before sending; any failure goes to
     * DevUtil.throwIfDebug instead of propagating.
     */
    private void logEvent(SensorTrackEvent sensorTrackEvent) {
        try {
            JSONObject jsonObject = sensorTrackEvent.getTrackEventObj();
            jsonObject.put("financing_product_id", productId);

            ThirdPartEventUtils.logAlmerixEventWithParams(this, null, sensorTrackEvent.getEventName(),
                    null, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        logEvent(SensorTrackEvent.LENDER_DEBT_BORROWER_LIST_RESUME);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logEvent(SensorTrackEvent.LENDER_DEBT_BORROWER_LIST_BACK);
    }

    /**
     * Builds the sign URL from the template URL, the minimum stroke count and the business id,
     * then opens the sign web page with the check result.
     */
    private void gotoHandWrittenUrl(BizCheckResultInfoV3 bizCheckResultInfoV3) {
        Uri builder = EcUriUtil.bindSign(
                Uri.parse(bizCheckResultInfoV3.handWrittenInfo.templateUrl),
                bizCheckResultInfoV3.handWrittenInfo.minStrokeCount,
                bizCheckResultInfoV3.businessId
        );
        LenderSignWebActivity.startLenderSignWebActivity(this, builder.toString(), -1, bizCheckResultInfoV3, null);
    }

    /**
     * A response without a body shows no dialog, but the loading dialog is still dismissed.
     */
    public void sentDebtMatchLoanDetailRiskAssessment(String title, String matchId) {
        showLoadingDialog();
        apiHelper.getApi().debtMatchLoanDetailRiskAssessment(matchId)
                .subscribe(new IdnObserver<RiskAssessmentResponse>(this) {
                    @Override
                    public void onSuccess(RiskAssessmentResponse response) {
                        if (response.body != null) {
                            displayRiskAssessmentDialog(title, response.body.riskAssessment);
                        }
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * The close callback and the show each log their own event; the show event is logged right
     * after show is called.
     */
    private void displayRiskAssessmentDialog(String title, RiskAssessmentResponse.RiskAssessment riskAssessmentInfo) {
        LenderRiskAssessmentDialog.create(this)
                .setTitleText(title)
                .setLabels(convertToList(riskAssessmentInfo))
                .setCallback(view -> logEvent(SensorTrackEvent.LENDER_RISK_ASSESSMENT_DLG_CLICK_CLOSE))
                .show();
        logEvent(SensorTrackEvent.LENDER_RISK_ASSESSMENT_DLG_CLICK_SHOW);
    }

    /**
     * Fixed order of four labels, each pairing a string resource with one field of the assessment.
     */
    private List<LabelBean> convertToList(RiskAssessmentResponse.RiskAssessment riskAssessmentInfo) {
        List<LabelBean> labelBeanList = new ArrayList<>();
        labelBeanList.add(new LabelBean(getString(R.string.lender_ktp), riskAssessmentInfo.ktp));
        labelBeanList.add(new LabelBean(getString(R.string.lender_anti_fraud), riskAssessmentInfo.antiFraud));
        labelBeanList.add(new LabelBean(getString(R.string.lender_credit_check), riskAssessmentInfo.creditInvestigation));
        labelBeanList.add(new LabelBean(getString(R.string.lender_face_verification), riskAssessmentInfo.livenessDetection));
        return labelBeanList;
    }

    /**
     * compareTo ignores scale, so a selected amount of 0.00 counts as zero and keeps confirm
     * disabled.
     */
    private void changeConfirmButtonState() {
        if (getSelectedAmount().compareTo(BigDecimal.ZERO) > 0) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * The static helpers below forward to instance methods; the anonymous listeners and callbacks
     * above call through them.
     */
    private static void updateConfirmButton(DebtBorrowerListActivity activity) {
        activity.changeConfirmButtonState();
    }

    private static void onChooseAllChanged(DebtBorrowerListActivity activity, boolean isChecked) {
        activity.dealChooseAllButtonStateChanged(isChecked);
    }

    /**
     * Ticking "all" ticks every borrower and unticks quick choose with its listener detached, so
     * that handler does not run and untick every borrower straight after. The listener is then put
     * back. Unticking clears every borrower.
     */
    private void dealChooseAllButtonStateChanged(boolean isChecked) {
        if (isChecked) {
            setBorrowerListAllChecked();
            if (cbQuickChoose.isChecked()) {
                cbQuickChoose.setOnCheckedChangeListener(null);
                cbQuickChoose.setChecked(false);
                cbQuickChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        onQuickChooseChanged(DebtBorrowerListActivity.this, isChecked);
                    }
                });
            }
        } else {
            setBorrowerListAllUnchecked();
        }

        refreshViewWithBorrowerChanged();
    }

    private static void onQuickChooseChanged(DebtBorrowerListActivity activity, boolean isChecked) {
        activity.dealQuickChooseButtonStateChanged(isChecked);
    }

    /**
     * Ticking applies each borrower's defaultSelected flag and unticks choose-all the same way,
     * with its listener detached so it does not clear the selection. Unticking clears every
     * borrower, and the event is logged in both cases.
     */
    private void dealQuickChooseButtonStateChanged(boolean isChecked) {

        if (isChecked) {
            setBorrowerListDefaultChecked();
            if (cbChooseAll.isChecked()) {
                cbChooseAll.setOnCheckedChangeListener(null);
                cbChooseAll.setChecked(false);
                cbChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        onChooseAllChanged(DebtBorrowerListActivity.this, isChecked);
                    }
                });
            }
        } else {
            setBorrowerListAllUnchecked();
        }
        refreshViewWithBorrowerChanged();
        logEvent(SensorTrackEvent.LENDER_DEBT_BORROWER_LIST_QUICK_CHOOSE);
    }

    /**
     * Ticks mirror defaultSelected, so borrowers not selected by default are unticked, not left as
     * they were.
     */
    private void setBorrowerListDefaultChecked() {
        for (BorrowerInfo borrowerInfo : borrowerList) {
            borrowerInfo.checked = borrowerInfo.defaultSelected;
        }
    }

    private void setBorrowerListAllChecked() {
        for (BorrowerInfo borrowerInfo : borrowerList) {
            borrowerInfo.checked = true;
        }
    }

    private void setBorrowerListAllUnchecked() {
        for (BorrowerInfo borrowerInfo : borrowerList) {
            borrowerInfo.checked = false;
        }
    }

    /**
     * The scroll listener reads the flag through this helper before asking for the next page.
     */
    private static boolean isLoadedAllOf(DebtBorrowerListActivity activity) {
        return activity.isLoadedAll;
    }

    private static void loadNextBorrowerPage(DebtBorrowerListActivity activity) {
        activity.loadBorrowerList();
    }


    private static void handleBorrowerListResponse(DebtBorrowerListActivity activity, BorrowerListResponse result) {
        activity.processGetBorrowerListResponse(result);
    }

    private static void handleOrderInitResponse(DebtBorrowerListActivity activity, OrderInitInfo orderInitInfo) {
        activity.processOrderInitResponse(orderInitInfo);
    }

    /**
     * The countdown's onFinish reloads through this helper, which runs the same guarded pull as a
     * swipe.
     */
    private static void reloadBorrowerListOnCountdown(DebtBorrowerListActivity activity) {
        activity.pullBorrowerList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void saveParams(@androidx.annotation.NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putString("productId", productId);
        outState.putSerializable("lendMoney", lendMoney);
        outState.putString("couponId", couponId);

        outState.putInt(CURRENT_PAGE, currentPage);
        outState.putBoolean(KEY_IS_LOADED_ALL, isLoadedAll);
        if (instalmentMatchModeResult != null) {
            outState.putSerializable(PARAM_INSTALMENT_MATCH_MODE_RESULT, instalmentMatchModeResult);
        }
    }


    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@androidx.annotation.NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@androidx.annotation.NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    public Disposable runOnEvents(@androidx.annotation.NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@androidx.annotation.NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }
}
