/*
 * Shows one gesture-lock screen whose behaviour is chosen by the GestureUsedType passed in the
 * launch extras: unlocking, setting a new gesture, confirming the old one before modifying it, or
 * confirming it before turning the lock off. The two static starters put the type under
 * GESTURE_USED_TYPE, initParams reads it back and saveParams writes it again. initView then
 * switches on it to configure the shared GestureLockView and install a listener for that mode.
 * Verify modes compare against the gesture held by GesturePasswordManager, setting modes write to
 * it, and the modes shown report failures through refreshErrorTipView.
 */
package com.almerix.lender.module.gesture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.gesture.models.GestureUsedType;
import com.almerix.lender.module.utils.GesturePasswordManager;
import com.almerix.lender.widget.GestureMoreDialog;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.almerix.lender.widget.lockView.GestureLockView;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

public class InputGestureActivity extends LenderCommonActivity {

    /**
     * Intent extra and saved-state key; the starters, initParams and saveParams must all use the
     * same key so the mode survives recreation.
     */
    public static final String GESTURE_USED_TYPE = "gestureUsedType";

    /**
     * Mode read in initParams; it selects the view setup in initView and decides whether back
     * presses are ignored.
     */
    private GestureUsedType gestureUsedType;

    @BindView(R2.id.tv_gesture_tip)
    TextView tvGestureTip;

    @BindView(R2.id.glv_gesture)
    GestureLockView glvGesture;

    @BindView(R2.id.tv_forget_gesture_password)
    TextView tvForgetPassword;

    @BindView(R2.id.tv_more)
    TextView tvMore;

    /**
     * 关闭手势密码确认密码页面
     */
    private void initCloseConfirmPasswordView() {
        tvToolbarTitle.setVisibility(View.GONE);

        tvGestureTip.setText(this.getString(R.string.lender_close_gesture_tip));

        tvForgetPassword.setVisibility(View.VISIBLE);
        tvForgetPassword.setText(this.getString(R.string.lender_forgot_gesture_password));

        // Verify mode checks each drawing against the stored gesture, so the stored value is
        // handed to the view before the listener is installed.
        String oldGesture = GesturePasswordManager.getGesturePassword(this);
        glvGesture.setOldIndex(oldGesture);
        glvGesture.setStatus(GestureLockView.LockViewStatus.VERIFY);
        glvGesture.setOnCompleteListener(new GestureLockView.OnCompleteListener() {
            @Override
            public void onFirstInput(String indexs) {
                //do nothing
            }

            @Override
            public void onPasswordCorrect(String indexs) {
                // 确认当前手势密码正确，重置手势密码
                GesturePasswordManager.resetGesturePassword(InputGestureActivity.this);
                // RESULT_OK lets a caller that used the for-result starter see that the stored
                // gesture was cleared.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onPasswordError(boolean showStatus, int errorTimes) {
                refreshErrorTipView(showStatus, getString(R.string.lender_close_gesture_error_tip));
            }

        });
    }

    /**
     * 解锁手势密码页面
     */
    private void initGestureUnLockView() {
        // INVISIBLE rather than GONE hides the toolbar but keeps its space in the layout.
        tbToolbar.setVisibility(View.INVISIBLE);

        tvGestureTip.setText(this.getString(R.string.lender_unlock_gesture));

        tvForgetPassword.setVisibility(View.VISIBLE);
        tvForgetPassword.setText(this.getString(R.string.lender_forgot_gesture_password));

        tvMore.setVisibility(View.VISIBLE);

        String oldGesture = GesturePasswordManager.getGesturePassword(this);
        glvGesture.setOldIndex(oldGesture);
        glvGesture.setStatus(GestureLockView.LockViewStatus.VERIFY);
        glvGesture.setOnCompleteListener(new GestureLockView.OnCompleteListener() {
            @Override
            public void onFirstInput(String indexs) {
                //do nothing
            }

            @Override
            public void onPasswordCorrect(String indexs) {
                finish();
            }

            @Override
            public void onPasswordError(boolean showStatus, int errorTimes) {
                // An errorTimes of 0 logs out. Any other count is passed to MessageFormat, which
                // fills the tip pattern's argument with it; for errorTimes 3 the shown tip carries
                // 3.
                if (errorTimes == 0) {
                    logout(true, true);
                } else {
                    refreshErrorTipView(showStatus, MessageFormat.format(getString(R.string.lender_gesture_times_tip), errorTimes));
                }
            }


        });
    }

    /**
     * 修改手势密码确认密码页面
     */
    private void initModifyConfirmPasswordView() {
        tvToolbarTitle.setVisibility(View.GONE);

        tvGestureTip.setText(this.getString(R.string.lender_confirm_gesture_tip));

        tvForgetPassword.setVisibility(View.VISIBLE);
        // Unlike the close flow, this link text refers to the original gesture, since a new one is
        // about to be drawn.
        tvForgetPassword.setText(this.getString(R.string.lender_forgot_original_gesture_password));

        String oldGesture = GesturePasswordManager.getGesturePassword(this);
        glvGesture.setOldIndex(oldGesture);
        glvGesture.setStatus(GestureLockView.LockViewStatus.VERIFY);
        glvGesture.setOnCompleteListener(new GestureLockView.OnCompleteListener() {
            @Override
            public void onFirstInput(String indexs) {
                //do nothing
            }

            // A matching old gesture does not finish the screen; modifyGesturePassword reuses the
            // same lock view for the new drawing and replaces this listener.
            @Override
            public void onPasswordCorrect(String indexs) {
                // 确认当前手势密码正确，重置手势密码
                modifyGesturePassword();
            }

            @Override
            public void onPasswordError(boolean showStatus, int errorTime) {
                refreshErrorTipView(showStatus, getString(R.string.lender_close_gesture_error_tip));
            }
        });
    }

    /**
     * 设置手势密码
     */
    private void initSettingGestureView() {
        tvGestureTip.setText(this.getString(R.string.lender_drawing_an_unlock_track));

        glvGesture.setStatus(GestureLockView.LockViewStatus.SETTING);
        glvGesture.setOnCompleteListener(new GestureLockView.OnCompleteListener() {
            @Override
            public void onFirstInput(String indexs) {
                // Resets the tip to black with a draw-again prompt, clearing any red left by an
                // earlier refreshErrorTipView call.
                tvGestureTip.setTextColor(ContextCompat.getColor(InputGestureActivity.this, R.color.c_base_black));
                tvGestureTip.setText(getString(R.string.lender_draw_gesture_again));

            }

            @Override
            public void onPasswordCorrect(String indexs) {
                // The drawn indices become the stored gesture and the lock is marked open before
                // RESULT_OK is returned.
                GesturePasswordManager.setGesturePassword(InputGestureActivity.this, indexs);
                GesturePasswordManager.setGestureOpen(InputGestureActivity.this, true);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onPasswordError(boolean showStatus, int errorTime) {
                refreshErrorTipView(showStatus, getString(R.string.lender_draw_gesture_again_error_tip));
            }
        });

    }

    /**
     * 修改手势密码
     */
    private void modifyGesturePassword() {
        tvToolbarTitle.setVisibility(View.GONE);

        tvGestureTip.setText(this.getString(R.string.lender_modify_gesture_tip));

        // The verify stage that led here may have left the tip red through refreshErrorTipView, so
        // the colour is reset.
        tvGestureTip.setTextColor(ContextCompat.getColor(this, R.color.c_base_black));

        // The old gesture has already been confirmed, so the forgot link no longer applies.
        tvForgetPassword.setVisibility(View.GONE);

        glvGesture.setStatus(GestureLockView.LockViewStatus.SETTING);
        glvGesture.setOnCompleteListener(new GestureLockView.OnCompleteListener() {
            @Override
            public void onFirstInput(String indexs) {
                tvGestureTip.setTextColor(ContextCompat.getColor(InputGestureActivity.this, R.color.c_base_black));
                tvGestureTip.setText(getString(R.string.lender_modify_gesture_agin_tip));

            }

            @Override
            public void onPasswordCorrect(String indexs) {
                // Only the stored gesture is replaced. No result is set, so a for-result caller
                // receives the default RESULT_CANCELED.
                GesturePasswordManager.setGesturePassword(InputGestureActivity.this, indexs);
                finish();
            }

            @Override
            public void onPasswordError(boolean showStatus, int errorTime) {
                refreshErrorTipView(showStatus, getString(R.string.lender_draw_gesture_again_error_tip));
            }
        });

    }

    /**
     * The tip always turns red. When showStatus is false, the caller's message is ignored and the
     * at-least-four-points prompt is shown instead, whatever mode is active.
     */
    private void refreshErrorTipView(boolean showStatus, String errorTipText) {
        tvGestureTip.setTextColor(ContextCompat.getColor(InputGestureActivity.this, R.color.c_base_red));
        if (showStatus) {
            tvGestureTip.setText(errorTipText);
        } else {
            tvGestureTip.setText(getString(R.string.lender_draw_gesture_at_least_four_points));
        }
    }

    /**
     * Starts without a result; the RESULT_OK set by the setting and close flows is seen only
     * through the for-result variant below.
     */
    public static void startInputGestureActivity(Activity activity, GestureUsedType gestureUsedType) {
        Intent intent = new Intent(activity, InputGestureActivity.class);
        intent.putExtra(GESTURE_USED_TYPE, gestureUsedType);
        activity.startActivity(intent);
    }

    public static void startInputGestureActivityForResult(Activity activity, GestureUsedType gestureType, int requestCode) {
        Intent intent = new Intent(activity, InputGestureActivity.class);
        intent.putExtra(GESTURE_USED_TYPE, gestureType);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R2.id.tv_more)
    public void clickMore() {
        // Both dialog choices make the same logout(false, true) call.
        GestureMoreDialog.create(this)
                .setListener(new GestureMoreDialog.OnGestureMoreDialogListener() {
                    @Override
                    public void onAccountPasswordLogin() {
                        logout(false, true);
                    }

                    @Override
                    public void onSwitchRegisterUser() {
                        logout(false, true);
                    }
                })
                .show();
    }

    @OnClick(R2.id.tv_forget_gesture_password)
    public void forgetGesturePassword(View view) {
        // Taps that BaseUtils.isRapidClick500 reports as repeats are dropped, so the confirm
        // dialog is not opened twice.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        LenderConfirmDialog.create(this)

                .setTitleText(getString(R.string.lender_forgot_gesture_password))
                .setTrackContent("dialog_forget_gesture_password")
                .setMessage(R.string.lender_forget_gesture_password_tip)
                .setPositiveListener((dialog, which) -> {
                    // The stored gesture is cleared before logging out; the two tracking calls
                    // then record the dialog button press.
                    GesturePasswordManager.resetGesturePassword(this);
                    logout(false, true);
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).show();
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_activity_input_gesture;
    }

    public GestureUsedType getGestureUsedType() {
        return gestureUsedType;
    }

    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        // If the extra is missing, the field is left null.
        gestureUsedType = (GestureUsedType) bundle.getSerializable(GESTURE_USED_TYPE);
    }

    @Override
    protected void initView() {
        super.initView();
        // Applies the stored track-visibility setting before any mode-specific setup runs.
        glvGesture.setShowGestureTrack(GesturePasswordManager.isShowTrack(this));

        // Switching on a null enum throws NullPointerException, so gestureUsedType must already be
        // set here. A value with no case leaves the lock view without a listener.
        switch (gestureUsedType) {
            case UN_LOCK:
                initGestureUnLockView();
                break;
            case SETTING:
                initSettingGestureView();
                break;
            case MODIFY:
                initModifyConfirmPasswordView();
                break;
            case CLOSE:
                initCloseConfirmPasswordView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        // Written under the same key initParams reads, so a recreated activity comes back in the
        // same mode.
        bundle.putSerializable(GESTURE_USED_TYPE, gestureUsedType);
    }

    @Override
    public void onBackPressed() {
        // The unlock screen ignores back presses, so it can only be left by a correct gesture or
        // one of the logout paths.
        if (gestureUsedType == GestureUsedType.UN_LOCK) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        // Each lifecycle hook here hands the runnable to the matching LifecycleUtils helper bound
        // to this activity. It returns that helper's Disposable, which the caller can dispose to
        // drop the pending run.
        return LifecycleUtils.runWhenReached(this, event, runnable);

    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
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

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }
}
