/*
 * Shows a home-screen card listing banks that support direct debit, and opens a bank-specific
 * guide page when a bank row is tapped. The card inflates its own layout into itself once its
 * inflation finishes, and bindBankList() then fills the RecyclerView through a guide-card adapter
 * whose style and root padding depend on whether the user's page config version is V3. A tap on a
 * bank row logs an analytics event, picks a popup or a web page from the list's guide-page
 * strategy, and builds its URL on the configured web server with the bank and provider as query
 * parameters. bindBankList() must run after onFinishInflate(), since it uses the views found
 * there.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.quickrepay.QuickRepayGuideCardAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.DirectDebitGuidePageStrategy;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.models.home.DirectDebitBankListInfo;
import com.lanvano.easycash.models.response.DirectDebitBankInfo;
import com.lanvano.easycash.utils.H5DialogUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeQuickRepayCard extends CardView {

    /**
     * Both fields stay null until onFinishInflate() has run.
     */
    RecyclerView rvBank;
    LinearLayout llRoot;

    public HomeQuickRepayCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeQuickRepayCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeQuickRepayCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * LayoutInflater calls onFinishInflate only when the card itself comes from XML, so a card
     * built purely through the constructors never gets children and bindBankList() would fail on
     * null views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as the root adds the layout's views as children of the card, which is what
        // lets initViews() find ll_root and rv_bank by id.
        inflate(getContext(), R.layout.easycash_layout_quick_pay_card, this);
        initViews();
    }

    private void initViews() {
        llRoot = findViewById(R.id.ll_root);
        rvBank = findViewById(R.id.rv_bank);
    }

    /**
     * Each call installs a new layout manager and adapter, replacing any earlier list.
     * bankListInfo and the session's user info must be non-null, since both are dereferenced
     * without checks.
     */
    public void bindBankList(EasyCashCommonActivity activity, DirectDebitBankListInfo bankListInfo) {

        List<DirectDebitBankInfo> bankInfoList = bankListInfo.supportBankList;
        // Only V3 is mapped to AUTO_REPAY_AGREEMENT_TYPE_1. Every other version, including null,
        // becomes BANKCARD_GUIDE.
        int pageVersion = activity.userSession.getUserInfo().pageConfigVersion == PageVersion.V3
                ? QuickRepayGuideCardAdapter.STYLE.AUTO_REPAY_AGREEMENT_TYPE_1
                : QuickRepayGuideCardAdapter.STYLE.BANKCARD_GUIDE;
        QuickRepayGuideCardAdapter adapter = new QuickRepayGuideCardAdapter(getContext(), bankInfoList, pageVersion);
        // The lambda captures activity and bankListInfo so a tap can later read guidePageStrategy
        // from the same list object that was bound.
        adapter.setOnItemClickListener((itemView, position, bankInfo) -> onBankItemClick(activity, bankListInfo, itemView, position, bankInfo));
        rvBank.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBank.setAdapter(adapter);
        // V3 gets ds30 left and right, ds18 top and ds48 bottom padding; any other version keeps
        // the ds30 sides but zero top and bottom.
        if (activity.userSession.getUserInfo().pageConfigVersion == PageVersion.V3) {
            llRoot.setPadding(getResources().getDimensionPixelSize(R.dimen.ds30),
                    getResources().getDimensionPixelSize(R.dimen.ds18),
                    getResources().getDimensionPixelSize(R.dimen.ds30),
                    getResources().getDimensionPixelSize(R.dimen.ds48));
        } else {
            llRoot.setPadding(getResources().getDimensionPixelSize(R.dimen.ds30),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.ds30),
                    0);
        }
    }

    private void onBankItemClick(EasyCashCommonActivity activity,
                                 DirectDebitBankListInfo bankListInfo,
                                 View itemView,
                                 int position,
                                 DirectDebitBankInfo bankInfo) {

        // A null row item is still reported to the tracker, but no analytics event is logged and
        // no page opens.
        if (bankInfo == null) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(itemView, position, bankInfo);
            return;
        }
        logQuickRepayBankEnterClickSensorEvent(activity, bankInfo.provider, bankInfo.bankValue);
        // The list's guidePageStrategy is passed as testName; it selects the page and is also sent
        // as the test_name query parameter.
        goOpenQuickPayGuidePage(activity, bankListInfo.guidePageStrategy, bankInfo.bankValue, bankInfo.provider);

        AutoTrackHelper.trackRecyclerViewItemOnClick(itemView, position, bankInfo);
    }


    @NonNull
    private String getJumpUrl(EasyCashCommonActivity activity,
                              @NonNull String jumpPath,
                              String testName,
                              @NonNull String bankValue,
                              String provider) {
        // A null or empty provider becomes an empty string, so the provider parameter is always
        // present, possibly as provider= with no value.
        provider = TextUtils.isEmpty(provider) ? "" : provider;
        // Only the scheme and host of the web server are kept in practice, because path() replaces
        // any path; for example, bank B1 with no provider and path webview/bank-card-example
        // yields that path with
        // bank=B1&provider=&test_name=…&reqSpeBar=1&isAppBarHid=1&entry_page=app_home_card.
        Uri.Builder builder = Uri.parse(activity.appGlobal.serverConfig.getWebServer().toString()).buildUpon();
        builder.path(jumpPath)
                .appendQueryParameter("bank", bankValue)
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("test_name", testName)
                .appendQueryParameter("reqSpeBar", "1")
                .appendQueryParameter("isAppBarHid", "1")
                .appendQueryParameter("entry_page", "app_home_card");

        return builder.build().toString();
    }

    private void goOpenQuickPayGuidePage(EasyCashCommonActivity activity, String
            testName, @NonNull String bankValue, String provider) {
        // An empty bank value opens nothing, although the caller has already logged the
        // enter-click event by this point.
        if (TextUtils.isEmpty(bankValue)) {
            return;
        }

        // PAGE_A and PAGE_B open different in-app H5 popups tagged QuickPayGuideDialog for the
        // home page, while ORIGINAL_PAGE and UNKNOWN open the bank-card example as a full web
        // page.
        final DirectDebitGuidePageStrategy strategy = DirectDebitGuidePageStrategy.fromName(testName);
        switch (strategy) {
            case PAGE_A:
                H5DialogUtil.showH5Page(activity, getJumpUrl(activity, "rc/popup/quick-payment-celebrate-popup", testName, bankValue, provider), "QuickPayGuideDialog", AppResourceReportPageType.HOME.name());
                break;
            case PAGE_B:
                H5DialogUtil.showH5Page(activity, getJumpUrl(activity, "rc/popup/quick-payment-ticket-popup", testName, bankValue, provider), "QuickPayGuideDialog", AppResourceReportPageType.HOME.name());
                break;
            case ORIGINAL_PAGE:
            case UNKNOWN:
                activity.jumpToWebPage(getJumpUrl(activity, "webview/bank-card-example", testName, bankValue, provider));
                break;
            default:
                break;
        }
    }

    private void logQuickRepayBankEnterClickSensorEvent(EasyCashCommonActivity activity,
                                                        String payChannelCode, @NonNull String bankValue) {
        try {
            final SensorTrackEvent eventData = SensorTrackEvent.EC_OPEN_QUICK_REPAY_BANK_ENTER_CLICK;
            final JSONObject trackEventObj = eventData.getTrackEventObj();
            // entry_page is a fixed label, while pay_source and provider are added only when
            // non-empty, so an empty value is omitted rather than sent blank.
            trackEventObj.put("entry_page", "\u6253\u6b3e\u4e2d\u9875\u9762\u5165\u53e3");
            if (!TextUtils.isEmpty(bankValue)) {
                trackEventObj.put("pay_source", bankValue);
            }
            if (!TextUtils.isEmpty(payChannelCode)) {
                trackEventObj.put("provider", payChannelCode);
            }
            ThirdPartEventUtils.onSensorEvent(activity, eventData, trackEventObj);
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }
    }
}
