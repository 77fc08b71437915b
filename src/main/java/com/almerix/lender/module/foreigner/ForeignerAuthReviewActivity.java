/*
 * Shows one block of text handed in by the caller and closes when the OK button is tapped. The
 * text arrives as an Intent extra, is read in initParams, is written back in saveParams so it
 * survives recreation, and is put on screen in initView, so initParams must run before initView.
 * The toolbar's back arrow and options menu are removed, which leaves OK as the on-screen way out.
 * The lifecycle hooks pass their actions straight to LifecycleUtils with this activity.
 */
package com.almerix.lender.module.foreigner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

public class ForeignerAuthReviewActivity extends LenderCommonActivity {

    /**
     * The starter, initParams and saveParams all share this key, so saved state is stored under
     * the same name that is read back.
     */
    private static final String INTENT_KEY_CONTENT = "content";

    @BindView(R2.id.tv_content)
    TextView tvContent;
    private String content;

    /**
     * This uses plain startActivity, so the caller gets no result when the screen closes.
     */
    public static void startForeignerAuthReviewActivity(Activity activity,
                                                        @NonNull String content) {
        Intent intent = new Intent(activity, ForeignerAuthReviewActivity.class);
        intent.putExtra(INTENT_KEY_CONTENT, content);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_foreigner_review;
    }

    @Override
    protected void initParams(@NonNull Bundle extras) {
        super.initParams(extras);
        // getString returns null when the key is missing, and setText(null) on a TextView shows
        // empty text.
        content = extras.getString(INTENT_KEY_CONTENT);
    }

    @Override
    protected void saveParams(@NonNull Bundle savedInstanceState) {
        super.saveParams(savedInstanceState);
        savedInstanceState.putString(INTENT_KEY_CONTENT, content);
    }

    @Override
    protected void initView() {
        super.initView();
        // Clearing the navigation icon removes the toolbar back arrow.
        tbToolbar.setNavigationIcon(null);
        tvContent.setText(content);
    }

    @OnClick(R2.id.btn_ok)
    public void clickOK() {
        // A rapid repeat tap, as judged by BaseUtils, is dropped so that finish is not run twice.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }

    /**
     * created 状态后执行
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable action) {
        // Each hook below hands the action to LifecycleUtils with this activity, so the timing
        // rules live there, and returns the resulting Disposable to the caller unchanged.
        return LifecycleUtils.runWhenCreated(this, action);
    }

    /**
     * active 状态后执行
     */
    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        return LifecycleUtils.runOnceResumed(this, action);
    }

    /**
     * destroy 生命周期后执行
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    /**
     * 指定生命周期事件后执行
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, action);
    }

    /**
     * 任意指定生命周期后执行
     */
    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, action);
    }
}
