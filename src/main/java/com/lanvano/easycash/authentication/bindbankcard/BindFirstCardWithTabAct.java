/*
 * Hosts the first-card binding screen as two BindFirstCardFragment pages, bank card at position 0
 * and e-wallet at position 1, in a ViewPager driven by a TabLayout with custom tab views.
 * initParams reads the launch flags and copywriting and picks up any fragments stored under the
 * two tags, and initView builds the auth progress list, toolbar, pager and tabs. A fragment
 * lifecycle callback registered in init sends one bound-account query when the first page resumes.
 * The reply chooses the tab and hands the card data to the matching page. initData separately
 * loads an optional award banner and preloads a satisfaction survey, which the back key may show
 * in the auth flow.
 */
package com.lanvano.easycash.authentication.bindbankcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.AuthStepAdapter;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.authentication.models.BindCardInitCopyWritingResponse;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.easycash.models.response.QueryBankAccountResponse;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.sentrybusiness.ISentryBusinessEventAutoFinish;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.SimpleFragmentPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class BindFirstCardWithTabAct extends EasyCashCommonActivity implements ISentryBusinessEventAutoFinish, IScreenShotProtectPage {
    /**
     * Bundle keys for FragmentManager.putFragment/getFragment, used in saveParams and initParams
     * to carry both pages through state saving.
     */
    private static final String TAG_BANK_CARD_FRAGMENT = "tag_bank_card_fragment";
    private static final String TAG_E_WALLET_FRAGMENT = "tag_e_wallet_fragment";
    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_bind_card)
    ViewPager vpBindCard;
    @BindView(R.id.rv_auth)
    RecyclerView rvAuth;
    @BindView(R.id.siv_award_content)
    ShapeableImageView sivAwardContent;
    @BindView(R.id.tv_award_content)
    TextView tvAwardContent;
    @BindView(R.id.rl_award_content)
    RelativeLayout rlAwardContent;
    /**
     * Both pages are the same fragment class and differ only by the bindCardType argument. They
     * come from the bundle in initParams or are created in addFragmentToAdapter.
     */
    private BindFirstCardFragment bindBankCardFragment;
    private BindFirstCardFragment bindWalletCardFragment;
    /**
     * Pages are added bank first and wallet second, and positions 0 and 1 are hard-coded in tab
     * styling, event params, toggle listeners and the query reply.
     */
    public BindPaymentFragmentAdapter adapter;
    /**
     * Required non-null once the pager is built, because tab titles and both page arguments read
     * bankTitleText and ewalletTitleText from it.
     */
    private BindCardInitCopyWritingResponse.BankCardInitCopyWriting bindCardInitCopyWritingInfo;
    private boolean isFromAuth = false;
    /**
     * One-shot guard so later page resumes, such as swiping or coming back from another screen, do
     * not query again.
     */
    private boolean isQueried;
    private ECSurveyUtils ecSurveyUtils;

    // 首次有 fragment 进入 resume 时查询一次已绑定账户
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            // Whichever page resumes first triggers the query. The registration in init is
            // recursive, so resumes of child fragments count too.
            if (isQueried) {
                return;
            }
            // Passing null sends no credential id, which marks the initial query in the reply
            // handling.
            sendQueryBankAccountRequest(null);
            isQueried = true;
        }
    };

    /**
     * Extra keys match those read in initParams and written in saveParams.
     */
    public static void startBindFirstCardActWithTab(Activity activity, boolean isFromAuth, BindCardInitCopyWritingResponse.BankCardInitCopyWriting bankCardInitCopyWritingInfo) {
        Intent intent = new Intent(activity, BindFirstCardWithTabAct.class);
        intent.putExtra("isFromAuth", isFromAuth);
        intent.putExtra("bindCardInitCopyWriting", bankCardInitCopyWritingInfo);
        activity.startActivity(intent);
    }

    public static void startBindFirstCardActWithTab(Activity activity, BindCardInitCopyWritingResponse.BankCardInitCopyWriting bankCardInitCopyWritingInfo) {
        // Callers without the flag are treated as arriving from the auth flow.
        startBindFirstCardActWithTab(activity, true, bankCardInitCopyWritingInfo);
    }

    @Override
    protected void init() {
        super.init();
        if (!userSession.isLoggedIn()) {
            // finish only schedules closing, so the rest of init still runs and the callbacks are
            // still registered.
            finish();
        }
        // true makes the callbacks also fire for fragments nested inside the pages.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);
    }

    @Override
    protected void initData() {
        super.initData();
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.BANK_CARD.name(), this, true, new GiftAwardOperationUtil.GiftAwardCallback() {
            @Override
            public void onSuccess3(MediaRegisterAwardResponse response) {
                processAwardContentResponse(response.body);
            }

            @Override
            public void onFailure() {
            }
        });
        ecSurveyUtils = new ECSurveyUtils(this, UserSatisfactionSurveyScene.SCENE_CARD_BINDING);
        ecSurveyUtils.loadSurveySilently();
    }

    @Override
    protected void initParams(@NonNull Bundle arguments) {
        super.initParams(arguments);
        isFromAuth = arguments.getBoolean("isFromAuth");
        if (isFromAuth) {
            // Runs only when arriving from the auth flow.
            businessTransaction("UserAuthOrder");
        }
        bindCardInitCopyWritingInfo = (BindCardInitCopyWritingResponse.BankCardInitCopyWriting) arguments.getSerializable("bindCardInitCopyWriting");
        // getFragment yields the instance stored under the tag, or null when none was stored. The
        // instanceof check rejects both null and any other fragment type.
        Fragment fragment = getSupportFragmentManager().getFragment(arguments, TAG_BANK_CARD_FRAGMENT);
        if (fragment instanceof BindFirstCardFragment) {
            bindBankCardFragment = (BindFirstCardFragment) fragment;
        }
        fragment = getSupportFragmentManager().getFragment(arguments, TAG_E_WALLET_FRAGMENT);
        if (fragment instanceof BindFirstCardFragment) {
            bindWalletCardFragment = (BindFirstCardFragment) fragment;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_bind_first_card_with_tab;
    }

    @Override
    protected void initView() {
        super.initView();
        // initViewPager must run before initTabLayout, because setupWithViewPager builds tabs from
        // the adapter pages and initTabView then styles those tabs.
        initAuthProgressView();
        initToolbar();
        initViewPager();
        initTabLayout();
        AuthBusinessProcessor.getInstance().showPendingNotice(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_DOWN: a touch outside the focused EditText's on-screen rect clears its
        // focus. Raw coordinates are compared because getGlobalVisibleRect is in screen space. The
        // event is always passed on to super, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putBoolean("isFromAuth", isFromAuth);
        outState.putSerializable("bindCardInitCopyWriting", bindCardInitCopyWritingInfo);
        // putFragment is called only for pages currently added to this FragmentManager, because
        // the FragmentManager rejects fragments it does not hold.
        if (bindBankCardFragment != null && bindBankCardFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, TAG_BANK_CARD_FRAGMENT, bindBankCardFragment);
        }
        if (bindWalletCardFragment != null && bindWalletCardFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, TAG_E_WALLET_FRAGMENT, bindWalletCardFragment);
        }
    }

    /**
     * 是否从认证流程进入且不走极简流程
     */
    private boolean isOriginalAuth() {
        // True only in the auth flow when the user may not take the minimal process. This decides
        // the progress bar and the back-key behaviour.
        return isFromAuth && !userSession.getUserInfo().canEnterMinimaListProcess;
    }

    private void initAuthProgressView() {
        if (isOriginalAuth()) {
            rvAuth.setVisibility(View.VISIBLE);
            // The step list and current step index both come from authUtil, so the bar shows where
            // card binding sits in the auth sequence.
            AuthStepAdapter authStepAdapter = new AuthStepAdapter(this, authUtil.getProgressBarSteps(), authUtil.getCurrentStepIndex());
            rvAuth.setAdapter(authStepAdapter);
        } else {
            rvAuth.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        // The customer-service icon is shown only when the config flag showCustomerService is on.
        ivToolbarRightIcon.setVisibility(userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When BaseUtils.isRapidClick500 reports a rapid click, only the click tracking
                // runs. Otherwise customer service opens and the monitor and sensor events are
                // sent first.
                if (!BaseUtils.isRapidClick500()) {
                    openCustomerService();
                    ThirdPartEventUtils.sendMonitorEvent("auth_card_csc_click");
                    logSensorEvent(SensorTrackEvent.EC_BIND_CARD_CSC);
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    private void initViewPager() {
        adapter = new BindPaymentFragmentAdapter(getSupportFragmentManager());
        addFragmentToAdapter();
        vpBindCard.setAdapter(adapter);
    }


    private void addFragmentToAdapter() {
        // If either page is missing or not added, both are recreated, so a restored page is
        // dropped unless its partner was restored as well. The two new pages get the same
        // isFromAuth and copywriting and differ only in bindCardType.
        if (bindBankCardFragment == null || !bindBankCardFragment.isAdded() || bindWalletCardFragment == null || !bindWalletCardFragment.isAdded()) {
            bindBankCardFragment = new BindFirstCardFragment();
            Bundle bankBundle = new Bundle();
            bankBundle.putBoolean("isFromAuth", isFromAuth);
            bankBundle.putSerializable("bindCardInitCopyWriting", bindCardInitCopyWritingInfo);
            bankBundle.putSerializable("bindCardType", BindFirstCardType.BANK_CARD);
            bindBankCardFragment.setArguments(bankBundle);

            bindWalletCardFragment = new BindFirstCardFragment();
            Bundle walletBundle = new Bundle();
            walletBundle.putBoolean("isFromAuth", isFromAuth);
            walletBundle.putSerializable("bindCardInitCopyWriting", bindCardInitCopyWritingInfo);
            walletBundle.putSerializable("bindCardType", BindFirstCardType.E_WALLET);
            bindWalletCardFragment.setArguments(walletBundle);
        }

        // Toggle listeners are set on every path, including restored pages, pointing each page at
        // the other: bank moves to position 1, wallet to 0.
        bindBankCardFragment.setToggleTabListener(new BindFirstCardFragment.OnToggleTabListener() {
            @Override
            public void onToggleTab() {
                vpBindCard.setCurrentItem(1);
            }
        });
        bindWalletCardFragment.setToggleTabListener(new BindFirstCardFragment.OnToggleTabListener() {
            @Override
            public void onToggleTab() {
                vpBindCard.setCurrentItem(0);
            }
        });
        // The order of these two calls fixes the positions: bank at 0, wallet at 1.
        adapter.addFragment(bindBankCardFragment, bindCardInitCopyWritingInfo.bankTitleText);
        adapter.addFragment(bindWalletCardFragment, bindCardInitCopyWritingInfo.ewalletTitleText);
    }

    private void initTabLayout() {
        // setupWithViewPager creates one tab per adapter page. initTabView later replaces their
        // content with custom views.
        tlTabs.setupWithViewPager(vpBindCard);
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Restyles the newly selected tab; onTabUnselected resets the previous one, so
                // exactly one tab looks selected.
                setTabView(tab, true);
                // Position 0 reports bankCard, and any other position reports eWallet, for both
                // the monitor and the sensor event.
                String tabType = (tab.getPosition() == 0) ? "bankCard" : "eWallet";
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("cardType", tabType);
                ThirdPartEventUtils.sendMonitorEventWithParams("auth_card_switch_click", eventParams);
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("type", tabType);
                logSensorEventWithParams(SensorTrackEvent.EC_BIND_CARD_TAB_CLICK, paramsMap);
                AutoTrackHelper.trackTabLayoutOnClick(tab);
                // The listener itself is passed as the tracking source, as the instrumentation
                // expects.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                setTabView(tab, false);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        initTabView();
    }

    private void initTabView() {
        // Tab 0 is styled as selected here, matching the pager's initial page before any query
        // reply switches it.
        for (int i = 0; i < tlTabs.getTabCount(); i++) {
            TabLayout.Tab tab = tlTabs.getTabAt(i);
            // The custom view must be set before setTabView, which looks up its tv_name and
            // iv_icon.
            tab.setCustomView(getTabView(i));
            setTabView(tlTabs.getTabAt(i), i == 0);
        }
    }

    private View getTabView(int position) {
        // Inflated without a parent; the tab supplies its layout when the view is attached.
        View view = LayoutInflater.from(this).inflate(R.layout.easycash_bind_card_tab, null);
        TextView tabTextView = view.findViewById(R.id.tv_name);
        ImageView tabImageView = view.findViewById(R.id.iv_icon);
        // Tab 0 starts in the selected style and the other tab in the unselected style. setTabView
        // applies the same look again in initTabView.
        if (position == 0) {
            tabTextView.setText(bindCardInitCopyWritingInfo.bankTitleText);
            tabImageView.setImageResource(R.drawable.easycash_ic_bind_bank_card_tab_selected);
            tabTextView.setTextColor(getResources().getColor(R.color.white));
            tabTextView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tabTextView.setText(bindCardInitCopyWritingInfo.ewalletTitleText);
            tabImageView.setImageResource(R.drawable.easycash_ic_bind_wallet_card_tab_unselected);
        }
        return view;
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        // Screenshot protection for this page is decided by ScreenShotGuard.
        return ScreenShotGuard.isProtected(this);
    }


    /**
     * A null tab is ignored, and positions other than 0 and 1 are left unchanged. Selected tabs
     * get the selected icon and white bold text; unselected tabs get the unselected icon and
     * mid-black regular text.
     */
    private void setTabView(TabLayout.Tab tab, boolean isSelected) {
        if (tab != null) {
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_name);
            ImageView tabImageView = tab.getCustomView().findViewById(R.id.iv_icon);
            int position = tab.getPosition();
            if (position == 0) {
                if (isSelected) {
                    tabImageView.setImageResource(R.drawable.easycash_ic_bind_bank_card_tab_selected);
                    tabTextView.setTextColor(getResources().getColor(R.color.white));
                    tabTextView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tabImageView.setImageResource(R.drawable.easycash_ic_bind_bank_card_tab_unselected);
                    tabTextView.setTextColor(getResources().getColor(R.color.c_base_mid_black));
                    tabTextView.getPaint().setTypeface(Typeface.DEFAULT);
                }
            } else if (position == 1) {
                if (isSelected) {
                    tabImageView.setImageResource(R.drawable.easycash_ic_bind_wallet_card_tab_selected);
                    tabTextView.setTextColor(getResources().getColor(R.color.white));
                    tabTextView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tabImageView.setImageResource(R.drawable.easycash_ic_bind_wallet_card_tab_unselected);
                    tabTextView.setTextColor(getResources().getColor(R.color.c_base_mid_black));
                    tabTextView.getPaint().setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so the callback does not outlive this activity.
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
    }

    @Override
    public void onBackPressed() {
        // In the original auth flow, back never calls super. After tracking, a cached survey is
        // shown if one is available, and the activity finishes when it is dismissed. If no survey
        // is shown, AuthBackTipsDialogUtil decides whether a back popup appears. Outside that
        // flow, default back handling applies.
        if (isOriginalAuth()) {
            ThirdPartEventUtils.sendMonitorEvent("auth_card_back_click");
            logSensorEvent(SensorTrackEvent.EC_BIND_CARD_BACK);
            if (tryTriggerSurvey(this::finish)) {
                return;
            }
            AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "8192");
        } else {
            super.onBackPressed();
        }
    }

    private boolean tryTriggerSurvey(Runnable onDismiss) {
        // Returns false when the survey helper has not been created yet or showCachedSurvey
        // reports that nothing was shown, letting the caller fall through to the popup.
        return ecSurveyUtils != null && ecSurveyUtils.showCachedSurvey(onDismiss);
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, not only the first, unlike the one-shot account query.
        ThirdPartEventUtils.sendMonitorEvent("auth_card_expose");
        logSensorEvent(SensorTrackEvent.EC_BIND_CARD_SHOW);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    /**
     * Callers may ignore the returned Disposable, so the unused-result lint check is suppressed
     * here and on the other hooks.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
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

    private static class BindPaymentFragmentAdapter extends SimpleFragmentPagerAdapter {

        public BindPaymentFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    private void sendQueryBankAccountRequest(BankCardInfo bankCardInfo) {
        // In this method the loading dialog is dismissed only in the empty-result branch. The
        // other paths leave it to the observer or the page.
        showLoadingDialog();
        String creditId = null;
        if (bankCardInfo != null) {
            // A credential id is sent only when a card is given. The lifecycle callback passes
            // null.
            creditId = bankCardInfo.credentialId;
        }
        apiHelper.getApi().queryBankAccountWithTab(creditId)
                .subscribe(new IdnObserver<QueryBankAccountResponse>(this) {

                    @Override
                    protected void onError(Throwable error, QueryBankAccountResponse data) {
                        super.onError(error, data);
                        // Full display is still reported on failure, so the page is not left
                        // unreported.
                        reportFullyDisplayed();
                    }

                    @Override
                    public void onSuccess(QueryBankAccountResponse response) {
                        BankCardInfo bankCardInfo1 = response.body;
                        // Stops only when this was the initial query (no card given) and the body
                        // has a null status, meaning nothing is bound yet. Example: the first
                        // resume passes null, the body has status null, so the dialog closes and
                        // no tab changes. If a card was passed, a null status still goes on to the
                        // branches below.
                        if (bankCardInfo == null && bankCardInfo1.status == null) {
                            dismissLoadingDialog();
                            reportFullyDisplayed();
                            return;
                        }
                        // The ewallet flag routes the reply to the wallet page at position 1,
                        // otherwise to the bank page at 0. Each branch refreshes the page view,
                        // switches to its tab, then lets the page process the data.
                        if (bankCardInfo1.ewallet) {
                            bindWalletCardFragment.refreshBankView(bankCardInfo1);
                            vpBindCard.setCurrentItem(1);
                            bindWalletCardFragment.processQueryBankAccountResponse(bankCardInfo1);
                        } else {
                            bindBankCardFragment.refreshBankView(bankCardInfo1);
                            vpBindCard.setCurrentItem(0);
                            bindBankCardFragment.processQueryBankAccountResponse(bankCardInfo1);
                        }
                    }

                });
    }

    private void processAwardContentResponse(MediaRegisterAwardResponse.Body body) {
        // An empty or null description hides the whole award banner and skips the display event.
        if (TextUtils.isEmpty(body.pageShowDes)) {
            rlAwardContent.setVisibility(View.GONE);
            return;
        }

        // Each pageSpecialDes match inside pageShowDes is shown in green bold.
        tvAwardContent.setText(TextViewUtil.highlightStrings(body.pageShowDes, body.pageSpecialDes, getResources().getColor(R.color.c_base_green), Typeface.BOLD));
        Imager.getInstance().loadIntoView(BindFirstCardWithTabAct.this, body.pageImageUrl, sivAwardContent, new IImageLoader.IImageLoaderListener<String>() {
            @Override
            public boolean onException(Exception e, String model) {
                // On load failure the bundled award banner is shown instead, and the failure is
                // logged with the bank-card step.
                sivAwardContent.setImageResource(R.drawable.easycash_banner_media_register_auth_award);
                String params = new JsonParamsBuilder().forKey("step").value(AwardStepType.BANK_CARD.name()).toJsonString();
                ThirdPartEventUtils.logLabeledEvent(BindFirstCardWithTabAct.this, EasycashUmengEvent.mediaRegisterAwardImageRequestFailed, params);
                return true;
            }

            @Override
            public boolean onResourceReady(String resource) {
                return false;
            }
        });
        // The banner is made visible right away without waiting for the remote image, so the text
        // shows while the image loads or falls back.
        sivAwardContent.setVisibility(View.VISIBLE);
        rlAwardContent.setVisibility(View.VISIBLE);

        // The display event records both the bank-card step and the gift-package activity name.
        String params = new JsonParamsBuilder().forKey("step").value(AwardStepType.BANK_CARD.name())
                .forKey("operational_activity").value("big_gift_package_event").toJsonString();
        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.mediaRegisterAwardDisplayed, params);
    }
}
