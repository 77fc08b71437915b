/*
 * Vertical layout that pairs a SeekBar with a LoanAmountIndicator bubble that follows the thumb.
 * Progress changes and SeekBar layout changes both lead to updateIndicator. It asks the
 * OnLoanAmountChangeListener for the label text and calcIndicatorX for the bubble's x. That x
 * depends on maxProgress and on the SeekBar's padding, width and left margin, which are cached on
 * the first call that sees a positive track width. Touch start and stop go to an optional
 * OnSeekBarTouchListener, and drag can be switched off so the bar sits at its maximum.
 */
package com.lanvano.easycash.widght.loanAmountSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvano.easycash.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * 贷款金额选择器
 */
public class LoanAmountSelectorLayout extends LinearLayout {

    /**
     * Supplies the bubble text for a progress value; with no listener set, the bubble text is
     * empty.
     */
    public interface OnLoanAmountChangeListener {
        /**
         * 指示器显示的金额
         *
         * @param amount 金额
         * @return String
         */
        String formatAmount(int amount);
    }

    /**
     * Both calls are forwarded only when a listener is set; after the stop call, click tracking
     * also runs.
     */
    public interface OnSeekBarTouchListener {
        /**
         * SeekBar 开始触摸
         *
         * @param seekBar seekBar
         */
        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    private LoanAmountIndicator indicator;
    private SeekBar seekBar;
    //setMaxProgress 之后忽略下一次进度回调
    private boolean suppressProgressCallback = false;

    //跟布局指示器位置相关参数
    private int paddingLeft;
    private int paddingRight;
    private int leftMargin;
    private int trackWidth;
    private int maxProgress = 20;
    private OnLoanAmountChangeListener amountChangeListener;
    private OnSeekBarTouchListener seekBarTouchListener;

    public LoanAmountSelectorLayout(Context context) {
        this(context, null);
    }

    public LoanAmountSelectorLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoanAmountSelectorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initializers such as seekBarStyle and dragEnable have already run after super, so
        // initLayout applies the default orange style.
        initLayout();
    }

    private void initLayout() {
        inflateViews();
        bindSeekBarListeners();
        applySeekBarStyle();
    }

    private void inflateViews() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_loan_amount_selector, this);
        seekBar = findViewById(R.id.seek_bar);
        indicator = findViewById(R.id.tv_indicator);
    }

    private void bindSeekBarListeners() {
        //设置布局变化监听
        seekBar.addOnLayoutChangeListener(this::onSeekBarLayoutChange);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //设置最大值后的这一次进度变化需要忽略
                if (suppressProgressCallback) {
                    suppressProgressCallback = false;
                    return;
                }
                handleProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBarTouchListener != null) {
                    seekBarTouchListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBarTouchListener != null) {
                    seekBarTouchListener.onStopTrackingTouch(seekBar);
                }
                // After the listener runs, the release is reported as a view click to both
                // analytics helpers.
                AutoTrackHelper.trackViewOnClick(seekBar);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    private void applySeekBarStyle() {
        // Any other style value leaves the current thumb and progress drawables in place.
        if (seekBarStyle == SEEK_BAR_STYLE_ORANGE) {
            seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.easycash_shape_point_green_h_24));
            seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.easycash_shape_loan_selector_progress_bg));
        } else if (seekBarStyle == SEEK_BAR_STYLE_GREEN) {
            seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.repayment_seekbar_thumb));
            seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.repayment_selector_progress_drawable));
        }
    }

    /**
     * While drag is disabled every touch is consumed, so the bar stays at the maximum that
     * setDragEnable moved it to.
     */
    private boolean onSeekBarTouch(View v, MotionEvent event) {
        return !dragEnable;//true表示自行处理此事件，不需要系统继续处理了
    }

    private int getDimen(@DimenRes int dimenResId) {
        // getDimension returns pixels as a float and the cast truncates, so 12.75 becomes 12.
        return (int) getResources().getDimension(dimenResId);
    }

    private void onSeekBarLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateIndicator(seekBar.getProgress());
    }

    private void handleProgressChanged(int progress) {
        updateIndicator(progress);
    }

    private void updateIndicator(int progress) {
        if (amountChangeListener != null) {
            String indicatorTxt = amountChangeListener.formatAmount(progress);
            indicator.setIndicatorText(indicatorTxt, calcIndicatorX(progress));
        } else {
            indicator.setIndicatorText("", calcIndicatorX(progress));
        }
    }

    /**
     * 计算指示器位置
     *
     * @param progress progress
     * @return 指示器位置
     */
    private int calcIndicatorX(int progress) {
        // Measuring is retried while the track width is not yet positive, as before the first
        // layout; after that the cached padding, width and margin are reused.
        if (trackWidth <= 0) {
            //一次性计算
            paddingLeft = seekBar.getPaddingLeft();
            paddingRight = seekBar.getPaddingRight();
            trackWidth = seekBar.getWidth() - paddingLeft - paddingRight;
            leftMargin = ((LayoutParams) seekBar.getLayoutParams()).leftMargin;
        }
        int seekBarThumbAndTrackStartXInSeekBar;
        // With maxProgress 0 the division is skipped and progress is multiplied by the full track
        // width.
        if (maxProgress == 0) {
            seekBarThumbAndTrackStartXInSeekBar = progress * trackWidth;
        } else {
            seekBarThumbAndTrackStartXInSeekBar = (progress * trackWidth / maxProgress);
        }
        // Example: a SeekBar width of 340 with paddings of 20 and 20 gives trackWidth 300. With
        // leftMargin 10, maxProgress 20 and progress 5, the track offset is 5 * 300 / 20 = 75, so
        // the bubble x is 75 + 20 + 10 = 105.
        return ((int) (0.5F + seekBarThumbAndTrackStartXInSeekBar)) + paddingLeft + leftMargin + 0;
    }

    /**
     * 设置SeekBar最大进度值
     *
     * @param maxProgress 最大值
     */
    public void setMaxProgress(int maxProgress) {
        // setMax may fire onProgressChanged while the flag is set, and that one callback is
        // dropped; clearing the flag afterwards means a later callback is not lost when none
        // fired.
        suppressProgressCallback = true;
        this.maxProgress = maxProgress;
        seekBar.setMax(maxProgress);
        suppressProgressCallback = false;
    }

    /**
     * 获取最大值
     *
     * @return int
     */
    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * 是否可以拖动，默认 true
     */
    private boolean dragEnable = true;

    /**
     * Disabling moves the bar to maxProgress, which fires onProgressChanged and moves the bubble.
     * The touch listener is installed on every call and reads dragEnable at touch time, so
     * enabling drag again releases touches.
     */
    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
        if (!dragEnable) {
            //不可拖动时进度置为最大值
            seekBar.setProgress(maxProgress);
        }
        seekBar.setOnTouchListener((v, event) -> onSeekBarTouch(v, event));
    }

    private int indicatorVisibility;

    /**
     * 设置指示器显示状态
     *
     * @param visibility visibility
     */
    public void setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        indicator.setVisibility(visibility);
    }

    /**
     * 设置金额文字
     *
     * @param listener listener
     */
    public void setOnLoanAmountChangeListener(OnLoanAmountChangeListener listener) {
        // Takes effect on the next progress or layout update; the text already shown is not
        // refreshed.
        this.amountChangeListener = listener;
    }

    public void setOnSeekBarTouchListener(OnSeekBarTouchListener listener) {
        this.seekBarTouchListener = listener;
    }

    /**
     * 拖动到指定进度
     *
     * @param progress progress 进度值
     */
    public void setProgress(int progress) {
        // Goes through onProgressChanged, so the bubble text and position update too.
        seekBar.setProgress(progress);
    }


    /**
     * Style codes for setSeekBarStyle; ORANGE is the default applied at construction.
     */
    public static final int SEEK_BAR_STYLE_ORANGE = 1;
    public static final int SEEK_BAR_STYLE_GREEN = 2;
    /**
     * SeekBar样式
     *
     * @see #SEEK_BAR_STYLE_ORANGE
     * @see #SEEK_BAR_STYLE_GREEN
     */
    private int seekBarStyle = SEEK_BAR_STYLE_ORANGE;

    /**
     * 设置SeekBar样式
     *
     * @see #SEEK_BAR_STYLE_ORANGE
     * @see #SEEK_BAR_STYLE_GREEN
     */
    public void setSeekBarStyle(int style) {
        seekBarStyle = style;
        applySeekBarStyle();
    }

    /**
     * seekBar边距，参数为dimen资源id，0表示边距为0
     */
    public void setSeekBarMargin(@DimenRes int leftMargin, @DimenRes int topMargin, @DimenRes int rightMargin, @DimenRes int bottomMargin) {
        // A resource id of 0 means a zero margin. The margins are written only when the SeekBar's
        // params are LinearLayout params, and calcIndicatorX keeps any left margin it has already
        // cached.
        ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
        if (layoutParams instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) layoutParams;
            params.leftMargin = leftMargin == 0 ? 0 : getDimen(leftMargin);
            params.topMargin = topMargin == 0 ? 0 : getDimen(topMargin);
            params.rightMargin = rightMargin == 0 ? 0 : getDimen(rightMargin);
            params.bottomMargin = bottomMargin == 0 ? 0 : getDimen(bottomMargin);
        }
    }
}
