/*
 * Draws a row of rounded dots, centred in the view, that tracks a bound ViewPager by widening and
 * brightening the dot for the current page. bindViewPager attaches page and adapter listeners and
 * a data observer. Adapter and data changes rebuild the Indicator list through updateIndicators,
 * which resets every dot and marks the current one. While a page is dragged, onPageScrolled blends
 * width and alpha between the current dot and the next by the scroll offset. onPageSelected and
 * the idle scroll state settle the dots again, and onDraw spreads the dots over equal slots using
 * each dot's current width and alpha.
 */
package com.lanvano.supertoolkit.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.supertoolkit.R;
import com.lanvano.supertoolkit.customtools.Logger;

import java.util.ArrayList;

public class ViewPagerIndicatorView extends View {
    private ViewPager viewPager;
    private float pointWidth;
    private float pointSpacing;
    private int pointColor;
    /**
     * Number of dots actually drawn; 0 makes onDraw, onPageScrolled and onPageSelected return
     * early.
     */
    private int indicatorCount = 0;
    /**
     * updateIndicators is the only place that changes this list or indicatorCount, and it keeps
     * the list's length equal to that count.
     */
    private ArrayList<Indicator> indicators = new ArrayList<>();
    private Paint paint;

    /**
     * 设置的指示器数量,通常和轮播content类型个数相等,可以设置为-1,表示默认收ViewPager{@link PagerAdapter#getCount()}控制
     */
    private int defaultIndicatorCount;

    /**
     * 是否打印调试信息
     */
    private boolean debugEnabled = false;

    /**
     * Raw pager position, not reduced modulo indicatorCount; the idle-state handler and the
     * setters pass it back to updateIndicators to restore the resting state.
     */
    private int lastSelectPosition = 0;

    /**
     * 选中圆点透明度
     */
    private float selectedAlpha = 0.9f;

    /**
     * 未选中圆点透明度
     */
    private float unselectedAlpha = 0.4f;

    /**
     * 选中圆点宽度
     */
    private float pointExpandWidth;

    /**
     * {@link ViewPagerIndicatorView#pointExpandWidth} - {@link ViewPagerIndicatorView#pointWidth}
     */
    private float expandDelta;

    /**
     * {@link ViewPagerIndicatorView#selectedAlpha} - {@link ViewPagerIndicatorView#unselectedAlpha}
     */
    private float alphaDelta;

    /**
     * One rectangle is reused for every dot in onDraw instead of a new one per draw.
     */
    private RectF bounds = new RectF();

    /**
     * Must be rerun whenever either alpha changes, since onPageScrolled computes unselectedAlpha +
     * alphaDelta * progress.
     */
    private void updateAlphaDelta() {
        this.alphaDelta = this.selectedAlpha - this.unselectedAlpha;
    }

    private void updateWidthDelta() {
        this.expandDelta = this.pointExpandWidth - this.pointWidth;
    }

    /**
     * Without attributes, sizes and colour come from library resources, the alphas keep their
     * field values and the count follows the adapter (-1). With attributes, each value falls back
     * to those same defaults. The deltas are derived only after widths and alphas are final, and
     * the paint created here is what onDraw and setPointColor use.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            defaultIndicatorCount = -1;
            pointWidth = getResources().getDimensionPixelOffset(R.dimen.ds10);
            pointExpandWidth = getResources().getDimensionPixelOffset(R.dimen.ds20);
            pointSpacing = getResources().getDimensionPixelOffset(R.dimen.ds10);
            pointColor = getResources().getColor(R.color.superkit_d8d8d8);
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicatorView);
            selectedAlpha = typedArray.getFloat(R.styleable.ViewPagerIndicatorView_indicatorSelectAlpha, 0.9f);
            unselectedAlpha = typedArray.getFloat(R.styleable.ViewPagerIndicatorView_indicatorUnSelectAlpha, 0.4f);
            pointWidth = typedArray.getDimensionPixelOffset(R.styleable.ViewPagerIndicatorView_indicatorWidth, getResources().getDimensionPixelOffset(R.dimen.ds10));
            pointSpacing = typedArray.getDimensionPixelOffset(R.styleable.ViewPagerIndicatorView_indicatorSpace, getResources().getDimensionPixelOffset(R.dimen.ds10));
            pointExpandWidth = typedArray.getDimensionPixelOffset(R.styleable.ViewPagerIndicatorView_indicatorExpandWidth, getResources().getDimensionPixelOffset(R.dimen.ds20));
            pointColor = typedArray.getColor(R.styleable.ViewPagerIndicatorView_indicatorColor, getResources().getColor(R.color.superkit_d8d8d8));
            defaultIndicatorCount = typedArray.getInt(R.styleable.ViewPagerIndicatorView_indicatorDefaultCount, -1);
            typedArray.recycle();
        }
        updateWidthDelta();
        updateAlphaDelta();
        paint = new Paint();
        paint.setColor(pointColor);
        paint.setAntiAlias(true);

    }

    /**
     * Registered on the adapter by bindViewPager or adapterChangeListener; on any change or
     * invalidation it rebuilds the dots from the adapter's current count and the pager's current
     * item.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null) {
                return;
            }
            updateIndicators(viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
            invalidate();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            if (viewPager == null) {
                return;
            }
            updateIndicators(viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
            invalidate();
        }
    };

    /**
     * A pageCount of 0 yields no dots. Otherwise the count is pageCount when defaultIndicatorCount
     * is -1, else the fixed count, so many pages can share fewer dots. Example: fixed count 3 and
     * current item 7 give 7 % 3 = 1, so the second dot is expanded.
     */
    private void updateIndicators(int pageCount, int currentIndex) {
        if (pageCount == 0) {
            indicatorCount = 0;
        } else {
            if (defaultIndicatorCount == -1) {
                indicatorCount = pageCount;
            } else {
                indicatorCount = defaultIndicatorCount;
            }
        }
        indicators.clear();
        for (int i = 0; i < indicatorCount; i++) {
            // The arguments are expand width, base width and current width, so every dot starts
            // collapsed.
            Indicator indicator = new Indicator(pointExpandWidth, pointWidth, pointWidth);
            indicators.add(indicator);
            indicator.alpha = unselectedAlpha;
            if (i == currentIndex % indicatorCount) {
                indicator.currentWidth = pointExpandWidth;
                indicator.selected = true;
                indicator.alpha = selectedAlpha;
            }
        }
        // The raw index is kept so later rebuilds and the repeat check in onPageSelected see the
        // same value the pager reports.
        lastSelectPosition = currentIndex;
        invalidate();
    }

    /**
     * Per-dot state. onDraw reads currentWidth and alpha, which the page listener moves between
     * the base and expanded values.
     */
    private class Indicator {
        private float baseWidth;
        private float expandWidth;
        private float currentWidth;
        private boolean selected;
        private float alpha;

        private Indicator(float expandWidth, float baseWidth, float currentWidth) {
            this.expandWidth = expandWidth;
            this.baseWidth = baseWidth;
            this.currentWidth = currentWidth;
        }

        /**
         * Converts the 0 to 1 alpha to Paint's 0 to 255 scale by truncation: 0.9 gives 229 and 0.4
         * gives 102.
         */
        public int getAlpha() {
            return (int) (alpha * 255);
        }
    }

    /**
     * Moves the data observer from the old adapter to the new one, so only the current adapter
     * drives updates; removing the adapter clears all dots.
     */
    private ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            if (oldAdapter != null) {
                oldAdapter.unregisterDataSetObserver(dataSetObserver);
            }
            if (newAdapter == null) {
                updateIndicators(0, 0);
                return;
            }
            newAdapter.registerDataSetObserver(dataSetObserver);
            updateIndicators(newAdapter.getCount(), viewPager.getCurrentItem());
            invalidate();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        /**
         * 手动拖拽ViewPager切换Item到一半,又拖回去,此时{@link ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)}
         * 不会回调  {@link ViewPager.OnPageChangeListener#onPageSelected(int)}来恢复动画
         *
         * 此监听强制当拖拽页面到不完全,返回时,强制更新视图恢复状态
         *
         * 注意: 如果手动拖拽页面,到动画状态,然后进行rtl方向滑动,则不会触发该回调,
         * 但还好{@link ViewPager.OnPageChangeListener#onPageSelected(int)}
         * 会用来恢复状态
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // Only SCROLL_STATE_IDLE is handled: rebuilding from lastSelectPosition resets every
            // dot and discards any half-finished blend.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    updateIndicators(indicatorCount, lastSelectPosition);
                    break;
                default:
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (indicatorCount == 0 || viewPager == null) {
                return;
            }
            if (debugEnabled) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("\n");
                stringBuffer.append("position : ").append(position).append("\n");
                stringBuffer.append("positionOffset : ").append(positionOffset).append("\n");
                stringBuffer.append("positionOffsetPixels : ").append(positionOffsetPixels).append("\n");
                stringBuffer.append("currentIndex : ").append(viewPager.getCurrentItem()).append("\n");
                Logger.getInstance().log(stringBuffer.toString());
            }

            // position is the page the scroll starts from and positionOffset its 0 to 1 progress
            // toward the next page. Example with pointWidth 10, expanded width 20 and offset 0.25:
            // the current dot becomes 10 + 10 * 0.75 = 17.5 wide, the next 12.5, with alphas 0.775
            // and 0.525.
            float reverseProgress = 1 - positionOffset;
            Indicator currentIndicator = indicators.get(position % indicatorCount);
            // The modulo wraps the last dot onto the first. With a single dot both indices name
            // the same dot, so the next-dot assignments below win.
            Indicator nextIndicator = indicators.get((position + 1) % indicatorCount);
            currentIndicator.currentWidth = pointWidth + expandDelta * reverseProgress;
            currentIndicator.alpha = unselectedAlpha + alphaDelta * reverseProgress;
            nextIndicator.currentWidth = pointWidth + expandDelta * positionOffset;
            nextIndicator.alpha = unselectedAlpha + alphaDelta * positionOffset;
            invalidate();
        }

        /**
         * 水平向左或者向右滑动到一个页面,及触发一次此回调,然后回调{@link ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)}
         */
        @Override
        public void onPageSelected(int selectPosition) {
            if (debugEnabled) {
                Logger.getInstance().log("selectPosition : " + selectPosition);
                Logger.getInstance().log("lastSelectPosition : " + lastSelectPosition);
            }
            if (indicatorCount == 0) {
                return;
            }
            // A selection equal to the last applied position is ignored.
            if (lastSelectPosition == selectPosition) {
                return;
            }
            if (viewPager == null) {
                return;
            }
            for (int i = 0; i < indicatorCount; i++) {
                Indicator indicator = indicators.get(i);
                // Only dots at exactly a resting width are switched: the target expands only if it
                // is still collapsed, and the others collapse only if fully expanded, so a dot
                // left mid-blend by onPageScrolled keeps its width.
                if (i == selectPosition % indicatorCount && indicator.currentWidth == pointWidth) {
                    indicator.currentWidth = pointExpandWidth;
                    indicator.alpha = ViewPagerIndicatorView.this.selectedAlpha;
                } else if (i != selectPosition % indicatorCount && indicator.currentWidth == pointExpandWidth) {
                    indicator.alpha = ViewPagerIndicatorView.this.unselectedAlpha;
                    indicator.currentWidth = pointWidth;
                }
            }
            lastSelectPosition = selectPosition;
        }
    };

    /**
     * Removes the page and adapter listeners and the data observer from the bound pager, so it no
     * longer drives this view.
     */
    private void unregisterListener(@NonNull ViewPager viewPager) {
        this.viewPager.removeOnPageChangeListener(pageChangeListener);
        this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        if (this.viewPager.getAdapter() != null) {
            viewPager.getAdapter().unregisterDataSetObserver(dataSetObserver);
        }
    }

    /**
     * Releases any previously bound pager first, then registers on the new one. With no adapter it
     * shows no dots until adapterChangeListener reports one.
     */
    public void bindViewPager(@NonNull ViewPager viewPager) {
        if (this.viewPager != null) {
            unregisterListener(this.viewPager);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.addOnAdapterChangeListener(adapterChangeListener);
        if (viewPager.getAdapter() == null) {
            updateIndicators(0, 0);
            return;
        }
        viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        updateIndicators(viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
        invalidate();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorCount == 0) {
            return;
        }
        //计算间距
        float size = 0;
        for (int i = 0; i < indicatorCount; i++) {
            Indicator indicator = indicators.get(i);
            // The row width is each dot's current width plus one spacing, truncated to int at each
            // step. Example: dots of 20, 10 and 10 with spacing 10 give 30 + 20 + 20 = 70.
            size = (int) (size + indicator.currentWidth + pointSpacing);
        }
        // getWidth() / 2 is integer division, so the row starts half its width left of the
        // truncated centre.
        float xOffSet = getWidth() / 2 - size / 2;
        // Each dot gets an equal slot of size / indicatorCount, 70 / 3 ≈ 23.3 in that example,
        // whatever its own width.
        float dilution = size / indicatorCount;
        // Centres a bar pointWidth tall vertically; the bottom adds the truncated pointWidth.
        float top = getHeight() / 2 - pointWidth / 2;
        float bottom = (int) pointWidth + top;
        for (int i = 0; i < indicatorCount; i++) {
            Indicator indicator = indicators.get(i);
            float left = xOffSet + dilution / 2;
            float right = left + dilution;
            // Because right is left + dilution, the right edge is left + dilution / 2 + half the
            // dot width, while the left edge is left minus half the dot width.
            bounds.set(left - indicator.currentWidth / 2, top, right - dilution / 2 + indicator.currentWidth / 2, bottom);
            paint.setAlpha(indicator.getAlpha());
            // A corner radius of half the bar height rounds the ends fully.
            canvas.drawRoundRect(bounds, pointWidth / 2, pointWidth / 2, paint);
            xOffSet += dilution;

        }
    }

    /**
     * Only the delta is recomputed and no redraw is requested; existing dots keep their alphas
     * until the next rebuild, scroll or selection.
     */
    public void setAlphaRange(@FloatRange(from = 0.0F, to = 1.0F) float selectAlpha, @FloatRange(from = 0.0F, to = 1.0F) float unSelectAlpha) {
        this.selectedAlpha = selectAlpha;
        this.unselectedAlpha = unSelectAlpha;
        updateAlphaDelta();
    }

    /**
     * Pass -1 to follow the adapter's count; lastSelectPosition is reused as the current index.
     */
    public void setDefaultIndicatorCount(int defaultIndicatorCount) {
        this.defaultIndicatorCount = defaultIndicatorCount;
        // Any count other than -1 is also passed as the page count, so 0 clears all points.
        int pageCount = defaultIndicatorCount;
        if (defaultIndicatorCount == -1) {
            // With no pager or no adapter the page count is 0, which clears the dots.
            pageCount = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        }
        updateIndicators(pageCount, lastSelectPosition);
    }

    /**
     * Updates the shared paint directly, so unlike the width setters no rebuild is needed.
     */
    public void setPointColor(@ColorRes int colorRes) {
        this.pointColor = getResources().getColor(colorRes);
        paint.setColor(pointColor);
        invalidate();
    }

    /**
     * getDimensionPixelSize rounds, while the XML path uses getDimensionPixelOffset, which
     * truncates. The rebuild returns every dot to its resting width.
     */
    public void setPointExpandWidth(@DimenRes int dimenRes) {
        this.pointExpandWidth = getResources().getDimensionPixelSize(dimenRes);
        updateWidthDelta();
        updateIndicators(indicatorCount, lastSelectPosition);
    }

    /**
     * Recomputes the delta and rebuilds for the same reasons as setPointExpandWidth.
     */
    public void setPointWidth(@DimenRes int dimenRes) {
        this.pointWidth = getResources().getDimensionPixelSize(dimenRes);
        updateWidthDelta();
        updateIndicators(indicatorCount, lastSelectPosition);
    }


    /**
     * Each constructor runs initAttributes, which sets the sizes, alphas and colour and creates
     * the paint that onDraw and setPointColor use.
     */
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
}
