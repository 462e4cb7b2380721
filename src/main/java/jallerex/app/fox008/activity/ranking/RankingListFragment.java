/*
 * Shows one ranking list passed in under the "data" argument. Tapping a row opens a
 * RecommenderFragment for that row's user id through MainActivity.pushFragment.
 */
package jallerex.app.fox008.activity.ranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.activity.recommend.RecommenderFragment;
import jallerex.app.fox008.adapter.RankingListAdapter;
import jallerex.app.fox008.model.UserFlower;

public class RankingListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	ArrayList<UserFlower> flowers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.ranking_listdata, container, false);
		// Requires a serializable UserFlower list under "data" in the arguments, as set by
		// RankingFragment.setupPages; the list may be empty.
		flowers = (ArrayList<UserFlower>) getArguments().getSerializable("data");
		
		ListView gridView = (ListView)this.rootView.findViewById(R.id.listContent);
		RankingListAdapter adapter = new RankingListAdapter(this.getMainActivity());
		gridView.setAdapter(adapter);
		// The data is set after the adapter is attached, so notifyDataSetChanged makes the list
		// redraw with it.
		adapter.setFlowers(flowers);
		adapter.notifyDataSetChanged();
		
		gridView.setOnItemClickListener(this);
		return this.rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header, so position indexes flowers directly; with an empty or null
		// list, taps do nothing.
		if (this.flowers == null || this.flowers.isEmpty()) {
			return;
		}

		long uid = this.flowers.get(position).getUid();
		MainActivity activity = (MainActivity) this.getActivity();
		RecommenderFragment fragment = new RecommenderFragment();
		Bundle args = new Bundle();
		args.putLong("uid", uid);
		fragment.setArguments(args);
		activity.pushFragment(fragment);

	}	
}
