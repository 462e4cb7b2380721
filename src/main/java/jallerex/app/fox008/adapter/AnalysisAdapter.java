/*
 * Turns an array of matches into a flat row list for a ListView, where each group of matches
 * sharing a league and time key gets a header row followed by one row per match. Each row is an
 * android.os.Message: what holds the row type, obj holds the group key or the match, and the
 * header's Bundle carries the league colour. Groups are ordered by the time part of their key,
 * latest first. While loading, or when there is no data, the list shows a single placeholder row
 * instead. Tapping a non-blank odds button records it as the one selected button in the whole
 * list, tells the listener and redraws, so the chosen button is drawn highlighted.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.model.YapanDto;
import jallerex.app.fox008.widget.ViewFactory;

/**
 * 赛事列表适配器，按分组显示赛事及盘口。
 * 
 */
public class AnalysisAdapter extends BaseAdapter {
	private View errorView;
	private View progressView;
	private View emptyView;
	private boolean loading;
	private Context context;
	/**
	 * Kept alongside rows because getView tells the no-data case (null, error view) apart from the
	 * empty case (zero length, empty view) by this array.
	 */
	AnalysisListMatch[] matches; // 原始数据
	HashMap<String, List<AnalysisListMatch>> groups = new HashMap<String, List<AnalysisListMatch>>(); // 分组后的赛事
	/**
	 * Flattened header and match rows in display order; getView, getItem and getItemViewType all
	 * index straight into this list by list position.
	 */
	ArrayList<Message> rows = new ArrayList<Message>(); // 列表行数据
	/**
	 * Row position and view id of the single highlighted odds button; -1 means nothing is
	 * selected, and getView compares each row's position and each button's id against these.
	 */
	int selectedRow = -1;
	int selectedButtonId = -1;
	String selectedKey = "";
	OnItemEventListener listener;
	public String TAG = this.getClass().getName();

	public AnalysisAdapter(Context context, OnItemEventListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 设置数据源
	 * 
	 * @param matchs
	 */
	public void setMatches(AnalysisListMatch[] matchs) {
		// Grouping must run before the notify call, since notifying makes the list read rows again
		// through getCount and getView.
		this.matches = matchs;
		this.groupMatches(matchs);
		this.notifyDataSetChanged();
	}

	protected View createProgressView() {
		return ViewFactory.createNetworkErrorView(context);
	}

	protected View createEmptyView() {
		return ViewFactory.createEmptyView(context);
	}

	protected View createErrorView() {
		return ViewFactory.createLoadingView(context);
	}

	/**
	 * 根据比赛时间分组
	 * 
	 * @param matchs
	 */
	private void groupMatches(AnalysisListMatch[] matchs) {
		// Both collections are rebuilt from scratch on every call, so matches from an earlier data
		// set never linger in the rows.
		groups.clear();
		rows.clear();

		// 按 "sn mt" 组合键分组
		for (AnalysisListMatch match : matchs) { // 迭代原始数据
			String sn = match.getMt();
			// The key is league name, a space, then the time text; the header later splits it on
			// spaces and reads three parts, so the time text is expected to hold exactly one
			// space.
			String key = match.getSn() + " " + sn;
			if (groups.containsKey(key))
				groups.get(key).add(match);
			else {
				List<AnalysisListMatch> mlist = new ArrayList<AnalysisListMatch>();
				mlist.add(match);
				groups.put(key, mlist);
			}
		}

		// A HashMap has no order, so the entries are copied into a list and sorted before the rows
		// are built.
		List<Map.Entry<String, List<AnalysisListMatch>>> infoIds = new ArrayList<Map.Entry<String, List<AnalysisListMatch>>>(
				groups.entrySet());
		Collections.sort(infoIds,
				new DateKeyComparator()); // 对分组数据排序

		// 将分组结果放入集合
		for (Map.Entry<String, List<AnalysisListMatch>> group : infoIds) {
			String key = group.getKey();
			Message msg = new Message();
			msg.what = TYPE_HEADER; // 头布局数据
			msg.obj = key;
			List<AnalysisListMatch> mlist = groups.get(key);
			// The header colour comes from the first match of the group; matches in one group are
			// assumed to share a league.
			String sc = mlist.get(0).getSc(); // 取得联赛颜色值
			Bundle bundle = new Bundle();
			bundle.putString("sc", sc);
			msg.setData(bundle);
			rows.add(msg);

			// 保存赛事实体数据
			for (int x = 0; x < mlist.size(); x++) {
				AnalysisListMatch ai = mlist.get(x);
				Message msg2 = new Message();
				msg2.what = TYPE_ITEM; // 赛事数据
				msg2.obj = ai;
				// arg1 is 1 only on the last match of its group, which tells getView to hide the
				// divider under that row.
				if (x == (mlist.size() - 1))
					msg2.arg1 = 1;
				else
					msg2.arg1 = 0;
				rows.add(msg2);
			}

		}

	}

	@Override
	public int getCount() {
		// Loading and empty states each still report one row, so the ListView asks getView for the
		// single placeholder view.
		if (loading) {
			return 1;
		} else if (rows == null || rows.size() == 0) {
			return 1;
		} else
			return rows.size();
	}

	@Override
	public Object getItem(int arg0) {
		return rows.get(arg0);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	public final static int TYPE_HEADER = 1;
	public final static int TYPE_ITEM = 2;

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the placeholder; headers are 1 and items are 2, which is why getViewTypeCount
		// returns 3 and recycled views never cross types.
		if (loading) {
			return 0;
		} else if (matches == null || matches.length == 0
				|| rows.isEmpty()) {
			return 0;
		}

		return rows.get(position).what;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * 设置加载状态
	 * 
	 * @param loading
	 */
	public void setLoading(boolean loading) {
		// Only the flag is set; the list is not refreshed here, so the change shows on the next
		// notify or redraw.
		this.loading = loading;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View resultView = null;
		// Order of checks: loading wins over everything, then a null array, then an empty array or
		// no rows; each placeholder view is built once and reused.
		if (loading) {
			if (this.progressView == null) {
				this.progressView = this.createProgressView();
			}
			resultView = this.progressView;
		} else if (this.matches == null) {
			if (this.errorView == null) {
				this.errorView = this.createErrorView();
			}
			resultView = this.errorView;
		} else if (matches.length == 0 || rows.isEmpty()) {
			if (this.emptyView == null) {
				this.emptyView = this.createEmptyView();
			}
			resultView = this.emptyView;
		} else {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			// A view with no tag is not a row built here, so a fresh layout and holder are made;
			// otherwise the recycled holder is reused.
			if (convertView == null || convertView.getTag() == null) {
				if (getItemViewType(position) == TYPE_HEADER) {
					HeaderViewHolder headerView = new HeaderViewHolder();
					convertView = inflater.inflate(
							R.layout.analysis_edit_list_head, parent, false);
					headerView.leftTime = (TextView) convertView
							.findViewById(R.id.ae_leftTimeTx);
					headerView.name = (TextView) convertView
							.findViewById(R.id.ae_nameTx);
					headerView.rightTime = (TextView) convertView
							.findViewById(R.id.ae_rightTimeTx);
					convertView.setTag(headerView);
				} else {
					ItemViewHolder holder = new ItemViewHolder();
					convertView = inflater.inflate(
							R.layout.analysis_edit_list_item, parent, false);
					holder.leftTeamLogo = (ImageView) convertView
							.findViewById(R.id.ae_leftTeamImage);
					holder.rightTeamLogo = (ImageView) convertView
							.findViewById(R.id.ae_rightTeamImage);
					holder.leftTeamName = (TextView) convertView
							.findViewById(R.id.ae_leftTeamTx);
					holder.rightTeamName = (TextView) convertView
							.findViewById(R.id.ae_rightTeamTx);
					holder.oddsButton0 = (Button) convertView
							.findViewById(R.id.ae_but0);
					holder.oddsButton1 = (Button) convertView
							.findViewById(R.id.ae_but1);
					holder.oddsButton2 = (Button) convertView
							.findViewById(R.id.ae_but2);
					holder.oddsButton3 = (Button) convertView
							.findViewById(R.id.ae_but3);
					holder.oddsButton4 = (Button) convertView
							.findViewById(R.id.ae_but4);
					holder.oddsButton5 = (Button) convertView
							.findViewById(R.id.ae_but5);
					holder.pkText0 = (TextView) convertView
							.findViewById(R.id.ae_tx0);
					holder.pkText1 = (TextView) convertView
							.findViewById(R.id.ae_tx1);
					holder.pkText2 = (TextView) convertView
							.findViewById(R.id.ae_tx2);
					holder.leftResult = (TextView) convertView
							.findViewById(R.id.ae_leftResultTx);
					holder.rightResult = (TextView) convertView
							.findViewById(R.id.ae_rightResultTx);
					holder.divider = (ImageView) convertView
							.findViewById(R.id.ae_line);
					holder.scoreLayout = (LinearLayout) convertView
							.findViewById(R.id.ae_bifenLayout);
					holder.gameNameLayout = (LinearLayout) convertView
							.findViewById(R.id.ae_gameNameLayout);
					holder.oddsButtons = new ArrayList<Button>();
					holder.oddsButtons.add(holder.oddsButton0);
					holder.oddsButtons.add(holder.oddsButton1);
					holder.oddsButtons.add(holder.oddsButton2);
					holder.oddsButtons.add(holder.oddsButton3);
					holder.oddsButtons.add(holder.oddsButton4);
					holder.oddsButtons.add(holder.oddsButton5);
					// One listener per holder serves all six odds buttons and the league name
					// area; it learns which row it belongs to through setPosition on each bind.
					holder.clickListener = new ButtonClickListener();
					for (Button btn : holder.oddsButtons) {
						btn.setOnClickListener(holder.clickListener);
					}
					holder.gameNameLayout
							.setOnClickListener(holder.clickListener);
					convertView.setTag(holder);
				}
			}
			if (getItemViewType(position) == TYPE_HEADER) {
				HeaderViewHolder holder = (HeaderViewHolder) convertView
						.getTag();
				Message msg = rows.get(position);
				String s = (String) msg.obj;
				// With key "Premier 05-01 20:00", infos becomes the name and the two time parts
				// shown left and right.
				String[] infos = s.split(" ");
				holder.name.setText(infos[0]);
				holder.leftTime.setText(infos[1]);
				holder.rightTime.setText(infos[2]);
				Bundle bundle = msg.getData();
				holder.name.setBackgroundDrawable(this
						.createSectionBackground(bundle.getString("sc")));
			} else {
				ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
				// Holders are recycled across positions, so the listener's row must be reset on
				// every bind or a click would select the wrong match.
				holder.clickListener.setPosition(position);
				Message msg = rows.get(position);
				AnalysisListMatch match = (AnalysisListMatch) msg.obj;

				Log.d(TAG, "getItemViewType(position) "
						+ getItemViewType(position));

				Log.d(TAG, "match==NULL " + (match == null));

				ImageLoader.getInstance().displayImage(
						LotteryApplication.getLotteryIp() + "images/teamPic/"
								+ match.getHid() + ".jpg", holder.leftTeamLogo);
				ImageLoader.getInstance().displayImage(
						LotteryApplication.getLotteryIp() + "images/teamPic/"
								+ match.getGid() + ".jpg", holder.rightTeamLogo);
				holder.leftTeamName.setText(match.getHn()); // 主队名称
				holder.rightTeamName.setText(match.getGn()); // 客队名称
				// A non-empty form array is read as wins, draws and losses at indexes 0, 1 and 2.
				int[] h5 = match.getH5(); // 主队近期战绩
				StringBuilder r = new StringBuilder();
				if (h5 != null && h5.length > 0) {
					r.append(h5[0]).append("胜\n");
					r.append(h5[1]).append("平\n");
					r.append(h5[2]).append("负");
				}
				holder.leftResult.setText(r.toString());
				r.delete(0, r.length());
				int[] g5 = match.getG5(); // 客队近期战绩
				if (g5 != null && g5.length > 0) {
					r.append(g5[0]).append("胜\n");
					r.append(g5[1]).append("平\n");
					r.append(g5[2]).append("负");
				}
				holder.rightResult.setText(r.toString());

				// 盘口列表布局
				List<YapanDto> oddsInfos = match.getYp();
				// Only the first three odds entries are shown, two buttons and one label for each.
				// Later entries are ignored; the places of missing ones are blank.
				for (int oddsIndex = 0; oddsIndex < 3; oddsIndex++) {
					// An empty YapanDto fills the missing slots so that their buttons and label
					// get the DTO's default text instead of keeping text from a recycled row.
					YapanDto oddsInfo = oddsIndex < oddsInfos.size() ? oddsInfos.get(oddsIndex) : new YapanDto();
					String oddsLeft = oddsInfo.getH();
					String oddsRight = oddsInfo.getG();
					String oddsMiddle = oddsInfo.getPk();
					if (oddsIndex == 0) {
						holder.oddsButton0.setText(oddsLeft);
						holder.oddsButton1.setText(oddsRight);
						holder.pkText0.setText(oddsMiddle);
					} else if (oddsIndex == 1) {
						holder.oddsButton2.setText(oddsLeft);
						holder.oddsButton3.setText(oddsRight);
						holder.pkText1.setText(oddsMiddle);
					} else if (oddsIndex == 2) {
						holder.oddsButton4.setText(oddsLeft);
						holder.oddsButton5.setText(oddsRight);
						holder.pkText2.setText(oddsMiddle);
					}
				}
				// Only the selected row compares button ids; every other row resets all six
				// buttons to the plain style, which clears highlights left over on recycled views.
				if (selectedRow == position) {
					for (Button btn : holder.oddsButtons) {
						if (btn.getId() == selectedButtonId) {
							btn.setBackgroundResource(R.color.yellow);
							btn.setTextColor(context.getResources().getColor(
									R.color.white));
						} else {
							btn.setBackgroundResource(R.drawable.shape_fxgreay_but);
							btn.setTextColor(context.getResources().getColor(
									R.color.textcolor));
						}
					}
				} else {
					for (Button btn : holder.oddsButtons) {
						btn.setBackgroundResource(R.drawable.shape_fxgreay_but);
						btn.setTextColor(context.getResources().getColor(
								R.color.textcolor));
					}
				}
				// Hides the divider under the last match of a group, so no line appears between
				// that match and the next header.
				if (msg.arg1 == 1) {
					holder.divider.setVisibility(View.GONE);
				} else
					holder.divider.setVisibility(View.VISIBLE);
			}
			resultView = convertView;
		}

		return resultView;
	}

	class HeaderViewHolder {
		TextView leftTime;
		TextView rightTime;
		TextView name;
	}

	class ItemViewHolder {
		ImageView leftTeamLogo;
		ImageView rightTeamLogo;
		TextView leftTeamName;
		TextView rightTeamName;
		Button oddsButton0;
		Button oddsButton1;
		Button oddsButton2;
		Button oddsButton3;
		Button oddsButton4;
		Button oddsButton5;
		TextView pkText0;
		TextView pkText1;
		TextView pkText2;
		TextView leftResult;
		TextView rightResult;
		ImageView divider;
		LinearLayout scoreLayout;
		LinearLayout gameNameLayout;
		ButtonClickListener clickListener;
		ArrayList<Button> oddsButtons;
	}

	class ButtonClickListener implements OnClickListener {

		/**
		 * Position in rows of the match this holder is currently showing.
		 */
		int position;

		/**
		 * 设置行号
		 * 
		 * @param position
		 */
		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Buttons 0 to 5 are passed on as slot numbers 0 to 5; a tap on the league name area
			// does nothing.
			switch (v.getId()) {
			case R.id.ae_but0:
				onOddsClicked(position, v.getId(), 0);
				break;
			case R.id.ae_but1:
				onOddsClicked(position, v.getId(), 1);
				break;
			case R.id.ae_but2:
				onOddsClicked(position, v.getId(), 2);
				break;
			case R.id.ae_but3:
				onOddsClicked(position, v.getId(), 3);
				break;
			case R.id.ae_but4:
				onOddsClicked(position, v.getId(), 4);
				break;
			case R.id.ae_but5:
				onOddsClicked(position, v.getId(), 5);
				break;
			case R.id.ae_gameNameLayout:
				break;
			}
		}
	}

	public interface OnItemEventListener {
		public void onItemSelected(int position);

		public void onItemRemoved(int position);

		public void onItemChanged(int count, int position);
	}

	/**
	 * 对象比较
	 * 
	 */
	class DateKeyComparator implements Comparator<Entry<String, List<AnalysisListMatch>>> {

		@Override
		public int compare(Entry<String, List<AnalysisListMatch>> arg0,
				Entry<String, List<AnalysisListMatch>> arg1) {
			// Index 1 of the split key is the first part of the time text; a four-character value
			// gets a leading zero so that string order matches time order.
			String[] keys1 = arg0.getKey().split(" ");
			String[] keys2 = arg1.getKey().split(" ");
			String time1 = keys1[1];
			String time2 = keys2[1];
			if (time1.length() < 5)
				time1 = "0" + time1;
			if (time2.length() < 5)
				time2 = "0" + time2;

			// Negating the comparison sorts latest first: "3:00" becomes "03:00", which compares
			// below "12:00", so the 12:00 group comes first.
			return -time1.compareTo(time2);
		}
	}

	/**
	 * 数据集合中根据联赛取得颜色值
	 * 
	 * @param c
	 * @return
	 */
	private GradientDrawable createSectionBackground(String c) {
		GradientDrawable drawable = new GradientDrawable();
		// Color.parseColor throws IllegalArgumentException on text it cannot read, so the group
		// colour must be a colour string such as "#FF0000".
		drawable.setColor(Color.parseColor(c));
		drawable.setCornerRadius(5);
		return drawable;
	}

	/**
	 * 盘口点击时调用
	 * 
	 * @param position
	 * @param buttonId
	 * @param count
	 */
	private void onOddsClicked(int position, int buttonId, int count) {
		// Header rows are ignored; only a match row can hold a selected odds button.
		Message msg = (Message) this.getItem(position);
		if (msg.what == TYPE_ITEM) {
			AnalysisListMatch info = (AnalysisListMatch) msg.obj;
			// Two buttons per odds entry: the slot divided by two gives the entry and the
			// remainder gives the side, so slot 3 means entry 1 and its guest value, and slot 4
			// means entry 2 and its home value.
			int temp = count / 2;
			int temp2 = count % 2;
			Log.d(TAG, "temp=" + temp + " temp2=" + temp2 + " count="
					+ (temp + temp2));
			// A button with no odds entry behind it reads as blank.
			YapanDto oddsInfo = temp < info.getYp().size() ? (YapanDto) info.getYp().get(temp) : new YapanDto();
			String odds;
			if (temp2 > 0) {
				odds = oddsInfo.getG();
			} else
				odds = oddsInfo.getH();
			// A blank or missing odds value is not selectable, so tapping it leaves the current
			// selection as it is and sends no event.
			if (odds != null && !odds.trim().equals("")) {
				selectedRow = position;
				selectedButtonId = buttonId;
				listener.onItemChanged(0, position);
				this.notifyDataSetChanged();
			}
		}
	}
}
