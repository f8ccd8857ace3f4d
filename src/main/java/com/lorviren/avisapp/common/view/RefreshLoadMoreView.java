/*
 * A SwipeRefreshLayout wrapping a vertical RecyclerView made in code: pulling down fires the
 * refresh listener, and the load-more listener is registered on the BaseQuickAdapter. The adapter
 * and the load-more listener can be given in either order, because whichever comes second wires
 * them, provided canLoadMore is true. Callers end each round with compelet, setLoadMoreEnd or
 * setDisableLoadMoreIfNotFullPage. Methods that use the adapter do nothing before setAdapter.
 */
package com.lorviren.avisapp.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorviren.avisapp.R;

/**
 * 下拉刷新、上拉加载更多的列表：SwipeRefreshLayout里放一个纵向的RecyclerView，
 * 加载更多由BaseQuickAdapter完成
 */
public class RefreshLoadMoreView extends SwipeRefreshLayout {
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    /**
     * Controls whether the load-more listener is wired; if it is false when the adapter or
     * listener is set, the listener is not attached to that adapter.
     */
    private boolean canLoadMore = true;

    public RefreshLoadMoreView(Context context) {
        this(context, null);
    }

    public RefreshLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3);
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (loadMoreListener != null && canLoadMore) {
            // The adapter watches recyclerView to decide when to ask for the next page.
            adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        }
    }

    public void setRefreshListener(OnRefreshListener onRefreshListener) {
        setOnRefreshListener(onRefreshListener);
    }

    public void setLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        if (adapter != null && canLoadMore) {
            adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        }
    }

    /**
     * 一次刷新或加载结束：收起刷新圈，允许再加载下一页
     */
    public void compelet() {
        // Stops both the refresh circle and the load-more footer, so one call ends either kind of
        // round.
        setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 数据不满一页时关闭加载更多
     */
    public void setDisableLoadMoreIfNotFullPage() {
        // Also stops the refresh circle, since this is called after a first page arrives.
        setRefreshing(false);
        if (adapter != null && canLoadMore) {
            adapter.disableLoadMoreIfNotFullPage();
        }
    }

    /**
     * 没有更多数据了
     */
    public void setLoadMoreEnd() {
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (adapter != null) {
            // Before setAdapter only the flag is stored, and it then decides the wiring in
            // setAdapter.
            adapter.setEnableLoadMore(canLoadMore);
        }
    }

    public void setCanRefresh(boolean canRefresh) {
        // Disabling the SwipeRefreshLayout blocks only the pull gesture; the list still scrolls.
        setEnabled(canRefresh);
    }

    /**
     * 列表为空时显示的view
     */
    public void setEmityView(View emptyView) {
        // Does nothing before setAdapter, so call it after.
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }
}
