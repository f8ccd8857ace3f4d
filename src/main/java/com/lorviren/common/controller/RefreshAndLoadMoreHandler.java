/*
 * Connects a SwipeRefreshLayout and a LoadMoreListView to one listener. Pull-to-refresh resets
 * paging and calls onRefresh, and reaching the end of the list calls onLoadMore. The caller then
 * ends loading through onLoadFinish or onLoadFailed, and toggles the spinner with setRefreshing.
 * Either view may be null, and every method skips the missing one.
 */
package com.lorviren.common.controller;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorviren.common.R;
import com.lorviren.common.ui.widget.LoadMoreListView;

public class RefreshAndLoadMoreHandler {

	private LoadMoreListView lmlv;
	private SwipeRefreshLayout srl;

	private OnRefreshAndLoadMoreListener mOnRefreshAndLoadMoreListener;

	/**
	 * 显示刷新的延时
	 */
	public static final int SHOW_DELAY_MILLS = 150;
	
	/**
	 * 隐藏刷新的延时
	 */
	public static final int DISMISS_DELAY_MILLS = 150;

	/**
	 * Registers this handler's listeners on both views and gives the list the layout, so the two
	 * can coordinate.
	 */
	public RefreshAndLoadMoreHandler(SwipeRefreshLayout srl,
                                     LoadMoreListView lmlv) {
		this.srl = srl;
		this.lmlv = lmlv;

		if (srl != null) {
			srl.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color5);
			srl.setOnRefreshListener(mOnRefreshListener);
		}
		if (lmlv != null) {
			lmlv.setOnLoadMoreListener(mOnLoadMoreListener);
			lmlv.setSwipeRefreshLayout(srl);
		}
	}

	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// A refresh is forwarded whenever the listener is set. Load-more
			// state, when there is a list, is reset first so paging starts over.
			if (mOnRefreshAndLoadMoreListener != null) {
				if (lmlv != null) {
					lmlv.resetLoadMore();
				}
				mOnRefreshAndLoadMoreListener.onRefresh();
			}
		}
	};
	private LoadMoreListView.OnLoadMoreListener mOnLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			// Load-more events are dropped while no listener is set.
			if (mOnRefreshAndLoadMoreListener != null) {
				mOnRefreshAndLoadMoreListener.onLoadMore();
			}
		}
	};

	public void setOnRefreshAndLoadMoreListener(
			OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
		// Only one listener is held; a later call replaces it, and null stops both refresh and
		// load-more forwarding.
		mOnRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
	}

	/**
	 * 设置刷新状态
	 * 
	 * @see SwipeRefreshLayout#setRefreshing(boolean)
	 */
	public void setRefreshing(final boolean refreshing) {
		if (srl == null) {
			return;
		}
		// Turning on while already refreshing is skipped; turning off is always posted.
		if (refreshing && srl.isRefreshing()) {
			return;
		}
		// Both directions apply after DISMISS_DELAY_MILLS (150 ms) rather than immediately.
		srl.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				srl.setRefreshing(refreshing);
				
			}
		}, DISMISS_DELAY_MILLS);
	}

	public void onLoadFinish(boolean hasMore) {
		if (lmlv != null) {
			// hasMore is passed to the list, which decides whether further load-more requests
			// happen.
			lmlv.onLoadFinish(hasMore);
		}
	}

	public void onLoadFailed() {
		if (lmlv != null) {
			// Forwards the failure to the list, which ends its load-more state.
			lmlv.onLoadFailed();
		}
	}
	/**
	 * 得到下拉刷新组件
	 */
	public SwipeRefreshLayout getSrl() {
		return srl;
	}

	/**
	 * 得到加载更多组件
	 */
	public LoadMoreListView getLmlv() {
		return lmlv;
	}

	public interface OnRefreshAndLoadMoreListener {
		/**
		 * 下拉刷新的动作 实现方法需要用：
		 * {@link RefreshAndLoadMoreHandler#onLoadFinish(boolean)}
		 * {@link RefreshAndLoadMoreHandler#onLoadFailed()}来结束加载
		 */
		public void onRefresh();

		/**
		 * 加载更多的动作 实现方法需要用：
		 * {@link RefreshAndLoadMoreHandler#onLoadFinish(boolean)}
		 * {@link RefreshAndLoadMoreHandler#onLoadFailed()}来结束加载
		 */
		public void onLoadMore();
	}

}
