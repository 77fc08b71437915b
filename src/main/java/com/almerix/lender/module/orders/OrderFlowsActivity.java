/*
 * Shows the user's order flows in a paged RecyclerView that loads ten items at a time. init
 * requests page 0. The scroll listener asks for the next page when the last item is fully visible
 * while scrolling down. processGetOrderFlowsResponse decides between appending, showing an empty
 * view and marking the end. currentPage, isLoadingMore and noMoreData are the shared state that
 * keeps requests from overlapping or running past the end.
 */
package com.almerix.lender.module.orders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.R;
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

public class OrderFlowsActivity extends LenderCommonActivity {

  @BindView(R.id.rv_trade_records)
  RecyclerView rvTradeRecords;
  @BindView(R.id.ll_no_trade_record)
  LinearLayout llNoTradeRecord;
  private OrderFlowsAdapter orderFlowsAdapter;
  /**
   * Also the threshold for the end of data: a page with fewer than this many items is treated as
   * the last page.
   */
  private final int PAGE_SIZE = 10;
  /**
   * Set before a load-more request and cleared in both its success and error callbacks, so at most
   * one such request is pending.
   */
  private boolean isLoadingMore = false;
  private int currentPage = 0;

  /**
   * Once set it is never cleared, which stops all further scroll-triggered requests.
   */
  private boolean noMoreData = false;

  @Override
  public int getLayoutID() {
    return R.layout.lender_activity_order_flows;
  }

  @Override
  protected void initView() {
    super.initView();
    initTradeRecordList();
  }

  @Override
  protected void init() {
    super.init();
    sendGetOrderFlowsRequest();
  }

  private void initTradeRecordList() {
    orderFlowsAdapter = new OrderFlowsAdapter(this);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    rvTradeRecords.setLayoutManager(linearLayoutManager);
    rvTradeRecords.setAdapter(orderFlowsAdapter);
    LenderBaseItemDecoration lenderBaseItemDecoration =
        new LenderBaseItemDecoration(getResources().getDimensionPixelSize(R.dimen.ds50),
            getResources().getDimensionPixelSize(R.dimen.ds12),
            getResources().getDimensionPixelSize(R.dimen.ds50),
            getResources().getDimensionPixelSize(R.dimen.ds0));
    rvTradeRecords.addItemDecoration(lenderBaseItemDecoration);

    rvTradeRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Triggers only while scrolling down (dy > 0) with the last adapter item fully visible. An
        // upward scroll or a repeat event while a request is pending does nothing.
        if ((linearLayoutManager.findLastCompletelyVisibleItemPosition()
            == linearLayoutManager.getItemCount() - 1) && dy > 0 && !isLoadingMore
            && !noMoreData) {
          // The page is advanced before the request is sent, because the offset is computed from
          // currentPage.
          currentPage++;
          isLoadingMore = true;
          sendGetOrderFlowsRequest();
        }
      }
    });
  }

  private void sendGetOrderFlowsRequest() {
    // Offset is currentPage * PAGE_SIZE. For example, page 2 requests 10 items starting at offset
    // 20.
    apiHelper.getApi().getOrderFlows(currentPage * PAGE_SIZE, PAGE_SIZE)
        .subscribe(new IdnObserver<OrderFlowsResponse>(this) {
          @Override
          public void onSuccess(OrderFlowsResponse orderFlowsResponse) {
            isLoadingMore = false;
            processGetOrderFlowsResponse(orderFlowsResponse);
          }

          @Override
          protected void onError(Throwable error, OrderFlowsResponse response) {
            super.onError(error, response);
            // Rolls the page back only for a failed load-more, so the next scroll retries the same
            // offset. A failed first load leaves page 0 untouched.
            if (isLoadingMore) {
              currentPage--;
            }
            isLoadingMore = false;
          }
        });
  }

  private void processGetOrderFlowsResponse(OrderFlowsResponse orderFlowsResponse) {
    List<OrderFlow> orderFlows = orderFlowsResponse.body.orderFlows;
    // An empty result on the first page means the user has no records, so the list is hidden and
    // the empty view shown.
    if (CollectionUtils.isEmpty(orderFlows) && currentPage == 0) {
      rvTradeRecords.setVisibility(View.GONE);
      llNoTradeRecord.setVisibility(View.VISIBLE);
      return;
    }

    // An empty later page means the previous page ended exactly on a multiple of PAGE_SIZE.
    if (CollectionUtils.isEmpty(orderFlows)) {
      noMoreData = true;
      orderFlowsAdapter.markNoMoreData();
      return;
    }

    orderFlowsAdapter.addOrderFlows(orderFlows);

    // For example, a page of 7 items is appended and then marked as the last one, so no further
    // request is made.
    if (orderFlows.size() < PAGE_SIZE) {
      noMoreData = true;
      orderFlowsAdapter.markNoMoreData();
    }
  }

  public static void startOrderFlowsActivity(Activity activity) {
    Intent intent = new Intent(activity, OrderFlowsActivity.class);
    activity.startActivity(intent);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnCreated(@NonNull final Runnable r) {
    return LifecycleUtils.runWhenCreated(this, r);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnDestroy(@NonNull final Runnable r) {
    return LifecycleUtils.runWhenDestroyed(this, r);
  }

  @Override
  public Disposable runOnActiveEvent(final Runnable r) {
    return LifecycleUtils.runOnceResumed(this, r);
  }

  @SuppressLint("CheckResult")
  @Override
  public Disposable runOnEvent(@NonNull final LifecycleEvent event, @Nullable final Runnable r) {
    return LifecycleUtils.runWhenReached(this, event, r);
  }

  @Override
  public Disposable runOnEvents(@NonNull final LifecycleEvent[] events,
                                @Nullable final Runnable r) {
    return LifecycleUtils.runWhenAnyEvent(this, events, r);
  }
}
