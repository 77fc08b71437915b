/*
 * Shows the home loan market card either as an embedded H5 fragment or as a native title, button
 * and list. refreshData is the entry point: it stores the activity, host fragment, source id,
 * height and element map, and skips calls whose inputs match the last render. Otherwise it enters
 * fragment mode when useFragment is set with a non-empty sourceId, or shows the native layout. In
 * fragment mode a shimmering skeleton shows until the fragment's callback either calls
 * showLoanList, which sizes the container to cardHeightDp, or falls back to native.
 * isNativeRendered records which of the two is on screen, so a later identical refresh can retry
 * the H5 card after a fallback.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.LoanMarketAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.fragment.HomeLoanMarketCardFragment;
import com.lanvano.easycash.models.enums.BackgroundColor;
import com.lanvano.easycash.models.enums.HomeMainCardElementActionType;
import com.lanvano.easycash.models.enums.LoanMarketCardElementId;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeLoanMarketCard extends CardView {
    /**
     * Host activity and fragment, replaced on every refreshData call, including calls that return
     * early. Views are bound, pages opened and events reported against them.
     */
    private EasyCashCommonActivity activity;
    private EasyCashHomeBaseFragment homeFragment;
    private FrameLayout cardContainer;
    private HomeLoanMarketSkeleton skeletonView;
    private LinearLayout nativeContainer;
    private TextView goToMarketView;
    private TextView titleView;
    private RecyclerView listView;
    private LoanMarketAdapter loanMarketAdapter;
    private String sourceId;
    private boolean useFragment;
    /**
     * Card elements keyed by LoanMarketCardElementId names. It may be null, which the native path
     * treats as an empty map.
     */
    private Map<String, HomeMainCardElement> elementMap;
    /**
     * Height of the H5 card in dp, applied by showLoanList.
     */
    private int cardHeightDp;
    /** 是否已完成首次初始化，用于区分"首次绑定"和"后续刷新" */
    private boolean initialized = false;
    /** 当前是否正在显示原生布局（用于判断 useFragment=true 后续刷新时是否需要切换） */
    private boolean isNativeRendered = false;
    /** 上次绑定的 sourceId，用于判断是否变化 */
    private String lastSourceId;
    /** 上次绑定的 cardHeightDp，用于判断是否变化 */
    private int lastCardHeightDp;
    /** 上次绑定的贷超列表 JSON，用于判断是否变化 */
    private String lastLoanListJson;

    private void initRecyclerView(Context context) {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds ds40 below every row except the last, which gets ds0, so spacing sits only between
        // rows.
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getAdapter() != null && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.ds0);
                } else {
                    outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.ds40);
                }
            }
        });
    }

    private void initViews() {
        skeletonView = findViewById(R.id.hlms_loan_market);
        cardContainer = findViewById(R.id.fl_loan_market_card);
        nativeContainer = findViewById(R.id.ll_loan_market_native);
        goToMarketView = findViewById(R.id.tv_go_to_loan_market);
        titleView = findViewById(R.id.tv_home_loan_market_title);
        listView = findViewById(R.id.rv_home_loan_market);
    }


    /**
     * 启动骨架屏闪烁动画
     */
    private void startSkeletonShimmer() {
        // The shimmer calls run from posted tasks, so the activity may be gone by the time they
        // run. In that case they do nothing.
        if (YqdUtils.isActivityInvalid(activity)) {
            return;
        }
        skeletonView.startShimmerAnimation();
    }

    /**
     * H5 列表展示后停止骨架屏动画
     */
    private void stopShimmerAfterList() {
        // Same guard as startSkeletonShimmer, since this also runs from a posted task.
        if (YqdUtils.isActivityInvalid(activity)) {
            return;
        }
        skeletonView.stopShimmerAnimation();
    }

    /**
     * 降级为原生布局时停止骨架屏动画
     */
    private void stopShimmerAfterNative() {
        // Same guard as the other shimmer calls.
        if (YqdUtils.isActivityInvalid(activity)) {
            return;
        }
        skeletonView.stopShimmerAnimation();
    }

    /**
     * 贷超卡片降级上报
     */
    private void reportDowngrade(String errorMessage) {
        // Sends the downgrade event with the reason under the error_message key. reportError below
        // does the same with the error event.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("error_message", errorMessage);
        ThirdPartEventUtils.onSensorEvent(activity, homeFragment,
                TechSensorTrackEvent.TECH_LOAN_MARKET_CARD_DOWNGRADE, hashMap);
    }

    /**
     * 贷超卡片错误上报
     */
    private void reportError(String errorMessage) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("error_message", errorMessage);
        ThirdPartEventUtils.onSensorEvent(activity, homeFragment,
                TechSensorTrackEvent.TECH_LOAN_MARKET_CARD_ERROR, hashMap);
    }

    private void bindGoToMarketButton(HomeMainCardElement mainElement) {
        boolean needHide = false;
        // A missing element or empty text hides the button and reports an error.
        if (mainElement == null || TextUtils.isEmpty(mainElement.text)) {
            needHide = true;
        }
        if (needHide) {
            goToMarketView.setVisibility(GONE);
            reportError("tvGoToLoanMarket is gone");
        } else {
            goToMarketView.setText(mainElement.text);
            goToMarketView.setVisibility(VISIBLE);
            goToMarketView.setOnClickListener(v -> {
                // Clicks that BaseUtils.isRapidClick500 flags are ignored. The two auto-track
                // calls at the end still run for every click.
                if (!BaseUtils.isRapidClick500()) {
                    boolean hasError = false;
                    // A click is acted on only when the action is a REDIRECT with a non-empty
                    // redirectUrl and the activity is set. Otherwise an error is reported and no
                    // page opens.
                    if (mainElement.action == null ||
                            HomeMainCardElementActionType.fromName(mainElement.action.actionType)
                                    != HomeMainCardElementActionType.REDIRECT ||
                            mainElement.action.params == null ||
                            TextUtils.isEmpty(mainElement.action.params.redirectUrl) ||
                            activity == null) {
                        hasError = true;
                    }
                    if (hasError) {
                        reportError("tvGoToLoanMarket click error");
                    } else {
                        // Both click events are sent before the web page opens.
                        trackLinkClick(mainElement.action.params.loanMarketRule);
                        trackCardClick("home_loan_market_card", mainElement.action.params.loanMarketRule);
                        activity.jumpToWebPageNoLoading(mainElement.action.params.redirectUrl);
                    }
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private void bindLoanList(EasyCashCommonActivity activity, HomeMainCardElement loanListElement) {
        boolean needHide = false;
        // Hidden, with an error report, when the element, its params or its loan list JSON is
        // missing or empty.
        if (loanListElement == null ||
                loanListElement.elementParam == null ||
                TextUtils.isEmpty(loanListElement.elementParam.loanListJsonStr)) {
            needHide = true;
        }
        if (needHide) {
            listView.setVisibility(GONE);
            reportError("rvHomeLoanMarket is gone");
        } else {
            // A new adapter is made on each bind, so the list always reflects this element.
            loanMarketAdapter = new LoanMarketAdapter(activity, loanListElement);
            listView.setAdapter(loanMarketAdapter);
            listView.setVisibility(VISIBLE);
        }
    }

    private void bindTitle(HomeMainCardElement titleElement) {
        boolean needHide = false;
        if (titleElement == null || TextUtils.isEmpty(titleElement.text)) {
            needHide = true;
        }
        if (needHide) {
            titleView.setVisibility(GONE);
            reportError("titleElement is null");
        } else {
            titleView.setText(titleElement.text);
            titleView.setVisibility(VISIBLE);
            // A GREEN background color gives the title a gradient background. Any other value
            // clears the background, so an earlier green one does not remain after a refresh.
            if (titleElement.elementParam != null &&
                    BackgroundColor.fromName(titleElement.elementParam.backgroundColorStr)
                            == BackgroundColor.GREEN) {
                titleView.setBackgroundResource(R.drawable.base_shape_vertical_c_dcffe2_to_ffffff);
            } else {
                titleView.setBackground(null);
            }
        }
    }

    /**
     * 加载嵌入 H5 的 Fragment，加载结果通过回调处理
     */
    private void loadFragment() {
        // Any fragment already in the container is removed in the same transaction that adds the
        // new one, so repeated loads do not stack H5 cards.
        FragmentTransaction transaction = homeFragment.getChildFragmentManager().beginTransaction();
        // 移除旧 Fragment
        Fragment oldFragment = homeFragment.getChildFragmentManager().findFragmentById(R.id.fl_loan_market_card);
        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }
        cardContainer.setVisibility(VISIBLE);
        // The callbacks read the elementMap field when they fire, so they see the map from the
        // latest refreshData, not the one from load time.
        HomeLoanMarketCardFragment fragment = HomeLoanMarketCardFragment.newInstance(
                sourceId, elementMap, new HomeLoanMarketCardFragment.Callback() {
                    @Override
                    public void onLoadFinished() {
                        // H5 成功加载完成
                        showLoanList(elementMap.get(LoanMarketCardElementId.LOAN_MARKET_DISPLAY_MAIN_AREA.name()));
                    }

                    @Override
                    public void onLoadFailed(HomeLoanMarketCardFragment fragment, String errorMsg) {
                        // H5 嵌入失败，降级为原生列表
                        showNativeFallback();
                        // 降级原生布局后，移除无用的 H5 Fragment 占位
                        homeFragment.getChildFragmentManager().beginTransaction()
                                .remove(fragment)
                                .commitAllowingStateLoss();
                        reportDowngrade("h5 onLoadError " + errorMsg);
                    }
                });
        // commitAllowingStateLoss lets the commit go through without an exception even after the
        // host fragment has saved its state.
        transaction.add(R.id.fl_loan_market_card, fragment).commitAllowingStateLoss();
    }

    private void trackCardClick(String displayPosition, String loanMarketRule) {
        // Sent only when both the position and the rule are non-empty. Any exception while
        // building the event is handed to DevUtil.throwIfDebug.
        if (!TextUtils.isEmpty(displayPosition) && !TextUtils.isEmpty(loanMarketRule)) {
            try {
                SensorTrackEvent event = SensorTrackEvent.EC_LOAN_MARKET_CLICK;
                JSONObject trackEventObj = event.getTrackEventObj();
                trackEventObj.put("display_position", displayPosition);
                trackEventObj.put("loanmarket_user", loanMarketRule);
                ThirdPartEventUtils.onSensorEvent(activity, event, trackEventObj);
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }
        }
    }

    private void trackLinkClick(String loanMarketRule) {
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_GOTO_LOAN_MARKET_LINK_CLICK;
            JSONObject trackEventObj = event.getTrackEventObj();
            // The event is always sent. loanmarket_user is added only when a rule is present.
            if (!TextUtils.isEmpty(loanMarketRule)) {
                trackEventObj.put("loanmarket_user", loanMarketRule);
            }
            ThirdPartEventUtils.onSensorEvent(activity, event, trackEventObj);
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * 进入 fragment 模式：隐藏卡片容器，显示骨架屏并加载 H5 Fragment
     */
    private void enterFragmentMode() {
        isNativeRendered = false;
        // The container stays in the layout while the fragment loads. loadFragment then makes it
        // VISIBLE, still at zero height, so the skeleton is what shows until showLoanList sets the
        // real height.
        cardContainer.setVisibility(INVISIBLE);
        // LayoutParams resolves to FrameLayout.LayoutParams, which CardView inherits.
        cardContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        skeletonView.setVisibility(VISIBLE);
        // The shimmer starts on a posted task, after the skeleton has been made visible.
        skeletonView.post(this::startSkeletonShimmer);
        nativeContainer.setVisibility(GONE);
        loadFragment();
    }

    /**
     * 降级到原生布局（useFragment=false 或 H5 加载失败），直接去掉骨架屏显示原生布局
     */
    private void showNativeFallback() {
        isNativeRendered = true;
        // Used both when no H5 card is wanted and when the fragment fails to load.
        cardContainer.setVisibility(GONE);
        // 直接去掉骨架屏
        skeletonView.post(this::stopShimmerAfterNative);
        skeletonView.setVisibility(GONE);
        nativeContainer.setVisibility(VISIBLE);
        // With a null map every lookup below returns null, so each part hides itself and reports
        // an error.
        Map<String, HomeMainCardElement> map = elementMap != null ? elementMap : new HashMap<>();
        bindTitle(map.get(LoanMarketCardElementId.TITLE.name()));
        bindGoToMarketButton(map.get(LoanMarketCardElementId.LOAN_MARKET_FULL_URL.name()));
        bindLoanList(activity, map.get(LoanMarketCardElementId.LOAN_MARKET_DISPLAY_MAIN_AREA.name()));
    }

    /**
     * 刷新卡片数据。
     * 非首次刷新时，若数据没变且无需从原生布局切回 fragment 模式，则跳过。
     */
    public void refreshData(
            @NonNull EasyCashCommonActivity activity,
            EasyCashHomeBaseFragment homeFragment,
            boolean useFragment,
            String sourceId,
            int cardHeightDp,
            Map<String, HomeMainCardElement> elementMap) {
        this.activity = activity;
        this.homeFragment = homeFragment;
        this.elementMap = elementMap;
        this.sourceId = sourceId;
        this.cardHeightDp = cardHeightDp;
        // Only the loan list JSON is compared between calls. A change limited to the title or
        // button elements does not trigger a new render on its own.
        String currentLoanListJson = null;
        if (elementMap != null) {
            HomeMainCardElement loanListElement = elementMap.get(
                    LoanMarketCardElementId.LOAN_MARKET_DISPLAY_MAIN_AREA.name());
            if (loanListElement != null
                    && loanListElement.elementParam != null
                    && !TextUtils.isEmpty(loanListElement.elementParam.loanListJsonStr)) {
                currentLoanListJson = loanListElement.elementParam.loanListJsonStr;
            }
        }

        // The first call always renders. Later calls return early when useFragment, sourceId,
        // height and loan list JSON all match the last render. The exception is when useFragment
        // is set with a non-empty sourceId while the native layout is showing: after an H5 load
        // fails and falls back, an identical refresh enters fragment mode again.
        if (!initialized) {
            initialized = true;
        } else if (this.useFragment == useFragment
                && TextUtils.equals(lastSourceId, sourceId)
                && lastCardHeightDp == cardHeightDp
                && TextUtils.equals(lastLoanListJson, currentLoanListJson)
                && (!useFragment || TextUtils.isEmpty(sourceId) || !isNativeRendered)) {
            // 数据没变，且当前无需从原生布局切换到 fragment 模式
            return;
        }

        // 更新记录
        this.useFragment = useFragment;
        // Recorded only when rendering, so the next comparison is against what was last rendered.
        this.lastSourceId = sourceId;
        this.lastCardHeightDp = cardHeightDp;
        this.lastLoanListJson = currentLoanListJson;

        // Fragment mode needs both the flag and a sourceId. An empty sourceId always renders
        // natively.
        if (useFragment && !TextUtils.isEmpty(sourceId)) {
            enterFragmentMode();
        } else {
            // useFragment=false 或 sourceId 为空：原生列表模式
            showNativeFallback();
        }
    }

    /**
     * 显示 H5 卡片，使用指定的高度
     */
    public void showLoanList(HomeMainCardElement loanMarketListElement) {
        boolean needHide = false;
        // Only a null loan list JSON falls back here. An empty string still shows the H5 card.
        if (loanMarketListElement == null ||
                loanMarketListElement.elementParam == null ||
                loanMarketListElement.elementParam.loanListJsonStr == null) {
            needHide = true;
        }
        if (needHide) {
            reportError("loanMarketListElement is null");
            showNativeFallback();
        } else {
            isNativeRendered = false;
            // 显示卡片容器，使用传入的高度，重新设置高度
            cardContainer.setVisibility(VISIBLE);
            // cardHeightDp is converted to pixels with ScreenUtils.dpToPx and set as new layout
            // params, replacing the zero height from enterFragmentMode.
            cardContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(activity, cardHeightDp)));
            // 隐藏骨架屏，H5 加载完成，去掉加载动画
            skeletonView.setVisibility(GONE);
            skeletonView.post(this::stopShimmerAfterList);
            nativeContainer.setVisibility(GONE);
        }
    }

    public HomeLoanMarketCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeLoanMarketCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLoanMarketCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews and initRecyclerView use the inflated children, so they must run after the
        // inflate.
        View.inflate(context, R.layout.easycash_layout_home_loan_market_card, this);
        initViews();
        initRecyclerView(context);
    }
}
