/*
 * Renders the home page's revolving-credit card from a HomeUserInfo and handles its two taps. The
 * constructors inflate the layout, cache the child views and attach listeners. bindData then
 * stores the activity and user info and runs each update step, and each step shows or hides one
 * part of the card based on homePageMainCardInfo. The click handlers read the stored activity and
 * userInfo, so bindData has to run before either tap is handled. A tap on the review tip fetches
 * the sub-home page and may open the sub-home container; a tap on the button shows the
 * loanTipsPopUp dialog.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.subhome.EasyCashSubHomeContainerActivity;
import com.lanvano.easycash.business.subhome.SubHomeContainerType;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomePageMainCardInfo;
import com.lanvano.easycash.models.home.HomeUserInfo;
import com.lanvano.easycash.models.home.RevolvingLoanUserCardInfo;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.utils.RejectedH5DlgUtils;
import com.lanvano.easycash.utils.SpannableStringUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.Map;

public class HomeRevolvingCreditCard extends CardView {

    /**
     * Set by bindData and read later by the click handlers and the network callback; null until
     * the first bind.
     */
    private EasyCashCommonActivity activity;
    private EasyCashHomeBaseFragment fragment;
    private HomeUserInfo userInfo;

    ImageView creditImage;
    TextView noCreditTitle;
    TextView notEnoughCreditTitle;
    TextView creditAmount;
    TextView revolvingCreditTip;
    ImageView tipTopArrow;
    ConstraintLayout reviewTipLayout;
    TextView reviewTip;
    TextView reviewJump;
    Button revolvingButton;

    public HomeRevolvingCreditCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeRevolvingCreditCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: inflate attaches the layout to this card, bindViews can only find children
     * after that, and initClickListeners needs the fields that bindViews fills in.
     */
    public HomeRevolvingCreditCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.easycash_layout_home_revolving_credit, this);
        bindViews();
        initClickListeners();
    }

    private void showRejectedH5Dialog(Map<String, Object> map) {
        RejectedH5DlgUtils.showRejectPromptWithMap(activity, map);
    }

    private void initClickListeners() {
        // Tapping the review-tip row goes through onRevolvingButtonClick, which debounces and then
        // requests the sub-home page; both trackers record the click after the action.
        reviewTipLayout.setOnClickListener(v -> {
            onRevolvingButtonClick();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The button does not request the sub-home page; it shows the loan tips popup built from
        // the bound user info.
        revolvingButton.setOnClickListener(v -> {
            showLoanTipsPopup();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindViews() {
        creditImage = this.findViewById(R.id.iv_revolving_credit_image);
        noCreditTitle = this.findViewById(R.id.tv_no_credit_title);
        notEnoughCreditTitle = this.findViewById(R.id.tv_not_enough_credit_title);
        creditAmount = this.findViewById(R.id.tv_credit_amount);
        revolvingCreditTip = this.findViewById(R.id.tv_revolving_credit_tip);
        tipTopArrow = this.findViewById(R.id.iv_revolving_credit_tip_top_arrow);
        reviewTipLayout = this.findViewById(R.id.cl_revolving_credit_review_tip);
        reviewTip = this.findViewById(R.id.tv_revolving_credit_review_tip);
        reviewJump = this.findViewById(R.id.tv_revolving_credit_review_jump);
        revolvingButton = this.findViewById(R.id.btn_revolving_credit);
    }

    /**
     * Does nothing when BaseUtils.isRapidClick500() returns true; otherwise passes
     * userInfo.loanTipsPopUp as the map to RejectedH5DlgUtils, using the activity stored by
     * bindData.
     */
    void showLoanTipsPopup() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        showRejectedH5Dialog(userInfo.loanTipsPopUp);
    }

    private void updateAmount(HomeUserInfo userInfo) {
        // Only a null amountStr hides the amount; an empty string keeps the view visible with
        // blank text.
        if (userInfo.homePageMainCardInfo.amountStr == null) {
            creditAmount.setVisibility(GONE);
            return;
        }

        creditAmount.setVisibility(VISIBLE);
        creditAmount.setText(userInfo.homePageMainCardInfo.amountStr);
    }

    private void updateTips(HomeUserInfo userInfo) {
        // The tips text is shown in the noCreditTitle view; TextUtils.isEmpty treats null and an
        // empty string alike, so either one hides it.
        if (TextUtils.isEmpty(userInfo.homePageMainCardInfo.tips)) {
            noCreditTitle.setVisibility(GONE);
            return;
        }

        noCreditTitle.setVisibility(VISIBLE);
        noCreditTitle.setText(userInfo.homePageMainCardInfo.tips);
    }

    private void updateTitle(HomeUserInfo userInfo) {
        // The title is shown in the notEnoughCreditTitle view and is hidden when it is null or
        // empty.
        if (TextUtils.isEmpty(userInfo.homePageMainCardInfo.title)) {
            notEnoughCreditTitle.setVisibility(GONE);
            return;
        }

        notEnoughCreditTitle.setVisibility(VISIBLE);
        notEnoughCreditTitle.setText(userInfo.homePageMainCardInfo.title);
    }

    private void updateRevolvingTip(HomeUserInfo userInfo) {
        // Hides the tip text, the review row and the arrow together when there is no card info, no
        // revolving info, or isShowPopText() is false; hiding each one explicitly clears anything
        // a previous bindData left visible.
        if (userInfo.homePageMainCardInfo == null || userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo == null
                || !userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo.isShowPopText()) {
            revolvingCreditTip.setVisibility(GONE);
            reviewTipLayout.setVisibility(GONE);
            tipTopArrow.setVisibility(GONE);
            return;
        }
        // The arrow appears whenever pop text is on, even if both parts below end up hidden
        // because their texts are empty.
        tipTopArrow.setVisibility(VISIBLE);
        updateTipText(userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo);
        updateReviewTip(userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo);
    }

    private void updateImage(EasyCashCommonActivity activity, HomeUserInfo userInfo) {
        // The icon shows only for a non-empty tipsIconForRevolvingLoan, which is handed to Imager
        // with the activity as the loading context; otherwise the view is removed.
        if (userInfo.homePageMainCardInfo != null
                && userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo != null
                && !TextUtils.isEmpty(userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo.tipsIconForRevolvingLoan)) {
            creditImage.setVisibility(VISIBLE);
            Imager.getInstance().loadIntoView(activity,
                    userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo.tipsIconForRevolvingLoan, 
                    creditImage);
        } else {
            creditImage.setVisibility(GONE);
        }
    }

    private void updateReviewTip(RevolvingLoanUserCardInfo revolvingLoanUserCardInfo) {
        // The review row needs both its normal and its highlighted text; if either is null or
        // empty, the whole row is hidden.
        if (TextUtils.isEmpty(revolvingLoanUserCardInfo.payingNormalTextAboveButtonOfMainCard)
                || TextUtils.isEmpty(revolvingLoanUserCardInfo.payingHighLightTextAboveButtonOfMainCard)) {
            reviewTipLayout.setVisibility(GONE);
            return;
        }

        reviewTipLayout.setVisibility(VISIBLE);
        reviewTip.setText(revolvingLoanUserCardInfo.payingNormalTextAboveButtonOfMainCard);
        reviewJump.setText(revolvingLoanUserCardInfo.payingHighLightTextAboveButtonOfMainCard);
    }

    private void updateTipText(RevolvingLoanUserCardInfo revolvingLoanUserCardInfo) {
        // Without normal text the tip stays hidden, even if highlight text exists.
        if (TextUtils.isEmpty(revolvingLoanUserCardInfo.normalTextAboveButtonOfMainCard)) {
            revolvingCreditTip.setVisibility(GONE);
            return;
        }

        revolvingCreditTip.setVisibility(VISIBLE);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(revolvingLoanUserCardInfo.normalTextAboveButtonOfMainCard);

        // The highlight is appended and bolded from the end of the normal text to the end of the
        // builder. For example, normal "Limit " (6 chars) plus highlight "Rp 5" passes 6 and 10 to
        // setBoldSpan, so the normal part stays plain.
        if (!TextUtils.isEmpty(revolvingLoanUserCardInfo.highLightTextAboveButtonOfMainCard)) {
            stringBuilder.append(revolvingLoanUserCardInfo.highLightTextAboveButtonOfMainCard);
            SpannableStringUtils.setBoldSpan(stringBuilder,
                    revolvingLoanUserCardInfo.normalTextAboveButtonOfMainCard.length(), stringBuilder.length());
        }

        revolvingCreditTip.setText(stringBuilder);
    }

    public void onRevolvingButtonClick() {
        // Debounced entry point: a tap flagged by isRapidClick500() returns before any loading
        // dialog is shown.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        requestSubHomePage();
    }

    private void requestSubHomePage() {
        // The loading dialog is shown before the request and is dismissed in onSuccess after any
        // navigation.
        activity.showLoadingDialog();

        // Requests the sub-home page with the INIT trigger source name; IdnObserver receives the
        // activity.
        activity.apiHelper.getApi().subHomePage(ResourceLimitTriggerSource.INIT.name())
                .subscribe(new IdnObserver<HomeResponse>(activity) {
                    @Override
                    public void onSuccess(final HomeResponse data) {
                        // The returned displayStatus string is mapped through
                        // UserDisplayStatus.fromName. REVIEW, PAYING and COMMON_ON_CHECKING open
                        // the sub-home container with the response body as inReviewContract; any
                        // other status only closes the dialog.
                        switch (UserDisplayStatus.fromName(data.body.userInfo.displayStatus)) {
                            case REVIEW:
                            case PAYING:
                            case COMMON_ON_CHECKING:
                                activity.startActivity(EasyCashSubHomeContainerActivity.args(activity, data.body, SubHomeContainerType.inReviewContract));
                                break;
                            default:
                                break;
                        }
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Each call replaces the stored references and re-renders every part, so a later bind
     * overrides the visibility chosen by an earlier one.
     */
    public void bindData(EasyCashCommonActivity activity, EasyCashHomeBaseFragment fragment, HomeUserInfo userInfo) {
        this.activity = activity;
        this.fragment = fragment;
        this.userInfo = userInfo;

        updateImage(activity, userInfo);
        updateTips(userInfo);
        updateTitle(userInfo);
        updateAmount(userInfo);
        updateRevolvingTip(userInfo);

        // The button text comes from buttonContent and is set on every bind, whatever the other
        // parts show.
        revolvingButton.setText(userInfo.homePageMainCardInfo.buttonContent);
    }
}
