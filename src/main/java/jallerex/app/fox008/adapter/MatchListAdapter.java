/*
 * Feeds a ListView with one day's matches, drawing either MatchModel rows (mode 3) or
 * AnalysisListMatch rows (any other mode) into the shared recomand_match_item layout. setData
 * picks the list by mode and refreshes the view. getCount then decides whether that list is empty
 * and stores the answer in a flag, which getView reads to choose between a single centred
 * placeholder TextView and a recycled MatchRowHolder row. Both bind methods fill the same child
 * views the same way: league names are cut to 3 characters, team names to 5, and after every fifth
 * row a blank spacer replaces the bottom line.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.recommend.RecommendSendFragment;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.model.MatchModel;

public class MatchListAdapter extends BaseAdapter {

	ArrayList<MatchModel> matches;
	ArrayList<AnalysisListMatch> analysisList;
	Map<String, String> matchKeys;
	Context context;
	/**
	 * 3 selects matches and matchKeys; every other value selects analysisList. Only setData writes
	 * it, so it stays 0 until setData runs.
	 */
	int mode;
	LayoutInflater inflater;
	/**
	 * Written as a side effect of getCount and read by getView, so getView relies on the list
	 * calling getCount after the last data change.
	 */
	private boolean empty;

	/**
	 * Only the list for the chosen mode is replaced; the other list keeps its previous contents.
	 */
	public void setData(final RecommendSendFragment.DayData dayData, int mode) {
		this.mode = mode;

		if (this.mode == 3) {
			matches = dayData.getModels();
			matchKeys = dayData.getPankou();

		} else {
			analysisList = dayData.getCurrentMatchList();
		}
		notifyDataSetChanged();
	}

	public MatchListAdapter(Context context, LayoutInflater inflater) {

		this.context = context;
		this.inflater = inflater;

	}

	public ArrayList<AnalysisListMatch> getAnalysisList() {
		return analysisList;
	}

	public ArrayList<MatchModel> getMatches() {
		return matches;
	}

	/**
	 * The mode argument is not stored, so these rows show only while the mode last given to
	 * setData is not 3.
	 */
	public void setAnalysisList(ArrayList<AnalysisListMatch> inputArticles,
			int mode) {
		analysisList = inputArticles;
		notifyDataSetChanged();
	}

	/**
	 * The mode argument is not stored, so these rows show only while the mode last given to
	 * setData is 3.
	 */
	public void setMatches(ArrayList<MatchModel> matches,
			Map<String, String> matchKeys, int mode) {
		this.matches = matches;
		this.matchKeys = matchKeys;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (this.mode == 3) {
			if (matches.size() == 0) {
				empty = true;
				return 1;
			}else{
				empty = false;
				return matches.size();
			}
		} else {
			if (analysisList.size() == 0) {
				empty = true;
				return 1;
			}else{
				empty = false;
				return analysisList.size();
			}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View myConvertView = convertView;
		// The placeholder is built anew on each call and carries no tag, so if it later comes back
		// as convertView for a real row, the tag check below fails and a fresh row is inflated.
		if (empty) {
			TextView tv = new TextView(context);
			myConvertView = tv;
			tv.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT));
			tv.setGravity(Gravity.CENTER);
			tv.setText("暂无赛事");
		} else {
			MatchRowHolder holder;
			// Only views tagged with a MatchRowHolder are reused.
			if (myConvertView != null && myConvertView.getTag() != null) {
				holder = (MatchRowHolder) myConvertView.getTag();
			} else {
				// Create ListRow for configuring the layout
				myConvertView = inflater.inflate(R.layout.recomand_match_item,
						parent, false);
				holder = new MatchRowHolder(myConvertView);
				myConvertView.setTag(holder);
			}
			if (this.mode == 3) {

				// Bind Data to ListRow
				holder.bindMatch(matches.get(position), matchKeys, position);
			} else {
				holder.bindAnalysisMatch(analysisList.get(position), position);
			}

		}

		return myConvertView;

	}

	// 返回第一段连续数字，没有则返回空串
	public String extractNumber(final String str) {
		// For example, "ab12cd34" yields "12" and "abc" yields "".
		Matcher matcher = Pattern.compile("[0-9]+").matcher(str);
		return matcher.find() ? matcher.group() : "";
	}

	/**
	 * Looks up the row's child views once per inflated row, so rebinding a recycled row needs no
	 * further findViewById calls.
	 */
	public class MatchRowHolder {
		
		ImageView indicator;
		TextView matchType;
		TextView num, homeName, pankou, guestName;
		ImageView bottomLine;
		LinearLayout blank;

		public MatchRowHolder(View row) {
			indicator = (ImageView) row.findViewById(R.id.indicator);
			matchType = (TextView) row.findViewById(R.id.matchType);
			num = (TextView) row.findViewById(R.id.num);
			homeName = (TextView) row.findViewById(R.id.homeName);
			pankou = (TextView) row.findViewById(R.id.pankou);
			guestName = (TextView) row.findViewById(R.id.guestName);
			bottomLine = (ImageView) row.findViewById(R.id.bottomLine);
			blank = (LinearLayout) row.findViewById(R.id.blank);

		}

		public void bindMatch(MatchModel match, Map<String, String> matchKeys,
				int position) {
			// Spacer and line are reset first, because a recycled row may still be in the spacer
			// state left by its previous position.
			blank.setVisibility(View.GONE);
			bottomLine.setVisibility(View.VISIBLE);
			// The indicator background must be a GradientDrawable. A null colour clears it to
			// transparent; otherwise the string goes through Color.parseColor.
			GradientDrawable drawable = (GradientDrawable) indicator
					.getBackground();
			if (match.getGameColor() == null) {
				drawable.setColor(Color.TRANSPARENT);
			} else {
				drawable.setColor(Color.parseColor(match.getGameColor()));
			}
			String mType = match.getGameName();
			if (mType.length() > 3) {
				matchType.setText(mType.substring(0, 3));
			} else {
				matchType.setText(mType);
			}
			if (match.getMatchKey() == null || "".equals(match.getMatchKey())) {
				num.setVisibility(View.GONE);
			} else {
				// Drops the first 8 characters of the match key; e.g. a 12-character key shows its
				// last 4.
				num.setText(match.getMatchKey().substring(8,
						match.getMatchKey().length()));
				num.setVisibility(View.VISIBLE);
			}

			String hn = match.getHomeTeamName();
			if (hn.length() > 5) {
				homeName.setText(hn.substring(0, 5));
			} else {
				homeName.setText(hn);
			}

			// The handicap text is looked up by the match's qiutan id, and a missing key sets null
			// text.
			String pan = matchKeys.get(match.getQiutanId());
			pankou.setText(pan);

			String gn = match.getGuestTeamName();
			if (gn.length() > 5) {
				guestName.setText(gn.substring(0, 5));
			} else {
				guestName.setText(gn);
			}
			// Positions 4, 9, 14 and so on (every fifth row) get the spacer in place of the line,
			// except on the last row. For example, with 10 rows, position 4 gets the spacer and
			// position 9, being last, keeps its line.
			if (((position + 1) % 5) == 0 && position != 0
					&& position != getCount() - 1) {
				Log.d("djsjadksjas", "position:" + position);
				LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) bottomLine
						.getLayoutParams();
				p.width = LinearLayout.LayoutParams.MATCH_PARENT;
				blank.setVisibility(View.VISIBLE);
				bottomLine.setVisibility(View.GONE);
			}
			// The last row always ends with a visible line.
			if (position == getCount() - 1) {
				bottomLine.setVisibility(View.VISIBLE);
			}

		}

		/**
		 * Same steps as bindMatch, using the AnalysisListMatch getters getSc, getSn, getHn, getPk
		 * and getGn. num is always shown and holds the first run of digits in getMwk, or empty
		 * text.
		 */
		public void bindAnalysisMatch(AnalysisListMatch match, int position) {
			blank.setVisibility(View.GONE);
			bottomLine.setVisibility(View.VISIBLE);
			GradientDrawable drawable = (GradientDrawable) indicator
					.getBackground();
			if (match.getSc() == null) {
				drawable.setColor(Color.TRANSPARENT);
			} else {
				drawable.setColor(Color.parseColor(match.getSc()));
			}
			String mType = match.getSn();
			if (mType.length() > 3) {
				matchType.setText(mType.substring(0, 3));
			} else {
				matchType.setText(mType);
			}
			num.setVisibility(View.VISIBLE);
			num.setText(extractNumber(match.getMwk()));

			String hn = match.getHn();
			if (hn.length() > 5) {
				homeName.setText(hn.substring(0, 5));
			} else {
				homeName.setText(hn);
			}

			pankou.setText(match.getPk());

			String gn = match.getGn();
			if (gn.length() > 5) {
				guestName.setText(gn.substring(0, 5));
			} else {
				guestName.setText(gn);
			}
			// Same five-row spacer rule as in bindMatch; the count here is analysisList's size,
			// since mode is not 3.
			if (((position + 1) % 5) == 0 && position != 0
					&& position != getCount() - 1) {
				Log.d("djsjadksjas", "position:" + position);
				LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) bottomLine
						.getLayoutParams();
				p.width = LinearLayout.LayoutParams.MATCH_PARENT;
				blank.setVisibility(View.VISIBLE);
				bottomLine.setVisibility(View.GONE);
			}
			if (position == getCount() - 1) {
				bottomLine.setVisibility(View.VISIBLE);
			}

		}

	}
}
