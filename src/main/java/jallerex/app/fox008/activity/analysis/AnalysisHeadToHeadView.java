/*
 * Builds and fills a head-to-head analysis screen for one match. createView inflates the layout
 * and stores the match id and line id. startLoading shows a loading dialog and sends an
 * AnalysisDzRequest with this object as observer, so createView must run first because it creates
 * the dialog and the error view. When the request completes, a success stores the data and calls
 * bindData, and a failure shows the error view. bindData writes both formations, lays out both
 * sides' shirts on one pitch row, and lists each side's missing players. Each shirt carries a
 * Bundle tag and gets one of two click listeners, depending on whether score data was found for
 * it.
 */
package jallerex.app.fox008.activity.analysis;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.AnalysisDZ;
import jallerex.app.fox008.request.AnalysisDzRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.DisplayUtils;
import jallerex.app.fox008.util.NumberUtils;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class AnalysisHeadToHeadView implements LotteryRequestObserver<AnalysisDZ> {

	/**
	 * Used for inflating views and reading resources. The click listeners read it directly as
	 * host.context.
	 */
	final Context context;

	RelativeLayout rootView;
	LinearLayout contentLayout;
	View emptyView;

	LinearLayout ballLayout;

	Dialog loadingDialog;
	public boolean loading = false;

	/**
	 * Set only by a successful response. bindData, createPlayerShirt and createSummaryColumn all
	 * dereference it, so they need a completed load first.
	 */
	AnalysisDZ data;

	ArrayList<DetailEntry> items = new ArrayList<DetailEntry>();

	public AnalysisHeadToHeadView(Context context) {
		this.context = context;
	}

	/**
	 * contentId is kept as matchDate. It is sent with every request and put into each player
	 * Bundle.
	 */
	public View createView(final String contentId, final int lineId) {
		this.matchDate = contentId;
		this.lineId = lineId;

		rootView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.analysis_detail_duizheng, null);
		ballLayout = (LinearLayout) rootView.findViewById(R.id.dz_ballLayout);
		// Screen width minus twelve 5dp gaps, split ten ways. For example, at 1080px wide where
		// 5dp is 15px, (1080 − 180) / 10 = 90px. Only createSummaryColumn reads it.
		ballSize = ((context.getResources().getDisplayMetrics().widthPixels)
				- DisplayUtils.dipToPx(context, 5.0F) * 12) / 10;
		contentLayout = (LinearLayout) rootView.findViewById(R.id.mainView);
		// Built once here and reused by every startLoading call.
		loadingDialog = new MessageDialog(context, "", "正在加载...",
				1002).dialog;

		// The error view is added after inflation as the root's last child, so it draws over the
		// content. It stays GONE until a request fails.
		emptyView = ViewFactory.createNetworkErrorView(context, true);
		emptyView.setBackgroundColor(context.getResources()
				.getColor(R.color.white));
		rootView.addView(emptyView);
		emptyView.setVisibility(View.GONE);

		return rootView;
	}

	String matchDate;
	int lineId;

	public void startLoading() {
		// Set here and cleared in this class only when a request fails.
		loading = true;
		loadingDialog.show();

		requestData(matchDate, lineId);
	}

	public void requestData(String matchDate, int lineId) {

		// Hides a previous error before retrying, so the old failure does not stay over new
		// content.
		if (emptyView.isShown())
			emptyView.setVisibility(View.GONE);

		// Each call uses a new request object with this view as its observer.
		AnalysisDzRequest request = new AnalysisDzRequest();
		request.setObserver(this);
		request.load(matchDate, lineId);
	}

	int ballSize;

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<AnalysisDZ> request,
			ApiResponse<AnalysisDZ> response) {
		// The dialog is dismissed in both cases; on failure the error view is also made visible.
		if (response.isSuccess()) {
			// bindData only adds child views and removes none. Each successful response therefore
			// appends to what is already in the layouts.
			data = response.getData();
			bindData();

			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
		} else {
			loading = false;
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns a new array in reverse order and leaves origin unchanged. For example, {1,4,4,2}
	 * becomes {2,4,4,1}, and an empty array gives an empty array.
	 */
	public static int[] reverseInts(int[] origin) {
		int[] ret = new int[origin.length];
		for (int i = origin.length - 1, j = 0; i >= 0; i--, j++) {
			ret[j] = origin[i];
		}
		return ret;
	}

	/**
	 * Needs data non-null and data.getDetail() to have at least 8 entries, because indexes 4 and 7
	 * are read without checks.
	 */
	public void bindData() {
		String homeFormation = "";
		String guestFormation = "";
		// Without pitch data, both formation labels and the pitch row show the no-data text
		// instead of shirts.
		if (data.getPitch() != null) {
			homeFormation = data.getPitch().hf;
			guestFormation = data.getPitch().gf;
		} else {
			homeFormation = "暂无数据";
			guestFormation = "暂无数据";
		}

		TextView homeDombertxt = (TextView) rootView
				.findViewById(R.id.dz_homeFormation);
		homeDombertxt.setText(homeFormation);

		TextView guestDombertxt = (TextView) rootView
				.findViewById(R.id.dz_guestFormation);
		guestDombertxt.setText(guestFormation);

		// 布局抬头
		LinearLayout ballRowLayout = (LinearLayout) rootView
				.findViewById(R.id.dz_ballLayout);
		if (data.getPitch() != null) {

			// The home side is laid out goalkeeper first. For example, "4-4-2" becomes {1,4,4,2},
			// giving columns of 1, 4, 4 and 2 from left to right.
			int[] homeBackwardCount = parseFormation(homeFormation);
			buildBallRow(
					homeBackwardCount,
					data.getPitch().hp,
					true, ballRowLayout);

			// The guest formation is reversed, so "4-3-3" gives {1,4,3,3} and then {3,3,4,1}. This
			// puts the guest goalkeeper column at the far right. buildBallRow also reverses the
			// guest names so they follow the reversed columns.
			int[] homeForwardCount = parseFormation(guestFormation);
			homeForwardCount = reverseInts(homeForwardCount);

			buildBallRow(
					homeForwardCount,
					data.getPitch().gp,
					false, ballRowLayout);

		} else {
			TextView nodata = new TextView(context);
			nodata.setTextColor(context.getResources().getColor(R.color.white));
			nodata.setText("暂无数据");
			RelativeLayout.LayoutParams nodataLP = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nodataLP.addRule(RelativeLayout.CENTER_IN_PARENT);
			nodata.setLayoutParams(nodataLP);
			ballRowLayout.addView(nodata);
		}
		// 布局主信息
		TextView tvHomeStopPlayer = (TextView) rootView
				.findViewById(R.id.dz_stopHomePlayerTx);
		// The same detail indexes 4 and 7 are sent as teamName for the home and guest sides in
		// createPlayerShirt.
		tvHomeStopPlayer.setText(data.getDetail()[4]);
		TextView tvGuestStopPlayer = (TextView) rootView
				.findViewById(R.id.dz_stopGuestPlayerTx);
		tvGuestStopPlayer.setText(data.getDetail()[7]);

		// 停赛
		LinearLayout stopHomePlayerLayout = (LinearLayout) rootView
				.findViewById(R.id.dz_stopHomePlayerLayout);
		// Stacks one row per missing player.
		stopHomePlayerLayout.setOrientation(LinearLayout.VERTICAL);

		// The no-data label appears only when the whole miss object is null. A null or empty array
		// for one side adds nothing for that side.
		if (data.getMiss() != null) {
			String[][] homeMiss = data.getMiss().hMiss;
			if (homeMiss != null && homeMiss.length > 0) {
				for (String[] arrPlayer : homeMiss) {
					stopHomePlayerLayout.addView(buildStopPlayer(arrPlayer));
				}
			}
		} else {
			TextView noData = new TextView(context);
			noData.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			noData.setTextColor(context.getResources().getColor(R.color.white));
			noData.setText("暂无数据");
			stopHomePlayerLayout.addView(noData);
		}

		LinearLayout stopGuestPlayerLayout = (LinearLayout) rootView
				.findViewById(R.id.dz_stopGuestPlayerLayout);
		if (data.getMiss() != null) {
			String[][] guestMiss = data.getMiss().gMiss;
			if (guestMiss != null && guestMiss.length > 0) {
				for (String[] arrPlayer : guestMiss) {
					stopGuestPlayerLayout.addView(buildStopPlayer(arrPlayer));
				}
			}
		} else {
			TextView noData = new TextView(context);
			noData.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			noData.setTextColor(context.getResources().getColor(R.color.white));
			noData.setText("暂无数据");
			stopGuestPlayerLayout.addView(noData);
		}

	}

	/**
	 * Inflates a new row for each player and reads indexes 0 (name), 2 (reason), 3 (location), 5
	 * (score) and 6 (arrow). Indexes 5 and 6 are dereferenced, so they must be non-null. The
	 * method returns the inner mainLayout, and the stopPlayerView field only points to the most
	 * recently built row.
	 */
	protected LinearLayout buildStopPlayer(String[] arrStopPlayer) {
		Resources resources = context.getResources();
		stopPlayerView = LayoutInflater.from(context).inflate(
				R.layout.analysis_detail_stopplayer, null);
		LinearLayout topView = (LinearLayout) stopPlayerView
				.findViewById(R.id.mainLayout);
		LinearLayout leftView = (LinearLayout) stopPlayerView
				.findViewById(R.id.leftLayout);
		LinearLayout rightView = (LinearLayout) stopPlayerView
				.findViewById(R.id.rightLayout);

		// 守位
		ImageView locationImage = (ImageView) stopPlayerView
				.findViewById(R.id.locationImage);
		TextView locationTx = (TextView) stopPlayerView.findViewById(R.id.locationTx);
		// Locations are first matched exactly against three labels. Failing that, any location
		// containing 卫 gets the defender image. Otherwise the image is INVISIBLE and still takes
		// up space.
		Map<String, Integer> locationImgMap = new HashMap<String, Integer>();
		locationImgMap.put("前锋", R.drawable.dz_qinfen);
		locationImgMap.put("中场", R.drawable.dz_zhongchang);
		locationImgMap.put("门将", R.drawable.dz_menjiang);
		String location = arrStopPlayer[3];
		if (location != null && locationImgMap.get(location) != null) {
			locationImage.setVisibility(View.VISIBLE);
			locationImage.setBackgroundResource(locationImgMap.get(location));
		} else {
			if (location != null && location.indexOf("卫") >= 0) {
				locationImage.setVisibility(View.VISIBLE);
				locationImage.setBackgroundResource(R.drawable.dz_houwei);
			}else{
				locationImage.setVisibility(View.INVISIBLE);
			}
		}

		// When the location is null, only the text is cleared and the view keeps its layout
		// visibility.
		if (location != null) {
			locationTx.setVisibility(View.VISIBLE);
			locationTx.setText(location);
		}else{
			locationTx.setText("");
		}

		TextView nameTx = (TextView) stopPlayerView.findViewById(R.id.nameTx);

		nameTx.setText(arrStopPlayer[0]);

		// 停赛理由
		ImageView stopImage = (ImageView) stopPlayerView.findViewById(R.id.stopImage);
		TextView stopReasonTx = (TextView) stopPlayerView
				.findViewById(R.id.stopReasonStr);
		Map<String, Integer> resStopImage = new HashMap<String, Integer>();
		resStopImage.put("受伤", R.drawable.dz_st_red);
		resStopImage.put("不在状态", R.drawable.dz_st_blue);
		resStopImage.put("出战成疑", R.drawable.dz_st_yello);
		resStopImage.put("停赛", R.drawable.dz_st_stop);

		// A null or unlisted reason falls back to the yellow icon with the fixed 出战成疑 text, not
		// the raw value.
		String stopReason = arrStopPlayer[2];// 受伤 不在状态 出战成疑 ；停赛
		if (stopReason != null && resStopImage.get(stopReason) != null) {
			stopImage.setBackgroundResource(resStopImage.get(stopReason));
			stopReasonTx.setText(stopReason);
		} else {
			stopImage.setBackgroundResource(R.drawable.dz_st_yello);
			stopReasonTx.setText("出战成疑");
		}
		// 箭头
		int[] arrArrow = { R.drawable.iosuse_strong01,
				R.drawable.iosuse_strong02, R.drawable.iosuse_strong03,
				R.drawable.iosuse_strong04, R.drawable.iosuse_strong05 };
		ImageView arrowTx = (ImageView) stopPlayerView.findViewById(R.id.arrowImage);

		// The parsed number is used directly as an index into the five arrow drawables, so 0–4
		// each select one image.
		if (!arrStopPlayer[6].isEmpty()) {
			int pos = NumberUtils.parseIntSafe(arrStopPlayer[6]);
			arrowTx.setImageResource(arrArrow[pos]);
		}else{
			arrowTx.setVisibility(View.INVISIBLE);
		}

		// 分值
		TextView scoreTx = (TextView) stopPlayerView.findViewById(R.id.scoreTx);
		ImageView scoreImg = (ImageView) stopPlayerView.findViewById(R.id.scoreImg);

		String[] color = { "#F95965", "#EC9100", "#F3CC4B", "#7FC443",
				"#6E90C0" };
		String[] text = { "强劲", "优秀", "出众", "良好", "一般" };
		// Score bands are: ≥90 gives 0, 80–89 gives 1, 66–79 gives 2, 60–65 gives 3, and anything
		// lower stays 4. For example, 72 gives index 2, so the color is #F3CC4B with the text 出众.
		int index = 4;
		if (!arrStopPlayer[5].isEmpty()) {
			int score = NumberUtils.parseIntSafe(arrStopPlayer[5]);

			if (score >= 90)
				index = 0;
			else if (score >= 80 && score < 90)
				index = 1;
			else if (score >= 66 && score < 80)
				index = 2;
			else if (score >= 60 && score < 66)
				index = 3;

			scoreImg.setBackgroundColor(Color.parseColor(color[index]));
			scoreTx.setText(text[index]);

		}else{
			
			// With no score, only the text is cleared and scoreImg keeps its layout background.
			scoreTx.setText("");
		}

		return topView;
	}

	/**
	 * Splits on "-" and puts a 1 first for the goalkeeper. Parts that are not integers are logged
	 * and counted as 0. For example, "4-2-3-1" gives {1,4,2,3,1}, "3-x-2" gives {1,3,0,2}, and ""
	 * gives {1,0}.
	 */
	protected int[] parseFormation(String formation) {
		String[] arrs = formation.split("-");
		int[] ret = new int[arrs.length + 1];
		ret[0] = 1;// 守门员
		for (int i = 0; i < arrs.length; i++) {
			int count = 0;
			try {
				count = Integer.parseInt(arrs[i]);
			} catch (Exception e) {
				Log.e(logTag, "changFormation()  方法出错 , 把非整形转成整形");
				e.printStackTrace();
			}
			ret[i + 1] = count;
		}
		return ret;
	}

	/**
	 * Same reversal as reverseInts, for strings.
	 */
	public static String[] reverseStrings(String[] origin) {
		String[] ret = new String[origin.length];
		for (int i = origin.length - 1, j = 0; i >= 0; i--, j++) {
			ret[j] = origin[i];
		}
		return ret;
	}

	/**
	 * Adds one row of zero width and weight 1 to ballRowLayout, so the home and guest rows split
	 * the width evenly. Each formation entry becomes an equal-width column. Names are taken in
	 * order across the columns. With {1,4,4,2} and 11 names, column 0 gets name 0 and column 1
	 * gets names 1–4. Names beyond the formation total are unused.
	 */
	protected LinearLayout buildBallRow(int[] formations, String zone,
			boolean isHome, LinearLayout ballRowLayout) {

		String[] dombers = zone.split(",");

		if (!isHome) {
			dombers = reverseStrings(dombers);
		}

		LinearLayout ballRow = new LinearLayout(context);
		LinearLayout.LayoutParams ballRowLp = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		ballRowLp.weight = 1;
		ballRow.setOrientation(LinearLayout.HORIZONTAL);
		ballRow.setLayoutParams(ballRowLp);
		ballRowLayout.addView(ballRow);

		// 整个球队的下标
		int domberGlobeIndex = 0;

		int ballheight = ((LinearLayout) rootView
				.findViewById(R.id.dz_ballLayout)).getLayoutParams().height / 2;

		// 每行的个数下标
		for (int rowIndex = 0; rowIndex < formations.length; rowIndex++) {
			LinearLayout columnLayout = new LinearLayout(context);
			LinearLayout.LayoutParams columnLayoutLP = new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT);
			columnLayout.setOrientation(LinearLayout.VERTICAL);

			columnLayoutLP.weight = 1;

			columnLayout.setLayoutParams(columnLayoutLP);

			// 遍历每行
			for (int colIndex = 0; colIndex < formations[rowIndex]; colIndex++) {
				// When the names run out, the remaining slots stay empty.
				if (domberGlobeIndex < dombers.length) {

					LinearLayout ballLayout = new LinearLayout(context);
					// Height 0 with weight 1 makes the shirts in a column share its height evenly.
					// In a column of 4, each shirt gets a quarter.
					LinearLayout.LayoutParams ballLayoutLP = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 0);

					ballLayout.setOrientation(LinearLayout.VERTICAL);

					ballLayoutLP.gravity = Gravity.CENTER;
					ballLayoutLP.weight = 1;

					ballLayout.setGravity(Gravity.CENTER);
					ballLayout.setLayoutParams(ballLayoutLP);

					String name = dombers[domberGlobeIndex];

					View playerShirtv = createPlayerShirt(
							name, isHome);
					ballLayout.addView(playerShirtv);

					columnLayout.addView(ballLayout);

					domberGlobeIndex++;
				}
			}

			ballRow.addView(columnLayout);

		}

		return ballRow;
	}

	protected View createSpacer() {
		View space = new View(context);
		LinearLayout.LayoutParams spaceLP = new LinearLayout.LayoutParams(1, 0);
		spaceLP.weight = 1f;
		space.setLayoutParams(spaceLP);
		return space;
	}

	/**
	 * Maps a score to one of five colors: ≥90, ≥80, ≥66, ≥50, or below. For example, 55 gives
	 * dz_ball_4. The starting value is always replaced by one of the branches.
	 */
	public int ballColor(int score) {

		int[] ids = { R.color.dz_ball_1, R.color.dz_ball_2, R.color.dz_ball_3,
				R.color.dz_ball_4, R.color.dz_ball_5 };

		int index = ids[0];
		if (score >= 90)
			index = ids[0];
		else if (score >= 80)
			index = ids[1];
		else if (score >= 66)
			index = ids[2];
		else if (score >= 50)
			index = ids[3];
		else
			index = ids[4];

		return context.getResources().getColor(index);
	}

	class DetailEntry {
		String name;
		int score;
	}

	/**
	 * Builds a column with a colored circle showing the integer value, the player name and a fixed
	 * defender label. It needs pitch data. Integer.parseInt throws if attr[0] is not an integer.
	 */
	@Deprecated
	public LinearLayout createSummaryColumn(String key, float ratio) {

		int ballValue = 0;
		String[] attr = data.getPitch().ff.get(key);
		if (attr == null) {
			ballValue = 0;
		} else {
			ballValue = Integer.parseInt(attr[0]);
		}

		String playerName = "";

		String[] player = data.getPitch().pp.get(key);
		if (player != null) {
			playerName = player[0];
		}

		LinearLayout columnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams columnLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		columnLayout.setGravity(Gravity.CENTER);
		columnLayout.setOrientation(LinearLayout.VERTICAL);
		columnLayout.setLayoutParams(columnLP);

		TextView ballText = new TextView(context);
		ballText.setLayoutParams(new LinearLayout.LayoutParams(ballSize,
				ballSize));
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(ballColor(ballValue));
		gd.setShape(GradientDrawable.OVAL);
		ballText.setText(ballValue + "");
		ballText.setTextColor(context.getResources().getColor(R.color.white));
		ballText.setBackgroundDrawable(gd);
		ballText.setTextSize(14);
		ballText.setGravity(Gravity.CENTER);

		columnLayout.addView(ballText);

		TextView name = new TextView(context);
		name.setTextColor(context.getResources().getColor(R.color.white));
		name.setTextSize(13);
		name.setLines(1);
		name.setText(playerName);
		name.setGravity(Gravity.CENTER);
		columnLayout.addView(name);

		TextView location = new TextView(context);
		location.setTextColor(Color.parseColor("#80FFFFFF"));
		location.setTextSize(13);
		location.setText("");
		location.setLines(1);
		location.setGravity(Gravity.CENTER);

		location.setText("后卫");

		columnLayout.addView(location);

		return columnLayout;
	}

	/**
	 * Uses the key to look up a score array (index 0 fill score, 1 shown number, 2 icon index) and
	 * a player array (index 0 name, 2 location). The score lookup comes before the pitch null
	 * check, so it relies on bindData calling this only when pitch data exists.
	 */
	public View createPlayerShirt(String key, boolean isHome) {
		float scrore = 0.0f;
		int attack = -1;
		String[] attr = null;

		int[] attackBallImagesRes = { R.drawable.iosuse_strong1,
				R.drawable.iosuse_strong2, R.drawable.iosuse_strong3,
				R.drawable.iosuse_strong4, R.drawable.iosuse_strong5 };

		attr = data.getPitch().ff.get(key);
		scrore = attr == null ? 0.0f : Float.parseFloat(attr[0]);

		if (attr != null && attr[2] != null && !attr[2].isEmpty()) {
			attack = NumberUtils.parseIntSafe(attr[2]);
		}

		String playerName = "";
		String playerLocation = "";
		String score = "";

		String[] player = null;

		if (data.getPitch() == null) {
			player = null;
		} else {
			player = data.getPitch().pp.get(key);
		}

		score = attr == null ? "" : attr[1] + "";

		if (player != null) {
			playerName = player[0];
			playerLocation = player[2];
		}

		View parent = LayoutInflater.from(context).inflate(
				R.layout.analysis_dz_shirt, null);
		ImageView zoneView = (ImageView) parent.findViewById(R.id.image2);
		int roleId = isHome ? R.drawable.fox_fenxi_home
				: R.drawable.fox_fenxi_guest;// 取图
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				roleId);
		// The fill height is score × bitmap height / 100. For example, a score of 75 on a 200px
		// image gives 150, and the bottom 150px are cropped so the shirt fills from the bottom. A
		// height of 0 leaves image2 at its layout default.
		int height = (int) (scrore * ((float) bitmap.getHeight() / 100));
		if (height > 0) {

			zoneView.setImageBitmap(Bitmap.createBitmap(bitmap, 0,
					bitmap.getHeight() - height, bitmap.getWidth(), height));

		}

		// Without score data, attack stays −1 and the icon keeps its layout visibility. Values 0–4
		// pick an icon. A larger value makes the icon visible but sets no image.
		if (attack > -1) {
			ImageView iconView = (ImageView) parent.findViewById(R.id.image3);
			iconView.setVisibility(View.VISIBLE);

			if (attack < attackBallImagesRes.length) {
				iconView.setBackgroundResource(attackBallImagesRes[attack]);
			}
		}

		((TextView) parent.findViewById(R.id.dz_nameTx)).setText(playerName);
		((TextView) parent.findViewById(R.id.dz_locationTx))
				.setText(playerLocation);
		((TextView) parent.findViewById(R.id.numTx)).setText(score);

		// PlayerClickListener passes this Bundle to PlayerInfoFragment as its arguments. lineId is
		// stored as a string.
		String[] detail = data.getDetail();
		String homeTeamName = isHome ? detail[4] : detail[7];
		Bundle bundle = new Bundle();
		bundle.putString("playerName", playerName);
		bundle.putString("location", playerLocation);
		bundle.putString("teamName", homeTeamName);
		bundle.putString("matchDate", matchDate);
		bundle.putString("lineId", lineId + "");
		bundle.putString("key", key);
		parent.setTag(bundle);

		// Shirts without score data open a no-data message instead of player details.
		if (attr != null) {
			parent.setOnClickListener(new PlayerClickListener(this));
		} else {
			parent.setOnClickListener(new NoDataClickListener(this));
		}

		return parent;
	}

	/**
	 * The runtime class name, used as the log tag in parseFormation.
	 */
	public final String logTag = getClass().getName();// 日志tag
	// 停赛球员
	View stopPlayerView;

}
