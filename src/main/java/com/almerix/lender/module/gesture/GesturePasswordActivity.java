/*
 * Provides a settings screen for the gesture password: gesture sign-in on or off, showing the
 * gesture track, the lock-screen time, and a link to change the gesture. initData reads every
 * value from GesturePasswordManager, and each change is written back as soon as it is made. The
 * options list and the current choice are shared by initData, the picker and its result callback.
 * Switching sign-in off is never applied directly. The box is reset to the stored state and
 * InputGestureActivity opens in CLOSE mode, and only a RESULT_OK for that request makes this
 * screen return RESULT_OK and finish.
 */
package com.almerix.lender.module.gesture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.LabelBean;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.gesture.models.GestureUsedType;
import com.almerix.lender.module.utils.GesturePasswordManager;
import com.almerix.lender.widget.PickViewHelper;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class GesturePasswordActivity extends LenderCommonActivity {

    /**
     * This code is used to start the CLOSE flow, and onActivityResult matches it.
     */
    public static final int REQUEST_CODE_CLOSE_GESTURE_PASSWORD = 107;
    @BindView(R2.id.cb_sign_in_with_gesture)
    CheckBox cbSignInWithGesture;
    @BindView(R2.id.cb_show_gesture_track)
    CheckBox cbShowGestureTrack;
    @BindView(R2.id.tv_lock_screen_time)
    TextView tvLockScreenTime;

    private List<LabelBean> limitTimeList;
    /**
     * Preselection uses indexOf, which relies on LabelBean.equals, so this value must equal an
     * element of limitTimeList for the picker to open on it.
     */
    private LabelBean currentLimitTimeLabelBean;

    public static void startGesturePasswordActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GesturePasswordActivity.class), requestCode);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_gesture_password;
    }

    @Override
    protected void initData() {
        super.initData();
        limitTimeList = GesturePasswordManager.getLockTimeOptions(this);
        currentLimitTimeLabelBean = GesturePasswordManager.getLockTimeOption(this);
        tvLockScreenTime.setText(currentLimitTimeLabelBean.label);

        boolean isGestureOpen = GesturePasswordManager.isGestureOpen(this);
        // If the binding has already attached listeners, this can fire
        // onSignInWithGesturePassword, which ignores a true value, so restoring the stored state
        // does not start the close flow.
        cbSignInWithGesture.setChecked(isGestureOpen);

        boolean isShowTrack = GesturePasswordManager.isShowTrack(this);
        // A listener fired here only writes the same stored value back through setShowTrack.
        cbShowGestureTrack.setChecked(isShowTrack);
    }

    @OnClick(R2.id.tv_modify_gesture_password)
    public void modifyGesturePassword() {
        // The modify flow is started without a request code, so this screen does not react to how
        // it ends.
        InputGestureActivity.startInputGestureActivity(this, GestureUsedType.MODIFY);
    }

    @OnClick(R2.id.rl_lock_screen_time)
    public void changeLockScreenTime(View v) {
        // A rapid repeat tap is dropped so a second picker dialog does not open.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The picker is built from limitTimeList, and the row the user picks is delivered to
        // onLimitTimeResult.
        OptionsPickerView limitTimeOptionsPickerView = PickViewHelper.getSingleRowPickView(this,
                limitTimeList, "R2.id.rl_lock_screen_time",
                this::onLimitTimeResult);
        // preselect the currently saved lock time before the picker is shown
        PickViewHelper.showPickViewFullScreenDialog(this, limitTimeOptionsPickerView,
                (activity, dialog, rootView, customView) -> {
                    if (currentLimitTimeLabelBean != null) {
                        customView.setSelectOptions(limitTimeList.indexOf(currentLimitTimeLabelBean));
                    }
                });
    }

    /**
     * Updates the in-memory choice, the label and the stored setting together, so all three stay
     * in step.
     */
    private void onLimitTimeResult(View v, LabelBean labelBean) {
        currentLimitTimeLabelBean = labelBean;
        tvLockScreenTime.setText(labelBean.label);
        // The option's string value is parsed as an integer, so "5" is stored as 5, and a
        // non-numeric value throws NumberFormatException here.
        GesturePasswordManager.setLockScreenTimeInMinute(GesturePasswordActivity.this, Integer.valueOf(labelBean.value));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled close flow, leaves this screen open with gesture
        // sign-in unchanged.
        if (REQUEST_CODE_CLOSE_GESTURE_PASSWORD == requestCode && RESULT_OK == resultCode) {
            // RESULT_OK is passed on to whoever started this screen through
            // startActivityForResult.
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnCheckedChanged(R2.id.cb_show_gesture_track)
    public void showGestureTrack(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is saved at once, with no confirm step.
        GesturePasswordManager.setShowTrack(this, isChecked);
    }

    @OnCheckedChanged(R2.id.cb_sign_in_with_gesture)
    public void onSignInWithGesturePassword(CompoundButton buttonView, boolean isChecked) {
        // Only unchecking acts here; checking the box does nothing, because turning the gesture on
        // is not handled on this screen.
        if (!isChecked) {
            // The box is reset to the stored state until the close flow succeeds; if that state is
            // on, this re-enters the listener with true, which is ignored, so it does not loop.
            cbSignInWithGesture.setChecked(GesturePasswordManager.isGestureOpen(this));
            InputGestureActivity.startInputGestureActivityForResult(
                    this, GestureUsedType.CLOSE, REQUEST_CODE_CLOSE_GESTURE_PASSWORD);
        }
    }

    /**
     * created 状态后执行
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable action) {
        // Each hook below gives the action to LifecycleUtils with this activity and returns the
        // resulting Disposable to the caller.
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
