/*
 * Lets the user manage bank accounts linked for direct-debit quick repayment. Each resume queries
 * the server, refills the linked-account and supported-bank lists, and shows or hides the title,
 * empty text, list and add button from the reply. Tapping an enabled account asks for confirmation
 * before sending a disable request, while tapping any other account sends an enable request at
 * once; a successful request re-runs the query so the list reflects the server. The add button
 * opens a bottom sheet of supported banks, and the chosen bank opens a guide page whose kind
 * depends on the strategy saved from the last query, with analytics events logged when the sheet
 * shows and when a bank is picked.
 */
package com.lanvano.easycash.business.quickrepay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.DirectDebitEnableAccount;
import com.lanvano.easycash.models.enums.DirectDebitGuidePageStrategy;
import com.lanvano.easycash.models.event.QuickRepayNewCardBindEvent;
import com.lanvano.easycash.models.response.DirectDebitBankInfo;
import com.lanvano.easycash.models.response.DirectDebitQueryResponse;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.H5DialogUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.EasycashQuickRepaymentDialog;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomQuickRepayDialog;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ECQuickRepayManageActivity extends EasyCashCommonActivity {

    /**
     * Created once in renderBankListView over enabledAccountList; query replies refill that same
     * list in place and then call notifyDataSetChanged, so the list field is never reassigned
     * here.
     */
    private QuickRepayManageListAdapter adapter;

    /**
     * Supported banks from the last enabled query reply; it decides the add button's visibility,
     * feeds the bottom sheet, and when empty makes onClickAddBank return without doing anything.
     */
    public List<DirectDebitBankInfo> supportBankList = new ArrayList<>();
    public List<DirectDebitEnableAccount> enabledAccountList = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_no_more)
    TextView tvNoMore;
    @BindView(R.id.rv_bank_list)
    RecyclerView rvBankList;
    @BindView(R.id.btn_add_bank)
    Button btnAddBank;

    private String provider;
    /**
     * Saved from the last enabled query reply; it selects the guide page in
     * goOpenQuickPayGuidePage and is sent as the test_name query parameter by getJumpUrl.
     */
    private String guidePageStrategy;

    /**
     * Must run before the first query reply arrives, because onSuccess calls
     * adapter.notifyDataSetChanged on this adapter.
     */
    private void renderBankListView() {
        adapter = new QuickRepayManageListAdapter(this, enabledAccountList);
        adapter.setOnItemClickListener((view, position, item) -> {
            // A second tap within 500 ms is still tracked but triggers no request and no dialog.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, item);
                return;
            }
            // Only a status that parses to ENABLED asks for confirmation; any other parsed value,
            // including one fromName does not recognise, goes straight to an enable request.
            if (DirectDebitEnableAccount.STATUS.ENABLED == DirectDebitEnableAccount.STATUS.fromName(item.status)) {
                EasycashQuickRepaymentDialog dialog = new EasycashQuickRepaymentDialog(this);
                dialog.setName(item.bankBasicInfo.bankLabel);
                dialog.setTitleText(getString(R.string.easycash_confirm_disable_quick_pay));
                dialog.setBankcardLogo(item.bankBasicInfo.logoUrl);
                dialog.setNumber(item.maskedAccountNumber);
                dialog.setCancelButton(getString(R.string.pickerview_cancel), (dialog1, which) -> {
                    if (BaseUtils.isRapidClick500()) {
                        AutoTrackHelper.trackViewOnClick(dialog1, which);
                        SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                        return;
                    }
                    dialog1.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog1, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                });
                dialog.setConfirmButton(getString(R.string.easycash_disable), (dialog12, which) -> {
                    if (BaseUtils.isRapidClick500()) {
                        AutoTrackHelper.trackViewOnClick(dialog12, which);
                        SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                        return;
                    }
                    // The disable path sends the literal string "DISABLED", while the enable path
                    // sends the ENABLED enum's name.
                    sendDirectDebitAccountOperateRequest("DISABLED", item.accountId);
                    // The dialog closes right after the request starts; the request shows its own
                    // loading dialog while it runs.
                    dialog12.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog12, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                });
                dialog.show();
            } else {
                sendDirectDebitAccountOperateRequest(DirectDebitEnableAccount.STATUS.ENABLED.name(), item.accountId);
            }
            // Reached after either branch, so every non-rapid tap is tracked once, after its
            // action has been started.
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, item);
        });
        rvBankList.setLayoutManager(new LinearLayoutManager(this));
        rvBankList.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // requireNonNull throws at setup if the divider drawable cannot be loaded, rather than
        // silently drawing no dividers.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(
                ContextCompat.getDrawable(this, R.drawable.base_shape_line_c_light_gray_h_2)));
        rvBankList.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Opens the loading dialog; both success paths below close it explicitly. The error path hides
     * everything except the empty-state text.
     */
    private void sendQueryDirectDebitAccountRequest() {
        showLoadingDialog();
        apiHelper.getApi().queryDirectDebitAccount().subscribe(new IdnObserver<DirectDebitQueryResponse>(this) {
            @Override
            protected void onError(Throwable e, DirectDebitQueryResponse data) {
                super.onError(e, data);
                tvNoMore.setVisibility(View.VISIBLE);
                rvBankList.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                btnAddBank.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(DirectDebitQueryResponse response) {
                // Direct debit turned off on the server gives the same layout as an error, and the
                // early return leaves the previous lists and strategy unchanged.
                if (!response.body.isEnable()) {
                    tvNoMore.setVisibility(View.VISIBLE);
                    rvBankList.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    btnAddBank.setVisibility(View.GONE);
                    ECQuickRepayManageActivity.this.dismissLoadingDialog();
                    return;
                }
                provider = response.body.provider;
                guidePageStrategy = response.body.guidePageStrategy;
                // A null or empty linked list only switches to the empty view; enabledAccountList
                // keeps its old entries, because clear is called only on the non-empty path.
                if (!CollectionUtils.isEmpty(response.body.linkedAccountList)) {
                    enabledAccountList.clear();
                    enabledAccountList.addAll(response.body.linkedAccountList);
                    adapter.notifyDataSetChanged();
                    rvBankList.setVisibility(View.VISIBLE);
                    tvNoMore.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvNoMore.setVisibility(View.VISIBLE);
                    rvBankList.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                }
                // The supported list, unlike the linked list, is always cleared and refilled, so
                // the add button always matches the newest reply.
                supportBankList.clear();
                supportBankList.addAll(response.body.supportBankList);
                // The button shows only when at least one supported bank came back, e.g. 0 banks →
                // GONE, 2 banks → VISIBLE.
                btnAddBank.setVisibility(CollectionUtils.isEmpty(supportBankList) ? View.GONE : View.VISIBLE);
                ECQuickRepayManageActivity.this.dismissLoadingDialog();
            }
        });
    }

    /**
     * Only success is handled here. The follow-up query refreshes the list and, through its own
     * onSuccess, closes the loading dialogs.
     */
    private void sendDirectDebitAccountOperateRequest(String status, int accountId) {
        showLoadingDialog();
        apiHelper.getApi().directDebitAccountOperate(status, accountId).subscribe(new IdnObserver<BooleanResponse>(this) {
            @Override
            public void onSuccess(BooleanResponse response) {
                sendQueryDirectDebitAccountRequest();
            }
        });
    }

    /**
     * The generated binding already wraps this in a debouncing listener, and the 500 ms check here
     * adds a second guard.
     */
    @OnClick(R.id.btn_add_bank)
    public void onClickAddBank() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (CollectionUtils.isEmpty(supportBankList)) {
            return;
        }
        // A null selection is ignored; otherwise the click is logged before the guide page opens,
        // using the picked bank's own provider.
        EasyCashBottomQuickRepayDialog dialog = new EasyCashBottomQuickRepayDialog(this, supportBankList, info -> {
            if (info == null) {
                return;
            }
            logQuickRepayBankEnterClickSensorEvent(info);
            goOpenQuickPayGuidePage(info.bankValue, info.provider);
        });
        // Each time the sheet shows, it records one manual event tagged with source
        // quickRepayManage and one sensor event per non-null supported bank.
        dialog.setOnShowListener(dialog1 -> {
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.quickCardAddDialogShow,
                    new JsonParamsBuilder().forKey("source").value("quickRepayManage").toJsonString());
            logQuickRepayBankEnterShowSensorEvent(supportBankList);
        });
        dialog.show();
    }

    /**
     * An empty bankValue opens nothing. PAGE_A and PAGE_B open different popup paths as an H5
     * dialog over this screen, ORIGINAL_PAGE and UNKNOWN open a full web page, and any other
     * constant does nothing.
     */
    private void goOpenQuickPayGuidePage(@NonNull String bankValue, String provider) {
        if (TextUtils.isEmpty(bankValue)) {
            return;
        }
        DirectDebitGuidePageStrategy pageStrategy = DirectDebitGuidePageStrategy.fromName(guidePageStrategy);
        switch (pageStrategy) {
            case PAGE_A:
                H5DialogUtil.showH5Page(this, getJumpUrl("rc/popup/quick-payment-celebrate-popup", bankValue, provider), "QuickPayGuideDialog", AppResourceReportPageType.REPAYMENT_PAGE.name());
                break;
            case PAGE_B:
                H5DialogUtil.showH5Page(this, getJumpUrl("rc/popup/quick-payment-ticket-popup", bankValue, provider), "QuickPayGuideDialog", AppResourceReportPageType.REPAYMENT_PAGE.name());
                break;
            case ORIGINAL_PAGE:
            case UNKNOWN:
                jumpToWebPage(getJumpUrl("webview/bank-card-example", bankValue, provider));
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the web server's scheme and host, replaces its path with the given one, and appends
     * fixed parameters. For example, provider null and bankValue "X" give
     * "...?bank=X&provider=&test_name=<strategy>&reqSpeBar=1&isAppBarHid=1&entry_page=app_repayment_manage",
     * so the provider key is always present, even when empty.
     */
    @NonNull
    private String getJumpUrl(@NonNull String path, @NonNull String bankValue, String provider) {
        String newProvider;
        if (TextUtils.isEmpty(provider)) {
            newProvider = "";
        } else {
            newProvider = provider;
        }
        return Uri.parse(appGlobal.serverConfig.getWebServer().toString())
                .buildUpon()
                .path(path)
                .appendQueryParameter("bank", bankValue)
                .appendQueryParameter("provider", newProvider)
                .appendQueryParameter("test_name", this.guidePageStrategy)
                .appendQueryParameter("reqSpeBar", "1")
                .appendQueryParameter("isAppBarHid", "1")
                .appendQueryParameter("entry_page", "app_repayment_manage")
                .build()
                .toString();
    }

    /**
     * Starts the screen with no extras; everything it shows comes from the query made on resume.
     */
    public static void startQuickPaymentActivity(Activity activity) {
        Intent intent = new Intent(activity, ECQuickRepayManageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Querying on every resume refreshes the accounts after returning from a guide or bind page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendQueryDirectDebitAccountRequest();
    }

    @Override
    public int getLayoutID() {
        return R.layout.layout_quick_repay;
    }

    /**
     * Sets up the toolbar and the adapter.
     */
    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        renderBankListView();
    }

    private void initToolbar() {
        // The customer-service icon is shown only when the user's config flag allows it; rapid
        // taps are tracked but do not open anything.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            openCustomerService();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Logs one show event for each non-null entry, in list order; an empty or null list logs
     * nothing.
     */
    protected void logQuickRepayBankEnterShowSensorEvent(List<DirectDebitBankInfo> bankInfoList) {
        if (CollectionUtils.isEmpty(bankInfoList)) {
            return;
        }
        for (int i = 0; i < bankInfoList.size(); i++) {
            DirectDebitBankInfo lastCanUseDdBankInfo = bankInfoList.get(i);
            if (lastCanUseDdBankInfo == null) {
                continue;
            }
            realLogQuickRepayBankEnterShowSensorEvent(lastCanUseDdBankInfo.provider, lastCanUseDdBankInfo.bankValue);
        }
    }

    /**
     * entry_page is a fixed label, while provider and pay_source are added only when non-empty, so
     * blank values are left out of the event rather than sent empty.
     */
    private void realLogQuickRepayBankEnterShowSensorEvent(String provider, String bankValue) {
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_OPEN_QUICK_REPAY_BANK_ENTER_SHOW;
            JSONObject EC_OPEN_QUICK_REPAY_BANK_ENTER_SHOW = sensorTrackEvent.getTrackEventObj();
            EC_OPEN_QUICK_REPAY_BANK_ENTER_SHOW.put("entry_page", "\u4e2a\u4eba\u4e2d\u5fc3\u8bbe\u7f6e\u9875\u9762\u5165\u53e3");
            if (!TextUtils.isEmpty(provider)) {
                EC_OPEN_QUICK_REPAY_BANK_ENTER_SHOW.put("provider", provider);
            }
            if (!TextUtils.isEmpty(bankValue)) {
                EC_OPEN_QUICK_REPAY_BANK_ENTER_SHOW.put("pay_source", bankValue);
            }
            ThirdPartEventUtils.onSensorEvent(this, sensorTrackEvent, EC_OPEN_QUICK_REPAY_BANK_ENTER_SHOW);
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }
    }


    /**
     * Same shape as the show event but for the chosen bank; null input logs nothing.
     */
    private void logQuickRepayBankEnterClickSensorEvent(DirectDebitBankInfo lastCanUseDdBankInfo) {
        if (null == lastCanUseDdBankInfo) {
            return;
        }
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_OPEN_QUICK_REPAY_BANK_ENTER_CLICK;
            JSONObject EC_OPEN_QUICK_REPAY_BANK_ENTER_CLICK = sensorTrackEvent.getTrackEventObj();
            EC_OPEN_QUICK_REPAY_BANK_ENTER_CLICK.put("entry_page", "\u4e2a\u4eba\u4e2d\u5fc3\u8bbe\u7f6e\u9875\u9762\u5165\u53e3");
            if (!TextUtils.isEmpty(lastCanUseDdBankInfo.bankValue)) {
                EC_OPEN_QUICK_REPAY_BANK_ENTER_CLICK.put("pay_source", lastCanUseDdBankInfo.bankValue);
            }
            if (!TextUtils.isEmpty(lastCanUseDdBankInfo.provider)) {
                EC_OPEN_QUICK_REPAY_BANK_ENTER_CLICK.put("provider", lastCanUseDdBankInfo.provider);
            }
            ThirdPartEventUtils.onSensorEvent(this, sensorTrackEvent, EC_OPEN_QUICK_REPAY_BANK_ENTER_CLICK);
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Sticky delivery would hand this event over again, so removing it consumes it once; the
     * screen itself refreshes through onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onQuickRepayNewCardBindEvent(QuickRepayNewCardBindEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * This and the following lifecycle hooks delegate to LifecycleUtils with this activity and
     * return its Disposable, so a caller can keep or dispose it.
     */
    @Override
    public Disposable runOnDestroy(@NonNull Runnable onDestroyCallback) {
        return LifecycleUtils.runWhenDestroyed(this, onDestroyCallback);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable onDestroyCallback) {
        return LifecycleUtils.runWhenCreated(this, onDestroyCallback);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
