/*
 * A form field built from an inflated layout. It works in one of three modes set by XML
 * attributes: editable input, read-only display, or selector with a down arrow. The constructor
 * binds the views, reads attributes, applies the mode in refreshViews, wires listeners, then tags
 * child views for analytics, in that order because each step reads what the previous one set.
 * While the field is editable, focus changes move the hint to a top label and restyle the border.
 * Each text change can be validated by a CallBack, reformatted by a Formatter and reported to an
 * AfterInputListener. The shared inputValid flag decides whether focus changes may restyle the
 * field.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.caldevio.android.statistics.StatisticsTextWatcher;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

public class LenderAuthGeneralView extends FrameLayout {

    @BindView(R2.id.tv_prefix)
    TextView tvPrefix;
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.iv_right)
    ImageView ivRight;
    @BindView(R2.id.tv_hint_top)
    TextView tvHintTop;
    @BindView(R2.id.tv_hint_bottom)
    TextView tvHintBottom;
    @BindView(R2.id.btn_right)
    public Button btnRight;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.tv_bottom_tip)
    TextView tvBottomTip;


    int blueColor;
    int blackColor;
    int lightBlackColor;
    int yellowColor;
    Context context;


    /**
     * Set only by setCallBack. Until then the watcher skips validation entirely.
     */
    boolean hasCallBack = false;
    /**
     * Starts true and is rewritten by each validation. While it is false, focus changes leave the
     * yellow error styling alone.
     */
    boolean inputValid = true;

    TextWatcher textWatcher;

    /**
     * readAttributes replaces this default, and the value may become null. Every read goes through
     * TextUtils.isEmpty, which accepts null.
     */
    String bottomTip = "";

    CallBack callBack;

    boolean multiLine = false;
    boolean onlyDisplay = false;
    String prefix = "";
    String hint = "";
    boolean selector = false;
    Drawable rightIcon;
    String rightBtnName;
    Formatter formatter;
    AfterInputListener afterInputListener;
    String trackSource;

    public LenderAuthGeneralView(@NonNull Context context) {
        this(context, null);
    }

    public LenderAuthGeneralView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LenderAuthGeneralView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing this as the root attaches the layout's children to this view, which is what
        // ButterKnife.bind(this) then searches.
        LayoutInflater.from(context).inflate(R.layout.lender_auth_general_component, this);
        ButterKnife.bind(this);
        blueColor = ContextCompat.getColor(context, R.color.c_base_blue);
        blackColor = ContextCompat.getColor(context, R.color.c_base_black);
        lightBlackColor = ContextCompat.getColor(context, R.color.c_base_light_black);
        yellowColor = ContextCompat.getColor(context, R.color.c_base_yellow);
        // Attributes must be read before refreshViews, and both must run before initTrackIds,
        // which reads trackSource and the bound views.
        readAttributes(attrs);
        refreshViews();
        initListeners();
        initTrackIds();
    }

    private void refreshViews() {
        // selector takes priority over only_display when both are set. It also replaces any
        // right_icon from XML with the down arrow.
        if (selector) {
            rightIcon = context.getResources().getDrawable(R.drawable.base_ic_arrow_down_mid_gray);
            tvContent.setTextColor(lightBlackColor);
            tvContent.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(hint)) {
                tvHintTop.setText(hint);
                // Until setContentText is called, the hint doubles as placeholder text in
                // tvContent.
                tvContent.setText(hint);
            }
            if (multiLine) {
                tvContent.setMaxLines(3);
            } else {
                tvContent.setMaxLines(1);
            }

        } else if (onlyDisplay) {
            tvContent.setVisibility(VISIBLE);
            tvContent.setTextColor(lightBlackColor);
            if (!TextUtils.isEmpty(hint)) {
                tvHintTop.setTextColor(lightBlackColor);
                tvContent.setTextColor(lightBlackColor);
                tvHintTop.setText(hint);
                tvContent.setText(hint);
            }
        } else {
            // Editable mode. The prefix text is set here, but tvPrefix is only shown when focus
            // arrives.
            etContent.setVisibility(VISIBLE);
            if (multiLine) {
                etContent.setSingleLine(false);
                etContent.setMaxLines(3);
            } else {
                etContent.setSingleLine(true);
                etContent.setMaxLines(1);
            }

            if (!TextUtils.isEmpty(hint)) {
                etContent.setHintTextColor(lightBlackColor);
                etContent.setHint(hint);
                tvHintTop.setText(hint);
            }
            if (!TextUtils.isEmpty(prefix)) {
                tvPrefix.setText(prefix);
            }
        }
        // Runs in every mode, but only onFocusChanged and validation ever make the tip visible.
        if (!TextUtils.isEmpty(bottomTip)) {
            tvBottomTip.setText(bottomTip);
        }
        if (rightIcon != null) {
            ivRight.setVisibility(VISIBLE);
            ivRight.setImageDrawable(rightIcon);
        }

        if (!TextUtils.isEmpty(rightBtnName)) {
            btnRight.setText(rightBtnName);
            btnRight.setVisibility(VISIBLE);
        }
    }

    private void onFocusChanged(View view, boolean focused) {
        // Read-only and selector modes keep their look regardless of focus.
        if (onlyDisplay || selector) {
            return;
        }
        if (focused) {
            tvHintTop.setVisibility(VISIBLE);
            // The bottom tip is shown on focus only while the current text passes validation.
            if (!TextUtils.isEmpty(bottomTip) && inputValid) {
                tvBottomTip.setVisibility(VISIBLE);
            }
            // The placeholder is cleared because tvHintTop now shows the hint. It is restored on
            // blur.
            etContent.setHint("");
        } else {
            if (etContent.getText().length() == 0) {
                tvHintTop.setVisibility(INVISIBLE);
            }
            tvBottomTip.setVisibility(GONE);
            etContent.setHint(hint);
        }

        // With invalid input, stop here so the yellow border and label colour from validation stay
        // in place.
        if (!inputValid) {
            return;
        }
        if (focused) {
            tvHintTop.setTextColor(blueColor);
            llContent.setBackgroundResource(R.drawable.base_shape_stroke_blue_r8);
            if (!TextUtils.isEmpty(prefix)) {
                tvPrefix.setVisibility(VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etContent.getLayoutParams();
                // The margin shrinks to ds10 so the text sits next to the prefix.
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.ds10);
                etContent.setLayoutParams(layoutParams);
            }
        } else {
            // The prefix and label only collapse when nothing was typed. Otherwise they stay as
            // they were while focused.
            if (etContent.getText().length() == 0) {
                tvPrefix.setVisibility(GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etContent.getLayoutParams();
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.ds30);
            }
            llContent.setBackgroundResource(R.drawable.base_shape_stroke_light_gray_r4);
            tvHintTop.setTextColor(lightBlackColor);
        }
    }

    private void setEditText(String text) {
        etContent.setText(text);
    }

    private void initListeners() {
        etContent.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));

        textWatcher = new StatisticsTextWatcher(etContent) {
            @Override
            public void afterTextChanged(Editable s) {
                // The superclass call runs first so its statistics handling sees the raw input,
                // before any formatting.
                super.afterTextChanged(s);
                if (hasCallBack) {
                    // An empty or null message means valid. For example, "" gives a blue border
                    // and label, while any message turns both yellow and hides the bottom tip.
                    // tvHintBottom is made visible in both cases, showing empty text when the
                    // input is valid.
                    String hint = callBack.validate(s.toString());
                    tvHintBottom.setVisibility(VISIBLE);
                    tvHintBottom.setText(hint);
                    inputValid = TextUtils.isEmpty(hint);
                    if (!inputValid) {
                        llContent.setBackgroundResource(R.drawable.base_shape_stroke_yellow_r4);
                        tvHintTop.setTextColor(yellowColor);
                        tvBottomTip.setVisibility(GONE);
                    } else {
                        llContent.setBackgroundResource(R.drawable.base_shape_stroke_blue_r8);
                        tvHintTop.setTextColor(blueColor);
                        if (!TextUtils.isEmpty(bottomTip)) {
                            tvBottomTip.setVisibility(VISIBLE);
                        }
                    }
                }
                // detach while rewriting the text so the formatter does not trigger itself
                if (formatter != null) {
                    etContent.removeTextChangedListener(textWatcher);
                    etContent.setText(formatter.format(s.toString()));
                    etContent.addTextChangedListener(textWatcher);
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // formatted text.
                    etContent.setSelection(etContent.getText().length());
                }

                // Called after formatting, so the listener sees the reformatted text.
                if (null != afterInputListener) {
                    afterInputListener.onInputChanged();
                }
            }
        };
        etContent.addTextChangedListener(textWatcher);
    }

    private void readAttributes(AttributeSet attrs) {
        // TypedArray.getString returns null for an absent attribute. So prefix, hint,
        // rightBtnName, trackSource and bottomTip can all end up null.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LenderAuthGeneralView);
        multiLine = typedArray.getBoolean(R.styleable.LenderAuthGeneralView_multi_line, false);
        onlyDisplay = typedArray.getBoolean(R.styleable.LenderAuthGeneralView_only_display, false);
        prefix = typedArray.getString(R.styleable.LenderAuthGeneralView_prefix);
        hint = typedArray.getString(R.styleable.LenderAuthGeneralView_hint);
        selector = typedArray.getBoolean(R.styleable.LenderAuthGeneralView_selector, false);
        rightIcon = typedArray.getDrawable(R.styleable.LenderAuthGeneralView_right_icon);
        rightBtnName = typedArray.getString(R.styleable.LenderAuthGeneralView_right_btn_name);
        trackSource = typedArray.getString(R.styleable.LenderAuthGeneralView_track_source);
        bottomTip = typedArray.getString(R.styleable.LenderAuthGeneralView_bottom_tip);
        // Must run after the last read. The array is returned to the framework's pool.
        typedArray.recycle();
    }

    private void initTrackIds(){
        // track_source wins. Otherwise the view's resource entry name is used. A view with no id
        // gets no track id.
        if(!TextUtils.isEmpty(trackSource)){
            applyTrackId(trackSource);
        }else{
            if(this.getId() != 0){
                applyTrackId(getResources().getResourceEntryName(this.getId()));
            }
        }
    }

    /**
     * Gives all the listed children the same analytics id, so events from any of them are grouped
     * under one name.
     */
    private void applyTrackId(String trackName){
        TrackDataApi.getInstance().setViewID(llContent,trackName);
        TrackDataApi.getInstance().setViewID(tvPrefix,trackName);
        TrackDataApi.getInstance().setViewID(etContent,trackName);
        TrackDataApi.getInstance().setViewID(ivRight,trackName);
        TrackDataApi.getInstance().setViewID(btnRight,trackName);
        TrackDataApi.getInstance().setViewID(tvHintTop,trackName);
        TrackDataApi.getInstance().setViewID(tvHintBottom,trackName);
        TrackDataApi.getInstance().setViewID(tvContent,trackName);
    }

    public EditText getEtContent() {
        return etContent;
    }

    public ImageView getIvRight(){
        return ivRight;
    }

    /**
     * Removes every whitespace character, not just the ends. For example, "1234 5678 " becomes
     * "12345678".
     */
    public String getTrimmedText() {
        if (etContent.getText() == null) {
            return null;
        }
        return etContent.getText().toString().replaceAll("\\s", "").trim();
    }

    public TextView getTvHintTop() {
        return tvHintTop;
    }

    public TextView getTvPrefix() {
        return tvPrefix;
    }

    public void setAfterInputListener(AfterInputListener afterInputListener) {
        this.afterInputListener = afterInputListener;
    }

    /**
     * Only later text changes are validated. Text already in the field is not checked here.
     */
    public void setCallBack(CallBack callBack) {
        hasCallBack = true;
        this.callBack = callBack;
    }

    /**
     * Black marks a chosen value, as opposed to the light-black placeholder set in refreshViews.
     */
    public void setContentText(String text) {
        tvHintTop.setVisibility(VISIBLE);
        tvContent.setTextColor(blackColor);
        tvContent.setText(text);
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    /**
     * setText is posted to run after this call returns, while clearFocus runs at once. The posted
     * change still triggers the watcher, so validation and formatting apply to it.
     */
    public void setInputText(String text) {
        tvHintTop.setVisibility(VISIBLE);
        etContent.setVisibility(VISIBLE);
        etContent.post(() -> setEditText(text));
        etContent.clearFocus();
    }

    /**
     * Like setContentText, but keeps the light-black colour, so the value looks like fixed content
     * rather than a chosen one.
     */
    public void setUnChangeContentText(String text) {
        tvHintTop.setVisibility(VISIBLE);
        tvContent.setTextColor(lightBlackColor);
        tvContent.setText(text);
    }

    public interface CallBack {
        /**
         * Returns the error message to show, or an empty string or null when the text is
         * acceptable.
         */
        String validate(String text);
    }

    public interface Formatter {
        /**
         * The result replaces the whole field text after every change, so it must return the same
         * string when given an already formatted one.
         */
        String format(String text);
    }

    public interface AfterInputListener {
        void onInputChanged();
    }
}
