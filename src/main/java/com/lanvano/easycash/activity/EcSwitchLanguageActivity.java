/*
 * Lets the user choose the app language from four rows (Chinese, English, Indonesian or the system
 * setting) and then restarts the app so the choice takes effect. Every row click goes through
 * changeLanguage. It refuses a repeat of the stored choice, writes the new value to LanguageCache,
 * and redraws the check marks from that cache with refreshView. It then applies the locale to the
 * application's base context, posts a LanguageChangeEvent and relaunches after one second.
 * LanguageCache is the shared state: refreshView reads it, so it must be written before the view
 * is refreshed.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.switchlanguage.LanguageCache;
import com.lanvano.idnbaselib.switchlanguage.LanguageChangeEvent;
import com.lanvano.idnbaselib.switchlanguage.LanguageSwitcher;
import com.lanvano.idnbaselib.switchlanguage.LanguageType;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class EcSwitchLanguageActivity extends EasyCashCommonActivity {

    @BindView(R.id.iv_chinese_selected)
    ImageView ivChineseSelected;

    @BindView(R.id.iv_en_selected)
    ImageView ivEnSelected;

    @BindView(R.id.iv_idn_selected)
    ImageView ivIdnSelected;

    @BindView(R.id.iv_system_selected)
    ImageView ivSystemSelected;


    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_switch_language;
    }

    @Override
    protected void initView() {
        super.initView();
        // Marks the language already stored in LanguageCache as soon as the screen opens.
        refreshView();
    }

    /**
     * The empty body means the LanguageChangeEvent posted by changeLanguage causes no work here;
     * this screen redraws itself and restarts instead.
     */
    @Override
    public void onEventLanguageChanged(LanguageChangeEvent event) {
        // 本页面不处理语言切换事件
    }

    @OnClick(R.id.fl_chinese)
    public void onSelectChinese() {
        changeLanguage(LanguageType.CHINESE.language);
    }

    @OnClick(R.id.fl_en)
    public void onSelectEnglish() {
        changeLanguage(LanguageType.ENGLISH.language);
    }

    @OnClick(R.id.fl_idn)
    public void onSelectIdn() {
        changeLanguage(LanguageType.INDONESIAN.language);
    }

    @OnClick(R.id.fl_system)
    public void onSelectSystem() {
        // The system option is stored as an empty language value; refreshView shows it through its
        // final else branch.
        changeLanguage("");
    }

    /**
     * The order matters: the cache is written before refreshView reads it, the locale is applied
     * to the application context, listeners are told through EventBus, and a toast announces the
     * wait before the delayed restart.
     */
    private void changeLanguage(String language) {
        // TextUtils.equals also treats two nulls as equal, so picking the option already in force
        // shows an error toast and changes nothing; for example, tapping English while English is
        // stored returns here.
        if (TextUtils.equals(language, LanguageCache.getLanguage(this))) {
            BaseUtils.showErrorToast(this, R.string.easycash_select_another_language);
            return;
        }
        LanguageCache.setLanguage(this, language);
        refreshView();
        LanguageSwitcher.setLanguage(BananaBaseApplication.getApplication().getBaseContext(), language);
        EventBus.getDefault().post(new LanguageChangeEvent());
        BaseUtils.showErrorToast(this, R.string.debug_waiting_language);
        // The no-argument Handler posts to the calling thread's looper, so restartActivity runs on
        // the main thread about one second later, while the toast is showing.
        new Handler().postDelayed(() -> restartActivity(BananaBaseApplication.getApplication().getBaseContext()), 1000);
    }

    /**
     * Exactly one of the four check marks is visible after each call, chosen from the cached value
     * rather than from the value passed to changeLanguage.
     */
    private void refreshView() {
        String language = LanguageCache.getLanguage(this);
        if (LanguageType.CHINESE.language.equals(language)) {
            ivChineseSelected.setVisibility(View.VISIBLE);
            ivEnSelected.setVisibility(View.GONE);
            ivIdnSelected.setVisibility(View.GONE);
            ivSystemSelected.setVisibility(View.GONE);
        } else if (LanguageType.ENGLISH.language.equals(language)) {
            ivChineseSelected.setVisibility(View.GONE);
            ivEnSelected.setVisibility(View.VISIBLE);
            ivIdnSelected.setVisibility(View.GONE);
            ivSystemSelected.setVisibility(View.GONE);
        } else if (LanguageType.INDONESIAN.language.equals(language)) {
            ivChineseSelected.setVisibility(View.GONE);
            ivEnSelected.setVisibility(View.GONE);
            ivIdnSelected.setVisibility(View.VISIBLE);
            ivSystemSelected.setVisibility(View.GONE);
        } else {
            ivChineseSelected.setVisibility(View.GONE);
            ivEnSelected.setVisibility(View.GONE);
            ivIdnSelected.setVisibility(View.GONE);
            ivSystemSelected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes the main screen if the lifecycle tracker still holds one, then starts the package's
     * launch activity in a new task with CLEAR_TOP and ends the process, so the app comes back
     * with the new locale from its first screen.
     */
    private void restartActivity(Context context) {
        Activity streamMainActivity = (Activity) EcActivityLifecycleCallback.instance.checkoutActivityInstanceOf(EasyCashMainActivity.class);
        if (streamMainActivity != null) {
            streamMainActivity.finish();
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        // If the package has no launch intent, nothing is started and the process keeps running,
        // leaving this screen open.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Exiting the process drops all in-memory state, so everything is rebuilt under the
            // new language when the launched activity starts.
            Runtime.getRuntime().exit(0);
        }
    }

    /**
     * Each lifecycle hook hands this activity and the task to the matching LifecycleUtils method
     * and returns the Disposable that LifecycleUtils produces.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable task) {
        return LifecycleUtils.runOnceResumed(this, task);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable onCreated) {
        return LifecycleUtils.runWhenCreated(this, onCreated);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable onDestroyed) {
        return LifecycleUtils.runWhenDestroyed(this, onDestroyed);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable onReached) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, onReached);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvent, @Nullable Runnable onReached) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvent, onReached);
    }

}
