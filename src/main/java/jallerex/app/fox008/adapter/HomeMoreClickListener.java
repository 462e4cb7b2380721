/*
 * Opens the tab named by the item's title fields when its more button is tapped; the adapter's
 * context must be a MainActivity, since it is cast directly.
 */
package jallerex.app.fox008.adapter;

import android.view.View;

import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.model.HomeModel;

class HomeMoreClickListener implements View.OnClickListener{
	private final HomeModel.HomeList homeList;
	final HomeAdapter adapter;
	HomeMoreClickListener(HomeAdapter adapter, HomeModel.HomeList item){
		this.adapter = adapter;
		this.homeList = item;
	}
	@Override
	public void onClick(View v) {
		((MainActivity) adapter.context).openTabDelayed(homeList.getTitleYP(),homeList.getTitleRT());
	}
}
