/*
 * Shows the pending-order card on the home page and opens PendingTransactionActivity when it is
 * tapped. The constructor registers the holder itself as the card's click listener. onClick drops
 * clicks that BaseUtils.isRapidClick500 reports as too rapid; otherwise it logs a click event,
 * starts the activity and sends a tracked event carrying the current product type code.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.maintab.viewitem.HomePendingOrderItem;
import com.almerix.lender.module.pendingtransaction.PendingTransactionActivity;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarHolder;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarLayout;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

import org.json.JSONObject;

public class HomePendingOrderHolder extends SugarHolder<HomePendingOrderItem> implements View.OnClickListener {

    public static final SugarLayout LAYOUT = () -> R.layout.lender_item_home_pending_order;

    @BindView(R2.id.cv_pending_order)
    View cvPendingOrder;

    @BindView(R2.id.tv_pending_order_num)
    TextView tvPendingOrderNum;

    public HomePendingOrderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        cvPendingOrder.setOnClickListener(this);
    }

    @NonDataTrack
    @Override
    public void onClick(View v) {
        // A rejected rapid click returns before any logging, including the item-click tracking at
        // the end.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (v == cvPendingOrder) {
            ThirdPartEventUtils.logClickEvent(mContext, "lender_home_btn_pendingorder");
            PendingTransactionActivity.startPendingTransactionActivity(mContext, null);
            trackPendingOrderClick(SensorTrackEvent.LENDER_PENDING_ORDER_CLICK);
        }
        // Runs for every click that passed the rapid-click check, with the holder's adapter
        // position and bound data.
        AutoTrackHelper.trackRecyclerViewItemOnClick(v, getAdapterPosition(), data);
    }

    /**
     * Fills financing_product_type into the event's JSON and sends it with no fragment, which
     * requires mContext to be an Activity. Exceptions are caught and passed to
     * DevUtil.throwIfDebug.
     */
    private void trackPendingOrderClick(SensorTrackEvent sensorTrackEvent) {
        try {
            JSONObject trackObj = sensorTrackEvent.getTrackEventObj();
            trackObj.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());
            ThirdPartEventUtils.logAlmerixEventWithParams((Activity) mContext, null, sensorTrackEvent.getEventName(), null, trackObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @Override
    protected void onBindData(@NonNull HomePendingOrderItem itemData, @NonNull List<Object> payloads) {
        // This view shows the item's orderId field.
        tvPendingOrderNum.setText(itemData.orderId);
    }
}
