/*
 * Shows RecommendDto entries, each inflated from recommender_list_item with its game name, title,
 * reason, formatted coin amount and, for finished entries, a result mark. setLoading nulls the
 * list and sets the flag; setRecommenders stores a list and clears it. getCount reserves one slot
 * whenever the adapter is loading or the list is null or empty, and getView puts a single cached
 * status view there. Data rows are reused through a RecommenderRowHolder stored as the row's tag.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.RecommendDto;
import jallerex.app.fox008.widget.ViewFactory;

public class RecommenderListAdapter extends BaseAdapter {
	public static final String TAG = "RecommenderAdapter";
	List<RecommendDto> recommenders;
	Context context;
	
	private final LayoutInflater inflater;
	private boolean loading;
	private View errorView;
	private View emptyView;
	private View loadingView;
	
	/**
	 * A null initial list makes getView show the status view for the null case until
	 * setRecommenders runs.
	 */
	public RecommenderListAdapter(Context context, List<RecommendDto> recommenders) {
		this.recommenders = recommenders;
		this.context = context;
		
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	public void setRecommenders(List<RecommendDto> recommenders) {
		this.recommenders = recommenders;
		loading = false;
		
		// 更新列表
		notifyDataSetChanged();
	}

	public void setLoading(boolean loading) {
		this.recommenders = null;
		this.loading = loading;

		notifyDataSetChanged();
	}

	protected View createLoadingView() {
		return ViewFactory.createNetworkErrorView(context);
	}

	protected View createEmptyView() {
		return ViewFactory.createEmptyView(context);
	}
	
	protected View createErrorView() {
		return ViewFactory.createLoadingView(context);
	}

	@Override
	public int getCount() {
		// Reports one slot for the loading, null and empty states, so getView can place the status
		// view.
		return loading || recommenders == null || recommenders.size() == 0 ? 1 : recommenders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the DTO itself. Call it only while real rows are shown, because in the status
		// states the list is null or has no element at the position.
		return recommenders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 *  loading = true,显示notworkView
	 *  recommenders == null,显示loadingView
	 *  recommenders.size() == 0,显示emptyView
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Status views are cached on first use and returned for the single slot whatever
		// convertView holds.
		View result = convertView;

		if (loading) {
			if(errorView == null) {
				errorView = createLoadingView();
			}
			
			result = errorView;
		} else if(recommenders == null){
			if(loadingView == null) {
				loadingView = createErrorView();
			}
			
			result = loadingView;
		} else if (recommenders.size() == 0){
			if(emptyView == null) {
				emptyView = createEmptyView();
			}
			
			result = emptyView;
		} else {
			RecommenderRowHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				holder = (RecommenderRowHolder) convertView.getTag();
			} else {
				// The holder is filled by hand from the freshly inflated row and then stored as
				// the row's tag, so later calls with this row skip the lookups.
				holder = new RecommenderRowHolder();

				result = LayoutInflater.from(context).inflate(
						R.layout.recommender_list_item, parent, false);
				holder.gameName = (TextView) result.findViewById(R.id.gameName);
				holder.title = (TextView) result.findViewById(R.id.titleTx);
				holder.content = (TextView) result.findViewById(R.id.contentTx);
				holder.webMoney = (TextView) result.findViewById(R.id.webMoneyTx);
				holder.win = (TextView) result.findViewById(R.id.winTx);
				
				result.setTag(holder);
			}

			RecommendDto recommend = recommenders.get(position);
			holder.gameName.setText(recommend.getGameName());
			holder.title.setText(recommend.getTitle());
			holder.content.setText(recommend.getReason());
			// NumberFormat uses the default locale's grouping, so 12345 shows as "12,345球币" in an
			// English locale.
			String format = NumberFormat.getInstance().format(recommend.getWebMoney());
			holder.webMoney.setText(format + "球币");
			
			// Only the OVER state shows a mark: a null won gives 走 in grey, true gives 中 in red,
			// and false gives -- in grey. Any other state hides the label, so a recycled row never
			// keeps an old mark.
			if("OVER".equals(recommend.getState())){
				holder.win.setVisibility(View.VISIBLE);
				
				if(recommend.getWon() == null) {
					holder.win.setText("走");
					holder.win.setTextColor(context.getResources().getColor(R.color.font_grey));
				} else if(recommend.getWon()) {
					holder.win.setText("中");
					holder.win.setTextColor(context.getResources().getColor(R.color.red));
				} else {
					holder.win.setText("--");
					holder.win.setTextColor(context.getResources().getColor(R.color.font_grey));
				}
			} else {
				holder.win.setVisibility(View.GONE);
			}
			
		}
		return result;
	}
	
	class RecommenderRowHolder {
		TextView gameName;
		TextView title;
		TextView content;
		TextView webMoney;
		TextView win;
	}

}
