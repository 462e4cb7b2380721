/*
 * Sends the list requests for a RecommendListFragment: a refresh restarts at page 1 with the
 * current types and filter. Load-more asks for the next page only while it stays within
 * totalPages, e.g. totalPages 3 with page 1 loads page 2.
 */
package jallerex.app.fox008.activity.recommend;

import jallerex.app.fox008.widget.RefreshableView;

class RefreshListener implements RefreshableView.OnRefreshListener {
	final RecommendListFragment fragment;
	
	RefreshListener(RecommendListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.page=1;
		if(fragment.filterKey!=null) {
			fragment.pageRequest.load(fragment.resultType, fragment.passType,fragment.page,fragment.filterKey);
		} else {
			fragment.pageRequest.load(fragment.resultType, fragment.passType,fragment.page);
		}
	}
	
	@Override
	public void onLoadMore()
	{
		if(fragment.totalPages >= 2){
			fragment.page++;
			if(fragment.totalPages >= fragment.page){
				fragment.pageRequest.loadPage(fragment.page);
			}
		}
	}

}
