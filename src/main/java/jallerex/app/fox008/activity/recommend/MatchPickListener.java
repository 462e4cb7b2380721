/*
 * Applies a pick from the match selection dialog: it jumps to the first list page, then filters
 * every list page by the chosen match id, or clears the filter.
 */
package jallerex.app.fox008.activity.recommend;

import android.view.View;
import android.widget.AdapterView;

import jallerex.app.fox008.widget.dialog.SelListDialogBuilder;

class MatchPickListener implements SelListDialogBuilder.OnSelItemClickListener {
	final RecommendIndexFragment fragment;
	
	MatchPickListener(RecommendIndexFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		fragment.selectTab(0);
		// Position 0 clears the filters; position n takes match n-1, read from getMatchs() under
		// category "11" and from getMatch() otherwise.
		if(position > 0) {
			String matchId = "";
			if("11".equals(fragment.category)){
				matchId = (fragment.matchModel.getMatchs())[position - 1].getId() + "";	
			}else{
				matchId = (fragment.matchModel.getMatch())[position-1].getId()+"";
			}
			
			for(RecommendListFragment frag : fragment.fragments) {
				frag.setFilter(matchId);
			}
		} else {
			for(RecommendListFragment frag : fragment.fragments) {
				frag.clearFilter();
			}
		}
	}
	
}
