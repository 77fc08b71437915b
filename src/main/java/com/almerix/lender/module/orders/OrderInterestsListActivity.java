/*
 * Shows a paged list of order flow records for one order id, fetching ten rows at a time from
 * getEarningsFlows. init sends the first request for page 0. The scroll listener advances
 * currentPage and requests the next page once the last row is fully visible. Each response goes to
 * processGetEarningsFlowsResponse, which appends rows or shows the empty layout. isLoadingMore and
 * noMoreData are shared between the listener and the observer callbacks and stop duplicate or
 * useless requests.
 */
package com.almerix.lender.module.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.orders.adapter.OrderFlowsAdapter;
import com.almerix.lender.module.orders.models.OrderFlow;
import com.almerix.lender.module.orders.models.OrderFlowsResponse;
import com.almerix.lender.widget.LenderBaseItemDecoration;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OrderInterestsListActivity extends LenderCommonActivity {

    private static final String PARAMS_FIXED_ORDER_ID = "orderId";

    @BindView(R2.id.rv_trade_records)
    RecyclerView rvTradeRecords;

    @BindView(R2.id.ll_no_record)
    LinearLayout llNoTradeRecord;

    /**
     * Page length sent as the request limit and used to spot the last page; the request offset is
     * currentPage times this value.
     */
    private final int PAGE_SIZE = 10;
    private String orderId;
    private OrderFlowsAdapter orderFlowsAdapter;
    /**
     * True only while a scroll-triggered request is in flight; the first request from init never
     * sets it.
     */
    private boolean isLoadingMore = false;
    /**
     * Zero-based page index; page 2 gives offset 20 with limit 10.
     */
    private int currentPage = 0;
    /**
     * Set once a page comes back short or empty; after that the scroll listener sends no more
     * requests.
     */
    private boolean noMoreData = false;

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_order_flows;
    }

    @Override
    protected void init() {
        super.init();
        // First load runs with currentPage 0 and isLoadingMore false, so a failure here leaves the
        // page index unchanged.
        sendGetEarningsFlowsRequest();
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Read with getString although saveParams writes it with putSerializable; a String value
        // works with both.
        orderId = savedInstanceState.getString(PARAMS_FIXED_ORDER_ID);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putSerializable(PARAMS_FIXED_ORDER_ID, orderId);
    }

    @Override
    protected void initView() {
        super.initView();
        initTradeRecordList();
    }

    private void initTradeRecordList() {
        orderFlowsAdapter = new OrderFlowsAdapter(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvTradeRecords.setLayoutManager(layoutManager);
        rvTradeRecords.setAdapter(orderFlowsAdapter);
        LenderBaseItemDecoration itemDecoration = new LenderBaseItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.ds50),
                getResources().getDimensionPixelSize(R.dimen.ds12),
                getResources().getDimensionPixelSize(R.dimen.ds50),
                getResources().getDimensionPixelSize(R.dimen.ds0)
        );
        rvTradeRecords.addItemDecoration(itemDecoration);

        // Load the next page once the last item is fully shown while scrolling down
        rvTradeRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With ten rows loaded this matches when row 9 is fully visible; the dy check
                // below limits loading to downward scrolls.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    if (dy > 0 && !isLoadingMore && !noMoreData) {
                        currentPage++;
                        // This blocks repeat requests while the view keeps scrolling. It is reset
                        // in onComplete or onError.
                        isLoadingMore = true;
                        sendGetEarningsFlowsRequest();
                    }
                }
            }
        });
    }

    private void processGetEarningsFlowsResponse(OrderFlowsResponse orderFlowsResponse) {
        List<OrderFlow> orderFlows = orderFlowsResponse.body.orderFlows;

        // An empty first page means the order has no records, so the list is swapped for the
        // empty-state layout. An empty later page only ends paging.
        if (CollectionUtils.isEmpty(orderFlows) && currentPage == 0) {
            rvTradeRecords.setVisibility(View.GONE);
            llNoTradeRecord.setVisibility(View.VISIBLE);
            return;
        }

        if (!CollectionUtils.isEmpty(orderFlows)) {
            orderFlowsAdapter.addOrderFlows(orderFlows);
            // A short page is the last one: 7 rows against a PAGE_SIZE of 10 stops loading. A full
            // page of exactly 10 keeps paging on, and an empty next page ends it in the else
            // branch.
            if (orderFlows.size() < PAGE_SIZE) {
                noMoreData = true;
                orderFlowsAdapter.markNoMoreData();
            }

        } else {
            noMoreData = true;
            orderFlowsAdapter.markNoMoreData();
        }
    }

    private void sendGetEarningsFlowsRequest() {
        // The offset comes from currentPage, which the scroll listener has already advanced before
        // calling this.
        apiHelper.getApi().getEarningsFlows(orderId, currentPage * PAGE_SIZE, PAGE_SIZE)
                .subscribe(new IdnObserver<OrderFlowsResponse>(this) {
                    @Override
                    public void onSuccess(OrderFlowsResponse orderFlowsResponse) {
                        processGetEarningsFlowsResponse(orderFlowsResponse);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoadingMore = false;
                    }

                    @Override
                    protected void onError(Throwable e, OrderFlowsResponse response) {
                        super.onError(e, response);
                        // Only a scroll-triggered load rolls back, returning the index to the last
                        // page shown so the next scroll retries the same page. Because the first
                        // load never sets isLoadingMore, the index never drops below 0.
                        if (isLoadingMore) {
                            currentPage--;
                            isLoadingMore = false;
                        }
                    }
                });
    }

    /**
     * The order id is sent as a String extra under the same key that initParams reads.
     */
    public static void startOrderInterestsListActivity(Activity activity, String orderId) {

        Intent intent = new Intent(activity, OrderInterestsListActivity.class);
        intent.putExtra(PARAMS_FIXED_ORDER_ID, orderId);
        activity.startActivity(intent);
    }


    /**
     * This and the following lifecycle hooks pass this activity and the runnable to LifecycleUtils
     * and return its Disposable.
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
