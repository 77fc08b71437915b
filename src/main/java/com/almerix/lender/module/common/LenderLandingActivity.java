/*
 * A landing screen that shows the job-industry landing layout with the inherited toolbar title
 * hidden and no options menu. Each lifecycle-scheduling override passes this activity as the owner
 * to a LifecycleUtils helper and returns its Disposable, so a caller can dispose the scheduled
 * runnable before it fires.
 */
package com.almerix.lender.module.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

public class LenderLandingActivity extends LenderCommonActivity {

    private void initToolbar(){
        // tvToolbarTitle is inherited from LenderCommonActivity; initView calls this so only the
        // layout's own content is shown.
        tvToolbarTitle.setVisibility(View.GONE);
    }

    public static void startLandingActivity(Activity activity){
        activity.startActivity(new Intent(activity, LenderLandingActivity.class));
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_landing_job_industry;
    }

    @Override
    protected void initView() {
        initToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false tells Android not to show an options menu for this screen.
        return false;
    }

    @Override
    public Disposable runOnActiveEvent(Runnable execution) {
        // Same delegation pattern as the four overrides below: this activity is the lifecycle
        // owner and the returned Disposable cancels the pending runnable.
        return LifecycleUtils.runOnceResumed(this, execution);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable execution) {
        return LifecycleUtils.runWhenCreated(this, execution);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable execution) {
        return LifecycleUtils.runWhenDestroyed(this, execution);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable execution) {
        return LifecycleUtils.runWhenReached(this, event, execution);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable execution) {
        return LifecycleUtils.runWhenAnyEvent(this, events, execution);
    }
}
