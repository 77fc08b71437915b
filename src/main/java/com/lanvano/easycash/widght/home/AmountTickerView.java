/*
 * Shows a whole-number amount as a row of vertically scrolling digit columns that settle on the
 * new value, plus fixed text for the currency symbol and grouping separators. animateAmount
 * formats both values with the Indonesian grouping style and splits them into digit and separator
 * tokens. It then right-aligns the old tokens against the new ones and builds one clipped column
 * per digit, each sliding through a nine-entry strip from the old digit to the new one. Column
 * sizes come from a cached font measurement that syncStyleFrom refreshes. A shared callback fires
 * once every column has finished, and cancelAnimators or detaching from the window drops that
 * callback.
 */
package com.lanvano.easycash.widght.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.lanvano.easycash.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 数字滚动展示控制. <br>
 */
public class AmountTickerView extends LinearLayout {

    private int textColor;
    /**
     * Integer-only formatter for the "id"/"ID" locale, whose grouping separator is '.', so 1234567
     * formats as "1.234.567".
     */
    private final NumberFormat numberFormat = createIdNumberFormat();

    private float textSize;
    private Typeface typeface;
    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Marks columnHeight and columnWidth as computed from the current paint; syncStyleFrom clears
     * it so the next ensureMeasured measures again.
     */
    private boolean measured;
    private int columnHeight;
    private int columnWidth;
    private final Random random = new Random();

    /**
     * Animators still running, one per digit column; each removes itself when it ends, and
     * cancelAnimators empties the list.
     */
    private final List<ValueAnimator> animators = new ArrayList<>();

    /**
     * Completion callback for the current animateAmount call; it is set to null before it runs, so
     * it runs at most once, and cancelAnimators also clears it so cancelled runs never report
     * completion.
     */
    @Nullable
    private Runnable pendingFinish;

    /**
     * Cubic Bezier with control points (0.25, 0.1) and (0.25, 1.0): the column speeds up quickly
     * and then slows gently into the target digit.
     */
    private static final Interpolator tickerInterpolator =
            new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);

    public AmountTickerView(@NonNull Context context) {
        this(context, null);
    }

    public AmountTickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are 12dp text in a semi-bold font resource, falling back to the platform bold face
     * when the font can't be loaded; syncStyleFrom can override all three values later.
     */
    public AmountTickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(true);
        setClipToPadding(true);

        textColor = ContextCompat.getColor(context, R.color.c_base_dark_green_v3);
        textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics());
        typeface = ResourcesCompat.getFont(context, R.font.poppins_semi_bold);
        if (typeface == null) {
            typeface = Typeface.DEFAULT_BOLD;
        }
        updateMeasurePaint();
    }

    /**
     * Replaces any running animation; the sign of both values is ignored, and onFinished runs once
     * after the last digit column stops, or immediately if no digit column was created.
     */
    public void animateAmount(long previousValue, long currentValue, @Nullable String currencySymbol,
                              @Nullable Runnable onFinished) {
        // cancelAnimators sets pendingFinish to null, so the new callback must be stored after
        // this call, not before.
        cancelAnimators();
        removeAllViews();
        pendingFinish = onFinished;
        ensureMeasured();
        final String currentText = formatAbsolute(currentValue);
        final String previousText = formatAbsolute(previousValue);
        final List<Object> currentTokens = toDigitList(currentText);
        final List<Object> previousTokens = toDigitList(previousText);
        // Aligns both lists from the right by padding or trimming previous at the front. For example,
        // 9.999 → 10.000 turns previous into [0,9,.,9,9,9] against [1,0,.,0,0,0].
        padDigitsToSameLength(previousTokens, currentTokens);
        if (!TextUtils.isEmpty(currencySymbol)) {
            addStaticText(currencySymbol);
        }
        // Single-element arrays act as mutable counters that every column's completion lambda
        // shares.
        final int[] finishedHolder = new int[]{0};
        final int[] totalHolder = new int[]{0};
        for (Object token : currentTokens) {
            if (token instanceof Integer) {
                totalHolder[0]++;
            }
        }
        int digitIndex = 0;
        for (int i = 0; i < currentTokens.size(); i++) {
            final Object token = currentTokens.get(i);
            if (token instanceof Integer) {
                final int targetDigit = (Integer) token;
                // Uses the old digit at the same aligned position; when that slot holds a
                // separator or lies past the end of the list, the column starts from 0.
                final int startDigit =
                        i < previousTokens.size() && previousTokens.get(i) instanceof Integer
                                ? (Integer) previousTokens.get(i) : 0;
                final int[] sequence = generateRandomSequence(targetDigit, startDigit);
                // Columns further right run longer: the first digit takes 1800 ms, the fourth
                // takes 2100 ms, so the digits settle from left to right.
                final long duration = 1800L + (digitIndex * 100L);
                addDigitColumn(sequence, duration, () -> onColumnFinished(finishedHolder, totalHolder));
                digitIndex++;
            } else {
                addStaticText(String.valueOf(token));
            }
        }
        // When no digit column was created, no animator will ever call onColumnFinished, so
        // completion is reported here instead.
        if (totalHolder[0] == 0 && pendingFinish != null) {
            Runnable finish = pendingFinish;
            pendingFinish = null;
            finish.run();
        }
    }

    public void cancelAnimators() {
        pendingFinish = null;
        // Cancelling triggers onAnimationEnd, which removes the animator from the list, so
        // iterating a copy avoids changing the list while looping over it.
        final List<ValueAnimator> copy = new ArrayList<>(animators);
        animators.clear();
        for (ValueAnimator animator : copy) {
            if (animator != null && (animator.isRunning() || animator.isPaused())) {
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the columns when the view leaves the window; because pendingFinish is cleared
        // first, no completion callback runs for this run.
        cancelAnimators();
        super.onDetachedFromWindow();
    }

    /**
     * Only views created after this call use the new color; views already on screen keep their
     * color.
     */
    public void setTickerTextColor(int color) {
        this.textColor = color;
        updateMeasurePaint();
    }

    /**
     * Shows plain text with no animation; a null or empty value leaves the view empty.
     */
    public void showStatic(@Nullable String text) {
        cancelAnimators();
        removeAllViews();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        addStaticText(text);
    }

    /**
     * Copies size, color and typeface from the source; the typeface is kept when the source
     * reports none. Measurement is then redone right away, so later columns match the source's
     * glyph size.
     */
    public void syncStyleFrom(@NonNull TextView source) {
        this.textSize = source.getTextSize();
        this.textColor = source.getCurrentTextColor();
        final Typeface sourceTypeface = source.getTypeface();
        if (sourceTypeface != null) {
            this.typeface = sourceTypeface;
        }
        updateMeasurePaint();
        measured = false;
        ensureMeasured();
    }

    private void addStaticText(@NonNull String text) {
        final TextView textView = createDigitTextView();
        textView.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(text);
        addView(textView);
    }

    /**
     * Builds a window exactly one digit tall that clips a vertical strip of digits, then slides
     * the strip upward until the last digit fills the window.
     */
    private void addDigitColumn(int[] digits, long duration, @NonNull Runnable onFinished) {
        final FrameLayout container = new FrameLayout(getContext());
        final LayoutParams containerParams = new LayoutParams(columnWidth, columnHeight);
        container.setLayoutParams(containerParams);
        container.setClipChildren(true);
        container.setClipToPadding(true);

        final LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setLayoutParams(new FrameLayout.LayoutParams(
                columnWidth, columnHeight * digits.length));

        for (int digit : digits) {
            final TextView textView = createDigitTextView();
            textView.setLayoutParams(new LayoutParams(columnWidth, columnHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.valueOf(digit));
            column.addView(textView);
        }

        container.addView(column);
        addView(container);

        // The strip ends up shifted so its last cell is visible: with 9 digits and a 40px column
        // height, it moves from 0 to -320px.
        final float endY = -1f * columnHeight * (digits.length - 1);
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, endY);
        animator.setDuration(duration);
        animator.setInterpolator(tickerInterpolator);
        animator.addUpdateListener(animation ->
                column.setTranslationY((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // Set on cancel so that the following onAnimationEnd does not count the column as
            // finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs for both natural and cancelled ends, so the list only ever holds animators
                // that are still live.
                animators.remove(animator);
                if (!cancelled) {
                    onFinished.run();
                }
            }
        });
        animators.add(animator);
        animator.start();
    }

    @NonNull
    private TextView createDigitTextView() {
        final TextView textView = new TextView(getContext());
        // Turning off font padding keeps the glyph close to the measured line height, so the digit
        // lines up inside its fixed-height cell.
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setTypeface(typeface);
        textView.setGravity(Gravity.CENTER);
        // On API 28 and above, tabular figures give every digit the same advance width, which
        // keeps the columns and the static text evenly spaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setFontFeatureSettings("tnum");
        }
        return textView;
    }

    @NonNull
    private String formatAbsolute(long value) {
        // Drops the sign before formatting, so -1500 and 1500 both show as "1.500".
        return numberFormat.format(Math.abs(value));
    }

    /**
     * The cached size is reused only when it was measured and both sides are positive; otherwise
     * the paint is synced and the size measured again.
     */
    private void ensureMeasured() {
        if (measured && columnWidth > 0 && columnHeight > 0) {
            return;
        }
        updateMeasurePaint();
        final Paint.FontMetrics fontMetrics = measurePaint.getFontMetrics();
        // Height spans the font's full top-to-bottom extent, and width is the advance of "0"; both
        // are floored at 1px so layout params are never zero.
        columnHeight = Math.max(1, Math.round(fontMetrics.bottom - fontMetrics.top));
        columnWidth = Math.max(1, Math.round(measurePaint.measureText("0")));
        measured = true;
    }

    private void updateMeasurePaint() {
        measurePaint.setTextSize(textSize);
        measurePaint.setTypeface(typeface);
        measurePaint.setColor(textColor);
    }

    // 首位为起始数字，中间为随机数字，末位为目标数字.
    @NonNull
    private int[] generateRandomSequence(int targetDigit, int startDigit) {
        // Nine cells: the start digit, seven random digits from 0 to 9, then the target digit, so
        // every column scrolls the same distance.
        final int[] sequence = new int[9];
        sequence[0] = clampDigit(startDigit);
        for (int i = 1; i < 8; i++) {
            sequence[i] = random.nextInt(10);
        }
        sequence[8] = clampDigit(targetDigit);
        return sequence;
    }

    /**
     * Forces a value into 0..9, for example -3 becomes 0 and 12 becomes 9.
     */
    private static int clampDigit(int digit) {
        if (digit < 0) {
            return 0;
        }
        return Math.min(digit, 9);
    }

    @NonNull
    private static List<Object> toDigitList(@NonNull String text) {
        final List<Object> tokens = new ArrayList<>(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char ch = text.charAt(i);
            if (ch >= '0' && ch <= '9') {
                tokens.add(Integer.valueOf(ch - '0'));
            } else {
                tokens.add(String.valueOf(ch));
            }
        }
        return tokens;
    }

    /**
     * Changes only before so that both lists end up the same length with their last tokens
     * aligned.
     */
    private static void padDigitsToSameLength(@NonNull List<Object> before, @NonNull List<Object> after) {
        if (before.size() < after.size()) {
            // Walks the missing prefix of after from right to left and puts each token at the
            // front of before, with digits replaced by 0. For 999 to 1.000, before [9,9,9] first
            // gets "." and then 0, which gives [0,".",9,9,9].
            for (int i = after.size() - before.size() - 1; i >= 0; i--) {
                Object token = after.get(i);
                if (token instanceof Integer) {
                    before.add(0, 0);
                } else {
                    before.add(0, token);
                }
            }
        } else if (before.size() > after.size()) {
            // A longer old value loses its leading tokens: 10.000 against 999 trims
            // [1,0,".",0,0,0] down to [0,0,0].
            before.subList(0, before.size() - after.size()).clear();
        }
    }

    /**
     * Counts finished columns; once the count reaches the total for this run, the stored callback
     * is taken out and run.
     */
    private void onColumnFinished(int[] finishedHolder, int[] totalHolder) {
        finishedHolder[0]++;
        if (finishedHolder[0] >= totalHolder[0] && pendingFinish != null) {
            Runnable finish = pendingFinish;
            pendingFinish = null;
            finish.run();
        }
    }

    private static NumberFormat createIdNumberFormat() {
        // Grouping is enabled explicitly so the separators always appear, whatever the formatter's
        // default.
        final NumberFormat format = NumberFormat.getIntegerInstance(new Locale("id", "ID"));
        format.setGroupingUsed(true);
        return format;
    }
}
