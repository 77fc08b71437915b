/*
 * Shows one transaction type's trade records as a paged list and opens a detail or agreement page
 * when a record is tapped. Pages are fetched by cursor: each request sends a size of 20 and the id
 * of the last record seen, and showRecords both renders the reply and advances that cursor. The
 * page counter only separates the first page from later ones. It decides whether a reply replaces
 * or appends, and whether a failure shows the full error layout. Taps come back through the holder
 * adapter's callbacks into onRecordItemClick or onRecordLinkClick, which may fetch details from
 * the API before starting another activity.
 */
package com.almerix.lender.module.traderecord;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.orders.CurrentOrFutureFixedOrderDetailActivity;
import com.almerix.lender.module.orders.PastFixedOrderDetailActivity;
import com.almerix.lender.module.orders.TradeRecordDetailActivity;
import com.almerix.lender.module.orders.models.OrderDetailResponse;
import com.almerix.lender.module.orders.models.OrderStatusType;
import com.almerix.lender.module.orders.models.PayTaxDetailsResponse;
import com.almerix.lender.module.sign.MultiSignatureListActivity;
import com.almerix.lender.module.traderecord.adapter.TradeRecordEmptyHolderAdapter;
import com.almerix.lender.module.traderecord.adapter.TradeRecordHolderAdapter;
import com.almerix.lender.module.traderecord.model.ListAgreementUrlResponse;
import com.almerix.lender.module.traderecord.model.TradeRecord;
import com.almerix.lender.module.traderecord.model.TradingRecordsResponse;
import com.almerix.lender.module.traderecord.model.TransactionStatus;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.widget.commonrecycleview.CommonRecycleViewWrap;
import com.almerix.lender.widget.commonrecycleview.CommonWrapAdapter;
import com.almerix.lender.widget.commonrecycleview.RecycleViewEmptyData;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;

public class TradeRecordListFragment extends LenderCommonFragment
        implements CommonRecycleViewWrap.IOnRefreshListener, CommonRecycleViewWrap.IOnLoadMoreListener {

    /**
     * Argument key written by newInstance, then read by initParams and re-saved by saveParams.
     */
    private static final String PARAM_TRADE_TYPE = "param_trade_type";
    @BindView(R2.id.rv_transaction_records_wrap)
    CommonRecycleViewWrap rvTransactionWrap;
    @BindView(R2.id.ll_net_error)
    LinearLayout llNetError;
    private CommonWrapAdapter wrapAdapter;
    // 当前的分页
    private int page = 0;
    public String tradeType = "";
    /**
     * Cursor for the next request: the id of the last record in the latest non-empty reply, or 0
     * before any reply.
     */
    private long lastRecordId = 0;

    public static TradeRecordListFragment newInstance(String tradeType) {
        TradeRecordListFragment fragment = new TradeRecordListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TRADE_TYPE, tradeType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers the record row adapter, wired to the link and row click handlers, and the empty
     * placeholder adapter. It then enables load-more and routes refresh and load-more callbacks to
     * this fragment.
     */
    private void setupAdapter() {
        (wrapAdapter = new CommonWrapAdapter())
                .addHolderAdapter(new TradeRecordHolderAdapter(activity,
                        (orderNo, url) -> TradeRecordListFragment.this.onRecordLinkClick(orderNo, url),
                        TradeRecordListFragment.this::onRecordItemClick))
                .addHolderAdapter(new TradeRecordEmptyHolderAdapter(activity));

        rvTransactionWrap.setWrapAdapter(wrapAdapter).setLoadMoreEnabled(true)
                .setOnRefreshListener(this).setOnLoadMoreListener(this).getRecycleView();
    }

    /**
     * Reads productType from the link's query. debt and autoDebt links open directly in the web
     * view; any other value, or no parameter, first fetches the order's agreement links.
     */
    private void onRecordLinkClick(String orderNo, String url) {
        String productType = Uri.parse(url).getQueryParameter("productType");
        if ("debt".equals(productType) || "autoDebt".equals(productType)) {
            LenderWebViewActivity.startWebActivity(getActivity(), url);
        } else {
            showLoadingDialog();
            loadAgreementUrl(orderNo);
        }
    }

    private void onRecordItemClick(int position) {
        // The empty placeholder row is not a TradeRecord, so tapping it does nothing.
        if (!(wrapAdapter.getItem(position) instanceof TradeRecord)) {
            return;
        }
        TradeRecord tradeRecord = (TradeRecord) wrapAdapter.getItem(position);
        TransactionStatus status = TransactionStatus.fromName(tradeRecord.status);
        TransactionType type = TransactionType.fromName(tradeRecord.type);

        // Only completed records whose type reports a detail page react; a record in any other
        // status is ignored.
        if (!(status == TransactionStatus.COMPLETE
                && type.isHasDetail())) {
            return;
        }
        // INVEST and REDEEM need the order fetched first. Top-up, withdrawal and invite reward
        // open from the row data alone, and tax needs its details fetched.
        switch (type) {
            case INVEST:
            case REDEEM:
                showLoadingDialog();
                loadOrderDetail(TransactionType.fromName(tradeRecord.type), tradeRecord.orderId);
                break;
            case INVITE_REWARD:
            case TOP_UP:
            case WITHDRAW:
                TradeRecordDetailActivity.startTradeRecordDetailActivity(activity, tradeRecord);
                break;
            case PAY_TAX:
                // The record id must be numeric, because Long.parseLong throws
                // NumberFormatException otherwise.
                loadPayTaxDetail(Long.parseLong(tradeRecord.id), tradeRecord);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the detail screen by order status: closed or complete orders go to the past-order
     * page, and every other status goes to the current-or-future page. A null status opens
     * nothing.
     */
    private void openOrderDetailPage(TransactionType type, OrderDetailResponse model) {
        OrderStatusType status = model.body.status;
        if (status == null) {
            return;
        }
        switch (status) {
            case CLOSED:
            case COMPLETE:
                PastFixedOrderDetailActivity.startPastFixedOrderDetailActivity(activity, type, model.body);
                break;
            default:
                CurrentOrFutureFixedOrderDetailActivity.startCurrentFixedOrderDetailActivity(activity, type, model.body, false);
                break;
        }
    }

    /**
     * Example: the first load returns 20 records ending with id 981, so lastRecordId becomes 981.
     * Load-more then sends 981, and a reply of 5 records is appended.
     */
    private void showRecords(TradingRecordsResponse tradingRecordsResponse) {
        // The cursor advances before the page check, so first and later pages both feed the next
        // request. The last id must parse as a long.
        if (!CollectionUtils.isEmpty(tradingRecordsResponse.body.tradingRecords)) {
            lastRecordId = Long.parseLong(tradingRecordsResponse.body.tradingRecords.get(
                    tradingRecordsResponse.body.tradingRecords.size() - 1).id);
        }
        if (page == 0) {
            // An empty first page shows one placeholder row and disables load-more, leaving
            // pull-to-refresh on.
            if (CollectionUtils.isEmpty(tradingRecordsResponse.body.tradingRecords)) {
                rvTransactionWrap.getWrapAdapter().updateData(Collections.singletonList(new RecycleViewEmptyData()));
                rvTransactionWrap.setLoadMoreEnabled(false);
                rvTransactionWrap.setRefreshEnabled(true);
            } else if (tradingRecordsResponse.body.size < 20) {
                rvTransactionWrap.getWrapAdapter().updateData(tradingRecordsResponse.body.tradingRecords);
                rvTransactionWrap.setLoadMoreEnabled(true);
                rvTransactionWrap.setRefreshEnabled(true);
            } else {
                rvTransactionWrap.getWrapAdapter().updateData(tradingRecordsResponse.body.tradingRecords);
                rvTransactionWrap.setLoadMoreEnabled(true);
                rvTransactionWrap.setRefreshEnabled(true);
            }
        } else {
            // Later pages end the loading state before their data is handled.
            rvTransactionWrap.finishRefresh();
            // An empty page or a short one (body.size under 20) turns on footer follow, while a
            // full page only appends.
            if (CollectionUtils.isEmpty(tradingRecordsResponse.body.tradingRecords)) {
                rvTransactionWrap.setFooterFollowEnabled(true);
            } else if (tradingRecordsResponse.body.size < 20) {
                rvTransactionWrap.getWrapAdapter().appendData(tradingRecordsResponse.body.tradingRecords);
                rvTransactionWrap.setFooterFollowEnabled(true);
            } else {
                rvTransactionWrap.getWrapAdapter().appendData(tradingRecordsResponse.body.tradingRecords);
            }
        }
    }

    /**
     * On success, hides the dialog shown by onRecordItemClick and opens the page chosen by
     * openOrderDetailPage.
     */
    private void loadOrderDetail(final TransactionType transactionType, long orderId) {
        //获取订单的详细
        apiHelper.getApi().getOrderDetailInfo(orderId).subscribe(new IdnObserver<OrderDetailResponse>(getCallBack()) {
            @Override
            public void onSuccess(OrderDetailResponse response) {
                dismissLoadingDialog();
                openOrderDetailPage(transactionType, response);
            }
        });
    }

    /**
     * Unlike the order path, this method shows its own loading dialog, and its observer takes the
     * activity rather than getCallBack().
     */
    private void loadPayTaxDetail(long transactionId, TradeRecord tradeRecord) {
        showLoadingDialog();
        apiHelper.getApi().getPayTaxDetails(transactionId).subscribe(new IdnObserver<PayTaxDetailsResponse>(activity) {
            @Override
            public void onSuccess(PayTaxDetailsResponse response) {
                dismissLoadingDialog();
                TradeRecordDetailActivity.startTradeRecordDetailActivity(activity, tradeRecord, response.body);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupAdapter();
    }

    @Override
    protected void initParams(Bundle intent) {
        super.initParams(intent);
        tradeType = intent.getString(PARAM_TRADE_TYPE, "");
    }

    @Override
    protected void saveParams(Bundle outState) {
        super.saveParams(outState);
        outState.putString(PARAM_TRADE_TYPE, tradeType);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingDialog();
        // Initial load with page 0, so the reply replaces the list; it uses the current cursor,
        // which is 0 on first creation.
        page = 0;
        loadTradingRecords(20, lastRecordId, tradeType);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_layout_fragment_trade_records;
    }

    @Override
    public void onRefresh(CommonRecycleViewWrap parent) {
        // Pull-to-refresh resets both the page and the cursor, so the list restarts from the first
        // page.
        page = 0;
        lastRecordId = 0;
        loadTradingRecords(20, lastRecordId, tradeType);
    }

    @Override
    public void onLoadMore(CommonRecycleViewWrap parent) {
        // page is raised before the request, so the reply is appended and a failure only ends the
        // loading state.
        page++;
        loadTradingRecords(20, lastRecordId, tradeType);
    }

    @OnClick({R2.id.btn_retry})
    public void clickRetry(View view) {
        // Drops the click when isRapidClick500 reports true.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Brings the list back from the error layout, then retries as a first page with the
        // current cursor.
        rvTransactionWrap.setVisibility(View.VISIBLE);
        llNetError.setVisibility(View.GONE);
        showLoadingDialog();
        page = 0;
        loadTradingRecords(20, lastRecordId, tradeType);
    }

    /**
     * The lastRecordId and tradeType parameters shadow the fields; every caller here passes the
     * field values.
     */
    public void loadTradingRecords(int pageSize, long lastRecordId, String tradeType) {
        apiHelper.getApi().getTradingRecordsV2(pageSize, lastRecordId, tradeType).subscribe(new IdnObserver<TradingRecordsResponse>(getCallBack()) {
            @Override
            protected void onError(Throwable e, TradingRecordsResponse t) {
                super.onError(e, t);
                // A first-page failure swaps the list for the error layout with its retry button.
                // A later failure only stops the loading indicator and keeps what is shown.
                if (page == 0) {
                    rvTransactionWrap.setVisibility(View.GONE);
                    llNetError.setVisibility(View.VISIBLE);
                } else {
                    rvTransactionWrap.finishRefresh();
                }
            }

            @Override
            public void onSuccess(TradingRecordsResponse tradingRecordsResponse) {
                // Makes the list visible again in case an earlier first-page failure hid it.
                rvTransactionWrap.setVisibility(View.VISIBLE);
                showRecords(tradingRecordsResponse);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Requests the order's agreement links with the FINANCING_ORDER_CHECK kind. On success it
     * hides the loading dialog shown by onRecordLinkClick.
     */
    public void loadAgreementUrl(String orderNo) {
        apiHelper.getApi().listAgreementUrl(orderNo,
                "FINANCING_ORDER_CHECK").subscribe(new IdnObserver<ListAgreementUrlResponse>(getCallBack()) {
            @Override
            public void onSuccess(ListAgreementUrlResponse response) {
                dismissLoadingDialog();
                // With no links nothing opens; one link opens in the web view, and several go to a
                // list screen built from getAgreementUrlList.
                if (CollectionUtils.isEmpty(response.body.urlListResponse)) {
                    return;
                }
                if (response.body.urlListResponse.size() == 1) {
                    LenderWebViewActivity.startWebActivity(getActivity(),
                            response.body.urlListResponse.get(0).url);
                } else {
                    MultiSignatureListActivity.startMultiSignatureListActivity(getActivity(),
                            new ArrayList<>(response.body.getAgreementUrlList()));
                }
            }
        });
    }

    /**
     * These overrides use the same LifecycleUtils delegation as the host activity, bound to this
     * fragment's lifecycle.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }
}
