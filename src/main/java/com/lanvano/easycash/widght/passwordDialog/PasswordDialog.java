/*
 * Shows a centered dialog with a transparent window background that collects a six-character
 * password through a PasswordInputView and passes it to a listener. onCreate inflates the layout,
 * looks up the views and wires the forget-password click and the text watcher, then applies the
 * window attributes and the title. Once the entered text reaches exactly six characters, the
 * listener's onPasswordCompleted runs. The forget link calls onForgetPassword and then dismisses.
 * dismiss clears the input and hides the soft keyboard before closing, and show fades the window
 * in.
 */
package com.lanvano.easycash.widght.passwordDialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvano.easycash.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class PasswordDialog extends AlertDialog {

    private String title;
    private TextView tvTitle;
    private PasswordSubmitListener passwordSubmitListener;
    private TextView tvForgetPassword;
    private PasswordInputView pivPassword;
    /**
     * Passed with each forget-password click to AutoTrackHelper as the source of the tracked
     * click.
     */
    private String trackTriggerSource = "dialog_password";

    public PasswordDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    /**
     * Setting empty text also fires the text watcher, but a length of 0 never equals 6, so
     * clearing never reports a completed password; pivPassword is only assigned in onCreate.
     */
    public void clearText() {
        pivPassword.setText("");
    }

    @Override
    public void dismiss() {
        // Clearing first means the next show starts with an empty input instead of the previous
        // entry.
        clearText();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view in the window has focus; the keyboard is hidden
        // only through a focused view's window token.
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.dismiss();
    }

    private void fillViews() {
        // A null or empty title removes the title view from the layout instead of leaving a blank
        // line.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    private void forgetPassword() {
        // The listener is told first, then dismiss clears the input and closes the dialog, even
        // when no listener is set.
        if (passwordSubmitListener != null) {
            passwordSubmitListener.onForgetPassword();
        }
        dismiss();
    }

    private void initLayoutParams(View view) {
        final Window window = getWindow();

        // Clearing both flags lets the dialog window take focus and show the soft keyboard for the
        // password view.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // A transparent window background leaves only the inflated layout's own shape visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        // Darkens the content behind the dialog by half.
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvForgetPassword = (TextView) view.findViewById(R.id.tv_forget_password);
        pivPassword = (PasswordInputView) view.findViewById(R.id.piv_password);
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                forgetPassword();
                AutoTrackHelper.trackViewOnClick(v, trackTriggerSource);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        pivPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onPasswordTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onPasswordTextChanged(CharSequence s) {
        // The check is for exactly six, so the callback fires each time the text comes back to
        // six, for example after deleting one character and typing it again.
        if (s.length() == 6) {
            if (passwordSubmitListener != null) {
                passwordSubmitListener.onPasswordCompleted(s.toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_easycash_password_dialog, null);
        setContentView(view);
        initView(view);
        initLayoutParams(view);
        fillViews();
        // When the password view gains focus, the soft keyboard is forced visible.
        pivPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
    }

    /**
     * Returns the dialog so the call can be chained after the constructor.
     */
    public PasswordDialog setPasswordSubmitListener(
            PasswordSubmitListener passwordSubmitListener) {
        this.passwordSubmitListener = passwordSubmitListener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so the decor view exists; it fades the whole window from alpha 0
        // to 1 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getWindow().getDecorView(), "alpha", 0.0F, 1.0F);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Callbacks for a completed six-character entry and for a tap on the forget-password link.
     */
    public interface PasswordSubmitListener {
        void onPasswordCompleted(String password);
        void onForgetPassword();
    }

    public static class Builder {

    }

    /**
     * Both methods do nothing, so a caller can subclass it and override only the callback it
     * needs.
     */
    public static class SimplePasswordSubmitListener implements PasswordSubmitListener {

        @Override
        public void onPasswordCompleted(String password) {

        }

        @Override
        public void onForgetPassword() {

        }
    }
}
