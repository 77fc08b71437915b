/*
 * Drives the repayment-channel screen for one repayment amount. It lists virtual-account channels
 * and, when the server enables it, a quick-repay (direct debit) section, either linked accounts or
 * guide cards for supported banks. Tapping a channel fetches its account details, opens a pay
 * link, or opens a web page. initParams reads the launch extras, initView builds the adapters over
 * list fields that are later refilled in place, and initData starts the network loads. EventBus
 * events reload the list after a new card is bound, or close the page after a successful quick
 * repayment.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.LinearVerticalDecoration;
import com.lanvano.easycash.adapters.RepayBankCardListAdapter;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.business.quickrepay.ECQuickRepayPayingAct;
import com.lanvano.easycash.business.quickrepay.QuickRepayGuideCardAdapter;
import com.lanvano.easycash.business.quickrepay.QuickRepayListAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.DirectDebitEnableAccount;
import com.lanvano.easycash.models.RepayBankCard;
import com.lanvano.easycash.models.RepayCardDisplayData;
import com.lanvano.easycash.models.bill.CollectionReduction;
import com.lanvano.easycash.models.bill.InstalmentRepaymentCalculateResponse;
import com.lanvano.easycash.models.enums.DirectDebitGuidePageStrategy;
import com.lanvano.easycash.models.enums.OrderType;
import com.lanvano.easycash.models.enums.RepaymentCalculateScene;
import com.lanvano.easycash.models.event.QuickRepayNewCardBindEvent;
import com.lanvano.easycash.models.event.QuickRepayResultEvent;
import com.lanvano.easycash.models.response.DirectDebitBankBean;
import com.lanvano.easycash.models.response.DirectDebitBankInfo;
import com.lanvano.easycash.models.response.RepayListBankCardResponse;
import com.lanvano.easycash.models.response.RepaymentAccountResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.H5DialogUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widget.bottomDialog.EasyCashBottomQuickRepayPayingDialog;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomQuickRepayDialog;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screenshot handling is decided by ScreenShotGuard, and every runOn* lifecycle hook is forwarded
 * to LifecycleUtils with this activity as the owner.
 */
public class EasyCashRepaymentActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {

    /**
     * These extra keys are shared by startEasyCashRepaymentActivity, initParams and saveParams, so
     * renaming one breaks both launching and state restore after recreation.
     */
    public static final String INTENT_KEY_SELECTED_COUPON_ID = "selectedCouponId";
    public static final String INTENT_KEY_REPAYMENT_AMOUNT = "repaymentAmount";
    public static final String INTENT_KEY_PAY_SUCCESS = "pay_success";
    public static final String INTENT_KEY_SELECTED_INSTALMENT_ID_LIST = "selectedInstalmentIdList";
    public static final String INTENT_KEY_JBP_ORDER_IDS = "jbpOrderIds";
    public static final String INTENT_KEY_CAN_PARTIAL_REPAYMENT = "canPartialRepayment";
    public static final String INTENT_KEY_CHANNEL_PAGE_DISPLAY_STRATEGY = "repaymentChannelPageDisplayStrategy";
    /**
     * A card whose channelType equals this value skips the server account lookup and opens the
     * lower-cased channel web page instead.
     */
    public static final String OVO_CHANNEL = "OVO";

    @BindView(R.id.rcl_bank_list)
    RecyclerView rvBankList;

    @BindView(R.id.tv_amount_payable)
    TextView tvAmountPayable;

    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;

    @BindView(R.id.tv_bottom_tip)
    TextView tvBottomTip;

    @BindView(R.id.tv_calculate_tip)
    TextView tvCalculateTip;

    @BindView(R.id.rl_top_tip)
    RelativeLayout rlTopTip;

    @BindView(R.id.iv_top_tip_close)
    ImageView ivTopTipClose;
    @BindView(R.id.ll_quick_repay)
    LinearLayout llQuickRepay;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    @BindView(R.id.rv_quick_repay)
    RecyclerView rvQuickRepay;
    @BindView(R.id.tv_add_bank)
    TextView tvAddBank;
    @BindView(R.id.rv_guide_add_quick_repay)
    RecyclerView rvGuideAddQuickRepay;

    /**
     * -1 means no coupon; the account request body and the e-wallet URL both leave out couponId
     * when it holds -1.
     */
    private long couponId = -1;

    private BigDecimal repaymentAmount;

    /**
     * Both are copied from the direct debit part of the bank list response; guidePageStrategy
     * chooses the guide page in goOpenQuickPayGuidePage and is also sent as the test_name query
     * parameter.
     */
    private String provider;
    private String guidePageStrategy;

    /**
     * Backing list of repayBankCardListAdapter; it is cleared and refilled, never reassigned,
     * because the adapter keeps this same list instance.
     */
    private List<RepayCardDisplayData> repayCardDisplayDataList = new ArrayList<>();

    private RepayBankCardListAdapter repayBankCardListAdapter;

    private QuickRepayGuideCardAdapter quickRepayGuideCardAdapter;


    /**
     * source holds every linked account from the server, and current is the adapter's own list
     * holding either the first two or all of them after expand; refill current with clear/addAll
     * so the adapter sees the change.
     */
    private List<DirectDebitEnableAccount> sourceQuickPayList = new ArrayList<>();
    private List<DirectDebitEnableAccount> currentQuickPayList = new ArrayList<>();


    /**
     * Same source/current split as the linked accounts, but for supported banks shown as guide
     * cards through quickRepayGuideCardAdapter.
     */
    private List<DirectDebitBankInfo> currentSupportQuickPayList = new ArrayList<>();
    private List<DirectDebitBankInfo> sourceSupportQuickPayList = new ArrayList<>();

    private ArrayList<String> selectedInstalmentIdList, jbpOrderIds;
    private boolean canPartialRepayment;
    private String repaymentChannelPageDisplayStrategy;

    /**
     * Set by processPopupSpace each time the amount dialog opens, and removed from the root's
     * ViewTreeObserver when that dialog is dismissed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private EasyCashBottomQuickRepayPayingDialog quickRepayPayingDialog;
    /**
     * Last keyboard state seen, so onKeyboardVisibilityChanged fires only on a change and not on
     * every layout pass.
     */
    private boolean isKeyboardShowing = false;

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_repayment;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        repaymentAmount = (BigDecimal) bundle.getSerializable(INTENT_KEY_REPAYMENT_AMOUNT);
        couponId = bundle.getLong(INTENT_KEY_SELECTED_COUPON_ID);
        selectedInstalmentIdList = bundle.getStringArrayList(INTENT_KEY_SELECTED_INSTALMENT_ID_LIST);
        jbpOrderIds = bundle.getStringArrayList(INTENT_KEY_JBP_ORDER_IDS);
        canPartialRepayment = bundle.getBoolean(INTENT_KEY_CAN_PARTIAL_REPAYMENT, false);
        repaymentChannelPageDisplayStrategy = bundle.getString(INTENT_KEY_CHANNEL_PAGE_DISPLAY_STRATEGY, "");
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putLong(INTENT_KEY_SELECTED_COUPON_ID, couponId);
        bundle.putSerializable(INTENT_KEY_REPAYMENT_AMOUNT, repaymentAmount);
        bundle.putStringArrayList(INTENT_KEY_SELECTED_INSTALMENT_ID_LIST, selectedInstalmentIdList);
        bundle.putStringArrayList(INTENT_KEY_JBP_ORDER_IDS, jbpOrderIds);
        bundle.putBoolean(INTENT_KEY_CAN_PARTIAL_REPAYMENT, canPartialRepayment);
        bundle.putString(INTENT_KEY_CHANNEL_PAGE_DISPLAY_STRATEGY, repaymentChannelPageDisplayStrategy);
    }

    @Override
    protected void initView() {
        super.initView();
        initToolBarView();
        initRepayBankCardList();
        initQuickRepayBankList();
    }

    private QuickRepayListAdapter quickRepayAdapter;

    /**
     * Sets up the linked-account list and the supported-bank guide list, which share one divider
     * decoration.
     */
    private void initQuickRepayBankList() {
        quickRepayAdapter = new QuickRepayListAdapter(this, currentQuickPayList);
        // Tapping a linked account goes through the min/max checks with the full repayment amount
        // before any amount dialog appears.
        quickRepayAdapter.setOnItemClickListener((view, position, bean) -> {

            tryShowQuickRepayAmountDialog(bean, repaymentAmount);
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
        });
        rvQuickRepay.setLayoutManager(new LinearLayoutManager(this));
        rvQuickRepay.setAdapter(quickRepayAdapter);
        LinearVerticalDecoration decoration = new LinearVerticalDecoration(this, R.dimen.ds0, R.dimen.ds2, R.color.c_base_bg_gray);
        rvQuickRepay.addItemDecoration(decoration);

        quickRepayGuideCardAdapter = new QuickRepayGuideCardAdapter(this, currentSupportQuickPayList, QuickRepayGuideCardAdapter.STYLE.REPAY_REDIRECT);
        quickRepayGuideCardAdapter.setOnItemClickListener((view, position, bean) -> {
            // A null guide item is only tracked for analytics and opens nothing.
            if (bean == null) {
                AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
                return;
            }
            logQuickRepayBankEnterClickSensorEvent(bean.bankValue, bean.provider);
            goOpenQuickPayGuidePage(bean.bankValue, bean.provider);
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
        });
        rvGuideAddQuickRepay.setLayoutManager(new LinearLayoutManager(this));
        rvGuideAddQuickRepay.setAdapter(quickRepayGuideCardAdapter);
        rvGuideAddQuickRepay.addItemDecoration(decoration);
    }

    /**
     * Picks a dialog from the bank's limits. Example: amount 50,000 with min 10,000 and max 20,000
     * fails the max check, so the limit dialog shows and "continue" opens the amount dialog capped
     * at 20,000; an amount of 5,000 shows the minimum dialog and cannot continue.
     */
    private void tryShowQuickRepayAmountDialog(DirectDebitEnableAccount bean, BigDecimal repaymentAmount) {
        if (repaymentAmount.compareTo(bean.bankBasicInfo.minAmount) < 0) {
            showMinAmountDialog(bean.bankBasicInfo.bankLabel, bean.bankBasicInfo.minAmountFormat);
        } else if (repaymentAmount.compareTo(bean.bankBasicInfo.maxAmount) > 0) {
            showMaxLimitDialog(bean);
        } else {
            showQuickRepayAmountDialog(bean, repaymentAmount);
        }
    }

    private void showMaxLimitDialog(DirectDebitEnableAccount bean) {
        // With no bank info there is nothing to fill the message or the cap, so no dialog is
        // shown.
        if (bean == null ||
                bean.bankBasicInfo == null) return;
        Dialog dialog = EasycashConfirmDialog.create(this)
                .setAnalyticsTag("dialog_quick_repay_limit_max")
                .setTitleText(getString(R.string.easycash_quick_repay_limit))
                .setMessageText(MessageFormat.format(getString(R.string.easycash_quick_repay_limit_max),
                        bean.bankBasicInfo.bankLabel, bean.bankBasicInfo.maxAmountFormat))
                .setPositiveText(R.string.easycash_continue_repay)
                .setNegativeText(R.string.ec_cancel)
                .setPositiveListener((dialog1, which) -> {
                    dialog1.dismiss();
                    // The bank's maxAmount is passed instead of the repayment amount, so the
                    // amount dialog's ceiling becomes the bank limit.
                    showQuickRepayAmountDialog(bean, bean.bankBasicInfo.maxAmount);
                    AutoTrackHelper.trackViewOnClick(dialog1, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                })
                .setNegativeListener((dialog12, which) -> {
                    dialog12.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog12, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                });
        dialog.setOnShowListener(dialog1 -> {
            JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder().forKey("bankLabel").value(bean.bankBasicInfo.bankValue);
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.quickCardMaxLimitDialogShow, jsonParamsBuilder.toJsonString());
        });
        dialog.show();
    }

    /**
     * maxAmount is the ceiling handed to the bottom dialog; its callback gets the amount the user
     * confirmed and starts ECQuickRepayPayingAct with that amount and the chosen account.
     */
    private void showQuickRepayAmountDialog(DirectDebitEnableAccount bean, BigDecimal maxAmount) {
        quickRepayPayingDialog = new EasyCashBottomQuickRepayPayingDialog(this,
                bean.bankBasicInfo,
                maxAmount, amount -> {
            JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder().forKey("bankLabel").value(bean.bankBasicInfo.bankLabel);
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.QUICK_REPAY_AMOUNT_CONFIRM, jsonParamsBuilder.toJsonString());
            ECQuickRepayPayingAct.startQuickRepayPaying(this, bean, amount);
        });
        quickRepayPayingDialog.setOnDismissListener(dialog -> {
            // Removes the keyboard listener that processPopupSpace added when this dialog opened,
            // so it stops firing on later layouts.
            if (onGlobalLayoutListener != null) {
                View activityRoot = this.findViewById(android.R.id.content);
                ViewTreeObserver observer = activityRoot.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        });
        quickRepayPayingDialog.setOnShowListener(dialog -> {
            JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder().forKey("bankLabel").value(bean.bankBasicInfo.bankLabel);
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.QUICK_REPAY_AMOUNT_DIALOG_SHOW, jsonParamsBuilder.toJsonString());
        });
        quickRepayPayingDialog.show();
        // Called after show, so each opening of the amount dialog registers a fresh keyboard
        // listener that the dismiss listener above removes.
        processPopupSpace();
    }

    private void showMinAmountDialog(String bankLabel, String minAmountFormat) {
        // If either text is empty the minimum dialog is not shown at all, and the tap does nothing
        // visible.
        if (TextUtils.isEmpty(minAmountFormat) || TextUtils.isEmpty(bankLabel)) return;
        Dialog dialog = EasycashSingleButtonDialog.create(this)
                .setTitleString(getString(R.string.easycash_quick_repay_limit))
                .setContentText(MessageFormat
                        .format(getString(R.string.easycash_quick_repay_limit_min),
                                bankLabel,
                                minAmountFormat))
                .setTrackName("dialog_quick_repay_limit_min")
                .setButtonText(R.string.dialog_ok)
                .setOnButtonClickListener((dialog1, which) -> dialog1.dismiss());
        dialog.setOnShowListener(dialog1 -> {
            JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder().forKey("bankLabel").value(bankLabel);
            ThirdPartEventUtils.trackManualEvent(EasyCashRepaymentActivity.this, EasycashUmengEvent.quickCardMinLimitDialogShow, jsonParamsBuilder.toJsonString());
        });
        dialog.show();
    }

    private void initRepayAmount() {
        tvAmountPayable.setText(EcFormatUtil.formatRupiah(repaymentAmount));
    }

    private void initToolBarView() {
        // The customer service icon appears only when the session config enables it.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(v -> {
            // When BaseUtils.isRapidClick500 reports a repeated click, the click is only tracked
            // and customer service is not opened again.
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

    private void initRepayBankCardList() {
        repayBankCardListAdapter = new RepayBankCardListAdapter(this, repayCardDisplayDataList);
        // Item taps go to onRepayCardItemClicked, which decides between opening a web page,
        // fetching account details, or toggling the item.
        repayBankCardListAdapter.setItemClickListener((view, i, data) -> {
            onRepayCardItemClicked(i, data);
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, i, data);
        });
        rvBankList.setFocusable(false);
        rvBankList.setNestedScrollingEnabled(false);
        rvBankList.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes do not change its own size, so item updates skip
        // a full relayout of the list.
        rvBankList.setHasFixedSize(true);
        rvBankList.setItemAnimator(new DefaultItemAnimator());
        rvBankList.setAdapter(repayBankCardListAdapter);
    }


    /**
     * Decision order: the OVO channel always opens its web page; a collapsed card fetched with
     * another coupon (or never fetched) is fetched; a dynamic-link card is fetched on every tap to
     * get a fresh pay URL; otherwise the card just toggles open or closed. Example: expand with
     * coupon 7, change coupon to 9, tap while collapsed, and it is fetched again.
     */
    private void onRepayCardItemClicked(int i, RepayCardDisplayData data) {
        if (TextUtils.equals(OVO_CHANNEL, data.repayBankCard.channelType)) {
            gotoEWalletWebpage(data.repayBankCard.channelType.toLowerCase());
        } else if (!data.isExpand && data.bindCouponId != couponId) {
            sendGetRepaymentAccountByChannelRequest(i, data);
        } else if (data.isDynamicLinkPay()) {
            sendGetRepaymentAccountByChannelRequest(i, data);
        } else {
            data.isExpand = !data.isExpand;
            repayBankCardListAdapter.notifyItemChanged(i);
        }
    }

    private void gotoEWalletWebpage(String type) {

        // An empty channel type builds no URL and does nothing.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // path() replaces any path on the web server base URL. Example: type "ovo" with ids a and
        // b gives /webview/ovo?amount=...&instalmentIds=a,b&jbpOrderIds=... plus couponId when one
        // is set.
        String path = "/webview/" + type;

        Uri.Builder builder = Uri.parse(appGlobal.serverConfig.getWebServer().toString())
                .buildUpon().path(path);

        builder.appendQueryParameter("amount", repaymentAmount.toString());
        // String.join needs non-null lists, so this branch relies on both id lists being present
        // in the launch extras.
        builder.appendQueryParameter("instalmentIds", String.join(",", selectedInstalmentIdList));
        builder.appendQueryParameter("jbpOrderIds", String.join(",", jbpOrderIds));

        if (this.couponId != -1) {
            builder.appendQueryParameter("couponId", String.valueOf(this.couponId));
        }

        jumpToWebPage(builder.build().toString(), true);
    }

    /**
     * Shows the loading dialog and posts the channel, amount, and any non-empty instalment ids,
     * JBP order ids and coupon to get this channel's repayment account.
     */
    private void sendGetRepaymentAccountByChannelRequest(final int i, final RepayCardDisplayData data) {
        showLoadingDialog();
        HashMap<String, Object> body = new HashMap<>();
        body.put("channel", data.repayBankCard.channelType);
        body.put("amount", repaymentAmount);
        if (!CollectionUtils.isEmpty(selectedInstalmentIdList)) {
            body.put("instalmentIds", selectedInstalmentIdList);
        }
        if (!CollectionUtils.isEmpty(jbpOrderIds)) {
            body.put("jbpOrderIds", jbpOrderIds);
        }
        if (couponId != -1) {
            body.put("couponId", couponId);
        }
        Observable<Response<RepaymentAccountResponse>> observable = apiHelper.getApi().getRepaymentAccountByChannelV3(body);
        observable.subscribe(new IdnObserver<RepaymentAccountResponse>(this) {
            @Override
            public void onSuccess(RepaymentAccountResponse response) {
                // Records which coupon the account was fetched with, so a later coupon change
                // makes onRepayCardItemClicked fetch again instead of toggling.
                data.bindCouponId = couponId;
                // The card in the display item is replaced with the server's version, which
                // carries the account details and any dynamic pay link.
                data.repayBankCard = response.body;
                if (data.isDynamicLinkPay()) {
                    // Dynamic-link cards open their pay URL right away instead of expanding in the
                    // list.
                    openPayUrl(data);
                } else {
                    data.isExpand = true;
                    repayBankCardListAdapter.notifyItemChanged(i);
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(Throwable e, RepaymentAccountResponse response) {
                // Only the bill-paid-off code gets its own dialog; every other error goes to
                // IdnObserver's default handling.
                if (response.status.code == EasyCashResponseCode.HAVE_BILL_PAID_OFF.code) {
                    // 账单已还清时弹窗，弹窗关闭后 finish 当前页面
                    Dialog dialog = EasycashSingleButtonDialog.create(EasyCashRepaymentActivity.this)
                            .setContentText(response.status.detail)
                            .setButtonText(R.string.ok);
                    dialog.setOnDismissListener((d) -> EasyCashRepaymentActivity.this.finish());
                    dialog.show();
                } else {
                    super.onError(e, response);
                }
            }
        });
    }

    /**
     * Opens the dynamic pay link either in the in-app web page or through an ACTION_VIEW intent;
     * an empty URL does nothing.
     */
    private void openPayUrl(RepayCardDisplayData data) {
        if (data == null) {
            return;
        }
        String payUrl = data.getDynamicLinkPayUrl();
        if (!TextUtils.isEmpty(payUrl)) {
            if (data.getRedirectUsingInternalWebview()) {
                jumpToWebPage(payUrl, true);
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(payUrl);
                intent.setData(uri);
                // NEW_TASK lets the outside app that handles the link start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // If no installed app can handle the URL, nothing starts and no message is shown.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } catch (Exception e) {
                BaseUtils.showErrorToastText(this, getString(R.string.easycash_repayment_channel_error));
                CrashReporter.report(e);
            }
        }
    }

    /**
     * Loads both channel sections; the order type is JBP when no instalment ids were given, and EC
     * otherwise.
     */
    private void sendGetRepayBankCardListRequest() {
        showLoadingDialog();
        Observable<Response<RepayListBankCardResponse>> observable = apiHelper.getApi().getRepayBankCardList(CollectionUtils.isEmpty(selectedInstalmentIdList) ? OrderType.JBP.name() : OrderType.EC.name());
        // The request runs on the IO scheduler, and results come back on the main thread because
        // the callbacks update views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<RepayListBankCardResponse>(this) {
                    @Override
                    public void onSuccess(RepayListBankCardResponse body) {
                        processGetRepayBankCardListResponse(body);
                    }

                    @Override
                    protected void onError(Throwable e, RepayListBankCardResponse body) {
                        // Both the error and the complete callbacks close the loading dialog and
                        // report the page as fully displayed, so it is reported on either outcome.
                        super.onError(e, body);
                        dismissLoadingDialog();
                        reportFullyDisplayed();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoadingDialog();
                        reportFullyDisplayed();
                    }
                });
    }

    /**
     * The quick-repay section is handled before the virtual account list, and both come from one
     * response.
     */
    private void processGetRepayBankCardListResponse(RepayListBankCardResponse body) {

        processQuickRepayAccount(body.body.directDebitAccount);
        processVirtualAccount(body.body.virtualAccountList);
    }

    /**
     * Detects the soft keyboard from the visible window frame. Example: root height 2000 and
     * visible bottom 1200 give a keypad height of 800, which is above 2000 × 0.15 = 300, so the
     * keyboard counts as showing.
     */
    private void processPopupSpace() {
        final View activityRoot = this.findViewById(android.R.id.content);
        onGlobalLayoutListener = () -> {
            Rect r = new Rect();
            activityRoot.getWindowVisibleDisplayFrame(r);
            int screenHeight = activityRoot.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;
            if (keypadHeight > screenHeight * 0.15) {
                // Only changes between shown and hidden are reported, so repeated layout passes do
                // not call the handler again.
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true;
                    onKeyboardVisibilityChanged(true);
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false;
                    onKeyboardVisibilityChanged(false);
                }
            }
        };
        ViewTreeObserver observer = activityRoot.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Only hiding the keyboard is acted on: the amount dialog, if open, loses input focus.
     */
    private void onKeyboardVisibilityChanged(boolean isShowing) {
        if (!isShowing) {
            if (quickRepayPayingDialog != null && quickRepayPayingDialog.isShowing()) {
                quickRepayPayingDialog.clearInputFocus();
            }
        }
    }

    /**
     * Chooses one of four layouts. Example: 3 linked accounts show the first two plus expand; 1
     * linked account shows it, with "add bank" if any bank is supported; 0 linked and 5 supported
     * show two guide cards plus expand; 0 linked and 1 supported show that one card.
     */
    private void processQuickRepayAccount(DirectDebitBankBean model) {
        // A missing or disabled direct debit block hides the whole quick-repay section, and the
        // provider and strategy fields keep their earlier values.
        if (model == null || !model.isEnable()) {
            llQuickRepay.setVisibility(View.GONE);
            return;
        }
        provider = model.provider;
        guidePageStrategy = model.guidePageStrategy;
        sourceSupportQuickPayList.clear();
        sourceSupportQuickPayList.addAll(model.supportBankList);

        // Cleared on every reload, such as after a new card is bound, so stale guide cards do not
        // stay on screen.
        currentSupportQuickPayList.clear();

        sourceQuickPayList.clear();
        sourceQuickPayList.addAll(model.linkedAccountList);
        currentQuickPayList.clear();
        if (sourceQuickPayList.size() > 2) {
            // addAll copies from the subList view, so the current list does not depend on the
            // source list later.
            currentQuickPayList.addAll(sourceQuickPayList.subList(0, 2));
            tvAddBank.setVisibility(View.GONE);
            llExpand.setVisibility(View.VISIBLE);
            quickRepayAdapter.notifyDataSetChanged();
            rvQuickRepay.setVisibility(View.VISIBLE);
            rvGuideAddQuickRepay.setVisibility(View.GONE);
        } else if (sourceQuickPayList.size() > 0) {
            currentQuickPayList.addAll(sourceQuickPayList);
            llExpand.setVisibility(View.GONE);
            tvAddBank.setVisibility(CollectionUtils.isEmpty(sourceSupportQuickPayList) ? View.GONE : View.VISIBLE);
            quickRepayAdapter.notifyDataSetChanged();
            rvQuickRepay.setVisibility(View.VISIBLE);
            rvGuideAddQuickRepay.setVisibility(View.GONE);
        } else if (sourceSupportQuickPayList.size() > 2) {
            currentSupportQuickPayList.addAll(sourceSupportQuickPayList.subList(0, 2));
            quickRepayGuideCardAdapter.notifyDataSetChanged();
            rvGuideAddQuickRepay.setVisibility(View.VISIBLE);
            llExpand.setVisibility(View.VISIBLE);
            rvQuickRepay.setVisibility(View.GONE);
            tvAddBank.setVisibility(View.GONE);

            // Show events are logged for every supported bank, including the ones hidden until
            // expand is tapped.
            logQuickRepayBankEnterShowSensorEvent(sourceSupportQuickPayList);
        } else if (sourceSupportQuickPayList.size() > 0) {
            currentSupportQuickPayList.addAll(sourceSupportQuickPayList);
            quickRepayGuideCardAdapter.notifyDataSetChanged();
            rvGuideAddQuickRepay.setVisibility(View.VISIBLE);
            llExpand.setVisibility(View.GONE);
            rvQuickRepay.setVisibility(View.GONE);
            tvAddBank.setVisibility(View.GONE);
            logQuickRepayBankEnterShowSensorEvent(sourceSupportQuickPayList);
        }
        // Reached also when both lists are empty; then no branch above runs and the section is
        // shown with the lists' earlier visibility.
        llQuickRepay.setVisibility(View.VISIBLE);
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.QUICK_REPAY_ENTRANCE_SHOW, null);
    }

    /**
     * Logs one show event per supported bank and skips null entries.
     */
    protected void logQuickRepayBankEnterShowSensorEvent(List<DirectDebitBankInfo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DirectDebitBankInfo info = list.get(i);
            if (info != null) {
                realLogQuickRepayBankEnterShowSensorEvent(info.provider, info.bankValue);
            }
        }
    }

    /**
     * Sends the show event with a fixed entry_page label, and adds provider and pay_source only
     * when they are non-empty.
     */
    private void realLogQuickRepayBankEnterShowSensorEvent(String provider, String bankValue) {
        try {

            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_OPEN_QUICK_REPAY_BANK_ENTER_SHOW;
            JSONObject statisticsProperties = sensorTrackEvent.getTrackEventObj();

            statisticsProperties.put("entry_page", "还款页面入口");

            if (!TextUtils.isEmpty(provider)) {
                statisticsProperties.put("provider", provider);
            }
            if (!TextUtils.isEmpty(bankValue)) {
                statisticsProperties.put("pay_source", bankValue);
            }

            ThirdPartEventUtils.onSensorEvent(
                    this,
                    sensorTrackEvent,
                    statisticsProperties
            );
        } catch (JSONException e) {
            // A JSON error is passed to DevUtil.throwIfDebug, and the event is not sent.
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Every card is wrapped in a new display item, so expand state and bindCouponId reset whenever
     * the list reloads.
     */
    private void processVirtualAccount(List<RepayBankCard> list) {
        repayCardDisplayDataList.clear();
        for (RepayBankCard repayBankCard : list) {
            RepayCardDisplayData item = new RepayCardDisplayData(repayBankCard);
            repayCardDisplayDataList.add(item);
        }
        repayBankCardListAdapter.notifyDataSetChanged();
        if (repayCardDisplayDataList.size() > 0) {
            // The bottom tip is only ever made visible here; an empty list leaves it in its
            // current state.
            tvBottomTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the repayment hint from general config; an empty hint or a failed fetch hides the top
     * tip bar.
     */
    private void initTopTipView() {
        new GeneralConfigManager(this).
                fetchGeneralConfigsSingleUse(Collections.singletonList("app_config.repayment_hint"), new GeneralConfigManager.Callback() {
                    @Override
                    public void onResult(@NonNull HashMap<String, String> configs) {
                        String repaymentHint = configs.get("app_config.repayment_hint");
                        if (TextUtils.isEmpty(repaymentHint)) {
                            rlTopTip.setVisibility(View.GONE);
                            return;
                        }
                        rlTopTip.setVisibility(View.VISIBLE);
                        tvTopTip.setText(repaymentHint);
                        final View parent = (View) ivTopTipClose.getParent();
                        // Posted so the parent has been laid out; getHitRect gives real bounds
                        // only after layout.
                        parent.post(() -> expandTouchArea(parent));
                        ivTopTipClose.setOnClickListener(v -> {
                            rlTopTip.setVisibility(View.GONE);
                            AutoTrackHelper.trackViewOnClick(v);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }

                    @Override
                    public void onFailure() {
                        rlTopTip.setVisibility(View.GONE);
                    }

                    private void expandTouchArea(final View parent) {
                        // enlarge the close icon's touch area by ds10 on each side via a TouchDelegate
                        Rect touchRect = new Rect();
                        ivTopTipClose.getHitRect(touchRect);
                        int expandDp = getResources().getDimensionPixelSize(R.dimen.ds10);
                        touchRect.top -= expandDp;
                        touchRect.bottom += expandDp;
                        touchRect.left -= expandDp;
                        touchRect.right += expandDp;
                        parent.setTouchDelegate(new TouchDelegate(touchRect, ivTopTipClose));
                    }
                });
    }

    /**
     * Asks the server for the collection-reduction result on this amount; the tip is shown only
     * when the reduction is enabled and its text is not empty, and it is hidden on error.
     */
    private void sendInstalmentRepaymentCalculateRequest() {
        apiHelper.getApi().instalmentRepaymentCalculate(RepaymentCalculateScene.COLLECTION_REDUCTION.name(),
                        repaymentAmount, canPartialRepayment, repaymentChannelPageDisplayStrategy)
                .safeSubscribe(new IdnObserver<InstalmentRepaymentCalculateResponse>(this) {
                    @Override
                    public void onSuccess(InstalmentRepaymentCalculateResponse response) {
                        CollectionReduction collectionReduction = response.body.collectionReduction;
                        if (collectionReduction != null && collectionReduction.enabled && !TextUtils.isEmpty(collectionReduction.tip)) {
                            tvCalculateTip.setText(response.body.collectionReduction.tip);
                            tvCalculateTip.setVisibility(View.VISIBLE);
                        } else {
                            tvCalculateTip.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, InstalmentRepaymentCalculateResponse response) {
                        super.onError(e, response);
                        tvCalculateTip.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void initData() {
        initRepayAmount();
        initTopTipView();
        sendGetRepayBankCardListRequest();
        sendInstalmentRepaymentCalculateRequest();
    }

    @OnClick(R.id.tv_add_bank)
    public void onClickAddBank() {
        if (BaseUtils.isRapidClick500()) return;
        if (CollectionUtils.isEmpty(sourceSupportQuickPayList)) return;
        EasyCashBottomQuickRepayDialog dialog = new EasyCashBottomQuickRepayDialog(this, sourceSupportQuickPayList, bean -> {
            // A null selection from the dialog is ignored.
            if (bean == null) return;

            logQuickRepayBankEnterClickSensorEvent(bean.bankValue, bean.provider);
            goOpenQuickPayGuidePage(bean.bankValue, bean.provider);

        });
        dialog.setOnShowListener(dialog1 -> {
            JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder().forKey("source").value("repayPage");
            ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.quickCardAddDialogShow, jsonParamsBuilder.toJsonString());
        });
        dialog.show();
    }

    @OnClick(R.id.ll_expand)
    public void onExpandClicked() {
        if (BaseUtils.isRapidClick500()) return;
        if (CollectionUtils.isEmpty(sourceQuickPayList)) {
            currentSupportQuickPayList.clear();
            currentSupportQuickPayList.addAll(sourceSupportQuickPayList);
            quickRepayGuideCardAdapter.notifyDataSetChanged();
            llExpand.setVisibility(View.GONE);
            tvAddBank.setVisibility(View.GONE);
        } else {
            currentQuickPayList.clear();
            currentQuickPayList.addAll(sourceQuickPayList);
            llExpand.setVisibility(View.GONE);
            tvAddBank.setVisibility(CollectionUtils.isEmpty(sourceSupportQuickPayList) ? View.GONE : View.VISIBLE);
            quickRepayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent.getBooleanExtra(INTENT_KEY_PAY_SUCCESS, false)) {
            showRepaymentSuccessDialog();
        } else {
            super.onNewIntent(intent);
        }
    }

    private void showRepaymentSuccessDialog() {
        // The dialog's only button returns to the main page and finishes this one, and back is
        // turned off for it, so the user must use the button.
        Dialog dialog = EasycashSingleButtonDialog.create(EasyCashRepaymentActivity.this)
                .setImageStatus(R.drawable.easycash_ic_success)
                .setTitleString(getString(R.string.repay_processing))
                .setContent(R.string.easycash_repayment_success_content)
                .setTrackName("dialog_repayment_success")
                .setButtonText(R.string.back)
                .setOnButtonClickListener((dialog1, which) -> {
                    dialog1.dismiss();
                    jumpToMainPage();
                    finish();
                })
                .setKeyBackCancelable2(false);
        dialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPartEventUtils.onSensorEvent(this, SensorTrackEvent.EC_REPAYMENT_PAGE, tags());
    }

    /**
     * Reused map; tags() overwrites the same key each time, and a null amount becomes the text
     * "null".
     */
    HashMap<String, String> tags = new HashMap<>();

    private Map<String, String> tags() {
        tags.put("repayment_amount", "" + repaymentAmount);
        return tags;
    }

    /**
     * Packs the launch values under the keys initParams reads; pass -1 as couponId to mean no
     * coupon.
     */
    public static void startEasyCashRepaymentActivity(Activity activity, BigDecimal repaymentAmount, long couponId,
                                                      ArrayList<String> selectedInstalmentIdList, ArrayList<String> jbpOrderIds,
                                                      boolean canPartialRepayment, String strategy) {
        Intent intent = new Intent(activity, EasyCashRepaymentActivity.class);
        intent.putExtra(EasyCashRepaymentActivity.INTENT_KEY_REPAYMENT_AMOUNT, repaymentAmount);
        intent.putExtra(EasyCashRepaymentActivity.INTENT_KEY_SELECTED_COUPON_ID, couponId);
        intent.putStringArrayListExtra(EasyCashRepaymentActivity.INTENT_KEY_SELECTED_INSTALMENT_ID_LIST, selectedInstalmentIdList);
        intent.putStringArrayListExtra(EasyCashRepaymentActivity.INTENT_KEY_JBP_ORDER_IDS, jbpOrderIds);
        intent.putExtra(EasyCashRepaymentActivity.INTENT_KEY_CAN_PARTIAL_REPAYMENT, canPartialRepayment);
        intent.putExtra(EasyCashRepaymentActivity.INTENT_KEY_CHANNEL_PAGE_DISPLAY_STRATEGY, strategy);
        activity.startActivity(intent);
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        return ScreenShotGuard.isProtected(this);
    }

    /**
     * The sticky event is removed once handled, so it is not delivered again on the next
     * registration, and the bank list reload brings in the newly bound card.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQuickRepayNewCardBindEvent(QuickRepayNewCardBindEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        sendGetRepayBankCardListRequest();
    }

    /**
     * Only a successful quick-repay result closes this page; a failure keeps it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickRepayResultEvent(QuickRepayResultEvent event) {
        if (event.isSuccess) {
            finish();
        }
    }

    /**
     * Same event shape as the show event, sent when a supported bank is tapped.
     */
    private void logQuickRepayBankEnterClickSensorEvent(@NonNull String bankValue, @NonNull String providerName) {
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_OPEN_QUICK_REPAY_BANK_ENTER_CLICK;
            JSONObject statisticsProperties = sensorTrackEvent.getTrackEventObj();

            statisticsProperties.put("entry_page", "还款页面入口");

            if (!TextUtils.isEmpty(bankValue)) {
                statisticsProperties.put("pay_source", bankValue);
            }
            if (!TextUtils.isEmpty(providerName)) {
                statisticsProperties.put("provider", providerName);
            }

            ThirdPartEventUtils.onSensorEvent(
                    this,
                    sensorTrackEvent,
                    statisticsProperties
            );
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Chooses the guide by guidePageStrategy: PAGE_A and PAGE_B open different popup pages in an
     * H5 dialog, while ORIGINAL_PAGE and UNKNOWN open the bank card example web page. An empty
     * bankValue opens nothing.
     */
    private void goOpenQuickPayGuidePage(@NonNull String bankValue, String provider) {
        if (!TextUtils.isEmpty(bankValue)) {
            DirectDebitGuidePageStrategy strategy = DirectDebitGuidePageStrategy.fromName(guidePageStrategy);
            switch (strategy) {
                case PAGE_A:
                    H5DialogUtil.showH5Page(this,
                            getJumpUrl("rc/popup/quick-payment-celebrate-popup", bankValue, provider),
                            "QuickPayGuideDialog",
                            AppResourceReportPageType.REPAYMENT_PAGE.name());
                    break;
                case PAGE_B:
                    H5DialogUtil.showH5Page(this,
                            getJumpUrl("rc/popup/quick-payment-ticket-popup", bankValue, provider),
                            "QuickPayGuideDialog",
                            AppResourceReportPageType.REPAYMENT_PAGE.name());
                    break;
                case ORIGINAL_PAGE:
                case UNKNOWN:
                    jumpToWebPage(getJumpUrl("webview/bank-card-example", bankValue, provider));
                    break;
            }
        }
    }

    @NonNull
    private String getJumpUrl(@NonNull String path, @NonNull String bankValue, String provider) {
        if (TextUtils.isEmpty(provider)) {
            // An empty or null provider is sent as an empty value, so the provider key is always
            // present in the URL.
            provider = "";
        }
        Uri data = Uri.parse(appGlobal.serverConfig.getWebServer().toString());
        data = data.buildUpon().path(path)
                .appendQueryParameter("bank", bankValue)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("test_name", guidePageStrategy)
                .appendQueryParameter("reqSpeBar", "1")
                .appendQueryParameter("isAppBarHid", "1")
                .appendQueryParameter("entry_page", "app_repayment")
                .build();
        return data.toString();
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable task) {
        return LifecycleUtils.runWhenAnyEvent(this, events, task);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable task) {
        return LifecycleUtils.runWhenReached(this, event, task);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable task) {
        return LifecycleUtils.runWhenCreated(this, task);
    }


    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable task) {
        return LifecycleUtils.runWhenDestroyed(this, task);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable task) {
        return LifecycleUtils.runOnceResumed(this, task);
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }
}
