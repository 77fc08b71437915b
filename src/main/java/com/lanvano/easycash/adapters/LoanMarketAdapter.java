/*
 * Renders loan market entries for a home page card as a RecyclerView list and reports exposures,
 * clicks and data problems to analytics. The constructor parses the item list from a JSON string
 * carried by the card element. Bound holders show the icon, name, maximum amount and a tenor in
 * months or days, and open the item's url in the browser when tapped. Exposure is reported once
 * per position through a set owned by the adapter and shared by all holders. Click and exposure
 * events both carry the card's loan market rule when it is present.
 */
package com.lanvano.easycash.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.PageType;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.loanmarket.LoanMarketItem;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.RoundImageView;
import com.lanvano.supertoolkit.data.GsonUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanMarketAdapter extends RecyclerView.Adapter<LoanMarketAdapter.LoanMarketViewHolder> {

    private List<LoanMarketItem> loanMarketItems;
    private EasyCashCommonActivity activity;
    private HomeMainCardElement mainCardElement;
    /**
     * Positions already reported as exposed; it belongs to the adapter, so rebinding or recycling
     * a holder does not resend the exposure event for a position.
     */
    private Set<Integer> exposedPositions = new HashSet<>();

    public LoanMarketAdapter(EasyCashCommonActivity activity, HomeMainCardElement mainCardElement) {
        this.activity = activity;
        this.mainCardElement = mainCardElement;
        // Every link of the chain is checked because any missing part leaves nothing to parse; in
        // that case loanMarketItems stays null and getItemCount returns 0, so the card shows no
        // rows.
        if (mainCardElement != null && mainCardElement.elementParam != null && !TextUtils.isEmpty(mainCardElement.elementParam.loanListJsonStr)) {
            loanMarketItems = GsonUtil.fromJson(
                    mainCardElement.elementParam.loanListJsonStr,
                    new TypeToken<List<LoanMarketItem>>() {
                    }.getType(),
                    new ArrayList<>());
        } else {
            reportError(activity, "loanMarketItemList is empty");
        }
    }

    /**
     * Sends a technical error event with the message under the error_message key; it is used both
     * when the list is missing and when a tapped item has no url.
     */
    private void reportError(EasyCashCommonActivity activity, String errorMsg) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("error_message", errorMsg);
        ThirdPartEventUtils.onSensorEvent(activity, TechSensorTrackEvent.TECH_LOAN_MARKET_CARD_ERROR, extra);
    }

    @Override
    public int getItemCount() {
        return loanMarketItems == null ? 0 : loanMarketItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LoanMarketViewHolder holder, int position) {
        // The position is passed on so the tracking events can number the item.
        LoanMarketItem loanMarketItem = loanMarketItems.get(position);
        holder.refreshView(activity, loanMarketItem, position);
    }

    @NonNull
    @Override
    public LoanMarketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.easycash_item_loan_market, parent, false);
        return new LoanMarketViewHolder(itemView);
    }

    public class LoanMarketViewHolder extends RecyclerView.ViewHolder {

        private TextView platformNameView;
        private TextView gotoPlatformView;
        private TextView limitAmountView;
        private TextView limitTermView;
        private RoundImageView icon;
        private final String tenorUnit = "MONTH"; //MONTH 月，其余按天

        public LoanMarketViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_loan_market_icon);
            platformNameView = itemView.findViewById(R.id.tv_platform_name);
            gotoPlatformView = itemView.findViewById(R.id.tv_goto_platform);
            limitAmountView = itemView.findViewById(R.id.tv_limit_amount);
            limitTermView = itemView.findViewById(R.id.tv_limit_term);
        }

        private void trackItemClick(EasyCashCommonActivity activity, String loanName,
                int pos) {
            try {
                SensorTrackEvent perfectUserInfoActionClick = SensorTrackEvent.EC_LOAN_MARKET_ITEM_CLICK;
                // Starts from the event's own JSON object and adds the rule and product name only
                // when they are non-empty, so absent values are left out of the payload.
                JSONObject obj = perfectUserInfoActionClick.getTrackEventObj();
                if (mainCardElement != null &&
                        mainCardElement.action != null &&
                        mainCardElement.action.params != null && !TextUtils.isEmpty(
                        mainCardElement.action.params.loanMarketRule)) {
                    obj.put("loanmarket_user", mainCardElement.action.params.loanMarketRule);
                }
                if (!TextUtils.isEmpty(loanName)) {
                    obj.put("product_name", loanName);
                }
                // Sequence is one-based: the item at position 0 is reported as sequence 1.
                obj.put("sequence", pos + 1);
                obj.put("page_name", PageType.HOME.name());
                ThirdPartEventUtils.onSensorEvent(activity, perfectUserInfoActionClick, obj);
            } catch (JSONException e) {
                DevUtil.throwIfDebug(e);
            }
        }

        /**
         * Builds the same payload as trackItemClick under the exposure event, so the two events
         * can be matched by product name and sequence.
         */
        private void trackItemExposure(EasyCashCommonActivity activity, String loanName,
                int pos) {
            try {
                SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_LOAN_MARKET_ITEM_EXPOSURE;
                JSONObject obj = sensorTrackEvent.getTrackEventObj();
                if (mainCardElement != null &&
                        mainCardElement.action != null &&
                        mainCardElement.action.params != null &&
                        !TextUtils.isEmpty(mainCardElement.action.params.loanMarketRule)) {
                    obj.put("loanmarket_user", mainCardElement.action.params.loanMarketRule);
                }
                if (!TextUtils.isEmpty(loanName)) {
                    obj.put("product_name", loanName);
                }
                obj.put("sequence", pos + 1);
                obj.put("page_name", PageType.HOME.name());
                ThirdPartEventUtils.onSensorEvent(activity, sensorTrackEvent, obj);
            } catch (JSONException e) {
                DevUtil.throwIfDebug(e);
            }
        }

        public void refreshView(EasyCashCommonActivity activity, LoanMarketItem loanMarketItem,
                int pos) {
            Imager.getInstance().loadIntoView(activity, loanMarketItem.urlImg, icon);
            platformNameView.setText(loanMarketItem.platformName);
            // The maximum amount is shown as formatted by EcFormatUtil.formatAmountWhole.
            limitAmountView.setText(EcFormatUtil.formatAmountWhole(loanMarketItem.limitMax));
            String limitTermStr = "";

            // Only an exact match with MONTH picks the months string. A tenor of 6 with type MONTH
            // fills the months string with 6, while the same tenor with any other type, null
            // included, fills the days string.
            if (TextUtils.equals(loanMarketItem.type, tenorUnit)) {
                limitTermStr = MessageFormat.format(
                        activity.getString(R.string.easycash_months), loanMarketItem.tenor);

            } else {
                // any other type is shown in days
                limitTermStr = MessageFormat.format(
                        activity.getString(R.string.easycash_loan_market_day), loanMarketItem.tenor);
            }
            limitTermView.setText(limitTermStr);
            // A new listener replaces the old one on each bind and captures this item and pos, so
            // a recycled holder always opens the url of the item it currently shows.
            gotoPlatformView.setOnClickListener(v -> {
                // When BaseUtils.isRapidClick500() is true the tap does nothing beyond auto-tracking.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // An empty url is reported as an error and nothing opens; no item click event is
                // sent for it.
                if (TextUtils.isEmpty(loanMarketItem.url)) {
                    reportError(activity, "loanMarketItem url is empty");
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The click event is tracked before the browser opens, and each of the listener's
                // three exit paths runs both auto-track helpers.
                trackItemClick(activity, loanMarketItem.platformName, pos);
                activity.openBrowser(loanMarketItem.url);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Scrolling position 3 out of view and back binds it again without a second exposure
            // event; only a new adapter, with an empty set, reports it again.
            if (!exposedPositions.contains(pos)) {
                trackItemExposure(activity, loanMarketItem.platformName, pos);
                exposedPositions.add(pos);
            }
        }
    }
}
