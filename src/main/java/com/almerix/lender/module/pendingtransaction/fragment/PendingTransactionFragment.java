/*
 * Shows the in-progress trading records of one transaction type, taken from the fragment arguments
 * in init, and lets the user cancel top-up records. Every onResume, retry and change calls
 * loadTradingRecords, whose success path refills the records list, switches between the list, the
 * empty view and the network error view, and pushes a count into the parent activity's tab title.
 * For top-ups, tapping a row opens a confirm dialog, and confirming calls cancelInvest, which
 * removes the row on success and then reloads. The host activity must be a
 * PendingTransactionActivity, because updateTabTitle casts to it.
 */
package com.almerix.lender.module.pendingtransaction.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.pendingtransaction.PendingTransactionActivity;
import com.almerix.lender.module.pendingtransaction.adapter.PendingTransactionAdapter;
import com.almerix.lender.module.traderecord.model.TradeRecord;
import com.almerix.lender.module.traderecord.model.TradingRecordsResponse;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.almerix.lender.widget.FullScreenDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.NetErrorView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PendingTransactionFragment extends LenderCommonFragment {
    @BindView(R2.id.rv_trade_records)
    RecyclerView rvTradeRecords;
    @BindView(R2.id.ll_no_record)
    LinearLayout llNoTradeRecord;
    @BindView(R2.id.net_error_trade_records)
    NetErrorView netErrorTradeRecords;

    private PendingTransactionAdapter adapter;
    /**
     * Filled in place by showRecords, which then calls notifyDataSetChanged; this same instance is
     * handed to the adapter in initRecyclerView.
     */
    private ArrayList<TradeRecord> records = new ArrayList<>();
    /**
     * Null until init reads it from the arguments; loadTradingRecords calls name() on it, so init
     * must run before any load.
     */
    private TransactionType tradeType;

    /**
     * Runs from initViews, after init has set tradeType, so the type check at the end sees the
     * real value.
     */
    private void initRecyclerView() {
        adapter = new PendingTransactionAdapter(activity, records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvTradeRecords.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets ds40 insets on the left and right, but only adapter position 0
                // gets a ds20 top inset, so that gap appears once above the list rather than above
                // each row.
                outRect.left = getResources().getDimensionPixelSize(R.dimen.ds40);
                outRect.right = getResources().getDimensionPixelSize(R.dimen.ds40);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.ds20);
                }
            }
        };
        rvTradeRecords.addItemDecoration(itemDecoration);
        rvTradeRecords.setAdapter(adapter);

        // Only TOP_UP rows get a click listener; for any other type, rows cannot open the cancel
        // dialog.
        if (tradeType == TransactionType.TOP_UP) {
            adapter.setOnItemClickListener((view, position, data1) -> {
                onRecordItemClick(view, position, data1);
            });
        }
    }

    /**
     * Opens the cancel dialog for the tapped row, then reports the click to the statistics helper.
     */
    private void onRecordItemClick(View view, int position, TradeRecord data1) {
        showCancelDialog(position, data1);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data1);
    }

    /**
     * Hides the error view before reloading; if the reload fails, its onError shows the view
     * again.
     */
    private void onRetryClick(View view) {
        netErrorTradeRecords.setVisibility(View.GONE);
        loadTradingRecords();
    }

    /**
     * Wires both dialog buttons: confirm dismisses the dialog and starts the cancel request for
     * the record's id, passing the row position for removal on success; think again dismisses it
     * and resets the adapter's selection.
     */
    private void bindDialogButtons(TradeRecord record, int position, Activity activity, FullScreenDialog dialog, View dialogView, String tag) {
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                ThirdPartEventUtils.trackFragmentEvent(PendingTransactionFragment.this.activity, PendingTransactionFragment.this, "lender_appdetail_btn_deleteorder_confirm");
                dialog.dismiss();
                cancelInvest(record.id, position);
                AutoTrackHelper.trackViewOnClick(v, "dialog_pending_transaction");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialogView.findViewById(R.id.tv_think_again).setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                adapter.resetSelection();
                AutoTrackHelper.trackViewOnClick(v, "dialog_pending_transaction");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void removeRecordAt(int position) {
        // The row is removed locally first, so the empty view appears at once when the last row
        // goes, before the reload finishes.
        adapter.removeItem(position);
        // 检查适配器数据是否为空
        if (adapter.getItemCount() == 0) {
            // 为空，showNoRecords
            rvTradeRecords.setVisibility(View.GONE);
            llNoTradeRecord.setVisibility(View.VISIBLE);
        }
        // 数据有变化，重新请求数据并更新tab title
        loadTradingRecords();
    }

    private void showRecords(TradingRecordsResponse data) {
        // On this path records is not cleared, so its old rows stay in the list while the
        // RecyclerView is hidden.
        if (CollectionUtils.isEmpty(data.body.tradingRecords)) {
            rvTradeRecords.setVisibility(View.GONE);
            llNoTradeRecord.setVisibility(View.VISIBLE);
        } else {
            records.clear();
            records.addAll(data.body.tradingRecords);
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            rvTradeRecords.setVisibility(View.VISIBLE);
            llNoTradeRecord.setVisibility(View.GONE);
        }
        // Runs on both paths, so an empty response also drops the count from the tab title.
        updateTabTitle(data.body.tradingRecords);
    }

    private void cancelInvest(String investApplyId, int position) {
        showLoadingDialog();
        // On failure the base observer handles the error first, then a reload brings the list back
        // in line with the server.
        apiHelper.getApi().getCancelInvest(investApplyId).subscribe(new IdnObserver<BooleanResponse>(getCallBack()) {

            @Override
            protected void onError(Throwable e, BooleanResponse response) {
                super.onError(e, response);
                // 取消失败，请求更新数据
                loadTradingRecords();
            }

            @Override
            public void onSuccess(BooleanResponse data) {
                // The loading dialog is dismissed here, and the reload started by removeRecordAt
                // shows it again.
                dismissLoadingDialog();
                removeRecordAt(position);
            }
        });
    }

    private void loadTradingRecords() {
        showLoadingDialog();
        // Sends the enum constant's name, for example TOP_UP, as the type filter.
        apiHelper.getApi().getProcessingTradingRecords(tradeType.name()).subscribe(new IdnObserver<TradingRecordsResponse>(getCallBack()) {

            @Override
            protected void onError(Throwable e, TradingRecordsResponse response) {
                super.onError(e, response);
                // On failure only the error view stays visible; the list and the empty view are
                // both hidden.
                netErrorTradeRecords.setVisibility(View.VISIBLE);
                rvTradeRecords.setVisibility(View.GONE);
                llNoTradeRecord.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(TradingRecordsResponse data) {
                showRecords(data);
                netErrorTradeRecords.setVisibility(View.GONE);
                dismissLoadingDialog();
            }
        });
    }

    private void showCancelDialog(int position, TradeRecord data) {

        new FullScreenDialog.Builder<String>(activity)
                .setLayoutResId(R.layout.lender_dialog_confirm_cancel_invest)
                .setInitCallback((activity, dialog, contentView, tag) -> bindDialogButtons(data, position, activity, dialog, contentView, tag))
                .build()
                .show();
    }

    /**
     * Builds the tab label from the type plus the count in brackets, with no suffix when the list
     * is empty; for example, two withdraw records give the withdraw label followed by (2). Any
     * type other than TOP_UP gets the withdraw label.
     */
    private void updateTabTitle(List<TradeRecord> records) {
        String countStr;
        String tabTitle;
        if (CollectionUtils.isEmpty(records)) {
            countStr = "";
        } else {
            countStr = "(" + records.size() + ")";
        }
        if (tradeType == TransactionType.TOP_UP) {
            tabTitle = getString(R.string.lender_top_up) + countStr;
        } else {
            tabTitle = getString(R.string.lender_withdraw) + countStr;
        }

        ((PendingTransactionActivity) activity).modifyTabTitle(this, tabTitle);

    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_fragment_pending_transaction;
    }

    @Override
    protected void init() {
        super.init();
        // Needs the arguments bundle to hold a TransactionType under this key; without it,
        // tradeType stays null and the first load fails on name().
        tradeType = (TransactionType) getArguments().getSerializable("intentKeyTradeType");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The refresh button on the error view leads to onRetryClick, which hides the view and
        // reloads.
        netErrorTradeRecords.setOnClickRefreshBtnListener(view -> onRetryClick(view));
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        netErrorTradeRecords.setVisibility(View.GONE);
        // Reloads on every resume, so returning from another screen refreshes both the list and
        // the tab count.
        loadTradingRecords();
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        // These lifecycle hooks delegate to LifecycleUtils bound to this fragment and return its
        // Disposable, so the caller can cancel the pending runnable.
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
        // Unlike runOnEvent, this fires when any event in the array is reached.
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
