/*
 * A ListView that appends a footer and asks a listener for more rows when the user scrolls to the
 * last item. onScroll is the trigger and is gated by isLoading, isEnd, isFailure and an attached
 * SwipeRefreshLayout that is refreshing. doLoading sets isLoading, disables pull-to-refresh, shows
 * the spinner and calls onLoadMore; the caller must then call onLoadFinish or onLoadFailed, which
 * re-enable refresh and clear isLoading. resetLoadMore clears the flags so loading can start again
 * after isEnd.
 */
package com.lorviren.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorviren.common.R;
import com.lorviren.common.utils.LayoutUtils;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    private boolean isFailure;
    private boolean isEnd;
    /**
     * Last state from onScrollStateChanged; after a failure it decides whether a retry may start.
     */
    private int mScrollState;
    private SwipeRefreshLayout srl;

    private ImageView ivLoading;
    private TextView tvLoadMore;
    private AnimationDrawable mLoadingAnimationDrawable;

    /**
     * The footer is added lazily on the first load and never added twice.
     */
    private boolean isFootViewVisible;
    private View footView;

    public LoadMoreListView(Context context) {
        super(context);

        initSelf(context);
    }

    private void initSelf(Context context) {
        initFooter(context);
        setOnScrollListener(this);
    }

    private void initFooter(Context context) {
        footView = inflate(context, R.layout.load_more_list_view_footer, null);
        ButterKnife.inject(this, footView);
        ivLoading = (ImageView) ButterKnife.findById(footView, R.id.iv_loading);
        tvLoadMore = (TextView) ButterKnife.findById(footView, R.id.tv_load_more);
        // The loading image's background must be an AnimationDrawable, or this cast throws.
        mLoadingAnimationDrawable = (AnimationDrawable) ivLoading.getBackground();
        // The footer starts with both the spinner and the text hidden.
        changeUIByMode(Mode.NORMAL);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initSelf(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initSelf(context);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        srl = swipeRefreshLayout;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isLoading) {
            return;
        }
        // No load-more while pull-to-refresh is running, so the two requests cannot overlap.
        if (srl != null && srl.isRefreshing()) {
            return;
        }
        if (isEnd) {
            return;
        }
        if (isFailure) {
            // After a failure, a retry starts only from a scroll callback received while the list
            // is idle.
            if (mScrollState != SCROLL_STATE_IDLE) {
                return;
            }
        }
        // firstVisibleItem > 0 means the list has scrolled off its top, so a list that fits on one
        // screen never triggers loading.
        if (firstVisibleItem > 0 && LayoutUtils.isLastItemVisible(this)) {
            if (!isFootViewVisible) {
                // Added as non-selectable with no data object.
                addFooterView(footView, null, false);
                isFootViewVisible = true;
            }
            doLoading();
        }
    }

    /**
     * Modes map to encoded indices: NORMAL 2 hides all, LOADING 3 shows only the spinner, FAILURE
     * and END 5 show only the text.
     */
    public void changeUIByMode(Mode mode) {
        switch (mode) {
            case NORMAL:
                changeUIByIndex(2);
                break;
            case LOADING:
                changeUIByIndex(3);
                break;
            case FAILURE:
                changeUIByIndex(5);
                tvLoadMore.setText(R.string.toast_load_more_failure2);
                break;
            case END:
                changeUIByIndex(5);
                tvLoadMore.setText(R.string.toast_no_more_data2);
                break;
        }
    }

    // 偶数: 全部隐藏; 能被3整除: 显示加载动画; 能被5整除: 显示提示文字
    private void changeUIByIndex(int index) {
        // For example 5 is odd, not a multiple of 3, so the spinner stops and hides, and 5 % 5 ==
        // 0 shows the text.
        if (index % 2 == 0) {
            ivLoading.setVisibility(View.GONE);
            mLoadingAnimationDrawable.stop();
            tvLoadMore.setVisibility(View.GONE);
        } else {
            if (index % 3 == 0) {
                ivLoading.setVisibility(View.VISIBLE);
                mLoadingAnimationDrawable.start();
            } else {
                mLoadingAnimationDrawable.stop();
                ivLoading.setVisibility(View.GONE);
            }
            tvLoadMore.setVisibility(index % 5 == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The isLoading guard prevents a second onLoadMore while one is pending.
     */
    private synchronized void doLoading() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        isFailure = false;
        if (srl != null) {
            srl.setEnabled(false);
        }
        changeUIByMode(Mode.LOADING);
        // The listener must be set before the list can reach its end, since it is called without a
        // null check.
        mOnLoadMoreListener.onLoadMore();
    }

    public synchronized void onLoadFinish(boolean hasMore) {
        // Ignores results that arrive when no load is pending, such as after resetLoadMore.
        if (!isLoading) {
            return;
        }
        if (hasMore) {
            changeUIByMode(Mode.NORMAL);
        } else {
            // isEnd makes onScroll return early until resetLoadMore.
            isEnd = true;
            changeUIByMode(Mode.END);
        }
        isFailure = false;
        stopLoading();
        if (srl != null) {
            srl.setEnabled(true);
        }
    }

    public synchronized void onLoadFailed() {
        if (!isLoading) {
            return;
        }
        changeUIByMode(Mode.FAILURE);
        isFailure = true;
        stopLoading();
        if (srl != null) {
            srl.setEnabled(true);
        }
    }

    public void resetLoadMore() {
        // Integer.MIN_VALUE matches no scroll state until the next state change.
        mScrollState = Integer.MIN_VALUE;
        isLoading = false;
        isEnd = false;
        isFailure = false;
    }

    private void stopLoading() {
        post(new Runnable() {
            @Override
            public void run() {
                // Cleared on a later UI-thread pass, so scroll callbacks caused by handling the
                // result still see isLoading and return early.
                isLoading = false;
            }
        });
    }

    public void setShowIsNoData(boolean isShow) {
        // Sets the text visibility directly, outside the mode encoding.
        tvLoadMore.setVisibility(isShow ? VISIBLE : GONE);
    }

    private enum Mode {
        NORMAL, LOADING, FAILURE, END
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
