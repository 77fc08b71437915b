/*
 * Base activity that publishes its lifecycle as a stream of LifecycleEvent values. It lays the
 * window out edge to edge, pads the toolbar or the first content view for the status bar, and can
 * hide the keyboard when a tap lands outside the focused EditText. Each lifecycle override calls
 * super first and then pushes its event into lifecycleEventProcessor, which currentLifecycleEvent,
 * lifecycleObs, the duringActive proxy and the LifecycleUtils helpers read. setContentView chooses
 * between keyboard resizing and navigation bar padding once the layout is inflated. The base
 * context is replaced through LanguageSwitcher before any resources are used.
 */
package com.lanvano.idnbaselib.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCaller;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanvano.idnbaselib.switchlanguage.LanguageSwitcher;
import com.lanvano.supertoolkit.lifecycle.LifecycleDuringActiveImpl;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleFunc0;
import com.lanvano.supertoolkit.lifecycle.LifecycleObservable;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.caldevio.android.bananalibrary.infrastructure.BaseActivity;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.HashMap;

public class ECBaseActivity extends BaseActivity implements LifecycleObservable, ActivityResultCaller {

    /**
     * Starts at INITIALIZED and holds the latest event, so a late subscriber first receives the
     * current state; only the lifecycle overrides below change it.
     */
    protected final BehaviorProcessor<LifecycleEvent> lifecycleEventProcessor = BehaviorProcessor.createDefault(LifecycleEvent.INITIALIZED);

    /**
     * Every duringActive overload delegates to this object's whenActive.
     */
    private final LifecycleDuringActiveImpl proxy = new LifecycleDuringActiveImpl(this);

    /**
     * Width in px of the band at each side edge where taps are left alone; set in onCreate.
     */
    private int scaledEdgeSlop; //系统边缘手势操作会触发的 坐标值
    private int screenWidthInPx; //屏幕宽度
    private View androidContent;
    private boolean skipTitleLanguageCorrect = false;
    /**
     * 获得焦点的输入框 -> 用于判断点击是否落在外部的区域 View
     */
    private final HashMap<View, View> hideInputViewMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleEventProcessor.onNext(LifecycleEvent.CREATED);
        // Doubled so the exempt band is wider than the system edge slop: a slop of 24 px gives a
        // 48 px band.
        scaledEdgeSlop = ViewConfiguration.get(this).getScaledEdgeSlop() * 2;  // 系统手势会触发的坐标数值
        screenWidthInPx = com.lanvano.supertoolkit.customtools.ScreenUtils.getScreenWidth(this);
        adapterEdgToEdg();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleEventProcessor.onNext(LifecycleEvent.PAUSED);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // 点击输入框外部区域时收起软键盘，屏幕左右边缘的系统手势区域除外
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isAutoHideSoft()) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                float moveX = ev.getRawX(); // 记录X轴动作
                // On a 1080 px wide screen with a 48 px band, a down at rawX 30 or 1040 skips the
                // hiding logic entirely.
                if (moveX <= scaledEdgeSlop || moveX >= (screenWidthInPx - scaledEdgeSlop)) {
                    return super.dispatchTouchEvent(ev);
                }
                // 处理坐标在滑动范围内 需要隐藏键盘的逻辑
                int[] leftTop = {0, 0};
                View focusedView = v;
                View targetView = hideInputViewMap.get(focusedView);
                if (targetView == null) {
                    targetView = focusedView;
                }
                //获取输入框当前的location位置
                targetView.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int right = left + targetView.getWidth();
                // The tap counts as outside only when it falls left of, right of, above or below
                // the target rectangle; a tap exactly on its edge keeps the keyboard.
                if (moveX < left || moveX > right || ev.getRawY() < leftTop[1] || ev.getRawY() > leftTop[1] + targetView.getHeight()) {
                    hideSoftInput(); //立即收起键盘
                    focusedView.clearFocus(); //丢失焦点
                }
            }
            // The down event is still dispatched, so the tapped view receives it after the
            // keyboard is hidden.
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public <T> Flowable<T> duringActive(Flowable<T> upstream) {
        // The single-argument overloads pass ignoreChange as true.
        return proxy.whenActive(() -> upstream, true);
    }

    public <T> Flowable<T> duringActive(LifecycleFunc0<Flowable<T>> func) {
        return proxy.whenActive(func, true);
    }

    public <T> Flowable<T> duringActive(LifecycleFunc0<Flowable<T>> func, boolean ignoreChange) {
        return proxy.whenActive(func, ignoreChange);
    }

    public <T> Flowable<T> duringActive(Flowable<T> upstream, boolean ignoreChange) {
        return proxy.whenActive(() -> upstream, ignoreChange);
    }

    /**
     * 简化代码编写
     *
     * @return 返回当前上下文 Context
     */
    public Context getContext() {
        return this;
    }

    @Override
    public Window getWindow() {
        return super.getWindow();
    }

    @Override
    public LifecycleEvent currentLifecycleEvent() {
        // Returns the last event pushed, or INITIALIZED before onCreate.
        return lifecycleEventProcessor.getValue();
    }

    @Override
    public Flowable<LifecycleEvent> lifecycleObs() {
        return lifecycleEventProcessor;
    }

    @Override
    public LifecycleObservableType lifecycleObservableType() {
        return LifecycleObservableType.ACTIVITY;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // super receives the context returned by LanguageSwitcher.switchToEnglishIfChinese, so
        // this activity's resources are resolved through that context.
        super.attachBaseContext(LanguageSwitcher.switchToEnglishIfChinese(newBase));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The language switch runs again on this activity after super has applied the new
        // configuration; its return value is not used.
        super.onConfigurationChanged(newConfig);
        // 配置变化后重新应用语言设置
        LanguageSwitcher.switchToEnglishIfChinese(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleEventProcessor.onNext(LifecycleEvent.STOPPED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleEventProcessor.onNext(LifecycleEvent.DESTROYED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleEventProcessor.onNext(LifecycleEvent.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleEventProcessor.onNext(LifecycleEvent.RESUMED);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        correctTitleLanguage(title, color);
    }

    private void correctTitleLanguage(CharSequence title, int color) {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        skipTitleLanguageCorrect = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Content children exist only after super inflates the layout, so the adjustments below
        // follow it.
        super.setContentView(layoutResID);
        if (tbToolbar != null) {
            tbToolbar.setNavigationContentDescription(null);
        }
        adapterToolBarForStatusBar();
        // Only one path runs. The keyboard path clears fitsSystemWindows on the content view and
        // lets viewAdapterForKeyBoard adjust its first child against the decor view.
        if (isNeedKeyboardAdjustResize()) {
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            if (contentView == null) return;
            //不自适应状态栏
            ScreenUtils.clearFitsSystemWindows(contentView);
            View child = contentView.getChildAt(0);
            ScreenUtils.viewAdapterForKeyBoard(this, child, getWindow().getDecorView(), true);
        } else {
            adaptForNavigationBar();
        }
    }

    /**
     * 为内容区域适配导航栏
     */
    protected void adaptForNavigationBar() {
        // The content view is looked up once and cached; a null result is looked up again on the
        // next call.
        if (androidContent == null) {
            androidContent = findViewById(android.R.id.content);
        }
        if (androidContent != null) {
            ScreenUtils.adaptNavigationBar(androidContent);
        }
    }

    /**
     * 重置窗口设置，并将状态栏的字体图标设置为深色
     */
    @Override
    protected void setTranslucentStatusBar() {
        ScreenUtils.resetWindow(getWindow());
        ScreenUtils.setLightStatusBar(true, getWindow());
    }

    /**
     * 设置是否需要为键盘设置 ADJUST_RESIZE
     *
     * @return 内容区域包含 FitsSystemWindows 的 View，或窗口已设置 ADJUST_RESIZE 时返回 true
     */
    protected boolean isNeedKeyboardAdjustResize() {
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        boolean hasFitSystemWindowsView = ScreenUtils.hasFitSystemWindowsView(contentView);
        // Masking isolates the adjust bits: STATE_HIDDEN | ADJUST_RESIZE is 0x12, and 0x12 & 0xf0
        // gives 0x10, which equals ADJUST_RESIZE, so this returns true.
        return hasFitSystemWindowsView || (getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    /**
     * Activity开启 EdgeToEdge
     */
    protected void adapterEdgToEdg() {
        ScreenUtils.setTransparentSystemBars(getWindow());
    }

    /**
     * 为 Toolbar（没有时为内容区域的第一个子 View）留出状态栏区域
     */
    protected void adapterToolBarForStatusBar() {
        // The toolbar is padded only when an action bar is set and tbToolbar is non-null;
        // otherwise the first child of the content view takes the padding.
        if (getSupportActionBar() != null && tbToolbar != null) {
            ScreenUtils.applyStatusBarPadding(tbToolbar);
        } else {
            ViewGroup contentView = findViewById(android.R.id.content);
            if (contentView == null) return;
            View innerView = contentView.getChildAt(0);
            ScreenUtils.applyStatusBarPadding(innerView);
        }
    }

    /**
     * 是否需要在点击输入框外部时自动收起软键盘
     *
     * @return 默认 false
     */
    protected boolean isAutoHideSoft() {
        // Subclasses return true to turn on the outside-tap keyboard hiding in dispatchTouchEvent.
        return false;
    }

    /**
     * True on API 35 (VANILLA_ICE_CREAM) and later.
     */
    protected boolean isNeedAdapterForStatusBar() {
        // 是否需要手动为状态栏留出区域
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * 注册 点击外侧隐藏键盘 规则映射
     *
     * @param root        获得焦点的输入框
     * @param scrollFocus 用于判断点击是否落在外部的区域 View
     */
    public void registerHideInputWhenTouchOutside(View root, View scrollFocus) {
        // A later call for the same root replaces its earlier area view.
        hideInputViewMap.put(root, scrollFocus);
    }

    /**
     * The runOn methods all pass this activity to LifecycleUtils, which follows the lifecycle
     * stream published above, and return the Disposable it gives back.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);

    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
