/*
 * Shows a bills toolbar inside a FrameLayout, with a bill-record icon and a customer-service icon.
 * The constructors inflate the layout into this view and bind its icons. bindActivity must be
 * called next, because both click handlers and the remote config lookup use the stored activity.
 * For a logged-in user, the customer-service icon's visibility comes from a remote general config
 * flag, while a logged-out user sees neither icon. Clicks are throttled and logged, then open
 * customer service or the bill-record screen.
 */
package com.lanvano.easycash.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.ECBillRecordActivity;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.CustomerServicePosition;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.Collections;
import java.util.HashMap;

public class BillToolBarView extends FrameLayout {
    @BindView(R.id.iv_bills_record)
    ImageView ivBillsRecord;

    @BindView(R.id.iv_bills_customer_service)
    ImageView ivBillCustomerService;

    /**
     * Set by bindActivity; both click handlers dereference it, so it must be set before the icons
     * can be clicked.
     */
    private EasyCashCommonActivity activity;

    public BillToolBarView(@NonNull Context context) {
        this(context, null);
    }

    public BillToolBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillToolBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as parent attaches the layout's children here, which must happen
        // before bind can find the icon ids.
        View.inflate(getContext(), R.layout.easycash_layout_bills_toolbar, this);
        ButterKnife.bind(this);
    }

    public void bindActivity(EasyCashCommonActivity activity) {
        this.activity = activity;

        // When logged in, the record icon keeps its inflated visibility and only the
        // customer-service icon depends on the config.
        if (activity.isLoggedIn()) {
            loadCustomerServiceConfig();
        } else {
            ivBillsRecord.setVisibility(View.GONE);
            ivBillCustomerService.setVisibility(View.GONE);
        }
    }

    private void loadCustomerServiceConfig() {
        new GeneralConfigManager(activity)
                .fetchGeneralConfigsSingleUse(
                        Collections.singletonList("app_config.customer_service_display_bills"),
                new GeneralConfigManager.Callback() {
                    @Override
                    public void onResult(@NonNull HashMap<String, String> generalConfigMap) {
                        String serviceDisplay = generalConfigMap.get("app_config.customer_service_display_bills");
                        // parseBoolean is true only for the text true in any letter case, so a
                        // missing key (null), 1 or yes all hide the icon.
                        boolean showBillCustomerService = Boolean.parseBoolean(serviceDisplay);
                        ivBillCustomerService.setVisibility(showBillCustomerService ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure() {
                        // A failed fetch hides the icon rather than leaving it as inflated.
                        ivBillCustomerService.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick(R.id.iv_bills_customer_service)
    public void onClickBillsCustomerService() {
        // Returns without action when the shared helper reports a click within its rapid-click
        // window.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        trackServiceEntry();

        activity.openCustomerService(CustomerServicePosition.MainActivityBillTab.name());
    }

    private void trackServiceEntry() {
        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder()
                .forKey("tab")
                .withValue("bills");

        ThirdPartEventUtils.logLabeledEvent(activity,
                EasycashUmengEvent.clickCustomerService,
                jsonParamsBuilder.toJsonString()
        );

        // The labeled event above is always logged. This second event is sent only when the user's
        // status is REJECTED or ENABLE_REAPPLIED.
        if (!( activity.userSession.getUserInfo().userStatus == UserDisplayStatus.REJECTED
                ||  activity.userSession.getUserInfo().userStatus == UserDisplayStatus.ENABLE_REAPPLIED)) {

            return;
        }
        ThirdPartEventUtils.logAlmerixEventWithParams(
                activity,
                null,
                SensorTrackEvent.EC_LOAN_MARKET_CUSTOMER_SERVICE_CLICK.getEventName(),
                null,
                SensorTrackEvent.EC_LOAN_MARKET_CUSTOMER_SERVICE_CLICK.getTrackEventObj()
        );
    }

    @OnClick(R.id.iv_bills_record)
    public void onClickBillsRecord() {
        if (com.lanvano.supertoolkit.widgets.BaseUtils.isRapidClick500()) {
            return;
        }
        // Logs the click before starting the record screen from the bound activity.
        ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.clickOrderRecord);
        ECBillRecordActivity.startECBillRecordActivity(activity);
    }
}
