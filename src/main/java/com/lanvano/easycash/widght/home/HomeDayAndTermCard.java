/*
 * Renders a loan card where the user picks a day period and then a term (a ProductSelectorData)
 * within it, using two RecyclerViews: daysAdapter over daysPeriodList and termsAdapter over
 * productSelectorList. init must run before bindData or any click, because it builds both adapters
 * and stores the activity whose userSession almost every method reads. bindData selects the
 * product matching productId and takes one of two paths, chosen by
 * isProductStyleDisplayStrategyNewUI. The legacy path shows both lists as collapsible sections
 * with up and down arrows. The new-UI path hides the days list, and for page styles B and C it
 * makes the days row expand or collapse the terms list, with ivArrow and a tips bubble pointing at
 * a term or at the day text. User taps reach the listener through onChoose and are logged as
 * analytics events, while daysPeriodExpanded and termsExpanded carry the open or closed state
 * between calls.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.HomeDaysAdapter;
import com.lanvano.easycash.adapters.HomeTermsAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.LoanTrack;
import com.lanvano.easycash.models.ProductSelectorData;
import com.lanvano.easycash.models.home.DaysPeriodInfo;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.SpannableStringUtils;
import com.lanvano.idnbaselib.utils.ActiveTrackManger;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Day and term card on home page
 */
public class HomeDayAndTermCard extends FrameLayout {

    /**
     * Receives the chosen product: the tapped term from onTermsClick, or the adapter's selected
     * term after a day-period tap; bindData never calls it.
     */
    public interface HomeDayAndTermCardListener { //选项被更改

        void onChoose(@NonNull ProductSelectorData productSelectorData);
    }

    /**
     * BindView fields are filled by HomeDayAndTermCard_ViewBinding when ButterKnife.bind runs in
     * onFinishInflate, and are null until then.
     */
    @BindView(R.id.cv_loan_day_and_term)
    CardView cvLoanDayAndTerm;

    @BindView(R.id.tv_days_of_period_title)
    TextView tvDaysOfPeriodTitle;
    @BindView(R.id.tv_days_of_period)
    TextView tvDaysOfPeriod;
    @BindView(R.id.rv_days_of_period)
    RecyclerView rvDaysOfPeriod;
    @BindView(R.id.view_divider_line)
    View viewDividerLine;
    @BindView(R.id.cl_terms)
    ConstraintLayout clTerms;
    @BindView(R.id.tv_terms)
    TextView tvTerms;

    /**
     * Built in initTermsAdapter; bindData removes it before adding it so repeated binds leave
     * exactly one copy on rvTerms, since RecyclerView would otherwise stack duplicate offsets.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    @BindView(R.id.rv_terms)
    RecyclerView rvTerms;

    @BindView(R.id.tv_terms_tips)
    TextView tvTermsTips;

    /**
     * Its leftMargin is rewritten by the alignArrow methods, which cast its layout params to
     * LinearLayout.LayoutParams.
     */
    @BindView(R.id.iv_arrow)
    View ivArrow;

    /**
     * Both set in init; the activity supplies resources and userSession, and both are passed to
     * every tracking call.
     */
    private EasyCashCommonActivity commonActivity;
    private Fragment fragment;

    private HomeTermsAdapter termsAdapter;
    private HomeDaysAdapter daysAdapter;

    private Drawable arrowUpDrawable;
    private Drawable arrowDownDrawable;

    private Drawable redDotDrawable;
    /**
     * Copied from ProductTermsAreaContent.showRedDot in updateTermsTips; getDrawableRedDotByExp
     * uses it only under page style B.
     */
    private boolean showRedDot = false;
    //天数选择周期
    private List<DaysPeriodInfo> daysPeriodList = new ArrayList<>();
    private List<ProductSelectorData> productSelectorList = new ArrayList<>();

    /**
     * In page styles B and C this flag controls the terms list and the arrow on tvDaysOfPeriod,
     * not the days list.
     */
    private boolean daysPeriodExpanded;
    private boolean termsExpanded;

    /**
     * Kept from the last bindData; selectDaysPeriod reapplies this amount when the user taps
     * another period.
     */
    private BigDecimal amount;
    private String productId;

    private HomeDayAndTermCardListener listener;

    public HomeDayAndTermCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeDayAndTermCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Nothing is built here; the layout is added in onFinishInflate, which the framework calls
     * when this card is itself inflated from XML.
     */
    public HomeDayAndTermCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflation must precede bind, because the binding looks up each required view by id and
        // throws if one is missing.
        View.inflate(getContext(), R.layout.easycash_layout_home_day_and_term, this);
        ButterKnife.bind(this);
    }

    /**
     * Sends the display event with ui_type set to productStyleFor367's name, or an empty string
     * when it is null. Any exception, including a null activity before init, goes to
     * DevUtil.throwIfDebug instead of propagating.
     */
    protected void trackCardDisplay() {
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_LOAN_INPUT_DAY_AND_TERM_UI_DISPLAY;
            JSONObject jsonObject = event.getTrackEventObj();
            jsonObject.put("ui_type", commonActivity.userSession.getUserInfo().productStyleFor367 == null ? "" : commonActivity.userSession.getUserInfo().productStyleFor367.name());
            ThirdPartEventUtils.logAlmerixEventWithParams(commonActivity, fragment, event.getEventName(), null, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    public void setHomeDayAndTermCardListener(HomeDayAndTermCardListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before bindData, since the adapters, drawables and activity used everywhere else
     * are set here.
     */
    public void init(EasyCashCommonActivity commonActivity, Fragment fragment) {
        this.commonActivity = commonActivity;
        this.fragment = fragment;

        arrowUpDrawable = ContextCompat.getDrawable(commonActivity, R.drawable.base_ic_arrow_999999_up);
        arrowDownDrawable = ContextCompat.getDrawable(commonActivity, R.drawable.base_ic_arrow_999999_down);
        redDotDrawable = ContextCompat.getDrawable(commonActivity, R.drawable.easycash_shape_circle_solid_red_r_12);

        initDaysAdapter();
        initTermsAdapter();

    }

    private void initDaysAdapter() {
        daysAdapter = new HomeDaysAdapter(commonActivity, daysPeriodList);
        daysAdapter.setItemClickListener((view, position, data) -> {
            onDaysPeriodClick(view, position, data);
        });
        rvDaysOfPeriod.setAdapter(daysAdapter);
    }

    private void initTermsAdapter() {
        // The adapter receives a lambda that builds a fresh listener routing taps to onTermsClick.
        termsAdapter = new HomeTermsAdapter(commonActivity, productSelectorList, () -> createTermsClickListener());
        rvTerms.setAdapter(termsAdapter);

        // Lays terms out in rows of three: column 0 gets no left gap and the other columns get
        // ds14 only in the new UI. Example: adapter position 4 gives 4 % 3 = 1, the second column,
        // so it is offset; position 3 gives 0 and sits flush left.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemIndex = parent.getChildAdapterPosition(view);
                int itemXIndex = itemIndex % 3; //每行只有3个

                if (itemXIndex == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = getActivity(HomeDayAndTermCard.this).userSession.getUserInfo().isProductStyleDisplayStrategyNewUI() ? getActivity(HomeDayAndTermCard.this).getResources().getDimensionPixelSize(R.dimen.ds14) : 0;
                }
            }
        };


    }

    /**
     * True when productPageStyleFor371 is B or C; these are the styles where the days row toggles
     * the terms list.
     */
    private boolean isSpecialPageStyle() {
        if (isPageStyleB() || isPageStyleC()) {
            return true;
        }
        return false;
    }

    private boolean isPageStyleB() {
        if (commonActivity.userSession.getUserInfo().productPageStyleFor371 == TestDisplayStrategy.B) {
            return true;

        }
        return false;
    }

    private boolean isPageStyleC() {
        if (commonActivity.userSession.getUserInfo().productPageStyleFor371 == TestDisplayStrategy.C) {
            return true;
        }
        return false;
    }

    /**
     * Expects a non-empty list in the new UI, because selectTermsForSingleDay reads element 0.
     */
    public void bindData(BigDecimal amount, String productId, List<DaysPeriodInfo> daysPeriodInfoList, boolean notifyScroll) {
        this.amount = amount;
        this.productId = productId;

        daysPeriodList.clear();
        daysPeriodList.addAll(daysPeriodInfoList);

        // Writes into the shared user info, so with more than one period every later reader of
        // productStyleFor367, including trackCardDisplay below, sees A.
        if (daysPeriodList.size() > 1) {
            commonActivity.userSession.getUserInfo().productStyleFor367 = TestDisplayStrategy.A;
        }

        rvTerms.removeItemDecoration(itemDecoration);
        rvTerms.addItemDecoration(itemDecoration);

        // New UI: only the first period is used and the days list, terms container and divider are
        // hidden. Legacy: every period is searched and both sections are shown.
        if (commonActivity.userSession.getUserInfo().isProductStyleDisplayStrategyNewUI()) {
            rvDaysOfPeriod.setVisibility(View.GONE);
            clTerms.setVisibility(View.GONE);

            viewDividerLine.setVisibility(View.GONE);

            tvDaysOfPeriodTitle.setText(commonActivity.getString(R.string.easycash_loan_cycle));
            selectTermsForSingleDay(amount, productId, notifyScroll);
        } else {
            rvDaysOfPeriod.setVisibility(View.VISIBLE);
            clTerms.setVisibility(View.VISIBLE);

            viewDividerLine.setVisibility(View.VISIBLE);

            tvDaysOfPeriodTitle.setText(commonActivity.getString(R.string.easycash_days_of_period));
            selectTermsInList(amount, productId, notifyScroll);
        }

        trackCardDisplay();
    }

    /**
     * Has no effect outside the new UI.
     */
    public void updateLoanFeeInfo(String productId, int termDays, ProductDetailResponse.LoanFeeInfo loanFeeInfo, ProductDetailResponse.ProductTermsAreaContent productTermsAreaContent) {
        if (!commonActivity.userSession.getUserInfo().isProductStyleDisplayStrategyNewUI()) { //不显示最新的产品UI
            return;
        }
        tvDaysOfPeriod.setText(loanFeeInfo.timePeriodContent);

        showTermsTips(productTermsAreaContent);

        // findViewHolderForAdapterPosition returns null when that row is not currently laid out;
        // the method then stops after updating the text and tips.
        int selectedIndex = termsAdapter.getSelectedIndex();
        HomeTermsAdapter.HomePeriodViewHolder
                selectedPeriodViewHolder = (HomeTermsAdapter.HomePeriodViewHolder) rvTerms.findViewHolderForAdapterPosition(selectedIndex);

        if (selectedPeriodViewHolder == null) {
            return;
        }

        // Under productStyleFor367 C, when the fee is for the selected term's days and productId
        // is empty, the discount label keeps its current state.
        if (commonActivity.userSession.getUserInfo().productStyleFor367 == TestDisplayStrategy.C
                && termDays == termsAdapter.getSelectedData().terms
                && TextUtils.isEmpty(productId)
        ) {
            return;
        }

        // An empty productId hides tvDiscount; a non-empty one is written into it and shown.
        if (TextUtils.isEmpty(productId)) {
            selectedPeriodViewHolder.tvDiscount.setVisibility(GONE);
        } else {
            selectedPeriodViewHolder.tvDiscount.setVisibility(VISIBLE);
            selectedPeriodViewHolder.tvDiscount.setText(productId);
            return;
        }
    }

    /**
     * Only shows, never hides: the bubble appears only in page style C under the new UI with
     * non-empty bubble text, and the arrow is then centred under the day text.
     */
    private void showTermsTips(ProductDetailResponse.ProductTermsAreaContent productTermsAreaContent) {
        if (isPageStyleC() && productTermsAreaContent != null && productTermsAreaContent.bubbleContent != null && !TextUtils.isEmpty(productTermsAreaContent.bubbleContent.content)
                && commonActivity.userSession.getUserInfo().isProductStyleDisplayStrategyNewUI()) {
            SpannableStringBuilder sb = SpannableStringUtils.getPromptStringBuilder(productTermsAreaContent.bubbleContent, R.color.c_base_green);
            tvTermsTips.setText(sb);
            tvTermsTips.setVisibility(VISIBLE);
            alignArrowToDaysOfPeriod();
            ivArrow.setVisibility(VISIBLE);
        }
    }

    public void updateTermsTips(ProductDetailResponse.ProductTermsAreaContent productTermsAreaContent, int selectedIndex) {
        if (productTermsAreaContent != null) {
            showRedDot = productTermsAreaContent.showRedDot;
            // Index 2 of getCompoundDrawables is the right-hand drawable, so the current arrow is
            // kept while the left red dot is recomputed.
            tvTerms.setCompoundDrawablesWithIntrinsicBounds(getDrawableRedDotByExp(), null, tvTerms.getCompoundDrawables()[2], null);
            if (isSpecialPageStyle()) {
                updateTermsExpansion();
            }
        }

        // A negative index, such as -1 for no selection, hides both the arrow and the bubble.
        if (selectedIndex < 0) {
            ivArrow.setVisibility(GONE);
            tvTermsTips.setVisibility(GONE);
            return;
        }
        HomeTermsAdapter.HomePeriodViewHolder selectedPeriodViewHolder = (HomeTermsAdapter.HomePeriodViewHolder) rvTerms.findViewHolderForAdapterPosition(selectedIndex);
        // If the selected row is not laid out, the bubble and arrow keep their previous state.
        if (selectedPeriodViewHolder == null) {
            return;
        }
        if (productTermsAreaContent == null || productTermsAreaContent.bubbleContent == null || TextUtils.isEmpty(productTermsAreaContent.bubbleContent.content)
                || !commonActivity.userSession.getUserInfo().isProductStyleDisplayStrategyNewUI()) {
            tvTermsTips.setVisibility(GONE);
            ivArrow.setVisibility(GONE);
            return;
        }

        // In style C the arrow moves to the selected term only while the terms list is open; when
        // it is closed the arrow keeps its last position, for example under the day text. Other
        // styles always align it to the selected term.
        if (isPageStyleC()) {
            if (daysPeriodExpanded) {
                alignArrowToTerms(selectedPeriodViewHolder);
            }
        } else {
            alignArrowToTerms(selectedPeriodViewHolder);
        }
        tvTermsTips.setVisibility(VISIBLE);
        ivArrow.setVisibility(VISIBLE);
        SpannableStringBuilder sb = SpannableStringUtils.getPromptStringBuilder(productTermsAreaContent.bubbleContent, R.color.c_base_green);
        tvTermsTips.setText(sb);
    }

    /**
     * Searches the periods in order, and the first product matching productId and available for
     * amount wins. If nothing matches, productSelectorList and the adapters are untouched.
     */
    private void selectTermsInList(BigDecimal amount, String productId, boolean notifyScroll) {
        // Both indices default to 0 but are read only after a match sets hasSelected.
        int selectedDaysPeriodIndex = 0;
        int selectedTermssIndex = 0;

        boolean hasSelected = false;

        for (int i = 0; i < daysPeriodList.size(); i++) {
            List<ProductSelectorData> periodTerms = daysPeriodList.get(i).productSelectorDataList;

            for (int j = 0; j < periodTerms.size(); j++) {
                ProductSelectorData productSelectorData = periodTerms.get(j);
                if (TextUtils.equals(productId, productSelectorData.productId)
                        && productSelectorData.isAvailable(amount)) {
                    hasSelected = true;
                    selectedDaysPeriodIndex = i;
                    selectedTermssIndex = j;
                    // This break only leaves the inner loop; the hasSelected check below stops the
                    // outer loop, so the first match in period order wins.
                    break;
                }
            }

            if (hasSelected) {
                break;
            }
        }

        if (!hasSelected) {
            return;
        }
        // The terms list is refilled with the matched period's terms before updateSelection, so
        // the term index refers to that period. Example: a match at period 1, term 2 selects day
        // index 1 and term index 2.
        updateProductSelectors(daysPeriodList.get(selectedDaysPeriodIndex));

        daysAdapter.setAmountAndSelection(amount, selectedDaysPeriodIndex);
        termsAdapter.updateSelection(amount, selectedTermssIndex);

        // Order matters: in the new UI, updateTermsView overwrites the tvDaysOfPeriod drawables
        // that updateDaysOfPeriodView just set.
        updateDaysOfPeriodView(notifyScroll);
        updateTermsView(notifyScroll);

        // Both are logged with fromUser false because the selection came from bound data.
        trackDaysPeriodChosen(daysAdapter.getSelectedPeriod(), false);
        trackTermsChosen(termsAdapter.getSelectedData(), false);
    }

    /**
     * Searches only the first period, so the day selection is always index 0. An empty
     * daysPeriodList makes get(0) throw, and when nothing matches every view and list is left
     * unchanged.
     */
    private void selectTermsForSingleDay(BigDecimal amount, String productId, boolean notifyScroll) {
        int selectedDaysPeriodIndex = 0;
        int selectedTermssIndex = 0;

        boolean hasSelected = false;

        List<ProductSelectorData> periodTerms = daysPeriodList.get(0).productSelectorDataList;

        for (int j = 0; j < periodTerms.size(); j++) {
            ProductSelectorData productSelectorData = periodTerms.get(j);
            if (TextUtils.equals(productId, productSelectorData.productId)
                    && productSelectorData.isAvailable(amount)) {
                hasSelected = true;
                selectedTermssIndex = j;
                break;
            }
        }

        if (!hasSelected) {
            return;
        }
        updateProductSelectors(daysPeriodList.get(0));

        daysAdapter.setAmountAndSelection(amount, selectedDaysPeriodIndex);
        termsAdapter.updateSelection(amount, selectedTermssIndex);

        updateDaysOfPeriodView(notifyScroll);
        updateTermsView(notifyScroll);

        trackDaysPeriodChosen(daysAdapter.getSelectedPeriod(), false);
        trackTermsChosen(termsAdapter.getSelectedData(), false);
    }

    /**
     * A null item only records the click. Otherwise the card switches to that period's terms and
     * reports whichever term the terms adapter now marks as selected.
     */
    private void onDaysPeriodClick(View view, int position, DaysPeriodInfo data) {
        if (data == null) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
            return;
        }

        tvDaysOfPeriod.setText(data.periodContent);

        selectDaysPeriod(data, false);

        //用户选择不同的天数后，通知最新的选择
        trackTermsChosen(termsAdapter.getSelectedData(), false);
        if (listener != null) {
            listener.onChoose(termsAdapter.getSelectedData());
        }

        trackDaysPeriodChosen(data, true);
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
    }

    /**
     * Returns a new listener each time it is called.
     */
    private OnItemClickListener<ProductSelectorData> createTermsClickListener() {
        return (view, position, data) -> onTermsClick(view, position, data);
    }

    private void onTermsClick(View view, int position, ProductSelectorData data) {
        if (data == null) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
            return;
        }

        tvTerms.setText(data.termsContent);
        // In styles B and C only the flag is cleared here; visibility is not recomputed in this
        // method.
        if (isSpecialPageStyle()) {
            daysPeriodExpanded = false;
        }

        if (listener != null) {
            listener.onChoose(data);
        }

        trackTermsChosen(data, true);
        LoanTrack.getInstance().trackTermClick(commonActivity.userSession.getUserInfo().uiV2);

        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, data);
    }

    @OnClick(R.id.cl_days_of_period)
    public void clickClDaysOfPeriod(View view) {
        // Returns early when BaseUtils.isRapidClick500 reports a repeated tap.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        toggleDaysPeriodList();
    }

    @OnClick(R.id.cl_terms)
    public void clickClTerms(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // A period with a single term never expands.
        if (productSelectorList.size() == 1) {
            return;
        }

        termsExpanded = !termsExpanded;

        if (termsExpanded) {
            rvTerms.setVisibility(View.VISIBLE);
            // The left red dot is recomputed while only the arrow flips.
            tvTerms.setCompoundDrawablesWithIntrinsicBounds(getDrawableRedDotByExp(), null, arrowUpDrawable, null);
        } else {
            rvTerms.setVisibility(View.GONE);
            tvTerms.setCompoundDrawablesWithIntrinsicBounds(getDrawableRedDotByExp(), null, arrowDownDrawable, null);
        }
    }

    /**
     * Uses the amount stored by the last bindData, not a new value.
     */
    private void selectDaysPeriod(DaysPeriodInfo data, boolean forceNotify) {
        updateProductSelectors(data);
        termsAdapter.applyAmount(HomeDayAndTermCard.this.amount, forceNotify);
        updateTermsView(forceNotify);
    }

    private void updateProductSelectors(DaysPeriodInfo data) {
        productSelectorList.clear();
        productSelectorList.addAll(data.productSelectorDataList);
    }

    /**
     * New UI: the days list is always hidden, and styles B and C also collapse the terms. Legacy:
     * the days text follows the adapter's selection, forceScrollToTerms opens the list, and a
     * single period shows no arrow and cannot expand.
     */
    private void updateDaysOfPeriodView(boolean forceScrollToTerms) {
        if (commonActivity.userSession.getUserInfo().isProductStyleDisplayStrategyNewUI()) {
            if (isSpecialPageStyle()) {
                daysPeriodExpanded = false;
            }
            updateTermsExpansion();
            rvDaysOfPeriod.setVisibility(View.GONE);

            tvDaysOfPeriod.setCompoundDrawablesWithIntrinsicBounds(getDrawableRedDotByExp(), null, null, null);
            return;
        }

        tvDaysOfPeriod.setText(daysAdapter.getSelectedPeriod().periodContent);

        if (forceScrollToTerms) {
            daysPeriodExpanded = true;
        }

        if (daysPeriodList.size() == 1) { //天数周期列表只有一项
            //天数周期不允许展开
            rvDaysOfPeriod.setVisibility(View.GONE);
            tvDaysOfPeriod.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }

        //天数周期列表展开或折叠箭头变化
        if (daysPeriodExpanded) {
            rvDaysOfPeriod.setVisibility(View.VISIBLE);
            tvDaysOfPeriod.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
        } else {
            rvDaysOfPeriod.setVisibility(View.GONE);
            tvDaysOfPeriod.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
        }
    }

    /**
     * New UI: styles B and C hide the terms list and put a down arrow on the day text, while other
     * styles show it with no drawables there. Legacy: the term text follows the selection, the
     * force flag opens the list, and a single term hides the list and its arrow.
     */
    private void updateTermsView(boolean forceScrollToLastTerm) {
        if (commonActivity.userSession.getUserInfo().isProductStyleDisplayStrategyNewUI()) {
            if (isSpecialPageStyle()) {

                rvTerms.setVisibility(View.GONE);
                tvDaysOfPeriod.setCompoundDrawablesWithIntrinsicBounds(getDrawableRedDotByExp(), null, arrowDownDrawable, null);

            } else {
                rvTerms.setVisibility(View.VISIBLE);
                tvDaysOfPeriod.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            return;
        }
        tvTerms.setText(termsAdapter.getSelectedData().termsContent);

        if (forceScrollToLastTerm) {
            termsExpanded = true;
        }

        if (productSelectorList.size() == 1) { //期数数量等于1
            rvTerms.setVisibility(View.GONE);
            tvTerms.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }

        //期数列表展开或折叠箭头变化
        if (termsExpanded) {
            rvTerms.setVisibility(View.VISIBLE);
            tvTerms.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
        } else {
            rvTerms.setVisibility(View.GONE);
            tvTerms.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
        }
    }

    private void toggleDaysPeriodList() { //切换天数周期显示状态
        // In styles B and C a tap on the days row opens or closes the terms list instead of the
        // days list, and a single period still toggles.
        if (isSpecialPageStyle()) { //是B，C的展示方式
            daysPeriodExpanded = !daysPeriodExpanded; //取反
            updateTermsExpansion();
            return;
        }
        if (daysPeriodList.size() == 1) {  //不能展开
            return;
        }

        daysPeriodExpanded = !daysPeriodExpanded; //切换天数周期展开周期

        if (daysPeriodExpanded) {
            rvDaysOfPeriod.setVisibility(View.VISIBLE);
            tvDaysOfPeriod.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
        } else {
            rvDaysOfPeriod.setVisibility(View.GONE);
            tvDaysOfPeriod.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
        }
    }

    /**
     * Has no effect outside styles B and C.
     */
    private void updateTermsExpansion() {
        if (isSpecialPageStyle()) {
            if (daysPeriodExpanded) {
                rvTerms.setVisibility(View.VISIBLE);

                tvDaysOfPeriod.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                if (isPageStyleC()) {
                    // Posted so the alignment runs after the newly visible list has been laid out;
                    // before layout the last row has no view holder.
                    rvTerms.post(() -> scrollToLastTerm());
                }

            } else {
                rvTerms.setVisibility(View.GONE);
                tvDaysOfPeriod.setCompoundDrawablesWithIntrinsicBounds(getDrawableRedDotByExp(), null, arrowDownDrawable, null);
                if (isPageStyleC()) {
                    alignArrowToDaysOfPeriod();
                }
            }
        }
    }

    /**
     * Does not scroll: it centres the arrow under the last term. Example: 3 items give position 2.
     * With 0 items position 0 has no holder and nothing changes.
     */
    private void scrollToLastTerm() {
        int position = 0;
        int dataSize = termsAdapter.getItemCount();
        if (dataSize >= 1) {
            position = dataSize - 1;
        }
        HomeTermsAdapter.HomePeriodViewHolder lastTermView = (HomeTermsAdapter.HomePeriodViewHolder) rvTerms.findViewHolderForAdapterPosition(position);
        if (lastTermView == null) {
            return;
        }

        alignArrowToTerms(lastTermView);

    }

    /**
     * Static accessor that the anonymous item decoration uses to reach the activity.
     */
    static EasyCashCommonActivity getActivity(HomeDayAndTermCard homeDayAndTermCard) {
        return homeDayAndTermCard.commonActivity;
    }

    /**
     * Converts the row's on-screen centre into a left margin relative to rvTerms's parent.
     * Example: the row starts at x=100 and is 200 wide, giving centre 200; the parent is at x=20
     * and the arrow is 24 wide, so leftMargin = 200 - 20 - 12 = 168.
     */
    public void alignArrowToTerms(HomeTermsAdapter.HomePeriodViewHolder lastTermView) {
        int[] vLocation = new int[2];
        lastTermView.itemView.getLocationOnScreen(vLocation);

        int vLeft = vLocation[0];
        int vCenterX = vLeft + (lastTermView.itemView.getWidth() / 2);

        int[] rLocation = new int[2];
        ((View) rvTerms.getParent()).getLocationOnScreen(rLocation);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivArrow.getLayoutParams();
        layoutParams.leftMargin = vCenterX - rLocation[0] - ivArrow.getWidth() / 2;
        ivArrow.setLayoutParams(layoutParams);
    }

    /**
     * Same calculation as alignArrowToTerms, centred on tvDaysOfPeriod and measured from that
     * view's parent.
     */
    public void alignArrowToDaysOfPeriod() {
        int[] vLocation = new int[2];
        tvDaysOfPeriod.getLocationOnScreen(vLocation);

        int vLeft = vLocation[0];
        int vCenterX = vLeft + (tvDaysOfPeriod.getWidth() / 2);

        int[] rLocation = new int[2];
        ((View) tvDaysOfPeriod.getParent()).getLocationOnScreen(rLocation);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivArrow.getLayoutParams();
        layoutParams.leftMargin = vCenterX - rLocation[0] - ivArrow.getWidth() / 2;
        ivArrow.setLayoutParams(layoutParams);
    }

    /**
     * Returns the red dot only when productPageStyleFor371 is B and showRedDot is set; otherwise
     * it returns null, which leaves the left slot empty.
     */
    public Drawable getDrawableRedDotByExp() {
        if (commonActivity.userSession.getUserInfo().productPageStyleFor371 == TestDisplayStrategy.B && showRedDot) {
            return redDotDrawable;
        } else {
            return null;
        }
    }

    /**
     * A JSONException is only printed, and the event is still sent with the fields that were
     * already put. A null argument would throw outside this catch.
     */
    private void trackDaysPeriodChosen(DaysPeriodInfo daysPeriodInfo, boolean manualChoice) {
        JSONObject trackJSON = new JSONObject();
        try {
            trackJSON.put("days", daysPeriodInfo.timePeriod);
            trackJSON.put("fromUser", manualChoice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThirdPartEventUtils.trackFragmentEventWithContent(commonActivity, fragment, EasycashUmengEvent.homeDays, trackJSON.toString());
    }

    /**
     * Same payload as the Umeng-style event, also sent to ActiveTrackManger under
     * EC_CREATE_ORDER_TERMS.
     */
    private void trackTermsChosen(ProductSelectorData productSelectorData, boolean manualChoice) {
        JSONObject trackJSON = new JSONObject();
        try {
            trackJSON.put("terms", productSelectorData.terms);
            trackJSON.put("fromUser", manualChoice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThirdPartEventUtils.trackFragmentEventWithContent(commonActivity, fragment, EasycashUmengEvent.homeTerms, trackJSON.toString());
        ActiveTrackManger.getInstance().trackEvent("EC_CREATE_ORDER_TERMS", trackJSON.toString());
    }
}
