/*
 * Fetches splash-screen content from the server, then shows its image with a five-second skip
 * countdown and hands navigation to a Delegate. fetchSplashConfig has to succeed (hasBody true)
 * before countDownWithSplash, which reads body fields without null checks. The next screen is
 * reached in one of three ways: the timer finishes, the skip text view is tapped, or the image is
 * tapped when a redirect URL exists. Only the image tap passes a URL; the other two pass null.
 * Exposure, click and skip are each reported to analytics with body.id as material_id.
 */
package com.lanvano.easycash.activity.launch;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SplashScreenResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

class SplashConfigHelper {

    private EasyCashCommonActivity activity;
    private IBananaRetrofitApiHelper<IApiRoutes> apiHelper;
    /**
     * Holds only the most recent timer. cancelCountDown stops it, and it is never cleared to null.
     */
    private CustomCountDownTimer countDownTimer;
    /**
     * Null until a fetch succeeds. A failed fetch leaves any earlier value in place.
     */
    private SplashScreenResponse.Body body;

    SplashConfigHelper(@NonNull EasyCashCommonActivity activity) {
        this.activity = Objects.requireNonNull(activity);
        this.apiHelper = activity.apiHelper;
    }

    /**
     * Shifts the text view's hit rectangle by the image view's left and top, so the rectangle is
     * in the image's coordinates, then makes it 20dp taller. Example: text at (500,40)-(600,80),
     * image at (0,0), density 2: 10dp is 20px, so the rectangle becomes (500,20)-(600,100).
     * Touches on the image that land inside it are forwarded to the text view.
     */
    private void expandTouchArea(TextView countDownView, ImageView closeImg) {
        Rect parentRect = new Rect();
        countDownView.getHitRect(parentRect);

        Rect childRect = new Rect();
        closeImg.getHitRect(childRect);

        // Text view bounds relative to the image view, extended vertically by 10dp on each side
        Rect screenRect = new Rect(parentRect.left - childRect.left, parentRect.top - childRect.top, parentRect.right - childRect.left, parentRect.bottom - childRect.top);
        screenRect.top -= ScreenUtils.dpToPxWithContext(activity, 10);
        screenRect.bottom += ScreenUtils.dpToPxWithContext(activity, 10);

        closeImg.setTouchDelegate(new TouchDelegate(screenRect, countDownView));
    }

    private void initTouchDelegate(@NonNull final ImageView closeImg, @NonNull final TextView countDownView) {
        // Posting defers the work until after layout. Before layout, getHitRect would return empty
        // bounds.
        countDownView.post(() -> expandTouchArea(countDownView, closeImg));
    }

    /**
     * Adds material_id to the event's JSON and sends it. Any exception is handed to
     * DevUtil.throwIfDebug instead of being allowed to interrupt the splash flow.
     */
    private void trackSensorEvent(SensorTrackEvent sensorTrackEvent, String materialID) {
        try {
            JSONObject jsonObject = sensorTrackEvent.getTrackEventObj();
            jsonObject.put("material_id", materialID);
            ThirdPartEventUtils.onSensorEvent(activity, null, sensorTrackEvent, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void startSplashCountDownTimer(@NonNull final TextView countDownView, @NonNull final Delegate delegate) {
        // Runs for 5000 ms total with a tick every 1000 ms.
        countDownTimer = new CustomCountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                // Adding 999 rounds the remaining milliseconds up to whole seconds. For example,
                // 4300 ms gives 5299, which shows as 5 s, and 1 ms shows as 1 s.
                countDownView.setText(activity.getString(R.string.easycash_count_down_skip, TimeUnit.MILLISECONDS.toSeconds(l + 999)));
            }

            @Override
            public void onFinish() {
                // Timing out continues with no redirect URL.
                delegate.jumpToNextActivity(null);
            }
        };
        countDownTimer.start();
    }

    void countDownWithSplash(@NonNull final ImageView splashImg,
                             @NonNull final TextView closeImg,
                             @NonNull final Delegate delegate) {
        // Stops any earlier timer first, so calling this twice cannot leave two countdowns that
        // both fire jumpToNextActivity.
        cancelCountDown();
        // Requires hasBody(). The same params object is reused by the image click handler below.
        JsonParamsBuilder eventParams = new JsonParamsBuilder()
                .forKey("id").putValue(body.id)
                .forKey("content").putValue(body.content)
                .forKey("imageUrl").putValue(body.imageUrl)
                .forKey("redirectUrl").putValue(body.redirectUrl);
        ThirdPartEventUtils.trackManualEvent(activity, EasycashUmengEvent.appLaunchScreenExpose, eventParams.toJsonString());
        trackSensorEvent(SensorTrackEvent.EC_LAUNCH_PAGE_EXPOSURE, body.id);

        // Glide caches the original source data on disk and cross-fades the image in when it
        // loads.
        Glide.with(activity).load(body.imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(splashImg);

        // The image gets a click handler only when the redirect URL is non-empty. Otherwise,
        // tapping the image does nothing.
        if (!TextUtils.isEmpty(body.redirectUrl)) {
            splashImg.setOnClickListener(v -> {
                // A click that BaseUtils.isRapidClick500 flags is still recorded by both
                // auto-trackers but does not navigate.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The timer is cancelled before jumping, so its onFinish cannot trigger a second
                // navigation.
                cancelCountDown();
                delegate.jumpToNextActivity(body.redirectUrl);
                ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.loanLaunchSplash, eventParams.toJsonString());
                trackSensorEvent(SensorTrackEvent.EC_LAUNCH_PAGE_CLICK, body.id);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        closeImg.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // As with the image click, the countdown is cancelled before jumping so only one
            // navigation happens.
            cancelCountDown();
            delegate.jumpToNextActivity(null);
            trackSensorEvent(SensorTrackEvent.EC_LAUNCH_PAGE_SKIP_CLICK, body.id);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The splash image is passed as the delegate host (the closeImg parameter) and the
        // countdown text as the target, so the enlarged area covers part of the image.
        initTouchDelegate(splashImg, closeImg);
        startSplashCountDownTimer(closeImg, delegate);
    }

    void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Uses the same 5000 ms main-thread timeout as the token refresh. The callback runs on either
     * outcome, but only success stores the body. Callers check hasBody afterwards to decide
     * whether to show the splash.
     */
    void fetchSplashConfig(@Nullable Runnable callback) {
        apiHelper.getApi().getSplashScreen()
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<SplashScreenResponse>(activity) {
                    @Override
                    protected void onError(Throwable throwable, SplashScreenResponse response) {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onSuccess(SplashScreenResponse response) {
                        body = response.body;
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    public SplashScreenResponse.Body getBody() {
        return body;
    }

    boolean hasBody() {
        return body != null;
    }

    /**
     * A null url means continue without a redirect. A non-null url is the splash's redirect
     * target.
     */
    public interface Delegate {
        void jumpToNextActivity(@Nullable String url);
    }
}
