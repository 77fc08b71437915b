/*
 * LinearLayout that inflates a refresh layout holding a RecyclerView and offers chainable setters
 * for pull-to-refresh, load-more, header, footer and adapter. Both gestures start disabled. A
 * caller enables them, registers listeners, and calls finishRefresh when a refresh ends. A
 * CommonWrapAdapter supplies the inner RecyclerView.Adapter: setWrapAdapter attaches it at once,
 * and display attaches it only if the RecyclerView has none, then sets the layout manager and
 * notifies a full data change. Listener callbacks receive this wrapper rather than the library's
 * RefreshLayout.
 */
package com.almerix.lender.widget.commonrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerix.lender.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 公共列表组件 带下拉加载以及上拉刷新 能够快速方便开发者使用
 * <p>
 * 使用说明
 * <pre>
 *      CommonRecycleViewWrap recycleView = (CommonRecycleViewWrap) findViewById(R.id.recycle_view);
 *      CommonWrapAdapter wrapAdapter = new CommonWrapAdapter();
 *      recycleView.setWrapAdapter(wrapAdapter);
 *      wrapAdapter.addHolderAdapter(helloHolderAdapter);
 *      recycleView.display(manager);
 *      recycleView.setOnRefreshListener(new CommonRecycleViewWrap.IOnRefreshListener() {
 *          public void onRefresh(CommonRecycleViewWrap wrap) {
 *              wrap.finishRefresh();
 *          }
 *      });
 * </pre>
 */

public class CommonRecycleViewWrap extends LinearLayout {
    /**
     * Refresh layout found in the inflated layout; every refresh setting in this class is applied
     * to it.
     */
    private FixedSmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycleView;
    /**
     * Null until setWrapAdapter is called; display skips all adapter work while it is null.
     */
    private CommonWrapAdapter wrapAdapter;

    public CommonRecycleViewWrap(Context context) {
        super(context);
        initView();
    }

    public CommonRecycleViewWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonRecycleViewWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.lender_layout_common_recycle_view, this);
        smartRefreshLayout = (FixedSmartRefreshLayout) findViewById(R.id.smart_refresh);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);

        //默认关闭下拉加载更多
        smartRefreshLayout.setEnableRefresh(false);
        //默认关闭上拉刷新
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        // Called for its side effect: at construction no manager exists yet, so this installs a
        // vertical LinearLayoutManager. The return value is ignored.
        getRecycleView();
    }


    /**
     * The refreshLayout argument is not used; the listener receives this wrapper.
     */
    private void dispatchLoadMore(final IOnLoadMoreListener loadMoreListener, final RefreshLayout refreshLayout) {
        loadMoreListener.onLoadMore(this);
    }

    private void dispatchRefresh(final IOnRefreshListener refreshListener, final RefreshLayout refreshLayout) {
        refreshListener.onRefresh(this);
    }


    /**
     * 获取实际的recycleView
     *
     * @return
     */
    public RecyclerView getRecycleView() {
        // An existing manager is reused, but every call still re-applies it and notifies a full
        // data change, so this is not a cheap getter.
        if (recycleView != null && recycleView.getLayoutManager() != null) {
            return display(recycleView.getLayoutManager());
        }
        return display(new LinearLayoutManager(getContext()));
    }

    /**
     * 停止刷新
     *
     * @return
     */
    public CommonRecycleViewWrap finishRefresh() {
        getSmartRefreshLayout().finishRefresh();
        return this;
    }

    /**
     * 设置manager布局 同时显示 recycleView
     *
     * @param layoutManager
     */
    public RecyclerView display(@NonNull RecyclerView.LayoutManager layoutManager) {
        // The wrapped adapter is attached only when the RecyclerView has no adapter, so an adapter
        // set earlier stays in place.
        if (recycleView.getAdapter() == null) {
            if (wrapAdapter != null) {
                recycleView.setAdapter(wrapAdapter.getAdapter());
            }
        }
        recycleView.setLayoutManager(layoutManager);
        if (wrapAdapter != null) {
            wrapAdapter.getAdapter().notifyDataSetChanged();
        }
        return recycleView;
    }

    /**
     * 设置是否 下拉加载更多 默认false
     *
     * @param enableRefresh
     * @return
     */
    public CommonRecycleViewWrap setRefreshEnabled(boolean enableRefresh) {
        // Passes the flag to setFixedMode, which sets footer-follow to the same value and resets
        // the no-more-data state. setEnableRefresh is not called here.
        getSmartRefreshLayout().setFixedMode(enableRefresh);
        return this;
    }

    /**
     * 设置是否能够上拉刷新，默认false
     *
     * @param enabled
     * @return
     */
    public CommonRecycleViewWrap setLoadMoreEnabled(boolean enabled) {
        smartRefreshLayout.setEnableLoadMore(enabled);
        return this;
    }

    /**
     * 是否跟随右拉出现刷新footer  默认false
     *
     * @param enableFooterFollowWhenLoadFinished
     * @return
     */
    public CommonRecycleViewWrap setFooterFollowEnabled(boolean enableFooterFollowWhenLoadFinished) {
        getSmartRefreshLayout().setEnableFooterFollowWhenLoadFinished(enableFooterFollowWhenLoadFinished);
        return this;
    }

    /**
     * 设置下拉加载调用Listener
     *
     * @param loadMoreListener
     * @return
     */
    public CommonRecycleViewWrap setOnLoadMoreListener(final IOnLoadMoreListener loadMoreListener) {
        // A null listener removes the library listener, so the load-more gesture calls nothing.
        if (loadMoreListener == null) {
            getSmartRefreshLayout().setOnLoadMoreListener(null);
            return this;
        }
        final CommonRecycleViewWrap wrap = this;
        // The lambda adapts the library callback so the caller's listener receives this wrapper.
        getSmartRefreshLayout().setOnLoadMoreListener(refreshLayout -> wrap.dispatchLoadMore(loadMoreListener, refreshLayout));
        return this;
    }

    /**
     * 它调顶部刷新listener， 这也要在设置setRefreshHeader
     *
     * @param refreshListener
     * @return
     */
    public CommonRecycleViewWrap setOnRefreshListener(final IOnRefreshListener refreshListener) {
        if (refreshListener == null) {
            getSmartRefreshLayout().setOnRefreshListener(null);
            return this;
        }
        final CommonRecycleViewWrap wrap = this;
        // Same adaptation as load-more; the caller must call finishRefresh itself, or the header
        // keeps spinning.
        getSmartRefreshLayout().setOnRefreshListener(refreshLayout -> wrap.dispatchRefresh(refreshListener, refreshLayout));
        return this;
    }

    /**
     * 设置底部loading ui
     *
     * @param refreshFooter
     * @return
     */
    public CommonRecycleViewWrap setLoadMoreFoot(@NonNull RefreshFooter refreshFooter) {
        getSmartRefreshLayout().setRefreshFooter(refreshFooter);
        return this;
    }

    /**
     * 顶部刷新 ui
     *
     * @param refreshHeader
     * @return
     */
    public CommonRecycleViewWrap setRefreshHeader(@NonNull RefreshHeader refreshHeader) {
        getSmartRefreshLayout().setRefreshHeader(refreshHeader);
        return this;
    }


    /**
     * 设置wrapAdapter
     *
     * @param wrapAdapter
     * @return
     */
    public CommonRecycleViewWrap setWrapAdapter(@NonNull CommonWrapAdapter wrapAdapter) {
        // Attaches at once, replacing any adapter already on the RecyclerView, unlike display,
        // which keeps an existing one.
        this.wrapAdapter = wrapAdapter;
        if (recycleView != null) {
            recycleView.setAdapter(wrapAdapter.getAdapter());
        }
        return this;
    }

    FixedSmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    public CommonWrapAdapter getWrapAdapter() {
        return wrapAdapter;
    }

    @Nullable
    public RecyclerView getWrapRecycleView() {
        return recycleView;
    }

    public interface IOnLoadMoreListener {

        void onLoadMore(CommonRecycleViewWrap recycleViewWrap);
    }

    public interface IOnRefreshListener {

        void onRefresh(CommonRecycleViewWrap recycleViewWrap);
    }
}
