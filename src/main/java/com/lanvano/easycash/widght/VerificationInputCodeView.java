/*
 * Shows a code entry with one character per box, typed into a hidden EditText. The constructor
 * reads box count, size, spacing and text style from the InputCodeView attributes. It builds a
 * horizontal row of TextView boxes and lays a transparent, cursorless numeric EditText over them
 * in the same FrameLayout. Every change to the EditText runs textWatcher, which copies each
 * character into its box, marks the next empty box selected and passes the whole text to the
 * listener. requestRelayout sets a flag that the next onMeasure consumes to spread spare width
 * evenly between the boxes.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.autotrack.DataPrivate;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码
 */
public class VerificationInputCodeView extends FrameLayout {

    /**
     * Number of boxes and also the maximum length of the hidden EditText; clearInput needs at
     * least one box.
     */
    private int inputLength;
    private int textSize;
    private int textColor;
    private int itemWidth;
    private int itemHeight;
    private int itemSpacing;

    private List<TextView> boxViews;
    /**
     * Set by requestRelayout and cleared by the first onMeasure that sees a positive width, so the
     * respacing runs once per request.
     */
    private boolean needsLayout = false;
    private EditText inputView;

    private OnCompleteListener completeListener;

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    public VerificationInputCodeView(Context context) {
        this(context, null);
    }

    public VerificationInputCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationInputCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes absent from the layout fall back to the dimension and color resources passed
        // as defaults; the array is recycled once every value is read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InputCodeView, defStyleAttr, 0);
        inputLength = a.getInteger(R.styleable.InputCodeView_icv_length, getResources().getDimensionPixelSize(R.dimen.ds12));
        itemWidth = a.getDimensionPixelSize(R.styleable.InputCodeView_icv_width, getResources().getDimensionPixelSize(R.dimen.ds100));
        itemHeight = a.getDimensionPixelSize(R.styleable.InputCodeView_icv_height, getResources().getDimensionPixelSize(R.dimen.ds100));
        itemSpacing = a.getDimensionPixelSize(R.styleable.InputCodeView_icv_spacing, getResources().getDimensionPixelSize(R.dimen.ds18));
        textColor = a.getColor(R.styleable.InputCodeView_icv_text_color, ContextCompat.getColor(context, R.color.black));
        textSize = a.getDimensionPixelSize(R.styleable.InputCodeView_icv_text_size, getResources().getDimensionPixelSize(R.dimen.ds40));
        a.recycle();

        //初始化Views
        boxViews = new ArrayList<>(inputLength);
        // buildViews needs boxViews created first and uses textWatcher, whose field initializer
        // has already run before this constructor body.
        buildViews();
    }


    private void setupGestures() {
        // 双击手势检测器，创建后未绑定到任何视图
        new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });
    }

    private void buildViews() {
        boxViews.clear();
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(rootLayoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout);

        for (int i = 0; i < inputLength; i++) {
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            // Only the last box has no right margin, so the row is inputLength box widths plus
            // inputLength minus one gaps.
            if (i != (inputLength - 1)) {
                params.rightMargin = itemSpacing;
            }
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // The first box starts selected to mark where the first digit goes, as textWatcher
            // later does for the next empty position.
            if (i == 0) {
                textView.setSelected(true);
            }
            // Each box gets its index as view id, from 0 up to inputLength minus one.
            textView.setId(i);
            linearLayout.addView(textView);
            boxViews.add(textView);
        }

        // The EditText spans the whole row so a tap anywhere focuses it; its text is transparent
        // and its cursor hidden, so only the boxes show the digits.
        inputView = new EditText(getContext());
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
        inputView.setLayoutParams(editParams);
        inputView.setCursorVisible(false);
        // Caps input at inputLength characters, so the text never has more characters than there
        // are boxes.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        inputView.setTextColor(ContextCompat.getColor(getContext(), R.color.transparent));
        inputView.setBackground(null);
        inputView.addTextChangedListener(textWatcher);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(inputView);

        setupGestures();
        // Track ids are assigned only when the view has a resource id, such as an android:id
        // from a layout.
        assignTrackIds();
    }

    private void layoutItems(int w) {
        if (w > 0) {
            // Spare width is split into equal gaps. A width of 1000 with six boxes 100 wide leaves
            // 400, giving gaps of 400 / 5 = 80; integer division drops any remainder.
            int remainingSpacing = w - itemWidth * inputLength;
            // Nothing changes when the boxes already fill or overflow the width, or when a single
            // box leaves no gap to size.
            if (remainingSpacing > 0 && inputLength > 1) {
                itemSpacing = remainingSpacing / (inputLength - 1);
                int size = boxViews.size();
                for (int i = 0; i < size; i++) {
                    View boxView = boxViews.get(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boxView.getLayoutParams();
                    if (i != (inputLength - 1)) {
                        params.rightMargin = itemSpacing;
                    }
                    params.gravity = Gravity.CENTER;
                    boxView.setLayoutParams(params);
                    boxView.getLayoutParams().height = itemHeight;
                    boxView.getLayoutParams().width = itemWidth;
                }
                // The EditText is made taller than a box by twice the new gap.
                inputView.getLayoutParams().height = itemHeight + itemSpacing * 2;
            }
        }
    }

    private void assignTrackIds() {
        String idStr = DataPrivate.getIdName(this, getId());
        if (TextUtils.isEmpty(idStr)) {
            return;
        }
        // Registers the same id name for both this view and the inner EditText.
        TrackDataApi.getInstance().setViewID(this, idStr);
        TrackDataApi.getInstance().setViewID(inputView, idStr);
    }

    /**
     * Field initializers run before the constructor body, so this watcher exists when buildViews
     * attaches it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            AutoTrackHelper.trackEditTextInputChanged(inputView);

            String content = inputView.getText() == null ? "" : inputView.getText().toString();
            // Long-press is enabled only while the field is empty.
            if (content.length() > 0) {
                inputView.setLongClickable(false);
            } else {
                inputView.setLongClickable(true);
            }
            // Called on every change, not only when all boxes are filled, with the full current
            // text; getInputLength gives the count to compare against.
            if (null != completeListener) {
                completeListener.onComplete(s.toString());
            }

            int loop = boxViews.size();
            // Every box is reset and then refilled. With six boxes and content "12", boxes 0 and 1
            // show "1" and "2", box 2 is selected as the next slot, and boxes 3 to 5 are blank. A
            // full code leaves no box selected.
            for (int i = 0; i < loop; i++) {
                TextView textView = boxViews.get(i);
                textView.setSelected(false);
                textView.setBackgroundResource(R.drawable.base_shape_mid_gray_r_8);
                if (i < content.length()) {
                    textView.setText(String.valueOf(content.charAt(i)));
                } else {
                    textView.setText("");
                    if (i == content.length()) {
                        textView.setBackgroundResource(R.drawable.base_shape_mid_gray_r_8);
                        textView.setSelected(true);
                    }
                }
            }
        }
    };

    /**
     * 清空验证码
     */
    public void clearInput(){
        // Clearing the EditText already runs textWatcher, which blanks the boxes; the loop and the
        // explicit selection of box 0 then set the same end state directly.
        inputView.setText("");
        for (TextView textView : boxViews){
            textView.setText("");
            textView.setSelected(false);
        }
        boxViews.get(0).setSelected(true);
        inputView.setLongClickable(true);
    }


    /**
     * 内容改变监听
     *
     * @param completeListener 接口
     */
    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public String getEditContent() {
        return inputView.getText().toString();
    }

    public EditText getEditText() {
        return inputView;
    }

    public int getInputLength() {
        return inputLength;
    }

    /**
     * Text set here passes through the length filter and textWatcher like typed input, so the
     * boxes and the listener update too.
     */
    public void setContent(String content) {
        if (inputView!=null){
            inputView.setText(content);
        }
    }


    public void requestRelayout() {
        // Marks the box spacing for recomputation on the next measure pass and asks for that pass.
        this.needsLayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        // layoutItems runs after the parent measure so the measured width is known; a zero width
        // keeps the flag set for a later pass.
        if (needsLayout && w > 0) {
            needsLayout = false;
            layoutItems(w);
        }
    }
}
