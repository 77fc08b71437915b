/*
 * Loads the launch splash ad from the server and runs its five-second skip countdown.
 * fetchSplashConfig must finish first: it stores the response body that hasSplashBody checks and
 * that countDownWithSplash reads without a null check. countDownWithSplash loads the image, wires
 * the image and skip taps, widens the skip button's tap area and starts the timer. Every exit
 * reports to the Delegate: a tap on the image calls jumpToSplash, while the skip tap or the timer
 * ending calls onSkip.
 */
package com.almerix.lender.module.launch;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.almerix.lender.module.utils.SensorTrackEventUtil;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SplashScreenResponse;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

class SplashConfigHelper {

    /**
     * Receives the two ways the splash ends. onSkip comes from the timer finishing or a skip tap,
     * and jumpToSplash comes from an image tap carrying the redirect URL.
     */
    public interface Delegate {
        void onSkip();
        void jumpToSplash(@NonNull String url);
    }

    // 计时器
    private CustomCountDownTimer countDownTimer;
    /**
     * Stays null until the first countdown starts, which is why cancelCountDown checks for null.
     */
    private LenderCommonActivity activity;
    private SplashScreenResponse.Body splashBody;
    private IBananaRetrofitApiHelper<ILenderApiRoutes> apiHelper;

    SplashConfigHelper(@NonNull LenderCommonActivity activity) {
        this.activity = Objects.requireNonNull(activity);
        this.apiHelper = activity.apiHelper;
    }

    /**
     * Maps the skip text's hit rect into the image view's coordinates by subtracting the image's
     * left and top. It then grows the rect 10 dp up and down and installs it as a TouchDelegate on
     * the image. Example: skip bounds (900,40,1040,100) over an image at (0,0) with 10 dp equal to
     * 30 px give (900,10,1040,130), so taps just above or below the text still count as skip taps.
     */
    private void expandTouchArea(TextView skipTextView, ImageView splashImageView) {
        Rect itemBounds = new Rect();
        skipTextView.getHitRect(itemBounds);
        Rect imageViewBounds = new Rect();
        splashImageView.getHitRect(imageViewBounds);
        Rect expandRect = new Rect(itemBounds.left - imageViewBounds.left,
                itemBounds.top - imageViewBounds.top,
                itemBounds.right - imageViewBounds.left,
                itemBounds.bottom - imageViewBounds.top
        );
        int touchSlop = ScreenUtils.dpToPxWithContext(activity, 10);
        expandRect.top -= touchSlop;
        expandRect.bottom += touchSlop;
        splashImageView.setTouchDelegate(new TouchDelegate(expandRect, skipTextView));
    }

    // 扩大跳过按钮的点击范围
    private void initTouchDelegate(@NonNull final ImageView splashImageView, @NonNull  final TextView skipTextView) {
        // Posted so the calculation runs after layout, when getHitRect returns real bounds instead
        // of zeros.
        skipTextView.post(() -> expandTouchArea(skipTextView, splashImageView));
    }

    private void startSplashCountDownTimer(@NonNull final TextView skipTextView, @NonNull final Delegate delegate) {
        (countDownTimer = new CustomCountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 ms before truncating to seconds rounds up. 4200 ms left becomes 5199
                // ms and shows 5, so the label counts 5 down to 1 and never shows 0.
                skipTextView.setText(activity
                        .getString(R.string.lender_count_down_skip, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished + 999)));
            }

            @Override
            public void onFinish() {
                delegate.onSkip();
            }
        }).start();
    }

    void countDownWithSplash(@NonNull final ImageView splashImageView, @NonNull final TextView skipTextView, @NonNull final Delegate delegate) {
        // Stops any earlier timer so that calling this again does not leave two timers that both
        // fire onSkip.
        cancelCountDown();
        Glide.with(activity).load(splashBody.imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(splashImageView);
        // The image becomes clickable only when a non-empty redirect URL came back.
        if (!TextUtils.isEmpty(splashBody.redirectUrl)) {
            splashImageView.setOnClickListener(view -> {
                if (BaseUtils.isRapidClick500()) {
                    return;
                }
                // The timer is cancelled before jumping so its onFinish cannot also call onSkip.
                cancelCountDown();
                delegate.jumpToSplash(splashBody.redirectUrl);
                SensorTrackEventUtil.trackWithMarketPlace(activity, null, SensorTrackEvent.LENDER_OPEN_SCREEN_PAGE_SPLASH_CLICK, splashBody.id);
            });
        }
        skipTextView.setOnClickListener(view -> {
            if (BaseUtils.isRapidClick500()) {
                return;
            }
            // Same as the image tap: cancelling first prevents a second onSkip from the timer.
            cancelCountDown();
            SensorTrackEventUtil.trackWithMarketPlace(activity, null, SensorTrackEvent.LENDER_OPEN_SCREEN_PAGE_SKIP_CLICK, splashBody.id);
            delegate.onSkip();
        });
        initTouchDelegate(splashImageView, skipTextView);
        startSplashCountDownTimer(skipTextView, delegate);
    }

    void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        } // 放弃倒计时
    }

    /**
     * Waits at most 5000 ms on the main thread and shows no error toast. The callback runs on
     * success and on error, so the caller always continues. On error splashBody keeps its earlier
     * value, which is null on the first call.
     */
    void fetchSplashConfig(@Nullable Runnable callback) {
        apiHelper.getApi()
                .getSplashScreen()
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<SplashScreenResponse>(activity) {
                    @Override
                    protected void onError(Throwable throwable, SplashScreenResponse response) {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(SplashScreenResponse splashScreenResponse) {
                        // The body itself may be null, in which case hasSplashBody reports false
                        // and no countdown should start.
                        splashBody = splashScreenResponse.body;
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
    }

    public SplashScreenResponse.Body getSplashBody() {
        return splashBody;
    }

    boolean hasSplashBody() {
        return splashBody != null;
    }

}
