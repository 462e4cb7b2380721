package jallerex.app.fox008.widget;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
	final RefreshableView refreshView;

	LoadMoreScrollListener(RefreshableView refreshView)
	{
		this.refreshView = refreshView;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Starts loading more on any scroll state change while the last row is visible and no load is
	 * in progress, then marks the view as loading.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (!refreshView.isLoadingMore
			&& refreshView.listView.getLastVisiblePosition() == refreshView.listView.getCount() - 1)
		{
			refreshView.loadMoreListener.onLoadMore();
			refreshView.isLoadingMore = true;
		}
	}
}
