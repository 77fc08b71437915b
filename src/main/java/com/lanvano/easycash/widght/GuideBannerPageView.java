/*
 * A FrameLayout that shows a fixed three-page guide carousel in a ViewPager2, with a page
 * indicator and a per-page title, and advances on its own every 3000 ms. The constructor inflates
 * the layout, finds the views, binds the skip and login clicks, and attaches an adapter with no
 * beans yet. Pages appear only after setBanner hands the bean list to the adapter and starts the
 * timer. A page-change callback keeps currentPage and the title in step, forwards scroll progress
 * and selected beans to optional listeners, and pauses the timer during drags. Detaching the view,
 * or hiding it, cancels the pending auto-advance.
 */
package com.lanvano.easycash.widght;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.GuideBannerPageAdapter;
import com.lanvano.easycash.models.GuideBannerBean;
import com.lanvano.idnbaselib.widget.banner.ViewPagerIndicatorView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuideBannerPageView extends FrameLayout {
    /**
     * Created in setupViewPager with no beans; it receives bannerList only in setBanner.
     */
    private GuideBannerPageAdapter adapter;
    /**
     * Three fixed beans in page order; indexes 0 to 2 match the titles chosen in updateTitle.
     */
    private List<GuideBannerBean> bannerList;
    private int currentPage;
    private OnBannerItemVisibleListener itemVisibleListener;
    private OnBannerPageScrolledListener pageScrolledListener;
    private TextView tvTitle;
    private ViewPager2 viewPager;
    private ViewPagerIndicatorView indicatorView;
    private GuideBannerPageAdapter.OnBannerItemClickListener itemClickListener;
    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING.
     */
    private boolean isDragging = false;

    /**
     * Created without a looper argument, so posted runnables run on the looper of the thread that
     * constructs the view.
     */
    private final Handler handler = new Handler();
    // Advances one page every few seconds until the last page is reached
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            // Item 2 is the third and last page, so the pager never wraps. For example, a run at
            // page 0 moves to page 1 and reposts; a run at page 1 moves to page 2; the next run
            // returns without reposting.
            if (GuideBannerPageView.this.viewPager == null || GuideBannerPageView.this.viewPager.getAdapter() == null || GuideBannerPageView.this.viewPager.getCurrentItem() == 2 || GuideBannerPageView.this.adapter.getItemCount() <= 0) {
                return;
            }
            GuideBannerPageView.this.viewPager.setCurrentItem(GuideBannerPageView.this.viewPager.getCurrentItem() + 1);
            // startAutoScroll first removes any pending run, so this repost and the IDLE callback
            // after the move leave only one run queued.
            GuideBannerPageView.this.startAutoScroll();
        }
    };

    /**
     * Called with the position and bean each time a page becomes selected.
     */
    public interface OnBannerItemVisibleListener {
        void onBannerItemVisible(int position, GuideBannerBean bean);
    }

    /**
     * Receives ViewPager2's scroll progress, plus whether the user is currently dragging.
     */
    public interface OnBannerPageScrolledListener {
        void onBannerPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels, boolean isDragging);
    }

    public GuideBannerPageView(@NonNull Context context) {
        this(context, null);
    }

    public GuideBannerPageView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Views must be found before ButterKnife.bind and setupViewPager run, because both use them.
     */
    public GuideBannerPageView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.easycash_layout_guide_banner, this);
        this.viewPager = (ViewPager2) findViewById(R.id.vp_banner);
        this.indicatorView = (ViewPagerIndicatorView) findViewById(R.id.v_indicator);
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        ButterKnife.bind(this);
        setupViewPager();
    }

    private void stopAutoScroll() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.autoScrollRunnable);
        }
    }

    private void setupViewPager() {
        // The bean list is built first, because onPageSelected and setBanner both read it.
        initBannerData();
        GuideBannerPageAdapter guideBannerPageAdapter = new GuideBannerPageAdapter(getContext());
        this.adapter = guideBannerPageAdapter;
        this.viewPager.setAdapter(guideBannerPageAdapter);
        this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
            public void onPageScrollStateChanged(int state) {
                // IDLE re-arms the timer; DRAGGING and SETTLING cancel it, so no timed move fires
                // during a swipe or settle.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    GuideBannerPageView.this.startAutoScroll();
                } else if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_SETTLING) {
                    GuideBannerPageView.this.stopAutoScroll();
                }
                // Only DRAGGING counts as dragging. Scroll listeners receive this flag with every
                // offset.
                GuideBannerPageView.this.isDragging = state == ViewPager2.SCROLL_STATE_DRAGGING;
            }

            @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
                if (GuideBannerPageView.this.pageScrolledListener != null) {
                    GuideBannerPageView.this.pageScrolledListener.onBannerPageScrolled(position, positionOffset, positionOffsetPixels, GuideBannerPageView.this.isDragging);
                }
            }

            @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
            public void onPageSelected(int position) {
                GuideBannerPageView.this.currentPage = position;
                GuideBannerPageView guideBannerPageView = GuideBannerPageView.this;
                guideBannerPageView.updateTitle(guideBannerPageView.currentPage);
                if (GuideBannerPageView.this.itemVisibleListener != null) {
                    // The bean is read from bannerList at the selected position, the same list
                    // that setBanner passes to the adapter.
                    GuideBannerPageView.this.itemVisibleListener.onBannerItemVisible(position, GuideBannerPageView.this.bannerList.get(position));
                }
            }
        });
        // The indicator follows this pager; its page count is set later, in setBanner.
        this.indicatorView.bindViewPager(this.viewPager);
    }

    private void initBannerData() {
        // Wrapped in an ArrayList, so the list can be resized; the three entries are in display
        // order.
        this.bannerList = new ArrayList<>(Arrays.asList(new GuideBannerBean(R.drawable.easycash_guide_banner_one), new GuideBannerBean(R.drawable.easycash_guide_banner_two), new GuideBannerBean(R.drawable.easycash_guide_banner_three)));
    }

    private void updateTitle(int position) {
        // A position outside 0 to 2 leaves the current title unchanged.
        if (position == 0) {
            this.tvTitle.setText(R.string.easycash_guide_banner_title_one);
        } else if (position == 1) {
            this.tvTitle.setText(R.string.easycash_guide_banner_title_two);
        } else if (position == 2) {
            this.tvTitle.setText(R.string.easycash_guide_banner_title_three);
        }
    }

    private void startAutoScroll() {
        // Removing first keeps at most one run pending, so repeated calls restart the 3000 ms
        // delay instead of stacking moves.
        stopAutoScroll();
        Handler handler = this.handler;
        if (handler != null) {
            handler.postDelayed(this.autoScrollRunnable, 3000L);
        }
    }

    /**
     * Taps on both the skip text and the login button arrive here; the listener can tell them
     * apart by the view it receives.
     */
    @OnClick({R.id.tv_skip, R.id.btn_login})
    public void click(View view) {
        // Returns early when BaseUtils.isRapidClick500 reports a rapid click; this adds to the
        // binding's own debouncing.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        GuideBannerPageAdapter.OnBannerItemClickListener onBannerItemClickListener = this.itemClickListener;
        // Until setBanner supplies a listener, taps are ignored.
        if (onBannerItemClickListener != null) {
            onBannerItemClickListener.onItemClick(view);
        }
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        // Cancels before detaching, so the handler cannot move a pager that is no longer on
        // screen.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    protected void onVisibilityChanged(@NonNull View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // While bannerList is null or empty, visibility changes neither start nor stop the timer.
        if (CollectionUtils.isEmpty(this.bannerList)) {
            return;
        }
        // Auto-scroll starts only when both this view's own visibility and the reported one are VISIBLE.
        // An INVISIBLE or GONE on either side stops it; any other combination changes nothing.
        if (getVisibility() != GONE && visibility != GONE && getVisibility() != INVISIBLE && visibility != INVISIBLE) {
            if (getVisibility() == VISIBLE && visibility == VISIBLE) {
                startAutoScroll();
                return;
            }
            return;
        }
        // Reached when either visibility is INVISIBLE or GONE.
        stopAutoScroll();
    }

    /**
     * The only place the click listener, the indicator count and the adapter's beans are set; it
     * also starts the first countdown.
     */
    public void setBanner(GuideBannerPageAdapter.OnBannerItemClickListener onBannerItemClickListener) {
        this.indicatorView.setDefaultIndicatorCount(this.bannerList.size());
        this.itemClickListener = onBannerItemClickListener;
        this.adapter.setBeans(this.bannerList);
        startAutoScroll();
    }

    public void setOnBannerItemVisibleListener(OnBannerItemVisibleListener onBannerItemVisibleListener) {
        this.itemVisibleListener = onBannerItemVisibleListener;
    }

    public void setOnBannerPageScrolledListener(OnBannerPageScrolledListener onBannerPageScrolledListener) {
        this.pageScrolledListener = onBannerPageScrolledListener;
    }
}
