package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Locale;

import jallerex.app.fox008.model.PlayerInfoModel;
import jallerex.app.fox008.model.PlayerRatingMatch;
import jallerex.app.fox008.R;

/**
 * A player's recent matches, one row per entry of the rating list: league (with its colour),
 * date, teams and score, minutes, rating, goals, assists, cards and the best-player mark.
 */
public class PlayerListAdapter extends BaseAdapter {

	final PlayerInfoModel playerInfo;
	final LayoutInflater inflater;

	/**
	 * ratingKey (the player's key in the rating map) and context are not needed: the rows come
	 * from the rating list and are inflated with the given inflater.
	 */
	public PlayerListAdapter(PlayerInfoModel playerInfo, LayoutInflater inflater, String ratingKey, Context context) {
		this.playerInfo = playerInfo;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return playerInfo.getRatingList() == null ? 0 : playerInfo.getRatingList().length;
	}

	@Override
	public Object getItem(int position) {
		return playerInfo.getRatingList()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.analysis_player_row, parent, false);
			View mark = convertView.findViewById(R.id.matchPic);
			mark.setTag(mark.getBackground());
		}
		PlayerRatingMatch match = playerInfo.getRatingList()[position];

		View leagueMark = convertView.findViewById(R.id.matchPic);
		GradientDrawable markBackground = new GradientDrawable();
		// sc is the league colour, e.g. "#FF0000"; without one the mark keeps its layout colour.
		if (match.getSc() != null && !match.getSc().equals("")) {
			markBackground.setColor(Color.parseColor(match.getSc()));
			markBackground.setCornerRadius(5);
			leagueMark.setBackgroundDrawable(markBackground);
		} else {
			leagueMark.setBackgroundDrawable((Drawable) leagueMark.getTag());
		}
		((TextView) convertView.findViewById(R.id.gameName)).setText(match.getSn());
		((TextView) convertView.findViewById(R.id.time)).setText(match.getMd());
		((TextView) convertView.findViewById(R.id.homeName)).setText(match.getHn());
		((TextView) convertView.findViewById(R.id.score)).setText(match.getHs() + "-" + match.getGs());
		((TextView) convertView.findViewById(R.id.guestName)).setText(match.getGn());
		((TextView) convertView.findViewById(R.id.playTime)).setText(match.getP() + "'");
		((TextView) convertView.findViewById(R.id.pingFen)).setText(String.format(Locale.getDefault(), "%.1f", match.getRa()));
		((TextView) convertView.findViewById(R.id.sro)).setText("" + match.getSco());
		((TextView) convertView.findViewById(R.id.as)).setText("" + match.getAs());
		((TextView) convertView.findViewById(R.id.yellowCard)).setText("" + match.getYel());
		((TextView) convertView.findViewById(R.id.redCard)).setText("" + match.getRed());
		convertView.findViewById(R.id.mvp).setVisibility(match.isMan() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
