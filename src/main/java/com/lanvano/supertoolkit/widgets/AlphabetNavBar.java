/*
 * Draws a vertical strip of the 27 entries in LETTERS, one per equal slice of the view's height,
 * and maps a finger's y position onto the same slices. While a finger is down, the strip gets a
 * grey background and the touched letter is highlighted. The letter also goes to an optional hint
 * TextView and an optional listener, and lifting or cancelling clears all of this.
 */
package com.lanvano.supertoolkit.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvano.supertoolkit.R;

public class AlphabetNavBar extends View {
    public static String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"
    };

    /**
     * Index into LETTERS of the highlighted entry, or -1 when no finger is down; both the draw
     * loop and the change check read it.
     */
    private int selectedIndex = -1;

    private Paint paint = new Paint();

    private OnTouchingLetterChangedListener touchListener;
    private TextView hintView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackground(new ColorDrawable(Color.TRANSPARENT));
            // Resetting to -1 makes the next touch on the same letter count as a change again.
            selectedIndex = -1;
            invalidate();
            if (null != hintView) {
                hintView.setVisibility(View.INVISIBLE);
            }
        } else {
            setBackgroundResource(R.drawable.shape_grey_button);

            float y = event.getY();
            // Slices the height evenly: with a height of 540 and y of 100, 100 / 540 * 27
            // truncates to 5, which is "F".
            int newIndex = (int) (y / getHeight() * LETTERS.length);
            // Only a move into a different slice notifies, so dragging within one letter fires
            // once; indexes at or past the bottom are dropped.
            if (selectedIndex != newIndex && newIndex >= 0 && newIndex < LETTERS.length) {
                if (null != touchListener) {
                    touchListener.onTouchingLetterChanged(LETTERS[newIndex]);
                }
                if (null != hintView) {
                    hintView.setText(LETTERS[newIndex]);
                    hintView.setVisibility(View.VISIBLE);
                }
                selectedIndex = newIndex;
                invalidate();
            }
        }
        // Consumes every event so this view keeps receiving the whole gesture.
        return true;
    }

    public AlphabetNavBar(Context context) {
        super(context);
    }

    public AlphabetNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphabetNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Baselines sit at the bottom of each slice; a height of 540 gives 20 px slices, so
            // "A" is drawn at y 20 and "#" at 540.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Clears the fake bold set for the selected letter, which the setters at the top of
            // the loop would not undo.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.touchListener = listener;
    }

    public void setTvHintDialog(TextView HintView) {
        hintView = HintView;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
