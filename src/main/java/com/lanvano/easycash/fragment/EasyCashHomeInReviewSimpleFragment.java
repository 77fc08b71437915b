/*
 * Shows the "in review" home state from a HomeBody: title, content, an optional
 * additional-information button and a risk countdown. While it shows, it polls credits info every
 * 10 seconds on the main thread. When the status is no longer IN_REVIEW it stops all timers and
 * either shows a 3-second temporary page before starting the auth order, or asks the main activity
 * to rebuild the home view. refreshView starts the timers, onPause cancels them along with any
 * pending request, and the lifecycle hooks hand off to LifecycleUtils.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.models.home.CreditsInfoResponse;
import com.lanvano.easycash.models.home.CreditsStatus;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;

import app.home.HomeFragmentHelper;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class EasyCashHomeInReviewSimpleFragment extends EasyCashHomeBaseFragment {

    @BindView(R.id.hnv_notice)
    HomeNoticeView hnvNotice;

    @BindView(R.id.iv_in_review)
    ImageView ivInReview;

    @BindView(R.id.tv_in_review_title)
    TextView tvInReviewTitle;

    @BindView(R.id.tv_in_review_time)
    TextView tvInReviewTime;

    @BindView(R.id.tv_in_review_content)
    TextView tvInReviewContent;

    @BindView(R.id.btn_additional_information)
    Button btnAdditionalInformation;

    @BindView(R.id.hbv_banner)
    HomeBannerView hbvBanner;

    @BindView(R.id.hmc_middle_card)
    HomeMiddleCard hmcMiddleCard;

    /**
     * Holds whichever countdown is running, either the risk countdown or the 3-second
     * temporary-page countdown, so a single cancel in cancelTimers stops either one.
     */
    private CustomCountDownTimer countDownTimer;
    /**
     * Also acts as the "polling already started" flag that startRefreshTimer checks, and
     * cancelTimers resets it to null.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Latest creditsInfo subscription, kept so that a new poll or onPause can dispose of the
     * previous one.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutResId() {
        return R.layout.easycash_fragment_in_review_simple;
    }

    /**
     * Nulls each field after cancelling it, so calling this twice is harmless and
     * startRefreshTimer builds a new Timer; a cancelled java.util.Timer cannot schedule again.
     */
    private void cancelTimers() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Sends the show event with the remaining risk seconds and whether the button is visible,
     * using the same empty check as refreshView; for example, a null or "" buttonName reports
     * "false".
     */
    private void trackInReviewShow(HomeBody homeBody) {
        JsonParamsBuilder paramsBuilder = new JsonParamsBuilder();
        paramsBuilder.forKey("remainTimeEndRisk")
                .value(String.valueOf(homeBody.userInfo.remainTimeEndRisk));
        paramsBuilder.forKey("showAdditionalInformation")
                .value(String.valueOf(!TextUtils.isEmpty(homeBody.userInfo.buttonName)));
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.homeMinimalistInReviewShow, paramsBuilder.toJsonString());
    }

    @Nullable
    @Override
    public IHomeContract getHomeContract() {
        return HomeFragmentHelper.findHomeContract(this);
    }

    /**
     * The HomeBody travels in the arguments under the key "homeBody" through putSerializable, so
     * it must be Serializable.
     */
    public static EasyCashHomeInReviewSimpleFragment newInstance(HomeBody homeBody){
        EasyCashHomeInReviewSimpleFragment homeInReviewSimpleFragment = new EasyCashHomeInReviewSimpleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeBody",homeBody);
        homeInReviewSimpleFragment.setArguments(bundle);
        return homeInReviewSimpleFragment;
    }

    @OnClick(R.id.btn_additional_information)
    protected void onAdditionalInformationClick(View v) {
        // Returns early on a tap that BaseUtils treats as a rapid repeat, so the auth order is not
        // started twice.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        trackLoginClick(homeBody.reportContent);
        AuthUtils.getInstance(activity, apiHelper, userSession)
                .startAuthOrder(activity, new AuthUtils.DefaultAuthCallBack(activity));
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.homeMinimalistAdditionalInfoClick);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown and polling and drops any in-flight credits request, so no callback
        // reaches the views or the activity while paused; they start again only on the next
        // refreshView.
        cancelTimers();
        RxUtil.dispose(disposable);
    }

    @Override
    protected void refreshView(HomeBody body) {
        super.refreshView(body);

        updateNoticeView(hnvNotice);
        ivInReview.setImageResource(R.drawable.easycash_ic_in_review_simple);
        tvInReviewTitle.setText(body.userInfo.title);

        tvInReviewContent.setText(body.userInfo.content);

        // The button is hidden when buttonName is null or empty, and its text is set either way.
        btnAdditionalInformation.setVisibility(TextUtils.isEmpty(body.userInfo.buttonName) ? View.GONE : View.VISIBLE);
        btnAdditionalInformation.setText(body.userInfo.buttonName);

        // Runs on every refresh; the countdown restarts from the new remaining time, while
        // startRefreshTimer returns early if polling is already running, so timers do not stack.
        startRiskCountdown(body);
        startRefreshTimer();

        updateMiddleCard(hmcMiddleCard);
        updateBannerVisibility(hbvBanner);
        trackInReviewShow(body);

        markPageLoadFinish("InReviewSimpleFragment");
    }

    private void handleCreditsInfo(CreditsInfoResponse.CreditsInfo body) {
        // Still under review, so polling carries on and the screen stays as it is.
        if (body.creditsStatus == CreditsStatus.IN_REVIEW) return;

        // The status has changed, so polling and any countdown stop before the view switches.
        cancelTimers();
        if (body.triggerAuthFlow) {
            showCreditTempPage(body);
        } else {
            ((EasyCashMainActivity) activity).refreshHomeView();
        }
    }

    private void startRiskCountdown(HomeBody body) {
        // A countdown only starts for a positive number of seconds; zero or a negative value hides
        // the time view. For example, 90 becomes 90000 ms, ticking every 1000 ms with the text
        // formatted as HH:mm:ss.
        if (body.userInfo.remainTimeEndRisk > 0) {
            tvInReviewTime.setVisibility(View.VISIBLE);
            // Cancels any countdown that is still running before a new one replaces it.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            (countDownTimer = new CustomCountDownTimer(TimeUnit.SECONDS.toMillis(body.userInfo.remainTimeEndRisk), 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    final String timeText = EcFormatUtil.formatTimestamp(millisUntilFinished, "HH:mm:ss");
                    tvInReviewTime.setText(timeText);
                }

                @Override
                public void onFinish() {
                    // When the review time runs out, the time view is hidden and the home view is
                    // rebuilt; the cast assumes the host activity is EasyCashMainActivity.
                    tvInReviewTime.setVisibility(View.GONE);
                    ((EasyCashMainActivity) activity).refreshHomeView();
                    ThirdPartEventUtils.trackFragmentEvent(activity, EasyCashHomeInReviewSimpleFragment.this,
                            EasycashUmengEvent.homeMinimalistInReviewCountdownEnded);
                }

            }).start();
        } else {
            tvInReviewTime.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    private void requestCreditsInfo() {
        // Disposes of the previous poll so that only one creditsInfo call is pending and
        // disposable refers to the newest one.
        RxUtil.dispose(disposable);
        apiHelper.getApi().creditsInfo()
                .subscribe(new IdnObserver<CreditsInfoResponse>(this) {

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(CreditsInfoResponse response) {
                        handleCreditsInfo(response.body);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Keeps the subscription so that onPause or the next poll can cancel it.
                        disposable = d;
                    }
                });
    }

    private void startRefreshTimer() {
        // Polling has already been scheduled since the last cancelTimers.
        if (refreshTimer != null) {
            return;
        }
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // The request has to be made on the main thread
                new Handler(Looper.getMainLooper()).post(this::requestCreditsOnUi);
            }

            private void requestCreditsOnUi() {
                requestCreditsInfo();
            }
        };
        // The first poll runs 10 s after scheduling and the next ones follow every 10 s, on the
        // Timer's own background thread.
        refreshTimer.schedule(refreshTask, TimeUnit.SECONDS.toMillis(10), TimeUnit.SECONDS.toMillis(10));
    }

    private void showCreditTempPage(CreditsInfoResponse.CreditsInfo body) {
        // Replaces the in-review image, title and content with the temporary-page tip.
        tvInReviewTime.setVisibility(View.GONE);
        ivInReview.setImageResource(R.drawable.easycash_ic_credit_temp_page);
        tvInReviewTitle.setText(body.showCreditTempPageTip.title);
        tvInReviewContent.setText(body.showCreditTempPageTip.content);

        (countDownTimer = new CustomCountDownTimer(TimeUnit.SECONDS.toMillis(3), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvInReviewContent.setText(MessageFormat.format(body.showCreditTempPageTip.content, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the auth order starts and the home view is rebuilt.
                AuthUtils.getInstance(activity, apiHelper, userSession)
                        .startAuthOrder(activity, new AuthUtils.DefaultAuthCallBack(activity));
                ((EasyCashMainActivity) activity).refreshHomeView();
            }

        }).start();
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        // Each of these lifecycle hooks passes this fragment to the matching LifecycleUtils call
        // and returns that call's Disposable.
        return LifecycleUtils.runWhenCreated(this, runnable);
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

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }
}
