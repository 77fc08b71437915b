/*
 * Shows a home card's review progress as a progress bar and a row of nodes, and polls the server
 * until the review moves on. bind must be called first: it stores the activity, card and check
 * info, starts the bar animation from the card's pass time and waiting seconds, sends the first
 * request and builds the node grid. dispatchRequest picks one of three requests from the card's
 * request path, and all three share one request disposable. Each response handler either starts a
 * single 10-second polling interval or, on a final status, asks an IHomeContract host to refresh.
 * release, also run on detach, stops the animation, the pending request and polling.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.ReviewProgressAdapter;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.subhome.loan.ECLoanInputActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.fragment.LoanTrack;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.enums.OrderStatus;
import com.lanvano.easycash.models.enums.RequestPathType;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.CreditsInfoResponse;
import com.lanvano.easycash.models.home.GetLatestOrderResponse;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.models.sign.BizCheckResultResponse;
import com.lanvano.easycash.utils.AutoJumpPageUtil;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.idnbaselib.model.sign.CheckStatus;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 首页认证等待审核进度展示View
 */
public class HomeAuthReviewProgress extends FrameLayout {
    ProgressBar progressBar;
    RecyclerView progressList;
    private EasyCashCommonActivity activity;
    private HomeMainCardElement card;
    /**
     * Null whenever no animation runs, because cancelCountDown clears it; isCountingDown relies on
     * that.
     */
    private CustomCountDownTimer countDownTimer;
    /**
     * The polling interval subscription; startPolling checks it so repeated pending responses
     * never start a second interval.
     */
    private Disposable timerDisposable;
    /**
     * Shared by the three request methods, so starting any one request disposes whichever request
     * was still pending.
     */
    private Disposable requestDisposable;
    private BizCheckResultInfo bizCheckInfo;
    private HomeBody homeBody;

    public HomeAuthReviewProgress(@NonNull Context context) {
        this(context, null);
    }

    public HomeAuthReviewProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * activity and card stay null until bind, so only view setup happens here; request and
     * animation methods must not run before bind.
     */
    public HomeAuthReviewProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.easycash_layout_home_auth_review_progress, this);
        findViews();
        addItemSpacing();
    }

    private void itemToLivenessCheck() {
        // Built from the signed-in user's mobile number taken from the activity's session.
        LiveDetectionArgs args = new LiveDetectionArgs(7, activity.userSession.getUserInfo().mobileNumber, null);
        ECLiveCheckPreviewSimpleActivity.startECLiveCheckPreviewSimpleActivity(activity, args);
    }

    private void findViews() {
        progressBar = findViewById(R.id.pb_progress);
        progressList = findViewById(R.id.rv_review_progress);
    }

    /**
     * A PENDING group status keeps polling; any other status hands control back to the home screen
     * by refreshing it.
     */
    private void handleBizCheckResult(BizCheckResultInfo data) {
        switch (CheckStatus.fromName(data.checkGroupStatus)) {
            case PENDING:
                startPolling();
                break;
            default:
                if (activity instanceof IHomeContract) {
                    ((IHomeContract) activity).refreshHomeView();
                }
                break;
        }
    }

    /**
     * While the credits are IN_REVIEW polling continues. For any other status the liveness check
     * takes priority over the automatic jump to order creation, and the home refresh runs in
     * either case. The jump check reads homeBody, so setCurrentHomeBody should have been called
     * before this response arrives.
     */
    private void handleCreditsInfo(CreditsInfoResponse.CreditsInfo data) {
        switch (data.creditsStatus) {
            case IN_REVIEW:
                startPolling();
                break;
            default:
                if (data.jumpToLiving) {
                    itemToLivenessCheck();
                } else if (AutoJumpPageUtil.shouldJumpToCreateOrderPage(homeBody, data)) {
                    jumpToNextPage(true);
                }

                if (activity instanceof IHomeContract) {
                    // 刷新首页
                    ((IHomeContract) activity).refreshHomeView();
                }
                break;
        }
    }

    /**
     * Splits 100% evenly across node gaps and animates from the current node toward the next.
     * Example: 5 nodes give 25% per step; current index 1 with no nextNode gives origin 25 and
     * stage 25. With totalTime 100000 and passedTime 40000 the bar starts at 25 + 40000 * 25 /
     * 100000 = 35, and a timer runs the remaining 60000.
     */
    private void animateProgress(long passedTime, long totalTime, long remainingTime) {
        // 计算平均动画
        float oneStepPercentage = 100.f / (card.nodes.size() - 1);
        int currentStep = card.nodes.indexOf(card.currentNode);
        int nextStep;
        if (TextUtils.isEmpty(card.nextNode)) {
            nextStep = currentStep + 1;
        } else {
            nextStep = card.nodes.indexOf(card.nextNode);
        }
        // 节点stage percentage
        float stagePercentage = (float) (nextStep - currentStep) * oneStepPercentage;
        float speedPercentageOnTime = stagePercentage / (float) (totalTime);
        // 总动画百分比
        float originPercentage = currentStep * oneStepPercentage;
        // A max of 100 lets the computed percentages be used directly as progress values.
        progressBar.setMax(100);
        // 动画结束在百分之85进度，不跳转下一节点，直至接口返回
        double maxTimePercentage = 0.85;
        // Past 85% of the time the bar is pinned at 85% of the stage: 25 + 25 * 0.85 = 46.25,
        // shown as 46. No timer is started, so the bar waits for the server.
        if (passedTime > totalTime * maxTimePercentage) {
            int progress = (int) (originPercentage + (stagePercentage * maxTimePercentage));
            progressBar.setProgress(progress);
        } else {
            progressBar.setProgress((int) (originPercentage + (passedTime) * speedPercentageOnTime));
            // 剩余时间不足总时长15%时不再推进进度
            countDownTimer = new CustomCountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Once less than 15% of the time remains, ticks stop moving the bar. In the
                    // example that happens at 15000 left, with the bar near 46.
                    if (millisUntilFinished < totalTime * 0.15) {
                        return;
                    }
                    int progress = (int) (originPercentage + (totalTime - millisUntilFinished) * speedPercentageOnTime);
                    progressBar.setProgress(progress);
                }

                @Override
                public void onFinish() {
                    // do nothing
                }
            };
            countDownTimer.start();
        }
    }

    private void requestBizCheck() {
        // Disposing first means a late response from an earlier poll cannot reach a handler after
        // a newer request has been sent.
        RxUtil.dispose(requestDisposable);
        activity.apiHelper.getApi().bizCheckResult(
                bizCheckInfo.businessId,
                bizCheckInfo.businessType,
                bizCheckInfo.checkTypeGroup)
                .subscribe(new IdnObserver<BizCheckResultResponse>(activity) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Saved here, at subscription time, so release or the next request can
                        // cancel this call.
                        HomeAuthReviewProgress.this.requestDisposable = d;
                    }

                    @Override
                    public void onSuccess(BizCheckResultResponse bizCheckResultResponse) {
                        handleBizCheckResult(bizCheckResultResponse.body);
                    }
                });
    }

    private void requestCredits() {
        RxUtil.dispose(requestDisposable);
        // Same pattern as requestBizCheck, but the response goes to handleCreditsInfo.
        activity.apiHelper.getApi().creditsInfo().subscribe(new IdnObserver<CreditsInfoResponse>(activity) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                HomeAuthReviewProgress.this.requestDisposable = d;
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(CreditsInfoResponse creditsInfoResponse) {
                handleCreditsInfo(creditsInfoResponse.body);
            }
        });
    }

    private void requestLatestOrder() {
        RxUtil.dispose(requestDisposable);
        // Same pattern again, with the response handled by handleLatestOrder.
        activity.apiHelper.getApi()
                .getLatestOrder()
                .subscribe(new IdnObserver<GetLatestOrderResponse>(activity) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        HomeAuthReviewProgress.this.requestDisposable = d;
                    }

                    @Override
                    public void onSuccess(GetLatestOrderResponse latestOrderResponse) {
                        handleLatestOrder(latestOrderResponse.body);
                    }
                });
    }

    /**
     * Sends and forgets the report: the result is ignored and the subscription is not stored, so
     * release does not cancel it.
     */
    private void reportAutoJumpLevel() {
        activity.apiHelper.getApi().reportAutoJumpLevel2("order")
                .subscribe(new IdnObserver<BooleanResponse>(new EmptyCallBack<>(activity)) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {

                    }
                });
    }

    /**
     * The first tick comes 10 seconds after the start, then every 10 seconds. Each tick rereads
     * card.apiRequestPath and sends one request on the main thread, where the handlers touch
     * views. Stream errors go to DevUtil::throwIfDebug.
     */
    private void startPolling() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            return;
        }
        timerDisposable = activity.duringActive(Flowable.interval(10, 10, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (i) -> dispatchRequest(RequestPathType.fromName(card.apiRequestPath)),
                        DevUtil::throwIfDebug);
    }

    /**
     * Nulling timerDisposable lets a later startPolling begin a fresh interval.
     */
    public void release() {
        cancelCountDown();
        RxUtil.dispose(requestDisposable);
        RxUtil.dispose(timerDisposable);
        timerDisposable = null;
    }

    /**
     * Fetches the sub home page and opens loan input only when the user may create an order and
     * the guide should show. The flag is true only on the credits path, where it also reports and
     * tracks the automatic jump. After navigating, the loading dialog is dismissed only once the
     * activity stops, so it covers the page change; otherwise it is dismissed at once.
     */
    public void jumpToNextPage(boolean doAutoJumpLoanAfterCreditSuccess) {
        activity.showLoadingDialog();
        activity.apiHelper.getApi().subHomePage(ResourceLimitTriggerSource.INIT.name()).subscribe(new IdnObserver<HomeResponse>(activity) {
            @Override
            public void onSuccess(HomeResponse homeResponse) {
                UserDisplayStatus userDisplayStatus = UserDisplayStatus.fromName(homeResponse.body.userInfo.displayStatus);
                if (userDisplayStatus == UserDisplayStatus.ENABLE_CREATE_ORDER && HomeCore.getInstance().shouldShowGuide()) {
                    ECLoanInputActivity.startECLoanInputActivity(activity, homeResponse.body);
                    if (doAutoJumpLoanAfterCreditSuccess) {
                        reportAutoJumpLevel();
                        LoanTrack.trackAutoJumpLoanPage("success", activity, null);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("triggerSource", "creditStatusV3");
                        params.put("displayStatus", userDisplayStatus.name());
                        params.put("page", "order");
                        LoanTrack.trackAutoJumpPage(params, activity, null);
                    }
                    activity.runOnEvent(LifecycleEvent.STOPPED, this::dismissLoading);
                } else {
                    dismissLoading();
                }
            }

            private void dismissLoading() {
                activity.dismissLoadingDialog();
            }
        });
    }

    /**
     * Sets horizontal offsets of 24 pixels only when there are more than 3 items. Example with 5
     * items: positions 0 and 4 get none, 1 gets right 24, 3 gets left 24, and 2 gets 24 on both
     * sides. With 3 or fewer items the offsets stay untouched.
     */
    public void addItemSpacing() {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            int spacing = 24;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                if (itemCount > 3) {
                    if (position == 0 || position == itemCount - 1) {
                        outRect.left = 0;
                        outRect.right = 0;
                    } else if (position == 1) {
                        outRect.left = 0;
                        outRect.right = spacing;
                    } else if (position == itemCount - 2) {
                        outRect.left = spacing;
                        outRect.right = 0;
                    } else {
                        outRect.right = outRect.left = spacing;
                    }
                }
            }
        };
        progressList.addItemDecoration(itemDecoration);
    }

    /**
     * False when no timer exists or it was cancelled; otherwise true until the timer reports
     * finished.
     */
    public boolean isCountingDown() {
        if (countDownTimer == null) {
            return false;
        }
        return !countDownTimer.isFinished();
    }


    /**
     * Ties cleanup to the view's lifetime, so polling and requests stop once the card leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Only READY ends the wait with a home refresh; any other order status keeps polling.
     */
    public void handleLatestOrder(GetLatestOrderResponse.GetLatestOrderBody data) {
        OrderStatus orderStatus = OrderStatus.fromName(data.orderStatus);
        if (orderStatus == OrderStatus.READY) {
            if (activity instanceof IHomeContract) {
                ((IHomeContract) activity).refreshHomeView();
            }
        } else {
            startPolling();
        }
    }

    /**
     * force=true restarts the bar even if an animation is running. The first request is sent
     * immediately, and polling starts only when a handler sees a waiting status.
     */
    public void bind(EasyCashCommonActivity activity, HomeMainCardElement card, BizCheckResultInfo checkInfo) {
        this.activity = activity;
        this.card = card;
        this.bizCheckInfo = checkInfo;
        restartProgress(card.passTime, card.waitingSecond * 1000L, true);
        dispatchRequest(RequestPathType.fromName(card.apiRequestPath));

        // The span count equals the node count, so every node sits in a single row.
        GridLayoutManager manager = new GridLayoutManager(activity, card.nodes.size());
        progressList.setLayoutManager(manager);
        ReviewProgressAdapter progressAdapter = new ReviewProgressAdapter(activity, card.nodes, card.nodes.indexOf(card.currentNode));
        progressList.setAdapter(progressAdapter);
    }

    /**
     * Read by handleCreditsInfo to decide whether to jump to order creation.
     */
    public void setCurrentHomeBody(HomeBody homeBody) {
        this.homeBody = homeBody;
    }

    public void restartProgress(long passedTime, long totalTime, boolean force) {
        // Without force, a running animation is left alone, so repeated refreshes don't reset the
        // bar.
        if (isCountingDown() && !force) {
            return;
        }

        cancelCountDown();
        // The same value also becomes the duration of the tick timer.
        long remainingTime = totalTime - passedTime;
        animateProgress(passedTime, totalTime, remainingTime);
    }

    /**
     * Nulling after cancel makes isCountingDown report false.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    /**
     * A path type other than these three sends no request.
     */
    public void dispatchRequest(RequestPathType type) {
        switch (type) {
            case REVIEW:
                requestCredits();
                break;
            case BIZ_CHECK:
                requestBizCheck();
                break;
            case PAYING:
                requestLatestOrder();
                break;
        }
    }
}
