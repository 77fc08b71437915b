/*
 * A labelled form field that shows either an editable box or a read-only text line. It can add a
 * prefix, top and bottom hints, a right icon, button and text, and coloured borders. The
 * constructor inflates the layout, binds the child views and reads the XML attributes into fields.
 * applyState then picks one of three display modes from those fields, and only after that do the
 * subclass's initSubView and the tracking IDs run. Validation is a bound CallBack whose returned
 * message, run by checkInput, drives the bottom hint and the yellow border.
 */
package com.lanvano.easycash.widght;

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
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

/**
 * Subclasses supply initSubView, which runs after the display mode and right-side views have
 * already been set up from XML.
 */
public abstract class BaseAuthGeneralView extends FrameLayout {

    public interface Formatter {
        String format(String content);
    }

    public interface CallBack {
        /**
         * Returns the message to show under the field for the given text; setPassVerify treats an
         * empty or null result as passing.
         */
        String onTextResult(String newText);
    }

    public interface AfterInputListener {
        void onAfterInput();
    }

    public interface OnFocusListener {
        void onFocus();
    }

    public interface OnLoseFocusListener {
        void onLoseFocus();
    }

    @BindView(R.id.cl_content) ConstraintLayout clContent;
    @BindView(R.id.tv_prefix) TextView tvPrefix;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.tv_content) TextView tvContent;
    @BindView(R.id.iv_right) ImageView ivRight;
    @BindView(R.id.btn_right) public Button btnRight;
    @BindView(R.id.tv_hint_top) TextView tvHintTop;
    @BindView(R.id.tv_hint_bottom) TextView tvHintBottom;
    @BindView(R.id.tv_bottom_tip) TextView tvBottomTip;
    @BindView(R.id.tv_right) TextView tvRight;

    Formatter formatter;
    AfterInputListener afterInputListener;
    OnFocusListener onFocusListener;
    protected OnLoseFocusListener onLoseFocusListener;
    CallBack callBack;
    TextWatcher textWatcher;
    /**
     * Set only by setCallBack; until then checkInput does nothing.
     */
    boolean callBackBound = false;
    /**
     * True while the last check message was empty or null; checkInput paints the yellow border
     * only when it is false.
     */
    boolean noPassVerify = true;

    boolean multiLine = false;
    boolean readOnly = false; //只读
    String prefix = "";
    String hint = "";
    String bottomTip = "";
    boolean arrowMode = false;//如果开启箭头模式，readOnly 无效
    Drawable rightIcon;
    String rightText;
    String trackId;

    Context context;
    /**
     * Resolved once in the constructor and reused by the mode setup and border methods.
     */
    int greenColor;
    int blackColor;
    int lightBlackColor;
    int yellowColor;

    public BaseAuthGeneralView(@NonNull Context context) {
        this(context, null);
    }

    public BaseAuthGeneralView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAuthGeneralView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating into this must come before ButterKnife.bind, which looks the child views up in
        // the inflated layout. The colours below must be resolved before applyState, because its
        // setup methods read them.
        LayoutInflater.from(context).inflate(R.layout.easycash_auth_general_component, this);
        ButterKnife.bind(this);

        greenColor = ContextCompat.getColor(context, R.color.c_base_green);
        blackColor = ContextCompat.getColor(context, R.color.c_base_black);
        lightBlackColor = ContextCompat.getColor(context, R.color.c_base_light_black);
        yellowColor = ContextCompat.getColor(context, R.color.c_base_yellow_new);

        // Order matters: readAttributes fills the fields that applyState reads, and initSubView
        // runs after both, so a subclass sees the configured views and can override them.
        readAttributes(attrs);

        applyState();

        initSubView();

        setupTrackId();
    }

    protected abstract void initSubView();

    /**
     * Arrow mode wins over readOnly, and the editable box is shown only when neither is set.
     * setupArrowMode stores the down arrow into rightIcon before the icon block below runs, so in
     * arrow mode a right_icon from XML is replaced by the arrow. The bottom tip, icon and right
     * button become visible only when their attribute is present.
     */
    private void applyState() {
        if (arrowMode) {
            setupArrowMode();
        } else if (readOnly) {
            setupTextMode();
        } else {
            setupInputMode();
        }

        if (!TextUtils.isEmpty(bottomTip)) {
            tvBottomTip.setText(bottomTip);
        }

        if (rightIcon != null) {
            ivRight.setVisibility(VISIBLE);
            ivRight.setImageDrawable(rightIcon);
        }

        if (!TextUtils.isEmpty(rightText)) {
            btnRight.setText(rightText);
            btnRight.setVisibility(VISIBLE);
        }
    }

    /**
     * With multiLine the box allows up to 3 lines; otherwise it is forced to one. The hint goes
     * both inside the empty box and into the top label.
     */
    private void setupInputMode() {
        tvContent.setVisibility(GONE);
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
            tvPrefix.setTextColor(blackColor);
            tvPrefix.setText(prefix);
        }
    }

    /**
     * Shows the hint itself as grey content text, so an empty read-only field reads as its label
     * until setContentText or setContentMode replaces it.
     */
    private void setupTextMode() {
        etContent.setVisibility(GONE);
        tvContent.setVisibility(VISIBLE);

        tvContent.setTextColor(lightBlackColor);

        if (!TextUtils.isEmpty(hint)) {
            tvHintTop.setTextColor(lightBlackColor);
            tvContent.setTextColor(lightBlackColor);
            tvHintTop.setText(hint);
            tvContent.setText(hint);
        }
    }

    /**
     * Selector look: no edit box, and grey content text showing the hint. The arrow icon goes into
     * rightIcon for applyState to display, and the line limit is 3 with multiLine, otherwise 1.
     */
    private void setupArrowMode() {
        rightIcon = ContextCompat.getDrawable(context, R.drawable.base_ic_arrow_down_mid_gray);
        etContent.setVisibility(GONE);
        tvContent.setTextColor(lightBlackColor);
        tvContent.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(hint)) {
            tvHintTop.setText(hint);
            tvContent.setText(hint);
        }

        if (multiLine) {
            tvContent.setMaxLines(3);
        } else {
            tvContent.setMaxLines(1);
        }
    }

    private void setEditTextValue(String amount) {
        etContent.setText(amount);
    }

    /**
     * getString and getDrawable return null for absent attributes, which overwrites the ""
     * defaults.
     */
    private void readAttributes(AttributeSet attrs) {
        // A view built in code with null attrs keeps every boolean false and every string null.
        // The styleable array is recycled once all values are read.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AuthGeneralView);
        multiLine = array.getBoolean(R.styleable.AuthGeneralView_multi_line, false);
        readOnly = array.getBoolean(R.styleable.AuthGeneralView_only_display, false);
        prefix = array.getString(R.styleable.AuthGeneralView_prefix);
        hint = array.getString(R.styleable.AuthGeneralView_hint);
        arrowMode = array.getBoolean(R.styleable.AuthGeneralView_selector, false);
        rightIcon = array.getDrawable(R.styleable.AuthGeneralView_right_icon);
        rightText = array.getString(R.styleable.AuthGeneralView_right_btn_name);
        trackId = array.getString(R.styleable.AuthGeneralView_track_source);
        bottomTip = array.getString(R.styleable.AuthGeneralView_bottom_tip);
        array.recycle();
    }

    /**
     * An explicit track_source attribute wins; otherwise the view's resource entry name is used,
     * so a view declared with id et_name is tracked as "et_name". With neither, no child gets a
     * tracking ID.
     */
    private void setupTrackId() {
        if (!TextUtils.isEmpty(trackId)) {
            setTrackId(trackId);
        } else if (getId() != NO_ID) {
            setTrackId(getResources().getResourceEntryName(getId()));
        }
    }

    /**
     * Gives every listed child the same tracking ID.
     */
    private void setTrackId(String trackId) {
        TrackDataApi.getInstance().setViewID(clContent, trackId);
        TrackDataApi.getInstance().setViewID(tvPrefix, trackId);
        TrackDataApi.getInstance().setViewID(etContent, trackId);
        TrackDataApi.getInstance().setViewID(ivRight, trackId);
        TrackDataApi.getInstance().setViewID(tvRight, trackId);
        TrackDataApi.getInstance().setViewID(btnRight, trackId);
        TrackDataApi.getInstance().setViewID(tvHintTop, trackId);
        TrackDataApi.getInstance().setViewID(tvHintBottom, trackId);
        TrackDataApi.getInstance().setViewID(tvContent, trackId);
    }

    /**
     * Switches display and carries the current text across so the value survives the switch. In
     * text mode setupTextMode first writes the hint into tvContent, then the edit box text
     * overwrites it, so an empty edit box leaves tvContent empty rather than showing the hint.
     */
    public void setContentMode(boolean b) {
        this.readOnly = b;
        if (b) {
            setupTextMode();
            tvContent.setText(etContent.getText());
        } else {
            setupInputMode();
            etContent.setText(tvContent.getText());
        }
    }

    /**
     * Same grey outline as setGrayBorder, but with a black top label instead of a grey one.
     */
    public void setDefaultBorder() {
        clContent.setBackgroundResource(R.drawable.base_shape_stroke_light_gray_r4);
        tvHintTop.setTextColor(blackColor);
    }

    public TextView getHintBottomView() {
        return tvHintBottom;
    }

    /**
     * Keeps only ASCII digits, so " Rp 1.500.000 " becomes "1500000". Null, empty or blank input
     * gives "", and text with no digits such as "abc" also gives "".
     */
    public String getAmountText() {
        Editable editable = etContent.getText();
        if (editable == null || TextUtils.isEmpty(editable.toString().trim())) {
            return "";
        }
        return editable.toString().trim().replaceAll("[^0-9]", "");
    }

    /**
     * Reads whichever content view is visible, checking the text view first, and trims the result.
     * Returns null when neither view is visible or the edit box has a null Editable. In text mode
     * the result can be the hint itself.
     */
    public String getContent() {
        if (tvContent.getVisibility() == VISIBLE) {
            return tvContent.getText().toString().trim();
        }

        if (etContent.getVisibility() == VISIBLE) {
            return etContent.getText() == null ? null : etContent.getText().toString().trim();
        }
        return null;
    }

    public EditText getEtContent() {
        return etContent;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    /**
     * trim output
     *
     * @return content without whitespace or enter
     */
    public String getTrimmedText() {
        // Every whitespace character is removed, including inner spaces and line breaks: " 0812
        // 3456\n" gives "08123456".
        return etContent.getText() == null ? null : etContent.getText().toString().replaceAll("\\s", "").trim();
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvHintTop() {
        return tvHintTop;
    }

    public TextView getTvPrefix() {
        return tvPrefix;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Runs the bound check on the text now in the field, as an edit would, and marks the field.
     */
    public void checkInput() {
        // The message is always written to the bottom hint, which becomes visible even when the
        // message is empty. A passing check leaves the border as it was rather than resetting it.
        if (callBackBound && callBack != null) {
            String result = callBack.onTextResult(etContent.getText().toString());
            setBottomHint(result);
            setPassVerify(result);
            if (!noPassVerify) {
                setYellowBorder();
            }
        }
    }

    public void setBottomHint(String bottomHint) {
        tvHintBottom.setVisibility(VISIBLE);
        tvHintBottom.setText(bottomHint);
    }

    /**
     * The top label stays hidden while the edit box is empty, since the hint then shows inside the
     * box, and appears once text is present. The hint also replaces whatever tvContent was
     * showing.
     */
    public void setHintText(String hint) {
        this.hint = hint;
        if (etContent.getText().length() == 0) {
            tvHintTop.setVisibility(INVISIBLE);
        } else{
            tvHintTop.setVisibility(VISIBLE);
        }
        tvHintTop.setText(hint);
        etContent.setHint(hint);
        tvContent.setText(hint);
    }

    /**
     * Joins the two parts with one space, e.g. "Bank" and "0123" give "Bank 0123", in black like a
     * chosen value.
     */
    public void setCombinedContent(String hint1, String hint2) {
        tvHintTop.setVisibility(VISIBLE);
        tvContent.setTextColor(blackColor);
        tvContent.setText(hint1 + " " + hint2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only in the layout editor preview is the component layout inflated again here; at run
        // time this adds nothing to the superclass call.
        if (this.isInEditMode()) {
            inflate(context, R.layout.easycash_auth_general_component, this);
        }
    }

    /**
     * Each border method pairs an outline drawable with the matching top-label colour; the green,
     * gray, yellow and default variants differ only in these two.
     */
    public void setGreenBorder() {
        clContent.setBackgroundResource(R.drawable.base_shape_stroke_green_r4);
        tvHintTop.setTextColor(greenColor);
    }

    public void setGrayBorder() {
        clContent.setBackgroundResource(R.drawable.base_shape_stroke_light_gray_r4);
        tvHintTop.setTextColor(lightBlackColor);
    }

    public void setYellowBorder() {
        clContent.setBackgroundResource(R.drawable.base_shape_stroke_yellow_r4);
        tvHintTop.setTextColor(yellowColor);
    }

    public void setAfterInputListener(AfterInputListener listener) {
        afterInputListener = listener;
    }

    /**
     * Marks the callback as bound even when null, but checkInput also requires a non-null callback
     * before it runs.
     */
    public void setCallBack(CallBack callBack) {
        callBackBound = true;
        this.callBack = callBack;
    }

    /**
     * Black text marks a real value and reveals the top label.
     */
    public void setContentText(String text) {
        tvHintTop.setVisibility(VISIBLE);
        tvContent.setTextColor(blackColor);
        tvContent.setText(text);
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    public void setHintTopBackgroundColor(int color) {
        if (tvHintTop != null) {
            tvHintTop.setBackgroundColor(color);
        }
    }

    /**
     * The text is set on a later main-thread pass via post, while focus is cleared at once. Code
     * that reads etContent straight after this call still sees the old text.
     */
    public void setInputText(String text) {
        tvHintTop.setVisibility(VISIBLE);
        etContent.setVisibility(VISIBLE);
        etContent.post(() -> setEditTextValue(text));
        etContent.clearFocus();
    }

    public void setOnFocusListener(OnFocusListener listener) {
        onFocusListener = listener;
    }

    public void setOnLoseFocusListener(OnLoseFocusListener listener) {
        onLoseFocusListener = listener;
    }

    /**
     * Null or empty means passing; any other message marks the field as failing.
     */
    public void setPassVerify(String s) {
        this.noPassVerify = TextUtils.isEmpty(s);
    }

    /**
     * If the resource yields no drawable, the icon view is left unchanged; a valid drawable also
     * replaces rightIcon.
     */
    public void setRightIcon(@DrawableRes int resId) {
        rightIcon = ContextCompat.getDrawable(context, resId);
        if (rightIcon != null) {
            ivRight.setVisibility(VISIBLE);
            ivRight.setImageDrawable(rightIcon);
        }
    }

    /**
     * Writes to tvRight, a different view from the btnRight that the right_btn_name attribute
     * fills.
     */
    public void setRightText(String rightText) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(rightText);
    }

    /**
     * Like setContentText but in grey, the colour used for hints and read-only content.
     */
    public void setUnChangeContentText(String text) {
        tvHintTop.setVisibility(VISIBLE);
        tvContent.setTextColor(lightBlackColor);
        tvContent.setText(text);
    }
}
