/*
 * Lists the orders waiting for confirmation and reloads them from the server each time the
 * fragment resumes. loadConfirmList shows a loading dialog and fetches the list. On success,
 * dispatchResponse refills the confirmOrders list, refreshes the adapter and switches between the
 * list and an empty-state layout. It then writes the order count into this fragment's tab title on
 * the host activity. Tapping an order opens a web page for that order and logs an analytics event.
 */
package com.almerix.lender.module.pendingtransaction.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.pendingtransaction.PendingTransactionActivity;
import com.almerix.lender.module.pendingtransaction.adapter.PendingConfirmAdapter;
import com.almerix.lender.module.traderecord.model.ConfirmResponse;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PendingConfirmFragment extends LenderCommonFragment {

    @BindView(R.id.tv_confirm_tip)
    TextView tvConfirmTip;

    @BindView(R.id.rv_confirm_orders)
    RecyclerView rvConfirmOrders;

    @BindView(R.id.ll_no_record)
    LinearLayout llNoTradeRecord;

    private PendingConfirmAdapter confirmAdapter;

    /**
     * Passed to confirmAdapter in initViews. It is refilled in place with clear and addAll, and
     * notifyDataSetChanged is called afterwards.
     */
    public List<ConfirmResponse.ConfirmOrder> confirmOrders = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.lender_fragment_pending_confirm;
    }

    @Override
    protected void initViews() {
        confirmAdapter = new PendingConfirmAdapter(activity, confirmOrders, new PendingConfirmAdapter.ClickCallback() {
            @Override
            public void onItemClick(ConfirmResponse.ConfirmOrder order) {
                // buildUpon keeps the scheme and host of the configured web server. path replaces
                // any path that server URL had with webview/apply-detail, and the order id,
                // product id and current debt product type code are added as query parameters.
                String url = Uri.parse(activity.appGlobal.serverConfig.getWebServer().toString())
                        .buildUpon()
                        .path("webview/apply-detail")
                        .appendQueryParameter("orderId", order.orderId)
                        .appendQueryParameter("financing_product_id", order.productId)
                        .appendQueryParameter("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode())
                        .build()
                        .toString();

                LenderWebViewActivity.startWebActivity(getActivity(), url);

                // The order id is wrapped in a small JSON value under the key id, which becomes
                // the label of the analytics event.
                String orderIdStr = new JsonParamsBuilder().forKey("id").putValue(String.valueOf(order.orderId)).toJsonString();
                ThirdPartEventUtils.logLabeledEvent(getActivity(), "lender_appdetail_check_confirm", orderIdStr);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        rvConfirmOrders.setLayoutManager(layoutManager);
        rvConfirmOrders.setAdapter(confirmAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading here, not only once at creation, means the list is fetched again from the server
        // every time the fragment comes back to the front.
        loadConfirmList();
    }

    private void loadConfirmList() {
        showLoadingDialog();

        apiHelper.getApi().getConfirmList()
                .subscribe(new IdnObserver<ConfirmResponse>(getCallBack()) {
                    @Override
                    public void onSuccess(ConfirmResponse confirmResponse) {
                        dismissLoadingDialog();
                        dispatchResponse(confirmResponse);
                    }
                });
    }

    private void dispatchResponse(ConfirmResponse confirmResponse) {
        // An empty list hides the tip and the list and shows the no-record layout. The
        // updateTabTitle call below runs in both branches.
        if (CollectionUtils.isEmpty(confirmResponse.body.waitConfirmList)) {
            tvConfirmTip.setVisibility(View.GONE);
            rvConfirmOrders.setVisibility(View.GONE);
            llNoTradeRecord.setVisibility(View.VISIBLE);

        } else {
            confirmOrders.clear();
            confirmOrders.addAll(confirmResponse.body.waitConfirmList);
            confirmAdapter.notifyDataSetChanged();
            tvConfirmTip.setVisibility(View.VISIBLE);
            rvConfirmOrders.setVisibility(View.VISIBLE);
            llNoTradeRecord.setVisibility(View.GONE);
        }

        updateTabTitle(confirmResponse.body.waitConfirmList);
    }

    private void updateTabTitle(List<ConfirmResponse.ConfirmOrder> waitConfirmList) {
        // For example, 3 waiting orders give "(3)", so the title is the confirming string followed
        // by (3). No orders give no suffix.
        String countStr = CollectionUtils.isEmpty(waitConfirmList) ? "" : "(" + waitConfirmList.size() + ")";

        // The host activity is cast to PendingTransactionActivity below, so this fragment must be
        // hosted by that activity.
        String title = getString(R.string.lender_confirming) + countStr;

        ((PendingTransactionActivity) activity).modifyTabTitle(this, title);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        // Each of these lifecycle hooks hands this fragment and the runnable to LifecycleUtils and
        // returns the Disposable it produces, so the caller can dispose of the pending action.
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
