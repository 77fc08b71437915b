/*
 * Bottom-sheet dialog that asks for the mother's name, filters what is typed, checks its length
 * and submits it through the activity's API. onCreate sets the layout, binds the views and fills
 * the texts from the CompleteInformationParam. show then focuses the input and raises the
 * keyboard. A posted setupWindow expands the sheet and watches window insets to hide the tip while
 * the keyboard is up. Confirm submits the trimmed name and, on success, notifies the listener and
 * dismisses; the close icon passes the current text to the listener and dismisses without
 * submitting.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.CollectInformationTypeEnum;
import com.lanvano.easycash.models.home.CompleteInformationParam;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.idnbaselib.widget.DefaultTextWatcher;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BottomCompleteInformationDialog extends BottomSheetDialog {

    @BindView(R.id.tv_complete_information_title)
    TextView tvCompleteInformationTitle;
    @BindView(R.id.tv_complete_information_content)
    TextView tvCompleteInformationContent;
    @BindView(R.id.et_mother_name)
    EditText etMotherName;
    @BindView(R.id.tv_complete_information_error)
    TextView tvCompleteInformationError;
    @BindView(R.id.tv_complete_information_tip)
    TextView tvCompleteInformationTip;

    @BindView(R.id.btn_complete_information_confirm)
    Button btnCompleteInformationConfirm;

    @BindView(R.id.iv_clear_input)
    ImageView ivClearInput;

    /**
     * The hosting activity supplies the API helper, the loading dialog, toasts and keyboard
     * control used below.
     */
    private EasyCashCommonActivity activity;
    private CompleteInformationDialogListener listener;
    private CompleteInformationParam param;

    /**
     * Trimmed names shorter than this are rejected, both while typing and on confirm.
     */
    private final int minNameLength = 3;

    public BottomCompleteInformationDialog(EasyCashCommonActivity activity, CompleteInformationParam param, CompleteInformationDialogListener listener) {
        super(activity, R.style.base_bottom_dialog);
        this.activity = activity;
        this.param = param;
        this.listener = listener;
    }

    /**
     * Callback for the two ways the dialog ends: a successful submission, or closing with whatever
     * was typed.
     */
    public interface CompleteInformationDialogListener {
        void onInformationCompleted();

        void onDismissWithInput(String inputText);
    }

    /**
     * The input type combines visible-password with no-suggestions, so keyboards offer no word
     * predictions while the text stays readable.
     */
    private void initMotherNameInput() {
        // 设置输入类型为文本，并禁止联想
        etMotherName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Posted so the window setup runs after the view is attached and the bottom-sheet view
        // exists.
        etMotherName.post(this::setupWindow);
        // After filtering, the text is bold when non-empty, the clear icon shows only for
        // non-empty text, and the error shows unless the trimmed text has at least minNameLength
        // characters. "Al " shows the error, "Ann" hides it.
        etMotherName.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String text = String.valueOf(s);
                // 移除字母、空白、撇号和连字符以外的字符
                Pattern pattern = Pattern.compile("[^a-zA-Z\\s'-]");
                // Matches any character other than ASCII letters, whitespace, apostrophe and
                // hyphen.
                Matcher matcher = pattern.matcher(text);
                // Each match removes every occurrence of that character, so "Ann3e" becomes
                // "Anne".
                while (matcher.find()) {
                    text = text.replace(matcher.group(), "");
                }
                if (!TextUtils.equals(s, text)) {
                    // The listener is removed around setText so the replacement does not re-enter
                    // this method. The cursor is moved to the end because setText resets it.
                    etMotherName.removeTextChangedListener(this);
                    etMotherName.setText(text);
                    etMotherName.setSelection(text.length());
                    BaseUtils.showNormalToast(activity, activity.getString(R.string.easycash_not_support_text));
                    etMotherName.addTextChangedListener(this);
                }
                // 字体样式
                etMotherName.setTypeface(Typeface.defaultFromStyle(TextUtils.isEmpty(text) ? Typeface.NORMAL : Typeface.BOLD));
                // 清除内容的按钮
                ivClearInput.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                // 规格错误提示
                tvCompleteInformationError.setVisibility(!TextUtils.isEmpty(text.trim()) && text.trim().length() >= minNameLength ? View.GONE : View.VISIBLE);
            }
        });
        // The hint is drawn at size 14, independent of the typed text's size.
        ViewUtil.setHintWithSize(etMotherName, param.placeholder, 14);
    }

    private WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        View container = view.findViewById(R.id.container);
        container.setFitsSystemWindows(false);
        // 当键盘显示出来的时候，隐藏tips
        boolean isKeyboardVisible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime());
        // The tip is hidden only while the keyboard is visible and the name field has focus.
        tvCompleteInformationTip.setVisibility(isKeyboardVisible && etMotherName.isFocused() ? View.GONE : View.VISIBLE);
        // The insets are returned unchanged, so other handling of them is unaffected.
        return windowInsetsCompat;
    }

    private void setupWindow() {
        if (getWindow() != null) {
            // Keeps the keyboard shown and resizes the window to make room for it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // design_bottom_sheet is the Material bottom sheet's container id; expanding it keeps
            // the whole form in view.
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> this.onApplyInsets(v, insets));
        }
    }

    @OnClick(R.id.iv_clear_input)
    protected void clickClearInput(View view) {
        // Returns early when BaseUtils.isRapidClick500 reports a repeat tap.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        etMotherName.setText("");
    }

    @OnClick(R.id.iv_close_complete_info)
    protected void clickCloseDialog(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (listener != null) {
            // The listener gets the trimmed text, possibly empty, so the caller can keep what was
            // typed.
            listener.onDismissWithInput(etMotherName.getText().toString().trim());
        }
        dismiss();
    }

    @OnClick(R.id.btn_complete_information_confirm)
    protected void clickConfirmCompleteInformation(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        String motherName = etMotherName.getText().toString().trim();
        // Repeats the typing-time length rule, because confirm can be pressed without any text
        // change having run the watcher.
        if (TextUtils.isEmpty(motherName) || motherName.length() < minNameLength) {
            tvCompleteInformationError.setVisibility(View.VISIBLE);
            return;
        }
        // Only onSuccess in this method closes the loading dialog.
        activity.showLoadingDialog();
        activity.apiHelper.getApi().submitFormData(CollectInformationTypeEnum.MOTHER_LAST_NAME, motherName)
                .subscribe(new IdnObserver<BooleanResponse>(activity) {
                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        activity.dismissLoadingDialog();
                        if (listener != null) {
                            listener.onInformationCompleted();
                        }
                        dismiss();
                    }
                });
    }

    private void initView() {
        tvCompleteInformationTitle.setText(param.title);
        tvCompleteInformationContent.setText(param.message);
        tvCompleteInformationError.setText(param.invalidFormatMessage);
        tvCompleteInformationTip.setText(param.specialAttentionMessage);
        initMotherNameInput();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and before ButterKnife.bind, which needs the
        // views to exist.
        setContentView(R.layout.easycash_dialog_complete_information);
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not dismiss the dialog; within this class only the
        // close icon and a successful confirm call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void show() {
        super.show();
        // Posted so that focus and the keyboard request run after the dialog window is shown.
        etMotherName.post(this::showKeyboard);
    }

    private void showKeyboard() {
        etMotherName.requestFocus();
        activity.showSoftInput(etMotherName);
    }
}
