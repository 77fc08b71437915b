/*
 * Draws a centred row of rounded bars, one per page, and animates them from a bound ViewPager2.
 * resetIndicators rebuilds the bars so the one at position % count is wide and opaque and the rest
 * narrow and faint. While the pager scrolls, onPageScrolled interpolates width and alpha between
 * the outgoing and incoming bars by the scroll offset; onPageSelected snaps bars sitting at an
 * exact rest width, and the return to idle rebuilds all bars from the stored selected position.
 * onDraw lays bars out in equal slots and paints each with its own alpha. Setters recompute the
 * deltas the interpolation uses.
 */
package com.lanvano.idnbaselib.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvano.supertoolkit.R;
import com.caldevio.android.bananalibrary.infrastructure.Logger;

import java.util.ArrayList;

/**
 * @Description: 分页器
 */
public class ViewPagerIndicatorView extends View {

    private int pointColor;
    private float pointExpandWidth;
    private float pointWidth;
    private float pointSpace;
    private Paint paint;
    /**
     * Number of bars drawn; 0 disables drawing and scroll updates.
     */
    private int count = 0;
    private ArrayList<Indicator> indicators = new ArrayList<>();
    private boolean debugEnabled = false;
    /**
     * Raw pager position last selected, not folded by count.
     */
    private int selectedPosition = 0;
    private float selectAlpha = 0.9f;
    private float unselectAlpha = 0.4f;
    private RectF indicatorRect = new RectF();
    /**
     * Selected minus unselected alpha, 0.5 with the defaults 0.9 and 0.4; must be recomputed
     * whenever either alpha changes.
     */
    private float alphaDelta;
    private float widthDelta;
    private ViewPager2 viewPager;
    /**
     * When -1, the count passed to resetIndicators is used; any other value is used as the bar
     * count instead.
     */
    private int defaultCount;

    public ViewPagerIndicatorView(Context context) {
        super(context);
        initAttributes(context, null, 0);

    }

    public ViewPagerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ViewPagerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void computeAlphaDelta() {
        alphaDelta = (selectAlpha - unselectAlpha);
    }

    private void computeWidthDelta() {
        widthDelta = (pointExpandWidth - pointWidth);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without XML attributes only sizes and colour come from resources; the alphas keep 0.9
        // and 0.4 and defaultCount keeps 0.
        if (attrs == null) {
            pointWidth = getResources().getDimensionPixelOffset(R.dimen.ds10);
            pointExpandWidth = getResources().getDimensionPixelOffset(R.dimen.ds20);
            pointSpace = getResources().getDimensionPixelOffset(R.dimen.ds10);
            pointColor = getResources().getColor(com.lanvano.idnbaselib.R.color.c_d8d8d8);
        } else {
            TypedArray array = context.obtainStyledAttributes(attrs, com.lanvano.idnbaselib.R.styleable.ViewPagerIndicatorView);

            selectAlpha = array.getFloat(com.lanvano.idnbaselib.R.styleable.ViewPagerIndicatorView_indicatorSelectAlpha, 0.9f);
            unselectAlpha = array.getFloat(com.lanvano.idnbaselib.R.styleable.ViewPagerIndicatorView_indicatorUnSelectAlpha, 0.4f);
            pointWidth = array.getDimensionPixelOffset(com.lanvano.idnbaselib.R.styleable.ViewPagerIndicatorView_indicatorWidth, getResources().getDimensionPixelOffset(R.dimen.ds10));
            pointSpace = array.getDimensionPixelOffset(com.lanvano.idnbaselib.R.styleable.ViewPagerIndicatorView_indicatorSpace, getResources().getDimensionPixelOffset(R.dimen.ds10));
            pointExpandWidth = array.getDimensionPixelOffset(com.lanvano.idnbaselib.R.styleable.ViewPagerIndicatorView_indicatorExpandWidth, getResources().getDimensionPixelOffset(R.dimen.ds20));
            pointColor = array.getColor(com.lanvano.idnbaselib.R.styleable.ViewPagerIndicatorView_indicatorColor, getResources().getColor(com.lanvano.idnbaselib.R.color.c_d8d8d8));
            // -1 when the attribute is absent, meaning follow the count passed in.
            defaultCount = array.getInt(com.lanvano.idnbaselib.R.styleable.ViewPagerIndicatorView_indicatorDefaultCount, -1);
            array.recycle();
        }
        // Deltas are computed after all widths and alphas are final, since the scroll
        // interpolation reads only the deltas.
        computeWidthDelta();

        computeAlphaDelta();

        paint = new Paint();
        paint.setColor(pointColor);
        paint.setAntiAlias(true);

    }

    private void resetIndicators(int count, int position) {
        // A count of 0 stays 0 even with a default count set, so empty data shows no bars; the
        // loop below then never runs, so the modulo never divides by zero.
        if (count == 0) {
            this.count = 0;
        } else {
            if (defaultCount == -1) {
                this.count = count;
            } else {
                this.count = defaultCount;
            }
        }
        indicators.clear();

        for (int i = 0; i < this.count; i++) {
            Indicator indicator = new Indicator(pointExpandWidth, pointWidth, pointWidth);
            indicators.add(indicator);
            indicator.setAlpha(unselectAlpha);
            // Only the bar at position % count starts expanded: count 3 and position 1073741823
            // select bar 0.
            if (i == position % this.count) {
                indicator.setWidth(pointExpandWidth);
                indicator.setSelected(true);
                indicator.setAlpha(selectAlpha);
            }
        }
        // Stores the raw position so later IDLE resets and onPageSelected comparisons use the same
        // unfolded value.
        selectedPosition = position;
        invalidate();
    }

    public void bindViewPager(@NonNull ViewPager2 viewPager) {
        if (this.viewPager != null) {
            // Unregistering from the previous pager keeps a single pager driving this view.
            this.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        this.viewPager = viewPager;
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager2.SCROLL_STATE_IDLE:
                    // Once a scroll settles, bars are rebuilt from selectedPosition, clearing any
                    // part-interpolated widths left by onPageScrolled.
                    resetIndicators(count, selectedPosition);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (count == 0 || viewPager == null) {
                return;
            }

            if (debugEnabled) {
                StringBuffer sb = new StringBuffer();
                sb.append("\n")
                        .append("position : ").append(position).append("\n")
                        .append("positionOffset : ").append(positionOffset).append("\n")
                        .append("positionOffsetPixels : ").append(positionOffsetPixels).append("\n")
                        .append("currentIndex : ").append(viewPager.getCurrentItem()).append("\n");
                Logger.getInstance().log(sb.toString());
            }

            // If pointWidth is 10 px, pointExpandWidth 20 px and positionOffset 0.3, the start bar
            // gets width 17 and alpha 0.75 and the end bar width 13 and alpha 0.55; (position + 1)
            // % count wraps from the last bar to the first.
            float currentItemOffset = 1 - positionOffset;
            Indicator start = indicators.get(position % count);
            start.setWidth(pointWidth + widthDelta * (currentItemOffset));
            start.setAlpha(unselectAlpha + alphaDelta * (currentItemOffset));
            Indicator end = indicators.get((position + 1) % count);
            end.setWidth(pointWidth + widthDelta * (positionOffset));
            end.setAlpha(unselectAlpha + alphaDelta * (positionOffset));

            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            if (debugEnabled) {
                Logger.getInstance().log("selectPosition : " + position);
                Logger.getInstance().log("lastSelectPosition : " + selectedPosition);
            }

            if (count == 0) {
                return;
            }

            // Selecting the same position again changes nothing.
            if (selectedPosition == position) {
                return;
            }

            if (viewPager == null) {
                return;
            }

            for (int i = 0; i < count; i++) {
                Indicator indicator = indicators.get(i);
                // Only bars at an exact rest width are snapped; a bar still at an interpolated
                // width is left for the IDLE reset.
                if (i == (position % count) && indicator.getWidth2() == pointWidth) {
                    indicator.setWidth(pointExpandWidth);
                    indicator.setAlpha(selectAlpha);
                } else if (i != (position % count) && indicator.getWidth2() == pointExpandWidth) {
                    indicator.setAlpha(unselectAlpha);
                    indicator.setWidth(pointWidth);
                }
            }
            selectedPosition = position;
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (count == 0) {
            return;
        }

        float widthSum = 0;
        for (int i = 0; i < count; i++) {
            // Each slot is a bar width plus pointSpace; the cast truncates the running total to
            // whole pixels at every step.
            widthSum = (int) (widthSum + indicators.get(i).getWidth2() + pointSpace);
        }

        // Centres the row horizontally: a 90 px row in a 300 px view starts at x = 105.
        float startX = getWidth() / 2 - widthSum / 2;
        // Every bar gets an equal slot, so the expanded bar grows about its slot centre.
        float itemWidth = widthSum / count;
        // A bar's top sits half a bar height above the vertical centre, and the bar is pointWidth
        // tall, so it is centred vertically.
        float top = (getHeight() / 2) - pointWidth / 2;
        float bottom = (int) pointWidth + top;
        for (int i = 0; i < count; i++) {
            Indicator indicator = indicators.get(i);
            float pointCenter = startX + itemWidth / 2;
            indicatorRect.set(pointCenter - (indicator.getWidth2() / 2), top, pointCenter + (indicator.getWidth2() / 2), bottom);
            // Each bar's alpha is set on the shared paint just before it is drawn.
            paint.setAlpha(indicator.getAlphaValue());
            // A corner radius of half the bar height gives fully rounded ends.
            canvas.drawRoundRect(indicatorRect, pointWidth / 2, pointWidth / 2, paint);
            startX += itemWidth;
        }
    }

    /**
     * Per-bar animation state; only width and alpha are read back, for drawing and snapping.
     */
    private class Indicator {
        private float baseWidth;
        private float expandWidth;
        private float width;
        private float alpha;
        private boolean selected;

        private Indicator(float expandWidth, float baseWidth, float width) {
            this.expandWidth = expandWidth;
            this.baseWidth = baseWidth;
            this.width = width;
        }

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getWidth2() {
            return width;
        }

        public void setSelected(boolean isSelected) {
            this.selected = isSelected;
        }

        public int getAlphaValue() {
            // Scales 0..1 to the 0..255 paint range, truncating: 0.9 gives 229.
            return (int) (alpha * 255);
        }
    }

    public void setAlphaRange(@FloatRange(from = 0.0, to = 1.0) float selectAlpha, @FloatRange(from = 0.0, to = 1.0) float unselectAlpha) {
        this.selectAlpha = selectAlpha;
        this.unselectAlpha = unselectAlpha;
        // Existing bars keep their old alpha until the next reset or scroll update.
        computeAlphaDelta();
    }

    public void setDefaultIndicatorCount(int count) {
        defaultCount = count;
        // The given count becomes the fixed count and the bars are rebuilt at once around the
        // current selection.
        resetIndicators(count, selectedPosition);
    }

    public void setPointColor(@ColorRes int color) {
        // Takes a colour resource id, not a colour value.
        pointColor = getResources().getColor(color);
        paint.setColor(pointColor);
        invalidate();
    }

    public void setPointExpandWidth(@DimenRes int dimen) {
        // getDimensionPixelSize rounds, whereas initAttributes uses getDimensionPixelOffset, which
        // truncates, so the same dimension can differ by a pixel.
        pointExpandWidth = getResources().getDimensionPixelSize(dimen);
        computeWidthDelta();
        // Rebuilding makes existing bars take the new width at once.
        resetIndicators(count, selectedPosition);
    }

    public void setPointWidth(@DimenRes int dimen) {
        pointWidth = getResources().getDimensionPixelSize(dimen);
        computeWidthDelta();
        resetIndicators(count, selectedPosition);
    }
}
