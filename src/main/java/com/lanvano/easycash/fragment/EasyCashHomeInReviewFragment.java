/*
 * Shows the home-screen area for a user whose application is under review, and polls the backend
 * until the review ends. refreshView renders the user info and calls checkUserDisplayStatus, which
 * picks one of three requests by display status. Each response handler either passes elapsed and
 * total time to updateWaitingTime or calls finishReviewState. On the home page the circular
 * progress bar's tick and end callbacks trigger further checks; elsewhere an InReviewCard shows a
 * countdown and a 10-second interval repeats the check. progressPending lets each refresh start
 * the progress display once, and each new request cancels the previous one through
 * requestDisposable.
 */
package com.lanvano.easycash.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.authentication.bindbankcard.BindFirstCardAct;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.subhome.inreview.InReviewCard;
import com.lanvano.easycash.models.enums.OrderStatus;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.CreditsInfoResponse;
import com.lanvano.easycash.models.home.GetLatestOrderResponse;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.InReviewInfo;
import com.lanvano.easycash.models.sign.BizCheckResultResponse;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.idnbaselib.model.sign.CheckStatus;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.widget.CircleProgressBar;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.home.HomeFragmentHelper;

/**
 * 审批中主页面view
 */
public class EasyCashHomeInReviewFragment extends EasyCashHomeBaseFragment {
    @BindView(R.id.hnv_notice)
    HomeNoticeView hnvNotice;
    @BindView(R.id.cpb_in_review)
    CircleProgressBar cpbInReview;
    @BindView(R.id.lav_run_cycle)
    LottieAnimationView lavRunCycle;
    @BindView(R.id.tv_calc_credits_title)
    TextView tvCalcCreditsTitle;
    @BindView(R.id.tv_calc_credits_subtitle)
    TextView tvCalcCreditsSubtitle;
    @BindView(R.id.group_add_bank_card)
    Group groupAddBankCard;
    @BindView(R.id.btn_add_bank_card)
    Button btnAddBankCard;
    @BindView(R.id.hbv_banner)
    HomeBannerView hbvBanner;
    @BindView(R.id.hmc_middle_card)
    HomeMiddleCard hmcMiddleCard;
    @BindView(R.id.cv_in_review)
    View cvInReview;
    @BindView(R.id.in_review_card_new)
    InReviewCard inReviewCard;
    @BindView(R.id.ll_content)
    View content;
    @BindView(R.id.ll_fraud_warning)
     LinearLayout llFraudWarning;

    /**
     * True means the next waiting-time update should start the progress display. It is re-armed on
     * refresh, on pause and when the bar's animation ends, and cleared once the bar or card has
     * been started.
     */
    private boolean progressPending = true;
    /**
     * Polling interval used off the home page; null or disposed means no polling is running, which
     * lets startTimerSchedule create a new one.
     */
    private Disposable timerDisposable;
    /**
     * Status request in flight; each request method disposes it before subscribing, so a response
     * to an older request cannot arrive after a newer one starts.
     */
    private Disposable requestDisposable;

    public static EasyCashHomeInReviewFragment newInstance(HomeBody homeBody) {
        EasyCashHomeInReviewFragment homeFragment = new EasyCashHomeInReviewFragment();

        Bundle args = new Bundle();
        args.putSerializable("homeBody", homeBody);
        homeFragment.setArguments(args);

        return homeFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_home_in_review;
    }

    @Override
    public void onDestroy() {
        // Clearing the listener stops onTick and onAnimationEnd2 from sending requests or
        // refreshing the home after the fragment is destroyed.
        cpbInReview.setProgressBarListener(null);
        RxUtil.dispose(requestDisposable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bar's animation is canceled below, so re-arming the flag lets the next response
        // restart it from server time.
        progressPending = true;
        RxUtil.dispose(requestDisposable);
        cpbInReview.cancelAnimations();
        if (lavRunCycle.isAnimating()) {
            lavRunCycle.cancelAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startRunCycleAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        //注意这里，如果页面退出但是还需要后台轮询，则无须此段代码
        RxUtil.dispose(timerDisposable);
        // Nulling the field lets startTimerSchedule create a fresh interval when polling resumes;
        // the timer is stopped on stop, not on pause.
        timerDisposable = null;
    }

    @Override
    protected void refreshView(HomeBody homeBody) {
        super.refreshView(homeBody);
        startRunCycleAnimation();
        // Only the card variant renders the body; the home page uses the progress bar set up in
        // initWebView.
        if (!isHomePage()) {
            inReviewCard.renderView(homeBody, (IHomeContract) activity, this);
        }
        // Re-armed before the status check below so its response can restart the bar or card with
        // fresh times.
        progressPending = true;
        updateNoticeView(hnvNotice);
        updateMiddleCard(hmcMiddleCard);
        updateBannerVisibility(hbvBanner);
        llFraudWarning.setVisibility(homeBody.userInfo.showFraudWarningCard ? View.VISIBLE : View.GONE);
        tvCalcCreditsTitle.setText(homeBody.userInfo.title);
        tvCalcCreditsSubtitle.setText(homeBody.userInfo.content);
        checkUserDisplayStatus();
        // Only an explicit false shows the add-card button; true or null hides it.
        groupAddBankCard.setVisibility(Boolean.FALSE.equals(homeBody.userInfo.hasAvailableBankAccount) ? View.VISIBLE : View.GONE);
        markPageLoadFinish("InReviewFragment");
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // The two layouts are exclusive, and bindProgressListener below does nothing off the home
        // page.
        if (isHomePage()) {
            showProgressView();
        } else {
            showInReviewCard();
        }
        bindProgressListener();
    }

    /**
     * 开启动画
     *  跑圈 1、( 动画播放 2、动画非播放中 ) 3、首页
     */
    private void startRunCycleAnimation() {
        if (!isHomePage()) {
            return;
        }
        // 首页显示 圈圈动画
        if (lavRunCycle.isAnimating()) {
            // No second playAnimation call while the loop is running, since onResume and
            // refreshView both call this.
            return;
        }
        lavRunCycle.playAnimation();
    }

    /**
     * 绑定进度框控件
     */
    private void bindProgressListener() {
        if (!isHomePage()) {
            return;
        }
        // 首页绑定圈圈控件
        cpbInReview.setProgressBarListener(new CircleProgressBar.CircleProgressBarListener() {
            @Override
            public void onAnimationEnd2() {
                // Re-armed so the next status response starts a new progress cycle; the whole home
                // is refreshed only when the config flag is on.
                progressPending = true;
                refreshHomeIfEnabled(userSession.getEcConfig().appCustomConfig.isEnableCreditInfoAutoRefreshHome);
            }

            @Override
            public void onTick() {
                // On the home page each progress tick re-queries the status, taking the place of
                // the polling timer used elsewhere.
                checkUserDisplayStatus();
            }
        });
    }

    /**
     * 展示 In Review进度条卡片
     */
    private void showInReviewCard() {
        inReviewCard.setVisibility(View.VISIBLE);
        cvInReview.setVisibility(View.GONE);
    }

    /**
     * 展示首页进度条
     */
    private void showProgressView() {
        cvInReview.setVisibility(View.VISIBLE);
        inReviewCard.setVisibility(View.GONE);
    }

    /**
     * 并不是所有页面都需要刷新的，只有页面配置打开了这个开关才进行刷新
     *
     * @param enableRefresh 是否开启
     */
    private void refreshHomeIfEnabled(Boolean enableRefresh) {
        // The Boolean is unboxed here, so callers must pass a non-null value.
        if (!enableRefresh) {
            return;
        }
        refreshHomeView();
    }

    /**
     * 获取 HomeContract
     */
    @Override
    @Nullable
    public IHomeContract getHomeContract() {
        return HomeFragmentHelper.findHomeContract(this);
    }

    /**
     * 刷新首页
     */
    private void refreshHomeView() {
        // Does nothing when the host activity is not an IHomeContract.
        if (activity instanceof IHomeContract) {
            ((IHomeContract) activity).refreshHomeView();
        }
    }

    /**
     * 按用户状态查询审核进度
     */
    private void checkUserDisplayStatus() {
        // COMMON_ON_CHECKING queries the business check, REVIEW queries credits info and PAYING
        // queries the latest order; any other status sends no request, so the progress display is
        // not updated.
        if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.COMMON_ON_CHECKING)) {
            requestBizCheckResult(homeBody.userInfo.bizCheckInfo);
        } else if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.REVIEW)) {
            requestCreditsInfo();
        } else if (homeBody.userInfo.isSameUserDisplayStatus(UserDisplayStatus.PAYING)) {
            requestLatestOrder();
        }
    }

    /**
     * 更新进度框和卡片上的倒计时
     * @param passedTime 已经过了多久
     * @param waitingSecond 整个周期有多长
     */
    private void updateWaitingTime(long passedTime, long waitingSecond) {
        if (!isHomePage()) {
            // Off the home page the card gets seconds, for example passedTime 45000 ms becomes 45,
            // together with the current pending flag; the flag is then cleared and polling
            // ensured.
            inReviewCard.updateCountdown(TimeUnit.MILLISECONDS.toSeconds(passedTime), waitingSecond,
                    progressPending, (IHomeContract) activity, this);
            progressPending = false;
            startTimerSchedule();
            return;
        }

        // On the home page the bar starts once per pending cycle; later responses are ignored
        // until the flag is re-armed.
        if (progressPending) {
            progressPending = false;
            cpbInReview.startProgress(waitingSecond, TimeUnit.MILLISECONDS.toSeconds(passedTime));
        }
    }

    private void handleBizCheckResult(BizCheckResultInfo checkResultInfo) {
        // Only PENDING keeps waiting; every other check status ends the review state.
        switch (CheckStatus.fromName(checkResultInfo.checkGroupStatus)) {
            case PENDING:
                updateWaitingTime(checkResultInfo.passedTime, checkResultInfo.waitingSecond);
                break;
            default:
                finishReviewState();
        }
    }

    private void handleCreditsInfo(CreditsInfoResponse.CreditsInfo creditsInfo) {
        switch (creditsInfo.creditsStatus) {
            case IN_REVIEW:
                InReviewInfo inReviewInfo = creditsInfo.inReviewResponse;
                updateWaitingTime(inReviewInfo.passedTime, inReviewInfo.waitingSecond);
                break;
            default:
                finishReviewState();
                // After the review ends, a server request to go to liveness opens that check.
                if (creditsInfo.jumpToLiving) {
                    startLivenessCheck();
                }
        }
    }

    public void handleLatestOrder(GetLatestOrderResponse.GetLatestOrderBody latestOrder) {
        // READY ends the review; any other order status calls updateWaitingTime(0, 0), giving zero
        // elapsed and zero total time.
        if (OrderStatus.fromName(latestOrder.orderStatus) == OrderStatus.READY) {
            finishReviewState();
        } else {
            updateWaitingTime(0, 0);
        }
    }

    /**
     * 查询业务审核结果
     * @param checkInfo 审核信息
     */
    private void requestBizCheckResult(BizCheckResultInfo checkInfo) {
        RxUtil.dispose(requestDisposable);

        // The three request methods share one pattern: the subscription is stored in onSubscribe
        // so a later request, onPause or onDestroy can cancel it, and superShowErrorToast returns
        // false.
        apiHelper.getApi().bizCheckResult(
            checkInfo.businessId,
            checkInfo.businessType,
            checkInfo.checkTypeGroup
        ).subscribe(new IdnObserver<BizCheckResultResponse>(this) {
            @Override
            public void onSuccess(BizCheckResultResponse response) {
                handleBizCheckResult(response.body);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                requestDisposable = d;
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    /**
     * 开启活体认证
     */
    private void startLivenessCheck() {
        // Builds liveness arguments with the user's mobile number and opens the preview screen
        // from the host activity.
        LiveDetectionArgs liveDetectionArgs = new LiveDetectionArgs(7, userSession.getUserInfo().mobileNumber, null);
        ECLiveCheckPreviewSimpleActivity.startECLiveCheckPreviewSimpleActivity(activity, liveDetectionArgs);
    }

    private void requestCreditsInfo() {
        RxUtil.dispose(requestDisposable);

        apiHelper.getApi().creditsInfo().subscribe(new IdnObserver<CreditsInfoResponse>(this) {
            @Override
            public void onSuccess(CreditsInfoResponse response) {
                handleCreditsInfo(response.body);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                requestDisposable = d;
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    private void requestLatestOrder() {
        RxUtil.dispose(requestDisposable);

        apiHelper.getApi().getLatestOrder().subscribe(new IdnObserver<GetLatestOrderResponse>(this) {
            @Override
            public void onSuccess(GetLatestOrderResponse response) {
                handleLatestOrder(response.body);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                requestDisposable = d;
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    private void startTimerSchedule() {
        // Returns while a live timer exists, so repeated updateWaitingTime calls never stack
        // intervals.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            return;
        }

        // First tick after 10 seconds, then every 10 seconds; ticks are observed on the main
        // thread because checkUserDisplayStatus reads state and sends requests, and errors go to
        // DevUtil::throwIfDebug.
        timerDisposable = duringActive(
                Flowable.interval(10, 10, TimeUnit.SECONDS)
        )
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(aLong -> {
                    checkUserDisplayStatus();
                }, DevUtil::throwIfDebug);
    }

    /**
     * 审核结束：首页结束进度动画，否则停止轮询并关闭这个Activity
     */
    private void finishReviewState() {
        if (isHomePage()) {
            // On the home page the bar is swept to full instead of closing anything.
            cpbInReview.playFullSweep();
        } else {
            // Polling is stopped before the activity finishes so no further status checks run for
            // a closed screen.
            RxUtil.dispose(timerDisposable);
            timerDisposable = null;

            activity.finish();
            inReviewCard.cancelTimer();
        }
    }

    @OnClick(R.id.btn_add_bank_card)
    public void clickAddBankCardBtn(View view) {
        // Ignores the click when BaseUtils reports a rapid repeat.
        if (BaseUtils.isRapidClick500()) return;

        // The click is tracked with the body's report content before the bind-card screen opens.
        trackLoginClick(homeBody.reportContent);
        BindFirstCardAct.startBindFirstCardAct(activity, false);
    }
}
