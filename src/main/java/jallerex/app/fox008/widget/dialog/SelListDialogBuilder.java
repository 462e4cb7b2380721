/*
 * A dropdown list of a day's matches, with an extra first row for choosing all matches. The
 * constructor picks one of two match arrays by result type and builds the dialog at once.
 * SelListAdapter draws row 0 as a plain text row and row n as matches[n-1]. A row tap is forwarded
 * to OnSelItemClickListener with the raw list position and then dismisses the dialog; the confirm
 * button only dismisses. The header shows the model's date shifted back eight hours.
 */
package jallerex.app.fox008.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.MatchListModel;
import jallerex.app.fox008.model.MatchModel;

public class SelListDialogBuilder implements AdapterView.OnItemClickListener {
	public static final String TAG = "SelListDialogBuilder";
	public Dialog dialog;
	SelListAdapter listAdapter;
	OnSelItemClickListener listener;
	private Context context;
	/**
	 * May be null, in which case the list shows only the select-all row.
	 */
	private MatchModel[] matches;

	// 星期的中文名
	String[] weekNames = { "日", "一", "二", "三", "四", "五", "六" };
	TextView dateText;
	/**
	 * Milliseconds since the epoch; 0 is replaced with the current time when the dialog is built.
	 */
	long date;

	// 赛果类型，为"11"时使用getMatchs()的数据
	String type;

	public SelListDialogBuilder(Context ct, MatchListModel listModel, String bunko) {
		this.context = ct;
		// Only the exact string "11" selects getMatchs(); any other value, including null, uses
		// getMatch().
		if ("11".equals(bunko)) {
			matches = listModel.getMatchs();
		}else {
			matches = listModel.getMatch();
		}
		date = listModel.getDate();
		this.type = bunko;
		initDialog();
	}

	@SuppressLint("SimpleDateFormat")
	private void initDialog() {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_sel_list);
		ListView listview = (ListView) dialog.findViewById(R.id.listView);
		listAdapter = new SelListAdapter();
		listview.setAdapter(listAdapter);
		listview.setOnItemClickListener(this);
		
		// With at least one match, the list is positioned at row 1, the first match, rather than
		// the select-all row.
		if(listview.getCount()>1){
			listview.setSelection(1);
		}

		((Button) dialog.findViewById(R.id.confirm))
				.setOnClickListener(new ConfirmClickListener(this));

		if (date == 0) {
			date = System.currentTimeMillis();
		}
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
		dateText = (TextView) dialog.findViewById(R.id.dateTx);
		// 减去8小时后显示日期
		Date d = new Date(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		// A value at 07:00 is shown as the previous day's date, since the 8-hour shift crosses
		// midnight.
		calendar.add(Calendar.HOUR_OF_DAY, -8);
		Date dd = calendar.getTime();
		dateText.setText(sd.format(dd));

		Window window = dialog.getWindow();
		// 设置弹出和消失的动画
		dialog.getWindow().setWindowAnimations(R.anim.dialog_show);
		// 设置宽度填满屏幕和位置
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Full width and pinned to the top of the window; touching outside closes it.
		window.setGravity(Gravity.TOP);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position includes the select-all row, so the listener must subtract 1 to index the
		// match array, and position 0 means all matches. The dialog closes even when no listener
		// is set.
		if (listener != null) {
			listener.onItemSelected(parent, view, position, id);
		}
		dialog.dismiss();
	}

	public void setListener(OnSelItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnSelItemClickListener {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id);
	}

	class SelListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One more row than there are matches, for the select-all row.
			return null == matches ? 1:matches.length +1;
		}

		@Override
		public Object getItem(int position) {
			// Row 0 has no match behind it, so null is returned for it.
			return position == 0 ? null : matches[position - 1];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SelListItemHolder holder;
			// Row 0's view is built without a tag, so when it comes back for reuse, the tag check
			// makes it re-inflate instead of casting a null holder.
			if (convertView == null || null == convertView.getTag()) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dialog_sel_list_item, parent, false);
				holder = new SelListItemHolder();
				holder.dateTx = (TextView) convertView
						.findViewById(R.id.sl_dataTx);
				holder.gameTx = (TextView) convertView
						.findViewById(R.id.sl_gameTx);
				holder.teamTx = (TextView) convertView
						.findViewById(R.id.sl_teamTx);
				holder.handicapTx = (TextView) convertView
						.findViewById(R.id.sl_letTx);
				convertView.setTag(holder);
			} else {
				holder = (SelListItemHolder) convertView.getTag();
			}
			
			//为第一条数据设置值
			if (position == 0) {
				// Row 0 always gets a new LinearLayout holding a centered text, and the holder
				// prepared above goes unused for it.
				LinearLayout linearLayout = new LinearLayout(context);
				convertView = linearLayout;
		        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        		ViewGroup.LayoutParams.WRAP_CONTENT);
		        TextView textView = new TextView(context);
		        textView.setText("选择全部比赛");
		        textView.setPadding(5, 20, 5, 20);
		        textView.setGravity(Gravity.CENTER);
		        textView.setTextSize(17);
		        textView.setTextColor(context.getResources().getColor(R.color.black));
		        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        		ViewGroup.LayoutParams.WRAP_CONTENT);
		        linearLayout.addView(textView, params2);
			}else {
				if ("11".equals(type)) {
					Log.d(TAG, "position = " + position + " data.length = "
							+ matches.length);
					// 由于自己单独加了第一条，所以这里的position不可以等同对应数据
					MatchModel match = matches[position - 1];
					Calendar cl = Calendar.getInstance();
					cl.setTimeInMillis(date);
					Log.d(TAG,
							"c.get(Calendar.DAY_OF_WEEK) ="
									+ cl.get(Calendar.DAY_OF_WEEK));
					// DAY_OF_WEEK counts from 1 for Sunday, so subtracting 1 indexes weekNames
					// from its first entry.
					String week = "周" + weekNames[cl.get(Calendar.DAY_OF_WEEK) - 1];
					StringBuilder stringBuilder = new StringBuilder(week);
					// The row number is padded to three digits: position 7 shows 007, 42 shows
					// 042, 123 shows 123. Since row 0 is the select-all row, the first match shows
					// 001.
					if (position > 9 && position < 100) {
						stringBuilder.append("0");
					} else if (position < 10) {
						stringBuilder.append("00");
					}
					stringBuilder.append(position);
					holder.dateTx.setText(stringBuilder.toString());
					// Color.parseColor throws IllegalArgumentException for a string it cannot
					// read, such as null or a value without the leading #.
					holder.gameTx.setBackgroundColor(Color.parseColor(match
							.getGameColor()));
					holder.gameTx.setText(match.getGameName());
					String homeName = match.getHomeTeamName();
					// Both names are cut to at most four characters. The >4 and >=4 checks give
					// the same result, because a four-character name cut to four is unchanged.
					if (homeName.length() > 4) {
						homeName = homeName.subSequence(0, 4).toString();
					}
					String visitName = match.getGuestTeamName();
					if (visitName.length() >= 4) {
						visitName = visitName.subSequence(0, 4).toString();
					}
					holder.teamTx.setText(homeName + " VS " + visitName);
					// Result type "11" rows show no handicap column; the other branch fills it.
					holder.handicapTx.setVisibility(View.GONE);
				} else {
					Log.d(TAG, "position = " + position + " data.length = "
							+ matches.length);
					// 由于自己单独加了第一条，所以这里的position不可以等同对应数据
					MatchModel match = matches[position - 1];
					Calendar cl = Calendar.getInstance();
					cl.setTimeInMillis(date);
					Log.d(TAG,
							"c.get(Calendar.DAY_OF_WEEK) ="
									+ cl.get(Calendar.DAY_OF_WEEK));
					String week = "周" + weekNames[cl.get(Calendar.DAY_OF_WEEK) - 1];
					StringBuilder stringBuilder = new StringBuilder(week);
					if (position > 9 && position < 100) {
						stringBuilder.append("0");
					} else if (position < 10) {
						stringBuilder.append("00");
					}
					stringBuilder.append(position);
					holder.dateTx.setText(stringBuilder.toString());
					holder.gameTx.setBackgroundColor(Color.parseColor(match
							.getGameColor()));
					holder.gameTx.setText(match.getGameName());
					// This branch reads getHomeName and getGuestName, whereas the "11" branch
					// reads the team-name getters.
					String homeName = match.getHomeName();
					if (homeName.length() > 4) {
						homeName = homeName.subSequence(0, 4).toString();
					}
					String visitName = match.getGuestName();
					if (visitName.length() >= 4) {
						visitName = visitName.subSequence(0, 4).toString();
					}
			
					holder.teamTx.setText(homeName + " VS " + visitName);
					// The trailing spaces pad the handicap text away from the row's edge.
					holder.handicapTx.setText(match.getHandicap() + "    ");
				}
			}

			return convertView;
		}

	}

	class SelListItemHolder {
		TextView dateTx;
		TextView gameTx;
		TextView teamTx;
		TextView handicapTx;
	}
}
