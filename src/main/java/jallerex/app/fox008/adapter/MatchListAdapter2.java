/*
 * Supplies placeholder rows for a list of TJMatch records. While loading, it shows the view from
 * createLoadingView. Before any array is set, it shows the view from createNullView, and in every
 * other case a notice view. setLoading discards the matches and setMatches clears the loading
 * flag, each then calling notifyDataSetChanged. Each placeholder view is built on first use, and
 * that same instance is returned afterwards.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.TJMatch;
import jallerex.app.fox008.widget.ViewFactory;

public class MatchListAdapter2 extends BaseAdapter {
	
	private final Context context;
	private final LayoutInflater inflater;
	private boolean loading;
	private TJMatch[] matches;

	public final static int NULL_VIEW_ID = 100001;
	public final static int EMPTY_VIEW_ID = 100002;
	private View nullView;
	private View loadingView;
	private View emptyView;
	private String lotteryIpConfig;
	
	public MatchListAdapter2(Context context) {
		this.context = context;
		// Reads the CONFIG_LOTTERY_IP string resource once, at construction.
		this.lotteryIpConfig=context.getResources().getString(R.string.CONFIG_LOTTERY_IP);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
public void setMatches(TJMatch[] matches) {
		
		this.matches = matches;
		loading = false;
		notifyDataSetChanged();
	}
	
	public void setLoading(boolean loading) {
		matches = null;
		this.loading = loading;
	
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Loading, null and empty states all count as one row, so the placeholder has a row to
		// appear in.
		if (loading || matches == null || matches.length == 0) {
			return 1;
		} else {
			return matches.length;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View createNullView() {
		return ViewFactory.createLoadingView(this.context);
	}

	protected View createLoadingView() {
		View view = ViewFactory.createNetworkErrorView(this.context);
		view.setId(NULL_VIEW_ID);
		return view;
	}
	
	protected View createEmptyView() {
		// Inflating with a null root means the layout parameters declared on the notice layout's
		// root are not applied, so the list gives the view its default parameters.
		TextView noticeText = (TextView) inflater.inflate(
				R.layout.notice_item, null, false);
		noticeText.setId(EMPTY_VIEW_ID);
		noticeText.setText("暂 无 记 录");
		return noticeText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (loading) {
			if (loadingView == null) {
				loadingView = createLoadingView();
			}
			view = loadingView;
		} else if (matches == null) {
			if(nullView == null) {
				nullView = createNullView();
			}
			view = nullView;
	    } else {
	    	if (emptyView == null) {
				emptyView = createEmptyView();
			}
			view = emptyView;
		}
		return view;
	}
	
	
}
