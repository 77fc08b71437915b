/*
 * A custom card that shows a loan's review state, and an optional countdown, on the home screen.
 * onFinishInflate inflates the card's own layout into itself and binds the child views. After
 * that, renderView fills in the title, the subtitle, the add-bank-card prompt, the status icon and
 * the order-step row from a HomeBody. The countdown is driven separately through updateCountdown.
 * Only one CustomCountDownTimer is kept at a time, and cancelTimer clears it when the card is
 * detached.
 */
package com.lanvano.easycash.business.subhome.inreview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.OrderStepAdapter;
import com.lanvano.easycash.authentication.bindbankcard.BindFirstCardAct;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.PageVersion;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomePageMainCardInfo;
import com.lanvano.easycash.models.home.RevolvingLoanUserCardInfo;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.concurrent.TimeUnit;

public class InReviewCard extends FrameLayout{

    @BindView(R.id.tv_title)
    TextView tvCreditsTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvCreditsSubTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_add_bank_card_tip_weight)
    TextView tvAddBankCardTip;
    @BindView(R.id.btn_add_bank_weight)
    View addBankCard;
    @BindView(R.id.group_add_bank_card_weight)
    View groupAddBankCard;
    @BindView(R.id.ic_in_review_icon)
    ImageView icInReviewIcon;
    @BindView(R.id.tv_order_process_status)
    TextView tvOrderProcessStatus;
    @BindView(R.id.rv_order_process_status)
    RecyclerView rvOrderProcessStatus;

    /**
     * Null whenever no countdown is active. cancelTimer always resets it to null, and
     * isTimerRunning treats null as not running.
     */
    private CustomCountDownTimer countDownTimer;

    public InReviewCard(@NonNull Context context) {
        super(context);
    }

    public InReviewCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InReviewCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The add-card group is shown only when hasAvailableBankAccount is explicitly false. A null or
     * true value hides it. Each render sets a new click listener, replacing the one from the
     * previous render.
     */
    private void refreshBindCard(@NonNull HomeBody body,@NonNull IHomeContract iHomeContract){
        boolean isBindFirstBankCard = true;
        if (body.userInfo.hasAvailableBankAccount != null
                && !body.userInfo.hasAvailableBankAccount){
            isBindFirstBankCard = false;
        }
        groupAddBankCard.setVisibility(isBindFirstBankCard ? GONE : VISIBLE);
        addBankCard.setOnClickListener(v -> {
            // ignore rapid repeated clicks
            if (BaseUtils.isRapidClick500()) {
                // A click that BaseUtils reports as rapid is still sent to both trackers before
                // returning, so analytics sees every tap even though the bind-card screen is not
                // opened again.
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            BindFirstCardAct.startBindFirstCardAct(iHomeContract.getActivity(),false);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The icon depends on displayStatus and the session's page config version. Under V3, PAYING
     * and COMMON_ON_CHECKING share easycash_ic_pay and every other status uses
     * easycash_ic_in_review. Other versions have a separate icon for each of the three cases.
     * activity must be non-null because its userSession is read directly.
     */
    private void refreshInReviewIcon(@NonNull HomeBody body, EasyCashCommonActivity activity) {
        int iconId;
        if (UserDisplayStatus.fromName(body.userInfo.displayStatus) == UserDisplayStatus.PAYING) {
            iconId = activity.userSession.getUserInfo().pageConfigVersion == PageVersion.V3
                    ? R.drawable.easycash_ic_pay
                    : R.drawable.easycash_ic_inpay_new;
        } else if(UserDisplayStatus.fromName(body.userInfo.displayStatus) ==  UserDisplayStatus.COMMON_ON_CHECKING){
            iconId = activity.userSession.getUserInfo().pageConfigVersion == PageVersion.V3
                    ? R.drawable.easycash_ic_pay
                    : R.drawable.easycash_ic_common_checking;
        }else {
            iconId = activity.userSession.getUserInfo().pageConfigVersion == PageVersion.V3
                    ? R.drawable.easycash_ic_in_review
                    : R.drawable.easycash_ic_in_review_new;
        }
        icInReviewIcon.setImageResource(iconId);
    }

    /**
     * When there is no revolving-loan card info, both the step title and the step list are hidden.
     * Otherwise the title and the list are shown or hidden independently, each according to
     * whether its own data is empty.
     */
    private void refreshOrderProcessStatus(@NonNull HomeBody body, @NonNull EasyCashCommonActivity activity) {
        RevolvingLoanUserCardInfo revolvingLoanUserCardInfo = null;
        HomePageMainCardInfo homePageMainCardInfo = body.userInfo.homePageMainCardInfo;
        if (homePageMainCardInfo != null && homePageMainCardInfo.revolvingLoanUserCardInfo != null) {
            revolvingLoanUserCardInfo  = homePageMainCardInfo.revolvingLoanUserCardInfo;
        }

        if (revolvingLoanUserCardInfo == null){
            tvOrderProcessStatus.setVisibility(GONE);
            rvOrderProcessStatus.setVisibility(GONE);
            return;
        }

        if (TextUtils.isEmpty(revolvingLoanUserCardInfo.payingOrderStepTitleOfMainCard)){
            tvOrderProcessStatus.setVisibility(GONE);
        }else {
            tvOrderProcessStatus.setVisibility(VISIBLE);
            tvOrderProcessStatus.setText(revolvingLoanUserCardInfo.payingOrderStepTitleOfMainCard);
        }

        if (CollectionUtils.isEmpty(revolvingLoanUserCardInfo.payingOrderStepListOfMainCard)){
            rvOrderProcessStatus.setVisibility(GONE);
        }else {
            rvOrderProcessStatus.setVisibility(VISIBLE);
            // The span count equals the number of steps, so all steps sit in a single row. For
            // example, four steps give four columns. A new layout manager and adapter are created
            // on every render.
            rvOrderProcessStatus.setLayoutManager(new GridLayoutManager(activity,revolvingLoanUserCardInfo.payingOrderStepListOfMainCard.size()));
            OrderStepAdapter orderStepAdapter = new OrderStepAdapter(activity, revolvingLoanUserCardInfo.payingOrderStepListOfMainCard);
            rvOrderProcessStatus.setAdapter(orderStepAdapter);
        }
    }

    /**
     * countdown is in seconds and is converted to milliseconds for the timer, which ticks every
     * 1000 ms. A value of zero or less hides the time label and starts nothing.
     */
    private void refreshTimer(long countdown, @NonNull IHomeContract iHomeContract, Fragment fragment) {
        if (countdown <= 0) {
            tvTime.setVisibility(View.GONE);
            return;
        }
        // The previous timer is cancelled first so that two timers never tick into the same
        // tvTime.
        cancelTimer();
        tvTime.setVisibility(View.VISIBLE);
        this.countDownTimer = new CustomCountDownTimer(TimeUnit.SECONDS.toMillis(countdown), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(EcFormatUtil.formatTimestamp(millisUntilFinished, "HH:mm:ss"));
            }

            @Override
            public void onFinish() {
                tvTime.setVisibility(GONE);
                // When the timer finishes, the label is hidden and the home screen is asked to
                // refresh, so the card can be re-rendered with fresh data.
                iHomeContract.refreshHomeView();
            }
        };
        this.countDownTimer.start();
    }

    /**
     * Reports true only when a timer object exists and it does not report itself finished.
     */
    public boolean isTimerRunning() {
        if (this.countDownTimer == null) {
            return false;
        }

        return !this.countDownTimer.isFinished();
    }


    /**
     * The difference between the two timestamps is passed to refreshTimer as seconds. For example,
     * now = 100 and target = 160 give a 60-second timer of 60,000 ms. A timer that is already
     * running is left alone unless currentTypeIsBottom is true, in which case it is restarted with
     * the newly computed remaining time.
     */
    public void updateCountdown(long nowTimestamp, long targetTimestamp, boolean currentTypeIsBottom, IHomeContract iHomeContract, Fragment fragment) {
        // Once the target time has been reached or passed, any running countdown is stopped and
        // its label hidden.
        if (nowTimestamp >= targetTimestamp) {
            this.cancelTimer();
            return;
        }

        if (isTimerRunning() && !currentTypeIsBottom) {
            return;
        }

        this.cancelTimer();
        this.refreshTimer(targetTimestamp - nowTimestamp, iHomeContract, fragment);
    }

    public void cancelTimer() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // tvTime is hidden even when there was no timer to cancel, so calling this always leaves
        // the label gone.
        this.tvTime.setVisibility(View.GONE);
        this.countDownTimer = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the timer from updating a view that is off screen. It also
        // stops onFinish from asking the home screen to refresh after the card has gone.
        cancelTimer();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated with this card as its parent, so its views become children of the
        // card. ButterKnife.bind has to run after this line, or the required view ids would not be
        // found.
        inflate(getContext(), R.layout.easycash_weight_inreview_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * The countdown is not touched here; it is driven only through updateCountdown.
     * iHomeContract.getActivity() must return a non-null EasyCashCommonActivity, because both the
     * icon step and the order-step row use it.
     */
    public void renderView(@NonNull HomeBody body, @NonNull IHomeContract iHomeContract, Fragment fragment) {
        tvCreditsTitle.setText(body.userInfo.title);
        tvCreditsSubTitle.setText(body.userInfo.content);
        refreshBindCard(body,iHomeContract);
        refreshInReviewIcon(body, iHomeContract.getActivity());
        refreshOrderProcessStatus(body, iHomeContract.getActivity());
    }
}
