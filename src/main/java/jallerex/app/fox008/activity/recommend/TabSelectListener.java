/*
 * Maps a header tab to a category and play type: tab 0 sets "8", tab 1 sets "0" and tab 2 sets
 * "11". It then reloads every list page through loadPassType, even when the type is unchanged.
 */
package jallerex.app.fox008.activity.recommend;

import java.util.Date;

import jallerex.app.fox008.widget.TabIndicatorLayout;

class TabSelectListener implements TabIndicatorLayout.OnChangeListener {
	final RecommendIndexFragment fragment;
	final Date date;
	
	TabSelectListener(RecommendIndexFragment fragment, Date date){
		this.fragment=fragment;
		this.date = date;
	}
	
	@Override
	public boolean canSelectTab(int position) {
		String result = "";
		switch(position) {
		case 0: //竞彩亚盘
			
			if(fragment.tabIndex==2) {	//从大小球
				for(RecommendListFragment r : fragment.fragments) {
					r.resetFilter();
				}
			}
			
			fragment.tabIndex = position;
			fragment.category ="8";
			result = "8";
			break;
		case 1:	//单关
			if(fragment.tabIndex==2) {
				for(RecommendListFragment r : fragment.fragments) {
					r.resetFilter();
				}
			}
			
			fragment.tabIndex = position;
			fragment.category = "0";
			result = "0";
			break;
		case 2:	//大小球
			fragment.category = "11";
			fragment.tabIndex = position;
			for(RecommendListFragment r : fragment.fragments) {
				r.resetFilter();
			}
			
			// Filters are reset whenever tab 2 is entered or left, since its match ids come from
			// the separate matchs list, which is fetched only while still empty.
			if(fragment.matchModel.getMatchs()==null){
				fragment.listRequest.load(date,true);
			}	
			result = "11";
			break;
		}
		
		// Any other position is refused.
		if(result.equals("")) {
			return false;
		} else {
			fragment.loadPassType(result);
			return true;
		}
	}
	

}
