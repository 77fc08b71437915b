/*
 * A FrameLayout that inflates a ViewPager2 plus a page indicator and turns them into an
 * auto-scrolling banner carousel. setData hands the list to the indicator and to
 * BannerPagerAdapter, jumps to the middle of the adapter's huge virtual range so the user can
 * swipe either way, and starts the timer. A main-thread Handler reposts autoScrollRunnable every
 * 4000 ms; dragging, detaching or being hidden cancels it, and returning to idle or becoming
 * visible reposts it. Page selections are reported, with the banner at the folded position, to an
 * optional visibility listener.
 */
package com.lanvano.idnbaselib.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

import java.util.List;

/**
 * @Description: 轮播控件
 */
public class BannerView extends FrameLayout {

    private ViewPager2 viewPager;

    private ViewPagerIndicatorView indicatorView;
    private BannerPagerAdapter adapter;
    private List<BannersBean> banners;
    private OnBannerItemVisibleListener itemVisibleListener;
    /**
     * Last position from onPageSelected; setData uses it to restore the page when the pager is not
     * on item 0.
     */
    private int currentPosition;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && viewPager.getAdapter() != null) {
                if (adapter.getItemCount() > 0) {
                    // Smoothly advances one page; the modulo keeps the index in range, and with
                    // one banner (count 1) the pager stays on page 0. The following restart
                    // reposts this runnable, so advancing repeats every 4000 ms until cancelled.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getItemCount());
                    restartAutoScroll();
                }
            }
        }
    };

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.base_layout_banner, this);
        viewPager = findViewById(R.id.vp_banner);
        indicatorView = findViewById(R.id.v_indicator);
        initViewPager();
    }

    private void cancelAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
    }

    private void initViewPager() {
        adapter = new BannerPagerAdapter(getContext());
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag or settle cancels the pending advance so the timer does not fight the
                // user; reaching idle starts a fresh 4000 ms wait.
                switch (state) {
                    case ViewPager2.SCROLL_STATE_DRAGGING:
                    case ViewPager2.SCROLL_STATE_SETTLING:
                        cancelAutoScroll();
                        break;
                    case ViewPager2.SCROLL_STATE_IDLE:
                        restartAutoScroll();
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (itemVisibleListener != null) {
                    // Reports the raw pager position with the real banner: position 1073741824
                    // with 3 banners maps to banner 1.
                    int realPosition = position % banners.size();
                    itemVisibleListener.onItemVisible(position, banners.get(realPosition));
                }
            }
        });
        indicatorView.bindViewPager(viewPager);
        // Adds a 10 dp gap between adjacent pages.
        viewPager.setPageTransformer(new MarginPageTransformer(ScreenUtils.dpToPx(10)));
    }

    private void restartAutoScroll() {
        // Removing first keeps at most one pending advance, however often this is called.
        cancelAutoScroll();
        handler.postDelayed(autoScrollRunnable, 4000);
    }

    public void setData(List<BannersBean> banners, OnItemClickListener<BannersBean> itemClickListener) {
        this.banners = banners;
        indicatorView.setDefaultIndicatorCount(banners.size());
        indicatorView.setVisibility(banners.size() > 1 ? VISIBLE : GONE);
        adapter.setBanners(banners);
        adapter.setItemClickListener(itemClickListener);

        if (viewPager.getCurrentItem() == 0 && !banners.isEmpty()) {
            // Starts near the middle of the virtual range, rounded down to a multiple of the
            // banner count so the first banner shows: with 3 banners, 2147483647 / 2 = 1073741823,
            // already a multiple of 3, so index 0.
            int position = adapter.getItemCount() / 2;
            viewPager.setCurrentItem(position - position % banners.size(), false);
        } else if (currentPosition > 0 && currentPosition < adapter.getItemCount()) {
            viewPager.setCurrentItem(currentPosition, false);
        }

        restartAutoScroll();
    }

    public void setIndicatorMargin(int start, int end) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) indicatorView.getLayoutParams();
        // Only half of each passed value is applied as the margin.
        layoutParams.setMarginStart(start / 2);
        layoutParams.setMarginEnd(end / 2);
    }

    public void setPagePadding(int left, int right) {
        // ViewPager2 keeps its pages in an inner RecyclerView at child index 0; padding it without
        // clipping lets neighbouring pages show in the padded area.
        RecyclerView recyclerView = ((RecyclerView) viewPager.getChildAt(0));
        recyclerView.setPadding(left, 0, right, 0);
        recyclerView.setClipToPadding(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // With no data there is nothing to scroll, so the timer is not started.
        if (CollectionUtils.isEmpty(banners)) {
            return;
        }

        // Either this view or the view whose visibility changed being hidden stops the timer; it
        // restarts only when both are VISIBLE.
        if (getVisibility() == GONE
                || visibility == GONE
                || getVisibility() == INVISIBLE
                || visibility == INVISIBLE) {
            cancelAutoScroll();
            return;
        }

        if (getVisibility() == VISIBLE && visibility == VISIBLE) {
            restartAutoScroll();
        }
    }

    public void setOnBannerItemVisibleListener(OnBannerItemVisibleListener listener) {
        this.itemVisibleListener = listener;
    }

    public interface OnBannerItemVisibleListener {
        void onItemVisible(int position, BannersBean banner);
    }
}
