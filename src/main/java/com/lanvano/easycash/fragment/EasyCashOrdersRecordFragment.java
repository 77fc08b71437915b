/*
 * Shows a paged list of order records for the status passed in its arguments, with an empty view
 * and a network-error view as alternatives. Each resume resets to the first page and calls
 * requestOrders, which asks the API for pageSize records at offset pageIndex * pageSize.
 * handleOrdersResponse then chooses which view is shown and passes the records to the adapter. A
 * scroll listener loads the next page once the last item is fully visible while scrolling down,
 * and lastPage, set from the size of each response, stops it. Tapping an item opens that order's
 * detail screen.
 */
package com.lanvano.easycash.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashBillsOrderDetailActivity;
import com.lanvano.easycash.adapters.OrderRecordAdapter;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.models.order.AllOrdersRecordResponse;
import com.lanvano.easycash.models.order.OrderRecordInfo;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.widget.NetErrorView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashOrdersRecordFragment extends EasyCashBaseFragment {

  @BindView(R.id.rv_order_record) RecyclerView rvOrderRecord;
  @BindView(R.id.nsv_empty_order) NestedScrollView nsvEmptyOrder;
  @BindView(R.id.net_error_view_order_record) NetErrorView netErrorViewOrderRecord;
  private OrderRecordAdapter orderRecordAdapter;
  private String ordersStatus;
  /**
   * Records per request; a shorter page marks the end, e.g. 7 records returned for a request of 10
   * sets lastPage.
   */
  private final int pageSize = 10;
  /**
   * Zero-based page number; the request offset is pageIndex * pageSize, so page 2 asks for records
   * 20 to 29.
   */
  private int pageIndex = 0;
  private boolean lastPage = false;

  private void initAdapter() {
    orderRecordAdapter = new OrderRecordAdapter(activity, (view, position, data) -> onOrderItemClick(view, position, data));
    rvOrderRecord.setAdapter(orderRecordAdapter);
  }

  private void initRecyclerView() {
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
    rvOrderRecord.setLayoutManager(mLayoutManager);
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
          @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the first item gets extra top space, so the gap sits above the list rather than
        // between rows.
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.top = (int) activity.getResources().getDimension(R.dimen.ds20);
        }
      }
    };
    rvOrderRecord.addItemDecoration(itemDecoration);
    rvOrderRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Compares against the last adapter position, e.g. with 10 items position 9 must be
        // completely visible. The dy > 0 check keeps upward scrolls and passes with no movement
        // from loading a page.
        boolean isVisibleLastItem = mLayoutManager.findLastCompletelyVisibleItemPosition() == mLayoutManager.getItemCount() - 1;
        if (isVisibleLastItem && dy > 0 && !lastPage) {
          // The index is advanced before the request is sent; onError steps it back if that page
          // fails.
          pageIndex++;
          orderRecordAdapter.setShowingAll(false);
          requestOrders();
        }
      }
    });
    initAdapter();
  }

  private void onOrderItemClick(final View targetView, final int position, final OrderRecordInfo orderRecordInfo){
    EasyCashBillsOrderDetailActivity.startEasyCashBillsOrderDetailActivity(activity,orderRecordInfo.orderId, orderRecordInfo.status);
    AutoTrackHelper.trackRecyclerViewItemOnClick(targetView, position, orderRecordInfo);
  }

  private void onRefreshClick(View view) {
    netErrorViewOrderRecord.setVisibility(View.GONE);
    pageIndex = 0;
    requestOrders();
  }

  public static EasyCashOrdersRecordFragment newInstance(final String ordersStatus) {
    final EasyCashOrdersRecordFragment fragment = new EasyCashOrdersRecordFragment();
    final Bundle bundle = new Bundle();
    bundle.putString("ordersStatus", ordersStatus);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void showLoadError() {
    // A failure on a later page leaves the loaded list on screen; only a first-page failure
    // replaces it with the error view.
    if (pageIndex == 0) {
      netErrorViewOrderRecord.setVisibility(View.VISIBLE);
      nsvEmptyOrder.setVisibility(View.GONE);
      rvOrderRecord.setVisibility(View.GONE);
    }
  }

  private void handleOrdersResponse(AllOrdersRecordResponse allOrdersRecordResponse) {
    // Computed before the total check, so an empty result also counts as the last page.
    lastPage = allOrdersRecordResponse.body.data.size() < pageSize;
    // With a total of zero the adapter is not updated and only the empty view shows.
    if (allOrdersRecordResponse.body.total == 0) {
      nsvEmptyOrder.setVisibility(View.VISIBLE);
      rvOrderRecord.setVisibility(View.GONE);
    } else {
      nsvEmptyOrder.setVisibility(View.GONE);
      rvOrderRecord.setVisibility(View.VISIBLE);
      // pageIndex == 0 tells the adapter whether this is the first page of a fresh load, along
      // with whether it is the last one.
      orderRecordAdapter.notifyOrderRecord(pageIndex == 0, lastPage, allOrdersRecordResponse.body.data);
    }
  }

  private void requestOrders() {
    showLoading();

    // Captured so the error callback can tell whether pageIndex changed while the request was in
    // flight.
    final int requestedPage = pageIndex;
    apiHelper.getApi().allOrders(this.ordersStatus, pageIndex * pageSize, pageSize)
        .subscribe(new IdnObserver<AllOrdersRecordResponse>(activity) {
          @Override
          protected void onError(Throwable e, AllOrdersRecordResponse resp) {
            super.onError(e, resp);
            showLoadError();
            // Undoes the scroll listener's advance only if no refresh or further paging has moved
            // the index since. A failed page 3 goes back to 2, so the next scroll asks for page 3
            // again. Page 0 is never stepped below zero.
            if (requestedPage > 0 && pageIndex == requestedPage) {
              pageIndex--;
            }
          }

          @Override
          public void onSuccess(AllOrdersRecordResponse allOrdersRecordResponse) {
            handleOrdersResponse(allOrdersRecordResponse);
            hideLoading();
            netErrorViewOrderRecord.setVisibility(View.GONE);
          }
        });
  }

  @Override
  protected void initWebView() {
    super.initWebView();
    // The retry button restarts loading from the first page.
    netErrorViewOrderRecord.setOnClickRefreshBtnListener(v -> onRefreshClick(v));
    initRecyclerView();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.easycash_fragment_orders_record;
  }

  @Override
  protected void initParams(@NonNull Bundle bundle) {
    super.initParams(bundle);
    // Reads the key written by newInstance and saveParams, so all three must use the same string.
    ordersStatus = bundle.getString("ordersStatus");
  }

  @Override
  protected void saveParams(Bundle bundle) {
    super.saveParams(bundle);
    bundle.putString("ordersStatus", ordersStatus);
  }

  @Override
  public void onResume() {
    super.onResume();
    netErrorViewOrderRecord.setVisibility(View.GONE);
    // Every resume reloads from the first page, so returning from the detail screen shows current
    // data.
    pageIndex = 0;
    requestOrders();
  }
}
