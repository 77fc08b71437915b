/*
 * Full-screen dialog that collects a password and reports the result through a Callback. The
 * confirm button is enabled only while FieldRuleUtils accepts the trimmed input. After the views
 * are bound in onCreate, a TextWatcher updates the button state, text size and weight on every
 * edit. The eye checkbox switches between bullet masking and plain text. confirm hands the trimmed
 * password to onPasswordConfirmed, and the caller reports the verification outcome back through
 * onVerifyResult, which either dismisses the dialog or clears the field. close, tryOther and a
 * zero result all go through the overridden dismiss, so onDismiss fires for each.
 */
package com.lanvano.easycash.widget.passwordDialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.Constants;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class PasswordDialog extends FullScreenDialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_password_eye)
    CheckBox cbPasswordEye;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_bottom_tip)
    TextView tvBottomTip;

    /**
     * onPasswordConfirmed receives trimmed text that confirm has already checked is not empty.
     */
    public interface Callback {
        void onPasswordConfirmed(String password);

        void onDismiss();
    }
    /**
     * Supplies the dimension resources and the toast context.
     */
    private EasyCashCommonActivity activity;
    private Callback callback;

    public PasswordDialog(EasyCashCommonActivity activity, Callback callback){
        super(activity, R.layout.easycash_dialog_password_verification);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come first; the watcher setup and the touch-area call use fields that are
        // null until then.
        ButterKnife.bind(this);
        setupPasswordWatcher();
        // Enlarges the close icon's tappable area by the ds20 dimension in pixels.
        ViewUtil.expandTouchArea(ivClose, activity.getResources().getDimensionPixelSize(R.dimen.ds20));
    }

    private void setupPasswordWatcher() {
        // Starts masked, matching the unchecked branch of changePasswordVisibility.
        etPassword.setTransformationMethod(new BigDotPasswordTransformationMethod());
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including a paste or a programmatic setText, so the
                // button always reflects the current text.
                btnConfirm.setEnabled(isInputValid());
                // An empty field shows the hint at fontsize28 in normal weight. Any text switches
                // to fontsize32 bold and hides the tip shown after a failed verification.
                if(s.length() == 0){
                    etPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                    etPassword.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);
                }else {
                    tvBottomTip.setVisibility(View.GONE);
                    etPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            activity.getResources().getDimensionPixelSize(R.dimen.fontsize32));
                    etPassword.setTypeface(Typeface.DEFAULT,Typeface.BOLD);
                }
            }
        });
    }

    /**
     * Validity is judged on the trimmed text, so "  abc  " is checked as "abc".
     */
    private boolean isInputValid() {
        return FieldRuleUtils.isValidPassword(getPassword());
    }

    @OnClick(R.id.cb_password_eye)
    public void changePasswordVisibility() {
        if(cbPasswordEye.isChecked()) {
            etPassword.setTransformationMethod(new HideReturnsTransformationMethod());
        }
        else{
            etPassword.setTransformationMethod(new BigDotPasswordTransformationMethod());
        }

        // Moves the cursor to the end after switching the transformation, so typing continues
        // after the last character.
        etPassword.setSelection(etPassword.getText().length());
    }

    @OnClick(R.id.iv_close)
    void close() {
        // When isRapidClick500 reports a rapid repeat, the tap is ignored.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // Because the text is trimmed, input made only of spaces counts as empty and shows the
        // toast.
        if(TextUtils.isEmpty(getPassword())){
            BaseUtils.showErrorToast(activity, R.string.easycash_password_cannot_empty);
        }else {
            tvBottomTip.setVisibility(View.GONE);
            // The dialog stays open after this call; it closes only when onVerifyResult receives
            // 0.
            callback.onPasswordConfirmed(getPassword());
        }
    }

    @OnClick(R.id.tv_try_other)
    void tryOther() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Notifies the callback before the window closes; callback must be non-null, since the
        // constructor never checks it.
        callback.onDismiss();
        super.dismiss();
    }

    public String getPassword() {
        return etPassword.getText().toString().trim();
    }

    /**
     * Code 0 dismisses. Constants.requestCodeFirst clears the field and shows the tip. Any other
     * code only clears the field. Clearing runs afterTextChanged through its empty branch, which
     * resets the font and disables confirm but leaves the tip alone, so the tip stays visible
     * until the next keystroke.
     */
    public void onVerifyResult(int code){

        if(code == 0){
            dismiss();
        }else if(code == Constants.requestCodeFirst) {
            etPassword.setText("");
            tvBottomTip.setVisibility(View.VISIBLE);
        }else {
            etPassword.setText("");
        }
    }

    /**
     * Displays every character as MASK_CHAR but keeps the source length, so cursor and selection
     * positions still match the real text.
     */
    public static class BigDotPasswordTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence charSequence, View view) {
            return new PasswordCharSequence(charSequence);
        }

        private static class PasswordCharSequence implements CharSequence {
            private final CharSequence source;
            private static char MASK_CHAR = '\u2022'; // • BULLET

            public PasswordCharSequence(CharSequence source) {
                this.source = source;
            }

            /**
             * The index is ignored, so "abc" displays as three mask characters.
             */
            public char charAt(int index) {
                return MASK_CHAR;
            }

            public int length() {
                return source.length();
            }

            public CharSequence subSequence(int start, int end) {
                return source.subSequence(start, end);
            }
        }
    }
}
