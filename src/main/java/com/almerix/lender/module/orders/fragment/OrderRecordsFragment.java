/*
 * Shows a paged list of orders of one kind, chosen by an int from the arguments bundle, and lets
 * the user open an order's detail screen or redeem it. The paging state in pageIndex, noMoreData
 * and loading is shared by the scroll listener, refresh, onResume and the four loaders. Each
 * loader requests offset pageIndex * pageSize and hands the result to showOrderList on the main
 * thread. A failed later page rolls pageIndex back, so the same page is asked for again. Redeem
 * goes through a confirm dialog, and changes to single orders arrive over EventBus between
 * initViews and onDestroyView.
 */
package com.almerix.lender.module.orders.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.events.EventRedeemSuccess;
import com.almerix.lender.module.orders.CurrentOrFutureFixedOrderDetailActivity;
import com.almerix.lender.module.orders.PastFixedOrderDetailActivity;
import com.almerix.lender.module.orders.SavingsOrderDetailActivity;
import com.almerix.lender.module.orders.adapter.OrderRecordsAdapter;
import com.almerix.lender.module.orders.event.OrderBeanChangedEvent;
import com.almerix.lender.module.orders.models.OrderBean;
import com.almerix.lender.module.orders.models.OrderListResponse;
import com.almerix.lender.module.orders.viewholder.ConfirmRedeemDialogViewHolder;
import com.almerix.lender.widget.FullScreenDialog;
import com.almerix.lender.widget.LenderBaseItemDecoration;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.widget.NetErrorView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderRecordsFragment extends LenderCommonFragment implements OrderRecordsAdapter.Delegate{
    /**
     * Page size sent with every list request; it is also the last-page threshold, since a response
     * with fewer items than this ends paging.
     */
    private final static int pageSize = 10;
    @BindView(R.id.rv_trade_records)
    RecyclerView rvTradeRecords;
    @BindView(R.id.ll_no_record)
    LinearLayout llNoTradeRecord;
    @BindView(R.id.net_error_order_records)
    NetErrorView netErrorOrderRecords;
    /**
     * Zero-based page number; the offset sent to the server is pageIndex * pageSize, so page 3
     * asks for items 30 to 39.
     */
    private int pageIndex = 0;
    private OrderRecordsAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Set once a short or empty page arrives, and blocks loadNextPage until refresh or onResume
     * clears it.
     */
    private boolean noMoreData = false;
    /**
     * Set by loadNextPage and refresh before a request and cleared by the loader's onComplete or
     * onError, so scroll events during a request don't start another one.
     */
    private boolean loading = false;

    /**
     * Bundle key under which the order kind is read in initParams and written back in saveParams.
     */
    public static String orderTypeKey = "orderType";
    /**
     * Order kind read from the arguments; it picks the endpoint in loadCurrentPage and answers the
     * Delegate flags isAfterTaxMode, isReservationPending and isRestructuring.
     */
    private int recordType;

    /**
     * Source-retention annotation with no members, so it leaves nothing in compiled code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // getInt returns 0 when the key is absent, which selects the all-orders endpoint.
        recordType = bundle.getInt(orderTypeKey);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Retry hides the error view and reloads whatever page pageIndex currently points at.
        netErrorOrderRecords.setOnClickRefreshBtnListener(this::onRetryClick);
        initViews2();
    }

    private void initViews2(){
        LenderBaseItemDecoration itemDecoration = new LenderBaseItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.ds40),
                getResources().getDimensionPixelSize(R.dimen.ds12),
                getResources().getDimensionPixelSize(R.dimen.ds40),
                getResources().getDimensionPixelSize(R.dimen.ds0));
        // Kept in a field because the scroll listener needs it to find the last fully visible
        // item.
        layoutManager = new LinearLayoutManager(activity);
        adapter = new OrderRecordsAdapter(requireContext(), this);
        rvTradeRecords.addItemDecoration(itemDecoration);
        rvTradeRecords.setLayoutManager(layoutManager);
        rvTradeRecords.setAdapter(adapter);
        rvTradeRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True only when the final adapter item is fully shown; with 10 loaded items that
                // means position 9 is completely visible.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    // dy > 0 limits this to downward scrolls, so layout passes with dy 0 and
                    // upward scrolls at the bottom don't request another page.
                    if (dy > 0) {
                        loadNextPage();
                    }
                }
            }
        });
        // Registered here and unregistered in onDestroyView, so onOrderBeanChanged only runs while
        // the views exist.
        EventBus.getDefault().register(this);
    }

    private void onRetryClick(View view) {
        netErrorOrderRecords.setVisibility(View.GONE);
        loadCurrentPage();
    }

    /**
     * Advances to the next page unless a request is running, the last page has already been seen,
     * or the fragment has no activity.
     */
    public void loadNextPage() {
        if (loading || noMoreData) {
            return;
        }
        if (activity == null){
            return;
        }
        // The page is advanced before the request, and showNetError steps it back if that request
        // fails.
        pageIndex++;
        loading = true;
        loadCurrentPage();
    }

    /**
     * Starts over from page 0, clearing the list and the end-of-data flag; it is ignored while a
     * request is running.
     */
    public void refresh() {
        if (loading) {
            return;
        }
        if (activity == null){
            return;
        }
        pageIndex = 0;
        noMoreData = false;
        loading = true;
        // Clears the list before the request so stale rows aren't shown while the first page
        // loads.
        resetList();
        loadCurrentPage();
    }

    @Override
    protected void saveParams(Bundle bundle) {
        super.saveParams(bundle);
        bundle.putInt(orderTypeKey, recordType);
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_lender_fixed_flow_fragment;
    }

    /**
     * On an error for a later page, only the page increment is undone and the rows already shown
     * stay, so the next downward scroll at the bottom asks for the same offset again. Only an
     * error on the first page replaces the list with the error view.
     */
    private void showNetError() {
        if (pageIndex != 0) {
            pageIndex--;
            return;
        }
        netErrorOrderRecords.setVisibility(View.VISIBLE);
        rvTradeRecords.setVisibility(View.GONE);
        llNoTradeRecord.setVisibility(View.GONE);
    }

    /**
     * Handles three cases: an empty first page shows the empty view, a non-empty page is appended,
     * and an empty later page just marks the end of data.
     */
    private void showOrderList(List<OrderBean> orderBeanList) {
        netErrorOrderRecords.setVisibility(View.GONE);
        if (CollectionUtils.isEmpty(orderBeanList) && pageIndex == 0) {
            rvTradeRecords.setVisibility(View.GONE);
            llNoTradeRecord.setVisibility(View.VISIBLE);
        } else {
            llNoTradeRecord.setVisibility(View.GONE);
            rvTradeRecords.setVisibility(View.VISIBLE);
            if (!CollectionUtils.isEmpty(orderBeanList)) {
                // A first page can arrive without refresh having cleared the list, as after
                // onResume or a retry, so the old rows are dropped here before appending.
                if (pageIndex == 0) {
                    resetList();
                }
                adapter.appendOrders(orderBeanList);
                // A short page is the last one: for example, 7 items with pageSize 10 set
                // noMoreData and tell the adapter.
                if (orderBeanList.size() < pageSize) {
                    noMoreData = true;
                    adapter.onNoMoreData();
                }
            } else {
                noMoreData = true;
                adapter.onNoMoreData();
            }
        }
        dismissLoadingDialog();
    }

    private void handleRedeemResponse(BooleanResponse response) {
        // response.body is the server's success flag; on success EventRedeemSuccess is posted on
        // the default EventBus for other subscribers.
        if (response.body) {
            BaseUtils.showNormalToast(activity, getString(R.string.lender_redeem_success));
            EventBus.getDefault().post(new EventRedeemSuccess(true));
        } else {
            BaseUtils.showNormalToast(activity, getString(R.string.lender_redeem_fail));
        }
    }

    private void resetList() {
        // Scrolls to the top before emptying the adapter, so the list starts at the first row when
        // new data is appended.
        rvTradeRecords.scrollToPosition(0);
        adapter.resetOrders();
    }

    /**
     * Requests the page at pageIndex from the endpoint for recordType; it does not change loading
     * or pageIndex, which callers set first.
     */
    public void loadCurrentPage() {
        showLoadingDialog();
        // 0: all orders, 1: past orders, 2: reservation orders, 3: orders waiting for transfer
        switch (recordType) {
            case 0:
                loadOrderList();
                break;
            case 1:
                loadPastOrders();
                break;
            case 2:
                loadReservationOrders();
                break;
            case 3:
                loadWaitTransferOrders();
                break;
			default:
        }
    }

    /**
     * The three loaders below share this shape: offset pageIndex * pageSize, the network call on
     * the io scheduler, and the result handled on the main thread where the views are changed.
     */
    private void loadOrderList() {
        apiHelper.getApi().getOrderList(pageIndex * pageSize, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<OrderListResponse>(activity) {
                    @Override
                    public void onSuccess(OrderListResponse orderListResponse) {
                        showOrderList(orderListResponse.body.orders);
                    }
                    @Override
                    protected void onError(Throwable e, OrderListResponse abstractResponseModel) {
                        super.onError(e, abstractResponseModel);
                        // Cleared before showNetError so that the next scroll or retry can start a
                        // request.
                        loading = false;
                        showNetError();
                    }
                    @Override
                    public void onComplete() {
                        // Releases the loading guard after a successful response.
                        loading = false;
                    }
                });
    }

    /**
     * Past-orders endpoint, paged and handled like loadOrderList.
     */
    private void loadPastOrders() {
        apiHelper.getApi().getPastOrders(pageIndex * pageSize, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<OrderListResponse>(activity) {
                    @Override
                    public void onSuccess(OrderListResponse orderListResponse) {
                        showOrderList(orderListResponse.body.orders);
                    }
                    @Override
                    protected void onError(Throwable e, OrderListResponse abstractResponseModel) {
                        super.onError(e, abstractResponseModel);
                        loading = false;
                        showNetError();
                    }
                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    /**
     * Reservation-orders endpoint, paged and handled like loadOrderList.
     */
    private void loadReservationOrders() {
        apiHelper.getApi().getReservationOrders(pageIndex * pageSize, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<OrderListResponse>(activity) {
                    @Override
                    public void onSuccess(OrderListResponse orderListResponse) {
                        showOrderList(orderListResponse.body.orders);
                    }
                    @Override
                    protected void onError(Throwable e, OrderListResponse abstractResponseModel) {
                        super.onError(e, abstractResponseModel);
                        loading = false;
                        showNetError();
                    }
                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    /**
     * Waiting-for-transfer endpoint, paged and handled like loadOrderList.
     */
    private void loadWaitTransferOrders() {
        apiHelper.getApi().getWaitTransferList(pageIndex * pageSize, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<OrderListResponse>(activity) {
                    @Override
                    public void onSuccess(OrderListResponse orderListResponse) {
                        showOrderList(orderListResponse.body.orders);
                    }
                    @Override
                    protected void onError(Throwable e, OrderListResponse abstractResponseModel) {
                        super.onError(e, abstractResponseModel);
                        loading = false;
                        showNetError();
                    }
                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    /**
     * Routes a tapped order: nothing happens in the waiting-for-transfer list, demand orders open
     * the savings screen, fixed orders in the past list open the past-fixed screen, and other
     * fixed orders open the current-or-future screen with the reservation flag.
     */
    @Override
    public void onItemClick(OrderBean orderBean) {
        if (!isRestructuring()) {
            if (orderBean.isDemand()) {
                SavingsOrderDetailActivity.startSavingsOrderDetailActivity(activity, orderBean, isAfterTaxMode());
            } else {
                if (isAfterTaxMode()) {
                    PastFixedOrderDetailActivity.startPastFixedOrderDetailActivity(activity, orderBean);
                } else {
                    CurrentOrFutureFixedOrderDetailActivity.startCurrentFixedOrderDetailActivity(activity, orderBean, isReservationPending());
                }
            }
        }
    }

    /**
     * True only for recordType 3, and onItemClick ignores taps in that list.
     */
    @Override
    public boolean isRestructuring() {
        return recordType == 3;
    }

    /**
     * True only for recordType 1, the past-orders list; it also goes to the savings detail screen.
     */
    @Override
    public boolean isAfterTaxMode() {
        return recordType == 1;
    }

    /**
     * True only for recordType 2; it is passed to the current-or-future fixed detail screen.
     */
    @Override
    public boolean isReservationPending() {
        return recordType == 2;
    }

    @Override
    public void onRedeemClick(OrderBean orderBean) {
        // Null orders are ignored, so no dialog opens.
        if (orderBean != null) {
            showRedeemDialog(orderBean);
        }
    }

    /**
     * The builder inflates the confirm layout and calls the init callback with the same order as
     * its data, and that callback fills in the dialog.
     */
    private void showRedeemDialog(OrderBean orderBean) {
        new FullScreenDialog.Builder<OrderBean>(activity)
                .setLayoutResId(R.layout.lender_dialog_confirm_redeem)
                .setInitData(orderBean)
                .setInitCallback((activity, dialog, rootView, data) ->
                        showConfirmRedeemDialog(orderBean, activity, dialog, rootView, data))
                .build().show();
    }

    private void showConfirmRedeemDialog(OrderBean orderBean, final Activity activity, final FullScreenDialog dialog, View rootView, OrderBean orderBeanData) {
        ConfirmRedeemDialogViewHolder viewHolder = new ConfirmRedeemDialogViewHolder(rootView);
        // The amount shown is principal plus total earnings; for example, 1000000 + 25000 shows as
        // 1,025,000 after comma formatting.
        BigDecimal redeemAmount = orderBeanData.principal.add(orderBeanData.totalEarnings);
        viewHolder.tvAmount.setText(EcFormatUtil.formatMoneyComma(redeemAmount));
        // The tip text differs between demand (savings) orders and fixed orders.
        if (orderBean.isDemand()) {
            viewHolder.tvTip.setText(getString(R.string.lender_savings_redeem_tip));
        } else {
            viewHolder.tvTip.setText(getString(R.string.lender_fixed_redeem_tip));
        }
        viewHolder.tvThinkAgain.setOnClickListener(v -> {
            dialog.dismiss();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Starts the redeem request with the order id and closes the dialog; the result arrives
        // later in redeemOrder's observer.
        viewHolder.tvConfirm.setOnClickListener(v -> {
            redeemOrder(orderBeanData.id);
            dialog.dismiss();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Calls the redeem endpoint for one order id; on success it hides the loading dialog and shows
     * a toast chosen by the returned flag.
     */
    public void redeemOrder(String orderNo) {
        showLoadingDialog();
        apiHelper.getApi().redeem(orderNo)
                .subscribe(new IdnObserver<BooleanResponse>(OrderRecordsFragment.this) {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        dismissLoadingDialog();
                        handleRedeemResponse(response);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        netErrorOrderRecords.setVisibility(View.GONE);
        pageIndex = 0;
        noMoreData = false;
        loadCurrentPage();
    }

    /**
     * Runs on the main thread, so the adapter can update the matching row directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderBeanChanged(OrderBeanChangedEvent event) {
        adapter.updateOrder(event.orderBean);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super pairs with the register call in initViews2.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * These four lifecycle helpers hand this fragment and the runnable to LifecycleUtils and
     * return the Disposable it produces.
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
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
