/*
 * Lists live match scores. Each row is built from score_data_row and the finished view is stored
 * inside its Score record through setListCache, so later calls return that same view rather than a
 * recycled convertView. Team names are written only when the row is first built; the league label,
 * card counts, score, blinking seconds marker, clock text and match number are rebound on every
 * getView. As in the other adapters here, setLoading clears the data, setScores restores it, and
 * one cached status view fills the single slot while loading, null or empty.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.Score;
import jallerex.app.fox008.util.ViewUtil;
import jallerex.app.fox008.widget.ViewFactory;

public class ScoreListAdapter extends BaseAdapter {
	public static final int ITEM_TYPE_AD = 100001;
	public static final int ITEM_TYPE_ROW = 100002;
	private final Context context;
	private ArrayList<Score> scores;
	private final LayoutInflater inflater;
	private boolean loading;
	private View emptyView;
	private View errorView;
	private String placeholderText;
	private View loadingView;

	public ScoreListAdapter(Context context) {
		this.context = context;
		placeholderText = "";
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setScores(ArrayList<Score> scores) {
		this.scores = scores;
		loading = false;
		notifyDataSetChanged();
	}

	public ArrayList<Score> getScores() {
		return scores;
	}

	/**
	 * Always drops the scores, so each cached row view is released together with its Score
	 * objects.
	 */
	public void setLoading(boolean loading) {
		this.scores = null;
		this.loading = loading;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return loading || scores == null || scores.size() == 0 ? 1
				: scores.size();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View result = convertView;

		// Checks run in order: loading, then null, then empty. Each status view is created on
		// first use and kept in a field.
		if (loading) {
			if (errorView == null) {
				errorView = createLoadingView();
			}
			result = errorView;
		} else if (this.scores == null) {
			if (loadingView == null) {
				loadingView = createErrorView();
			}
			result = loadingView;
		} else if (this.scores.size() == 0) {
			if (emptyView == null) {
				emptyView = createEmptyView();
			}
			result = emptyView;
		} else {
			// For data rows, convertView is ignored and each Score keeps its own row view. A Score
			// object replaced by a new one in a later setScores therefore gets a freshly inflated
			// view.
			final Score record = scores.get(position);

			View retCache = null;
			if (record.getListCache() != null) {
				retCache = record.getListCache();
			} else {
				// 正常列表项中
				retCache = inflater.inflate(R.layout.score_data_row, parent,
						false);
				TextView masterTeamTxObj = (TextView) retCache
						.findViewById(R.id.score_masterTeam);
				masterTeamTxObj.setText(record.getHomeName());

				TextView gusetTeamTxObj = (TextView) retCache
						.findViewById(R.id.score_gusetTeam);
				gusetTeamTxObj.setText(record.getGuestName());
				
			}
			TextView gameClassClass = (TextView) retCache.findViewById(R.id.score_gameClass);
			gameClassClass.setText(record.getGameClass());
			// A null or unparsable colour leaves the label's earlier background, because any
			// exception from parseColor is swallowed.
			try {
				gameClassClass.setBackgroundColor(Color.parseColor(record.getGameColor()));
			} catch (Exception e) {}

			TextView masterYellowObj = (TextView) retCache
					.findViewById(R.id.score_masterYellow);
			// A card count shows only when it is present and not "0" after trimming; e.g. " 0 "
			// hides the label and "2" shows it. The same rule applies to all four card labels.
			if (record.getHomeYel() != null
					&& !record.getHomeYel().trim().equals("0")) {
				masterYellowObj.setText(record.getHomeYel());
				masterYellowObj.setVisibility(View.VISIBLE);
			} else {
				masterYellowObj.setVisibility(View.GONE);
			}

			TextView masterRedObj = (TextView) retCache
					.findViewById(R.id.score_masterRed);
			if (record.getHomeRed() != null
					&& !record.getHomeRed().trim().equals("0")) {
				masterRedObj.setText(record.getHomeRed());
				masterRedObj.setVisibility(View.VISIBLE);
			} else {
				masterRedObj.setVisibility(View.GONE);
			}

			TextView gusetYellowObj = (TextView) retCache
					.findViewById(R.id.score_gusetYellow);
			if (record.getGuestYel() != null
					&& !record.getGuestYel().trim().equals("0")) {
				gusetYellowObj.setText(record.getGuestYel());
				gusetYellowObj.setVisibility(View.VISIBLE);
			} else {
				gusetYellowObj.setVisibility(View.GONE);
			}

			TextView gusetRedObj = (TextView) retCache
					.findViewById(R.id.score_gusetRed);
			if (record.getGuestRed() != null
					&& !record.getGuestRed().trim().equals("0")) {
				gusetRedObj.setText(record.getGuestRed());
				gusetRedObj.setVisibility(View.VISIBLE);
			} else {
				gusetRedObj.setVisibility(View.GONE);
			}

			TextView gameBFObj = (TextView) retCache
					.findViewById(R.id.score_gameBF);
			TextView tvSec = (TextView) retCache.findViewById(R.id.score_sec);
			// These six status strings mean there is no score yet. The score reads "-" and all
			// four card labels and the seconds marker are hidden, overriding the choices made
			// above. getGameTime must not be null.
			if (record.getGameTime().equals("未开赛")
					|| record.getGameTime().equals("腰斩")
					|| record.getGameTime().equals("中断")
					|| record.getGameTime().equals("延期")
					|| record.getGameTime().equals("取消")
					|| record.getGameTime().equals("待定")) {
				gameBFObj.setText("-");
				masterYellowObj.setVisibility(View.GONE);
				masterRedObj.setVisibility(View.GONE);
				gusetYellowObj.setVisibility(View.GONE);
				gusetRedObj.setVisibility(View.GONE);
				tvSec.setVisibility(View.GONE);
			} else {
				gameBFObj.setText(record.getHomeScore() + ":"
						+ record.getGuestScore());
				// The blink starts only when the marker was hidden or the row is new, so
				// refreshing a live row does not restart it. It fades alpha from 0.1 to 1 over 10
				// ms, reverses endlessly and begins after a 1000 ms offset.
				if(tvSec.getVisibility() == View.GONE || record.getListCache() == null) {
					AlphaAnimation animation= new AlphaAnimation(0.1f, 1.0f);
					animation.setDuration(10);
					animation.setRepeatCount(Animation.INFINITE);
					animation.setRepeatMode(Animation.REVERSE);
					animation.setStartOffset(1000);
					tvSec.setAnimation(animation);
				    animation.start();
				}
				tvSec.setVisibility(View.VISIBLE);
			}

			Button gameShowTime = (Button) retCache
					.findViewById(R.id.score_gameTime);
			String gameTime = " " + record.getGameTime();
			gameShowTime.setText(gameTime);

			TextView tvhour = (TextView) retCache.findViewById(R.id.score_hour);
			tvhour.setText((record.getGameTimeStr()));

			TextView tvtimes = (TextView) retCache
					.findViewById(R.id.score_times);
			// The match number is position + 1, zero-padded to three digits, after the weekday;
			// e.g. position 6 gives "007".
			String timesStr = String.format("%03d", position + 1);
			tvtimes.setText(ViewUtil.formatWeekday(record.getGameStartTime())
					+ " " + timesStr);
			/*
			 * 在数据记录快速创建中， 当缓存记录已经创建，直接返回
			 */
			record.setListCache(retCache);
			result = record.getListCache();
		}
		return result;
	}

}
