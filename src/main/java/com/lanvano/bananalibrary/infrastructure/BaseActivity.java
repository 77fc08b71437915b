/*
 * Base for every screen. On create it fetches the input method service, makes the status bar
 * translucent, marks gesture lock as required and starts watching the screen. When the screen
 * turns off, or the activity pauses while no foreground process of the package remains, it clears
 * the shared gesture-lock flag in ApplicationGlobal and stamps the background time. setContentView
 * links an optional toolbar layout to the action bar and the back handler. A single loading dialog
 * is built lazily and is only shown or dismissed while the activity is alive; static throttles
 * debounce clicks and SMS sends across all activities.
 */
package com.lanvano.bananalibrary.infrastructure;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.lanvano.bananalibrary.R;
import com.lanvano.bananalibrary.widgets.MaterialLoadingDialog.CustomProgressDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * 所有Activity的基类，包含一些基础公用方法
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ScreenObserver screenObserver; //锁屏监听
    private boolean gestureLockRequired; //启用手势密码并且需要生效

    @Inject
    public Gson gson;

    @Inject
    public ApplicationGlobal appGlobal;

    private InputMethodManager imm;

    /**
     * 标题栏
     */
    protected Toolbar toolbar;
    /**
     * 标题控件
     */
    protected TextView toolbarTitle;
    /**
     * 右边按钮控件
     */
    protected ImageView toolbarRightIcon;
    /**
     * Loading进度条
     */
    protected Dialog loadingDialog;
    /**
     * 是否正在加载中
     */
    public boolean isDialogShowing;

    /**
     * Static, so one screen's accepted click or send also throttles the next screen; both values
     * are read and written only under the class lock.
     */
    private static long lastClickTime;
    private static long lastSmsSendTime;

    /**
     * 判断是否连续点击
     *
     * @return (500毫秒内多次点击视为无效)
     */
    public static boolean isFastClick() {
        synchronized (BaseActivity.class) {
            long time = System.currentTimeMillis();
            // Example: clicks at 1000 ms and 1400 ms differ by 400 < 500, so the second is
            // rejected and lastClickTime stays 1000; a click at 1600 is accepted and starts a new
            // window.
            if (time - lastClickTime < 500) {
                return true;
            } else {
                lastClickTime = time;
                return false;
            }
        }
    }

    /**
     * 判断是否在62秒内再次重复发送短信
     *
     * @return 返回true则代表是重复点击
     */
    public static boolean isFastSendSMS() {
        synchronized (BaseActivity.class) {
            long time = System.currentTimeMillis();
            // A rejected attempt leaves lastSmsSendTime unchanged, so the 62 s wait counts from
            // the last accepted send; the first call passes because the field starts at 0.
            if (time - lastSmsSendTime < 62000) {
                return true;
            } else {
                lastSmsSendTime = time;
                return false;
            }
        }
    }

    private void registerScreenListener() {
        screenObserver = new ScreenObserver(this);
        screenObserver.startObserve(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // Screen off is treated as leaving the app, so the gesture lock must be verified
                // again; the null check covers an appGlobal that was never injected.
                if (appGlobal != null) {
                    appGlobal.gestureLockVerified = false;
                    appGlobal.backgroundTimestamp = System.currentTimeMillis();
                }
            }
        });
    }

    public void bottomInFadeOut() {
        overridePendingTransition(R.anim.anim_bottom_get_into, R.anim.anim_fade_out);
    }

    /**
     * 创建Loading进度条
     */
    protected Dialog createLoadingDialog(boolean useMovies) {
        return new CustomProgressDialog(this, useMovies);
    }

    protected void clearNavigationIcon() {
        toolbar.setNavigationIcon(null);
    }

    /**
     * 隐藏Loading进度条
     */
    public void dismissLoadingDialog() {
        isDialogShowing = false;
        // The flag is cleared even when no dismiss happens; dismissing is skipped once the
        // activity is finishing or destroyed, since its window may already be gone.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 隐藏透明Loading进度条
     */
    public void dismissTransparentLockScreenDialog() {
        dismissLoadingDialog();
    }

    /**
     * 子类可以重写此配置项
     *
     * @return 如果前端和后台的交互中不需要用软键盘则保持默认。
     * 反之在返回false
     */
    protected boolean shouldHideSoftInputOnTouch() {
        // 默认隐藏软键盘。
        return true;
    }

    /**
     * 子类可以重写此接口，用以自定义返回事件的行为，
     * 默认行为为返回键
     */
    protected void onNavigationBack() {
        onBackPressed();
    }

    public void fadeInBottomOut() {
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_bottom_sign_out);
    }

    public void fadeInFadeOut() {
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    public void fadeInRightOut() {
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_right_sign_out);
    }

    /**
     * 设置状态栏背景状态
     */
    protected void setTransparentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void hideSoftInput() {
        // Relies on imm set in onCreate, and does nothing when no focused view with a window token
        // exists.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void showLoadingDialogInternal(boolean cancelable, boolean useMovies) {
        isDialogShowing = true;
        // Built only on the first call, so that call's useMovies value fixes the dialog's style;
        // later calls reuse it whatever flag they pass.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(useMovies);
        }
        loadingDialog.setCancelable(cancelable);
        // isDialogShowing is already true even if show is skipped here.
        if (!isFinishing() && !isDestroyed()) {
            loadingDialog.show();
        }
    }

    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // With no process list at all, the app is reported as not in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process named after the package, and only when it has foreground
            // importance, counts.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                return true;
        }
        return false;
    }

    public boolean isDialogShowing() {
        return isDialogShowing;
    }

    public boolean isGestureLockRequired() {
        return gestureLockRequired;
    }

    public void leftInRightOut() {
        overridePendingTransition(R.anim.anim_left_get_into, R.anim.anim_right_sign_out);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setTransparentStatusBar();
        // Subclasses that turn the gesture lock off must do so after super.onCreate, since this
        // line sets it back to true.
        setIsGestureLockRequired(true);
        registerScreenListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the screen observation started in onCreate before the activity is torn down.
        screenObserver.stopObserve();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only marks the app as backgrounded when it has left the foreground, so moving between
        // its own activities keeps the lock verified.
        if (!isAppOnForeground()) {
            if (appGlobal == null) {
                return;
            }
            appGlobal.gestureLockVerified = false;
            appGlobal.backgroundTimestamp = System.currentTimeMillis();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitle != null)
            toolbarTitle.setText(title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only sees touches no view consumed; acting on ACTION_DOWN hides the
        // keyboard once per gesture, and subclasses opt out through shouldHideSoftInputOnTouch.
        if (shouldHideSoftInputOnTouch() && event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View toolbar = findViewById(R.id.tb_toolbar);
        // Layouts without tb_toolbar skip all of this, leaving toolbar, toolbarTitle and
        // toolbarRightIcon null; clearNavigationIcon needs the toolbar.
        if (toolbar != null) {
            this.toolbar = (Toolbar) toolbar;
            setSupportActionBar(this.toolbar);
            toolbarTitle = ((TextView) toolbar.findViewById(R.id.tv_toolbar_title));
            if (toolbarTitle != null) {
                toolbarTitle.setSingleLine();
                toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
            }
            toolbarRightIcon = (ImageView) toolbar.findViewById(R.id.iv_toolbar_right_icon);
            //以下是为了去掉title
            if (getSupportActionBar() != null) {
                // The built-in title is hidden because onTitleChanged copies titles into
                // toolbarTitle; the up arrow stays visible.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            this.toolbar.setNavigationContentDescription("tb_toolbar");
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The back behaviour runs first, then the click is reported to both tracking
                    // helpers.
                    onNavigationBack();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 默认需要 true
     */
    public void setIsGestureLockRequired(boolean isGestureLockRequired) {
        gestureLockRequired = isGestureLockRequired;
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialogInternal(cancelable, true);
    }

    public void showSoftInput(View v) {
        if (v.requestFocus()) {
            // imm is refetched from the view's own context before showing the keyboard.
            imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        }
    }

    public void showTransparentLockScreenDialog() {
        // Not cancelable and not using movies, unless an earlier call already built the dialog.
        showLoadingDialogInternal(false, false);
    }

    public void showLoadingDialog() {
        showLoadingDialogInternal(false, true);
    }
}
