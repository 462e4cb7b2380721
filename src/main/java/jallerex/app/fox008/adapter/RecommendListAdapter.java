/*
 * Feeds a ListView with recommendations. An item holding an Advertisement becomes a
 * RemoteImageButton banner; any other item is inflated from recommend_listdata_row and bound
 * through a RecommendRowHolder. The setters move the adapter between states: setLoading clears the
 * list and sets the loading flag, and setRecommendList stores new data and clears that flag. While
 * loading, or while the list is null or empty, one status view fills the only slot. Each status
 * view is created on first need and then kept in a field for the adapter's lifetime.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.Advertisement;
import jallerex.app.fox008.model.RecommendList;
import jallerex.app.fox008.widget.RemoteImageButton;
import jallerex.app.fox008.widget.UserNameView;
import jallerex.app.fox008.widget.ViewFactory;

public class RecommendListAdapter extends BaseAdapter {
	public static final int ITEM_TYPE_AD = 100001;
	public static final int ITEM_TYPE_ROW = 100002;
	private final Context context;
	private ArrayList<RecommendList> recommendList;
	private final LayoutInflater inflater;
	private String keyword;
	private boolean loading;
	private View emptyView;
	private View errorView;
	private View loadingView;
	private Advertisement[] ads;
	private int adOffset = 0;

	public RecommendListAdapter(Context context, String keyword) {
		this.context = context;
		this.keyword = keyword;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Also ends the loading state, so passing an empty list shows the empty view and passing null
	 * shows the errorView field's view.
	 */
	public void setRecommendList(ArrayList<RecommendList> recommendList) {
		this.recommendList = recommendList;
		loading = false;
		notifyDataSetChanged();
	}

	/**
	 * Always drops the current list, so setLoading(false) leaves the list null and getView shows
	 * the errorView field's view until setRecommendList runs.
	 */
	public void setLoading(boolean loading) {
		this.recommendList = null;
		this.loading = loading;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return loading || recommendList == null || recommendList.size() == 0 ? 1
				: recommendList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View createErrorView() {
		return ViewFactory.createLoadingView(context);
	}

	protected View createLoadingView() {
		return ViewFactory.createNetworkErrorView(context);
	}

	protected View createEmptyView() {
		return ViewFactory.createEmptyView(context);
	}

	public void setAds(Advertisement[] ads) {
		this.ads = ads;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View result = convertView;

		// Checks run in order: loading, then null, then empty. The cached status view is returned
		// for the one slot and convertView is ignored.
		if (loading) {
			if (loadingView == null) {
				loadingView = createLoadingView();
			}
			result = loadingView;
		} else if (recommendList == null) {
			if (errorView == null) {
				errorView = createErrorView();
			}
			result = errorView;
		} else if (recommendList.size() == 0) {
			if (emptyView == null) {
				emptyView = createEmptyView();
			}
			result = emptyView;
		} else {
			final RecommendList record = recommendList.get(position);

			// Ad rows get a new RemoteImageButton on every call, and convertView is never reused
			// for them. That button has no tag, so if it later arrives as convertView for a normal
			// row, a fresh row is inflated.
			if (record.getAd() != null) {
				final RemoteImageButton b = new RemoteImageButton(context);
				result = b;
				final Advertisement ad = record.getAd();
				b.loadImage(ad.getLink(), ad.getSaveUrl());
				// The advertisement's id becomes the view id.
				b.setId(ad.getId());
				// 图片原始尺寸 640 * 80
				b.setOriginWidth(640);
				b.setOriginHeight(80);
			} else {
				RecommendRowHolder holder;
				// Only views tagged with a RecommendRowHolder are reused.
				if (result != null && result.getTag() != null) {
					holder = (RecommendRowHolder) result.getTag();
				} else {
					// Create ListRow for configuring the layout
					result = inflater.inflate(R.layout.recommend_listdata_row,
							parent, false);
					holder = new RecommendRowHolder(result);
					result.setTag(holder);
					Log.v("recommand","aa");
				}
				// Bind Data to ListRow
				holder.bind(record,context);
			}
		}
		return result;
	}

	/**
	 * Holds the five child views of one recommend_listdata_row, found once when the row is
	 * inflated.
	 */
	static class RecommendRowHolder {
		TextView title;
		TextView description;
		UserNameView userName;
		ImageView logo;
		TextView money;

		public RecommendRowHolder(View row) {
			description =  (TextView) row.findViewById(R.id.desc);
			title =  (TextView) row.findViewById(R.id.title);
			money =  (TextView) row.findViewById(R.id.money);
			userName = (UserNameView) row.findViewById(R.id.username);
			logo =  (ImageView) row.findViewById(R.id.logo);
		}

		public void bind(RecommendList data,Context context) {
			// getC must not be null, since replace is called on it directly.
			title.setText(data.getTi());
			// Every "&nbsp" is removed from the content. getC must not be null.
			description.setText(data.getC().replace("&nbsp", ""));
			// A qb of 0 hides the coin label; otherwise the amount is shown with the 球币 suffix,
			// e.g. 20 becomes "20球币".
			if (data.getQb() == 0) {
				money.setVisibility(View.GONE);
			} else {
				money.setVisibility(View.VISIBLE);
				money.setText(data.getQb() + "球币");

			}
			// The avatar URL is the application's logo base URL, then upload/userIcon/, then the
			// user's ud, then _cuted.jpg, loaded at the 80 size option.
			ImageLoader.getInstance().displayImage(
					LotteryApplication.getLotteryLogoUrl()
							+ "upload/userIcon/" + data.getUd() + "_cuted.jpg",
					logo,LotteryApplication.buildImageOptions(80));
			// Cleared before setRecentRecord so that a recycled row starts from an empty
			// UserNameView.
			userName.removeAllViews();
			userName.setRecentRecord(context, data.getUn(), data.getNs(), data.getW5(),
					data.getU5());

		}
	}

}
