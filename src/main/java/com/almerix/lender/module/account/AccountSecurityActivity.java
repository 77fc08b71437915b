/*
 * Shows whether a login password is set and whether gesture login is on, and starts the flows that
 * change them. Both labels refresh when the screen is built, after a SetPasswordEvent, and after a
 * gesture screen returns RESULT_OK. Turning gesture login on takes two steps: input-gesture first
 * (code 105), then on success gesture-password (code 106).
 */
package com.almerix.lender.module.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.SetPasswordEvent;
import com.almerix.lender.module.gesture.GesturePasswordActivity;
import com.almerix.lender.module.gesture.InputGestureActivity;
import com.almerix.lender.module.gesture.models.GestureUsedType;
import com.almerix.lender.module.utils.GesturePasswordManager;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户与安全
 */
public class AccountSecurityActivity extends LenderCommonActivity {

    /**
     * These request codes only tell the two gesture results apart in onActivityResult, so they
     * must stay distinct.
     */
    public final static int REQUEST_CODE_GESTURE_INPUT = 105;
    public final static int REQUEST_CODE_GESTURE_PASSWORD_CONFIGURE = 106;
    @BindView(R.id.tv_change_login_password)
    TextView tvChangePassword;
    @BindView(R.id.tv_gesture_password)
    TextView tvGesturePassword;

    @Override
    public int getLayoutID() {
        return R.layout.account_security_activity;
    }

    @Override
    protected void initView() {
        refreshChangePasswordText();
        refreshGestureLoginStatus();
    }

    /**
     * Reads hasPassword from the session at call time, so each refresh follows the current user
     * info.
     */
    private void refreshChangePasswordText() {
        if (userSession.getUserInfo().hasPassword) {
            tvChangePassword.setText(getString(R.string.lender_change_login_password));
        } else {
            tvChangePassword.setText(getString(R.string.lender_set_login_password));
        }
    }

    private void refreshGestureLoginStatus() {
        if (GesturePasswordManager.isGestureOpen(this)) {
            tvGesturePassword.setText(R.string.lender_open);
        } else tvGesturePassword.setText(R.string.lender_closed);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful gesture input refreshes the label and then moves straight on to the
        // gesture-password screen. Any other result code, such as a cancel, leaves the screen
        // unchanged.
        if (requestCode == REQUEST_CODE_GESTURE_INPUT) {
            if (resultCode == Activity.RESULT_OK) {
                refreshGestureLoginStatus();
                GesturePasswordActivity.startGesturePasswordActivity(this, REQUEST_CODE_GESTURE_PASSWORD_CONFIGURE);
            }
        } else if (requestCode == REQUEST_CODE_GESTURE_PASSWORD_CONFIGURE) {
            if (resultCode == Activity.RESULT_OK) {
                refreshGestureLoginStatus();
            }
        }
    }

    public static void startAccountSecurityActivity(Activity activity) {
        Intent intent = new Intent(activity, AccountSecurityActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Runs on the main thread, so it may update the TextView. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPasswordEvent(SetPasswordEvent event) {
        if (event != null) {
            refreshChangePasswordText();
        }
    }

    @OnClick(R.id.tv_change_login_password)
    public void changePassword() {
        if (BaseUtils.isRapidClick500()) return;
        // Users with a password go to the change screen, and only that branch logs the click.
        // Users without one go to the set-password screen.
        if (userSession.getUserInfo().hasPassword) {
            ThirdPartEventUtils.logClickEvent(this, "lender_accsecurity_changepsw");
            ChangePasswordActivity.startChangePasswordActivity(this);
        } else {
            SetPasswordActivity.startSetPasswordActivity(AccountSecurityActivity.this);
        }
    }

    @OnClick(R.id.rl_gesture_password)
    public void setGesturePassword() {
        // When gesture login is on, this opens the gesture-password screen directly. Otherwise a
        // gesture must first be drawn in SETTING mode, and onActivityResult continues the flow
        // from there.
        if (GesturePasswordManager.isGestureOpen(this)) {
            GesturePasswordActivity.startGesturePasswordActivity(this, REQUEST_CODE_GESTURE_PASSWORD_CONFIGURE);
        } else {
            InputGestureActivity.startInputGestureActivityForResult(this, GestureUsedType.SETTING, REQUEST_CODE_GESTURE_INPUT);
        }
    }

}
