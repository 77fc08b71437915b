/*
 * Shows a KTP capture tips page. The take-photo button is visible only when the page is opened
 * with fromReUpload true, a flag that is kept across recreation. Tapping it fetches preload
 * configs and opens the auto-scan activity from the fetch callback. A sticky re-upload event
 * finishes the page but leaves the event in place.
 */
package com.lanvano.easycash.authentication.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.event.ReUploadIdCardPicStickyEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KtpCaptureTipsActivity extends EasyCashCommonActivity {

    @BindView(R.id.btn_take_a_photo_ktp)
    Button btnTakePhotoKtp;

    private boolean fromReUpload;

    public static void startKtpCaptureTipsActivity(Activity activity, boolean fromReUpload) {
        final Intent intent = new Intent(activity, KtpCaptureTipsActivity.class);
        intent.putExtra("fromReUpload", fromReUpload);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);

        // The flag defaults to false when the extra is missing, which hides the take-photo button.
        fromReUpload = bundle.getBoolean("fromReUpload", false);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_ktp_capture_tips;
    }

    @Override
    protected void initView() {
        super.initView();

        // Without fromReUpload the page is informational only, because its one action button is
        // hidden.
        btnTakePhotoKtp.setVisibility(fromReUpload ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        reportFullyDisplayed();
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putBoolean("fromReUpload", fromReUpload);
    }

    @OnClick(R.id.btn_take_a_photo_ktp)
    public void takeKtpPhoto(View v) {
        if(BaseUtils.isRapidClick500()) return;
        // The scan screen is opened only from the callback given to fetchPreloadConfigs, not
        // directly on the tap. Its two flags are the reverse of those the preview page passes.
        new GeneralConfigManager(this).fetchPreloadConfigs(() -> ECIdCardAutoScanActivity.startECIdCardAutoScanActivity(KtpCaptureTipsActivity.this, false, true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReUploadIdCardEvent(ReUploadIdCardPicStickyEvent event) {
        // The sticky event is not removed here, so it remains available to other subscribers that
        // register later.
        finish();
    }

    /**
     * The lifecycle hooks delegate to the matching LifecycleUtils helpers and return their
     * Disposable for cancellation.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }
}
