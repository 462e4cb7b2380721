package jallerex.app.fox008.adapter.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.game.CaiQiuFragment;
import jallerex.app.fox008.model.game.CaiQiuModel;
import jallerex.app.fox008.widget.ViewFactory;

/**
 * 猜球列表: one block per match. The block shows the teams and the countdown; the fragment adds
 * one question row for the handicap and one for over/under, and starts the countdown. A single
 * placeholder row stands for the loading, error and empty states.
 */
public class CaiQiuAdapter extends BaseAdapter {

	final Context context;
	final CaiQiuFragment fragment;
	private final LayoutInflater inflater;
	private ArrayList<CaiQiuModel> matches;
	private boolean loadFailed;
	private View loadingView;
	private View errorView;
	private View emptyView;
	/**
	 * Blocks are built once per data set. The fragment appends rows and starts a countdown on
	 * every build, so a block is never rebuilt for the same data.
	 */
	private ArrayList<View> blocks = new ArrayList<View>();

	public CaiQiuAdapter(Context context, CaiQiuFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Clears the failure flag. Null shows the loading view and an empty list the empty view.
	 */
	public void setData(ArrayList<CaiQiuModel> matches) {
		this.matches = matches;
		this.loadFailed = false;
		this.blocks = new ArrayList<View>();
		notifyDataSetChanged();
	}

	/**
	 * True shows the network error view in place of the list.
	 */
	public void setLoadFailed(boolean loadFailed) {
		this.loadFailed = loadFailed;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (loadFailed || matches == null || matches.size() == 0)
			return 1;
		return matches.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (loadFailed) {
			if (errorView == null)
				errorView = ViewFactory.createNetworkErrorView(context);
			return errorView;
		}
		if (matches == null) {
			if (loadingView == null)
				loadingView = ViewFactory.createLoadingView(context);
			return loadingView;
		}
		if (matches.size() == 0) {
			if (emptyView == null)
				emptyView = ViewFactory.createEmptyView(context);
			return emptyView;
		}
		while (blocks.size() <= position)
			blocks.add(null);
		View block = blocks.get(position);
		if (block == null) {
			block = createBlock(position, parent);
			blocks.set(position, block);
		}
		return block;
	}

	@SuppressLint("SimpleDateFormat")
	private View createBlock(int position, ViewGroup parent) {
		CaiQiuModel item = matches.get(position);
		LinearLayout block = (LinearLayout) inflater.inflate(R.layout.caiqiu_row, parent, false);

		((TextView) block.findViewById(R.id.caiqiu_homename)).setText(item.getZcMatch().getHomeTeam().getName());
		((TextView) block.findViewById(R.id.caiqiu_guestname)).setText(item.getZcMatch().getGuestTeam().getName());
		((TextView) block.findViewById(R.id.caiqiu_gameTitle)).setText(new SimpleDateFormat("MM-dd HH:mm").format(item.getZcMatch().getMatchTime()));

		// The fragment's positions are indexes into its own match list, the same list as here.
		if (item.getPankou() != null)
			fragment.addRow(block, true, item, position);
		if (item.getDxq() != null)
			fragment.addRow(block, false, item, position);
		fragment.startCountdown(block, item, item.getPankou() != null);
		return block;
	}
}
