/*
 * Shows one paged list of either loan orders or repayments, chosen by the "tradeType" argument
 * that initParams reads and saveParams writes back. initWebView wires the retry button and the
 * RecyclerView, and initData shows loading and calls loadData, which requests the page at offset
 * pageSize*pageIndex. Scrolling down to the last fully visible item advances pageIndex and loads
 * again, guarded by isLoading and isLastPage. Responses are appended to the adapter, and a page
 * shorter than pageSize marks the end. Errors roll pageIndex back, and the empty view and network
 * error view appear only for the first page.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.module.sign.MultiSignatureListActivity;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.TradeRecordsAdapter;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.CashLoanOrderResponse;
import com.lanvano.easycash.models.CashLoanRepaymentResponse;
import com.lanvano.easycash.models.TradeType;
import com.lanvano.easycash.models.order.ListAgreementUrlLoanResponse;
import com.lanvano.easycash.models.response.ListOrdersResponse;
import com.lanvano.easycash.models.response.ListRepaymentResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.widget.NetErrorView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 「交易记录」页面分页
 *
 * 加载策略：
 *  - 滑动到页尾时加载下一页（全部加载完成不再加载）。
 *
 */
public class TradeRecordsFragment<T extends EasyCashCommonActivity> extends EasyCashBaseFragment {
    /**
     * This is also the threshold for the final page: for example, 7 records returned against 10
     * ends paging, while exactly 10 keeps it going.
     */
    private final int pageSize = 10;

    /**
     * Zero-based page number; requests use offset pageSize*pageIndex, so pageIndex 2 asks for
     * offset 20 with limit 10.
     */
    private int pageIndex = 0;
    /**
     * Set when a null or short page arrives; nothing in this class sets it back to false, so later
     * scrolls stop requesting.
     */
    private boolean isLastPage = false;
    /**
     * Set by the scroll listener before a page request and cleared in onError or onComplete, so
     * scrolling cannot start a second page request while one is running.
     */
    private boolean isLoading = false;

    //---------------------------------------------------------------------------------
    // Properties
    //---------------------------------------------------------------------------------

    @BindView(R.id.rv_trade_records) RecyclerView rvTradeRecords;
    /**
     * Shown in place of the list when the first page comes back empty.
     */
    @BindView(R.id.ll_no_more) LinearLayout llNoMore;
    @BindView(R.id.net_error_view_trade_records) NetErrorView netErrorViewTradeRecords;

    /**
     * Built in initRecyclerView with tradeType, so tradeType must already have been read from the
     * arguments at that point.
     */
    private TradeRecordsAdapter adapter;
    private TradeType tradeType;

    //---------------------------------------------------------------------------------
    // Methods
    //---------------------------------------------------------------------------------

    private void initRecyclerView() {
        // The adapter is told the trade type when it is created, which decides which append method
        // matters for it.
        adapter = new TradeRecordsAdapter(activity, tradeType);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvTradeRecords.setLayoutManager(layoutManager);
        rvTradeRecords.setAdapter(adapter);
        rvTradeRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                final int itemCount = layoutManager.getItemCount();

                // The bottom of the content
                // scrolling down
                // not loading
                // is not the last page
                if (lastItemPosition == (itemCount - 1) && dy > 0 && !isLoading && !isLastPage) {
                    // The page is advanced before the request so the offset in
                    // requestOrders/requestRepayments points at the next page. onError moves it
                    // back.
                    pageIndex++;
                    // While this flag is true, further scroll events skip loading until the
                    // request's onError or onComplete clears it.
                    isLoading = true;
                    loadData();
                }
            }
        });
        // Assignment links open only when non-empty, and protocol clicks fetch agreement URLs only
        // for loan records.
        adapter.setListener(new TradeRecordsAdapter.OnTradeRecordsAdapterListener() {
            @Override
            public void onAssignmentClick(View view, int position, String assignmentUrl) {
                if (!TextUtils.isEmpty(assignmentUrl)) {
                    activity.jumpToWebPage(assignmentUrl);
                }
            }

            @Override
            public void onProtocolClick(View view, int position, String orderId) {
                if(tradeType == TradeType.LOAN){
                    // This loading indicator is hidden in requestAgreementUrls' onSuccess.
                    showLoading();
                    requestAgreementUrls(orderId);
                }
            }
        });
    }

    /**
     * Retry reloads the current pageIndex, which onError has already stepped back, and unlike the
     * scroll path it does not set isLoading.
     */
    private void onRetryClick(View view) {
        netErrorViewTradeRecords.setVisibility(View.GONE);
        showLoading();
        loadData();
    }

    /**
     * Acts only when the fragment shows loans; a response arriving for another type is logged and
     * ignored.
     */
    private void handleOrdersResponse(ListOrdersResponse response){
        if(tradeType == TradeType.LOAN){
            netErrorViewTradeRecords.setVisibility(View.GONE);
            List<CashLoanOrderResponse> orders = response.body.orders;
            // The empty view replaces the list only on page 0; an empty later page falls to the
            // else branch, appends nothing, and because 0 is less than pageSize it marks the end.
            if(CollectionUtils.isEmpty(orders) && pageIndex == 0){
                rvTradeRecords.setVisibility(View.GONE);
                llNoMore.setVisibility(View.VISIBLE);
            }else {
                rvTradeRecords.setVisibility(View.VISIBLE);
                llNoMore.setVisibility(View.GONE);
                if (orders != null) {
                    adapter.appendLoans(orders);
                }
                adapter.setTradeId(response.status.serverResponseTime);
                // For example, with pageSize 10 a page of 10 orders allows another load, while 3
                // orders or a null list sets isLastPage and shows the adapter's no-more marker.
                if (orders == null || orders.size() < pageSize){
                    isLastPage = true;
                    adapter.markNoMore();
                }

            }
        }else {
            Logger.getInstance().error("错误数据，当前 TradeType: " + tradeType);
        }
    }

    /**
     * Failures after the first page keep the already loaded list on screen instead of covering it
     * with the error view.
     */
    private void showNetError() {
        if (pageIndex == 0)
            netErrorViewTradeRecords.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as handleOrdersResponse, but for repayments and the adapter's appendRepayments.
     */
    private void handleRepaymentsResponse(ListRepaymentResponse response){
        if(tradeType == TradeType.REPAYMENT){
            netErrorViewTradeRecords.setVisibility(View.GONE);
            List<CashLoanRepaymentResponse> repayments = response.body.repayments;
            if(CollectionUtils.isEmpty(repayments) && pageIndex == 0){
                rvTradeRecords.setVisibility(View.GONE);
                llNoMore.setVisibility(View.VISIBLE);
            }else {
                rvTradeRecords.setVisibility(View.VISIBLE);
                llNoMore.setVisibility(View.GONE);
                if (repayments != null) {
                    adapter.appendRepayments(repayments);
                }
                adapter.setTradeId(response.status.serverResponseTime);
                if (repayments == null || repayments.size() < pageSize){
                    isLastPage = true;
                    adapter.markNoMore();
                }

            }
        }else {
            Logger.getInstance().error("错误数据，当前 TradeType: " + tradeType);
        }
    }

    private void requestAgreementUrls(String orderId) {
        // The second argument is the fixed check type "ORDER_CHECK"; the observer is tied to this
        // fragment.
        apiHelper.getApi().listAgreementUrl(orderId, "ORDER_CHECK").subscribe(new IdnObserver<ListAgreementUrlLoanResponse>(this) {
            @Override
            public void onSuccess(ListAgreementUrlLoanResponse response) {
                hideLoading();
                ArrayList<String> agreementUrlList = response.body.getAgreementUrlList();
                // An empty list returns with nothing opened, a single URL opens directly in the
                // web page, and two or more go to MultiSignatureListActivity.
                if (CollectionUtils.isEmpty(agreementUrlList)) {
                    return;
                }

                if (agreementUrlList.size() == 1) {
                    activity.jumpToWebPage(agreementUrlList.get(0));
                } else {
                    MultiSignatureListActivity.startMultiSignatureListActivity(getActivity(), agreementUrlList);
                }
            }
        });
    }

    /**
     * Chooses the request by tradeType; any other value, including null, hides loading and logs
     * instead of requesting.
     */
    private void loadData() {
        if (this.tradeType == TradeType.LOAN)
            requestOrders();
        else if (this.tradeType == TradeType.REPAYMENT)
            requestRepayments();
        else {
            hideLoading();
            Logger.getInstance().error("Unknown trade type: " + this.tradeType);
        }
    }

    private void requestOrders() {
        // The offset is pageSize*pageIndex and the limit is pageSize, so pageIndex 1 asks for
        // records 10 to 19; work runs on the io scheduler and callbacks on the main thread because
        // they touch views.
        activity.apiHelper.getApi().listOrders(pageSize*pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<ListOrdersResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, ListOrdersResponse response) {
                        // Clears isLoading, shows the error view only for page 0, and undoes the
                        // scroll's increment so the next scroll or retry asks for the same page
                        // again; the guard keeps pageIndex from going below 0.
                        super.onError(e, response);
                        isLoading = false;
                        showNetError();
                        if (pageIndex > 0) pageIndex--;
                    }

                    @Override
                    public void onSuccess(ListOrdersResponse response) {
                        hideLoading();
                        handleOrdersResponse(response);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoading = false;
                    }
                });
    }

    private void requestRepayments() {
        // Same paging, threading and rollback rules as requestOrders, applied to the repayments
        // endpoint.
        activity.apiHelper.getApi().listRepayments(pageSize*pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<ListRepaymentResponse>(activity) {
                @Override
                protected void onError(Throwable e, ListRepaymentResponse response) {
                    super.onError(e, response);
                    isLoading = false;
                    showNetError();
                    if (pageIndex > 0) pageIndex--;
                }

                @Override
                public void onSuccess(ListRepaymentResponse response) {
                    hideLoading();
                    handleRepaymentsResponse(response);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    isLoading = false;
                }
            });
    }

    //---------------------------------------------------------------------------------
    // Overrides
    //---------------------------------------------------------------------------------

    @Override protected int getLayoutResId() {
        return R.layout.layout_trade_records_fragment;
    }

    /**
     * Reads tradeType from the "tradeType" key that saveParams writes, so the list type survives
     * state restore.
     */
    @Override protected void initParams(@NonNull Bundle arguments) {
        super.initParams(arguments);
        this.tradeType = (TradeType) arguments.getSerializable("tradeType");
    }

    @SuppressLint("CheckResult")
    @Override public Disposable runOnCreated(@NonNull Runnable task) {
        return LifecycleUtils.runWhenCreated(this, task);
    }

    @SuppressLint("CheckResult")
    @Override public Disposable runOnDestroy(@NonNull Runnable task) {
        return LifecycleUtils.runWhenDestroyed(this, task);
    }

    @SuppressLint("CheckResult")
    @Override public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable task) {
        return LifecycleUtils.runWhenReached(this, event, task);
    }

    @Override public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable task) {
        return LifecycleUtils.runWhenAnyEvent(this, events, task);
    }

    @Override protected void saveParams(Bundle outState) {
        super.saveParams(outState);
        outState.putSerializable("tradeType", tradeType);
    }

    /**
     * Wires the retry button and the list here; both rely on the views bound for this fragment.
     */
    @Override protected void initWebView() {
        super.initWebView();
        netErrorViewTradeRecords.setOnClickRefreshBtnListener(this::onRetryClick);
        initRecyclerView();
    }

    /**
     * Starts the first load with the loading indicator shown; handlers hide it on success.
     */
    @Override protected void initData() {
        super.initData();
        showLoading();
        loadData();
    }
}
