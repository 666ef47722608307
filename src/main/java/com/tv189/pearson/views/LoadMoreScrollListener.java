/*
 * Raises load-more and refresh requests on an OnLoadMoreListener for a RecyclerView and a
 * SwipeRefreshLayout. onScrolled records the last visible adapter position for the layout manager
 * in use. onScrollStateChanged compares that position with the adapter item count once scrolling
 * stops. Raising either request sets a loading flag, which blocks further load-more calls until
 * the caller clears it with setLoading(false).
 */
package com.tv189.pearson.views;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {

	private LayoutType layoutType;
	private int[] staggeredPositions;
	private int lastVisiblePosition;
	private boolean loading = false;

	private OnLoadMoreListener listener;

	public LoadMoreScrollListener(OnLoadMoreListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Returns the largest entry, for example 8 for [5, 8, 7]; the array must hold at least one
	 * element.
	 */
	private int findMaxPosition(int[] lastVisibles) {
		int maxPosition = lastVisibles[0];
		for (int position : lastVisibles) {
			if (position > maxPosition) {
				maxPosition = position;
			}
		}
		return maxPosition;
	}

	@Override
	public void onRefresh() {
		if (listener != null) {
			// Marking loading during a refresh keeps a load-more from starting while the refresh
			// runs.
			loading = true;
			listener.onRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		int itemCount = manager.getChildCount();
		int lastIndex = manager.getItemCount();
		// getChildCount counts attached views and getItemCount counts adapter items. With 20 items
		// the request fires once scrolling is idle and the recorded last visible position is 19 or
		// more.
		if (itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
				&& lastVisiblePosition >= lastIndex - 1 && !loading) {
			if (listener != null) {
				loading = true;
				listener.onLoadMore();
			}
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// The type is detected on the first scroll and kept for later callbacks; any other manager
		// type throws.
		if (layoutType == null) {
			if (manager instanceof LinearLayoutManager) {
				layoutType = LayoutType.LINEAR_LAYOUT;
			} else if (manager instanceof GridLayoutManager) {
				layoutType = LayoutType.GRID_LAYOUT;
			} else if (manager instanceof StaggeredGridLayoutManager) {
				layoutType = LayoutType.STAGGERED_GRID_LAYOUT;
			} else {
				throw new RuntimeException(
						"LayoutManager should be LinearLayoutManager,GridLayoutManager,StaggeredGridLayoutManager");
			}
		}

		switch (layoutType) {
		case LINEAR_LAYOUT:
			LinearLayoutManager llm = (LinearLayoutManager) manager;
			lastVisiblePosition = llm.findLastVisibleItemPosition();
			break;

		case GRID_LAYOUT:
			GridLayoutManager glm = (GridLayoutManager) manager;
			lastVisiblePosition = glm.findLastVisibleItemPosition();
			break;

		case STAGGERED_GRID_LAYOUT:
			StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) manager;
			// Allocated once from sglm.getSpanCount() and reused on every scroll.
			if (staggeredPositions == null) {
				staggeredPositions = new int[sglm.getSpanCount()];
			}
			sglm.findLastVisibleItemPositions(staggeredPositions);
			// Each span reports its own last visible position, so the furthest of them stands for
			// the whole list.
			lastVisiblePosition = findMaxPosition(staggeredPositions);
			break;
		}
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public interface OnLoadMoreListener {

		void onRefresh();

		void onLoadMore();
	}
}
