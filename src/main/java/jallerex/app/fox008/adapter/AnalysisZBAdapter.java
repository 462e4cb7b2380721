/*
 * Builds a two-position sticky-header list for one match report. Header 0 shows the two teams and
 * the match name and time. Header 1 shows the score and three tabs; tab clicks are passed to a
 * HeadTabListener. Item 0 is a 1dp placeholder. Item 1 holds the report body: shot counts, a
 * possession chart, a statistics table, two heat-map WebViews and the player grids. Item views are
 * built once and cached until setData marks them dirty. Heat-map buttons and player clicks share
 * homeSelected, selectedPlayerId, playerViews and bridge to decide which team's grid is shown and
 * which WebView receives points.
 */
package jallerex.app.fox008.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.AnalysisMatch;
import jallerex.app.fox008.model.AnalysisZB;
import jallerex.app.fox008.model.AnalysisZB.Player;
import jallerex.app.fox008.util.DisplayUtils;
import jallerex.app.fox008.widget.AnalysisBar;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * <p>详细战报点开，每一项的填充
 */
public class AnalysisZBAdapter extends BaseAdapter implements View.OnClickListener, SectionIndexer,
		StickyListHeadersAdapter {

	/**
	 * Log tag used by every Log call in this adapter and its inner classes.
	 */
	public static final String TAG = "AnalysisiZBAdapter";

	/**
	 * Number of sticky headers; it sizes headViews and matches the two item positions.
	 */
	int headCount = 2;
	/**
	 * Holds the most recent header view built for each position; getHeaderView overwrites the slot
	 * on every call.
	 */
	View[] headViews = new View[headCount];
	/**
	 * Cache of the two item views; its length is what getCount reports, so the list always has
	 * exactly two rows.
	 */
	View[] itemViews = new View[2];
	/**
	 * When true, the next getView discards the whole item cache; it starts true so the first pass
	 * builds fresh views, and setData sets it again.
	 */
	boolean dirty = true;
	Context context;
	AnalysisZB zhanbao;// 战报
	AnalysisMatch match;// 比赛的名字,主客队名,图片

	/* 头布局 */
	final Button[] headButtons = new Button[3];// 前场,控球,数据的按钮
	/**
	 * Indicator images under the three tabs, index-aligned with headButtons so updateHeadTabs can
	 * show one and hide the rest.
	 */
	final ImageView[] headImages = new ImageView[headButtons.length];// 前场,控球,数据的下划线
	/**
	 * Index 0, 1 or 2 of the highlighted tab; set from the constructor's page argument and from
	 * tab clicks.
	 */
	int selectedHead = 0;// 显示的是谁 ,默认是0,1,2中的一个

	/**
	 * Receives tab clicks; it may be null, and onClick checks for that before calling it.
	 */
	HeadTabListener listener;

	/* zhanbao item */
	Button bothButton;// 双方热图
	Button homeButton;// 主队
	Button guestButton;// 客队
	/**
	 * True while the home team's grid and heat map are active; it picks the highlight drawable and
	 * the target WebView for a clicked player.
	 */
	boolean homeSelected = true;
	/**
	 * Id of the player whose number is highlighted; an empty string means none, and setData resets
	 * it.
	 */
	String selectedPlayerId = "";
	/**
	 * Maps player id to that player's number TextView so the previous highlight can be found and
	 * reset; it is created only when a report exists.
	 */
	HashMap<String, TextView> playerViews;
	/**
	 * Screen density bucket, refreshed on every getView and compared in buildPointsScript.
	 */
	int densityDpi;
	LinearLayout playerLayout;
	LinearLayout firstLayout, backupsLayout;
	LinearLayout homeWebLayout, guestWebLayout;// 里面添加WebView的
	TextView homeNameView;
	TextView guestNameView;
	/**
	 * Reassigned by each setupHeatMap call, so after createZhanbaoItem it holds the instance made
	 * for the second WebView; callers always pass the target WebView explicitly.
	 */
	HeatMapBridge bridge;
	WebView homeWebView, guestWebView;
	DisplayMetrics metrics;

	/**
	 * page sets the tab highlighted when the score header is first built.
	 */
	public AnalysisZBAdapter(Context ctx, AnalysisZB zb, AnalysisMatch mh, int page) {
		context = ctx;
		zhanbao = zb;
		match = mh;
		selectedHead = page;
	}

	/**
	 * 返回的是分区栏目的个数
	 */
	@Override
	public int getCount() {

		// Always 2: position 0 is the team section and position 1 the report section.
		return itemViews.length;
	}

	/**
	 * 返回分区的内容
	 */
	@Override
	public Object getItem(int position) {
		// Positions double as items and ids, because each position is a fixed section rather than
		// a data row.
		return position;
	}

	/**
	 * 返回分区内容的id
	 */
	@Override
	public long getItemId(int position) {
		// The id equals the position, for example 1 for the report section.
		return position;
	}

	/**
	 * (non-Javadoc)获得全部的填充视图
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获得屏幕参数：主要是分辨率，像素。
		DisplayMetrics metrics = new DisplayMetrics();
		// Display metrics are read from the application context each time; only densityDpi is
		// kept, and density is not used further here.
		metrics = LotteryApplication.getAppContext().getResources().getDisplayMetrics();
		float density = metrics.density;
		densityDpi = metrics.densityDpi;

		View view;// 即使有转换的View,最新已经说明,我们需要获取完整新数据的时候,需要新建新的View

		/* 在适配器方法体内,优化方案 */
		if (dirty) {
			// A fresh array drops both cached views, so the next lookups rebuild them from the
			// current zhanbao.
			itemViews = new View[itemViews.length];
			dirty = false;
		}
		// convertView is ignored: each position keeps its own cached view, because the report body
		// holds WebViews and listeners that must not be rebound to another position.
		if (itemViews[position] == null) {
			view = itemViews[position];// 一开始是null值,那么就需要去重新封装填充
			// Position 0 has no body of its own; its content is the team header, so a 1dp
			// placeholder row is enough to carry that header.
			if (position == 0) {
				// 头,正常来讲确实不可能出现
				view = new View(context);
				LayoutParams lp = new LayoutParams(toPx(1), toPx(1));
				view.setLayoutParams(lp);
			} else {
				// Built only when the cache slot is empty, so the WebViews and the delayed
				// heat-map load are not recreated on every scroll.
				view = createZhanbaoItem();
			}
			itemViews[position] = view;
		} else
			view = itemViews[position];

		// After the first build, later calls return the same instance until setData marks the
		// cache dirty.
		return view;
	}

	/**
	 * 返回分区的数据,由于位置就是分区,因此不需要
	 */
	@Override
	public Object[] getSections() {
		// No section labels are provided; sections map one-to-one onto positions, as the two
		// methods below show.
		return null;
	}

	/**
	 * Identity mapping: section 1 starts at position 1.
	 */
	@Override
	public int getPositionForSection(int position) {
		return position;
	}

	/**
	 * Identity mapping: position 1 belongs to section 1.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return position;
	}

	/**
	 * A new header is inflated on every call without reusing convertView, so state kept in
	 * headButtons and headImages always refers to the latest score header.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {

		View view;

		if (position == 0) {
			view = createTeamHeader(parent);
			headViews[0] = view;
		} else {
			view = createZhanbaoHeader(parent);
			headViews[1] = view;
		}
		return view;
	}

	/**
	 * Each position gets its own header id, so each of the two items sits under a separate sticky
	 * header.
	 */
	@Override
	public long getHeaderId(int position) {

		return position;
	}

	/**
	 * Converts dp to pixels with the context's display metrics; at density 2.0, toPx(10) returns
	 * 20 and toPx(55) returns 110.
	 */
	protected int toPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
				.getDisplayMetrics());
	}

	/**
	 * 创建队伍头部 page=0
	 * 
	 * @param parent
	 * @return
	 */
	private View createTeamHeader(ViewGroup parent) {

		// Inflated against parent without attaching it, so the list sets the layout parameters.
		// Team images are loaded asynchronously from the lottery server base address, followed by
		// "images/teamPic/" and the image name from the match.
		View view = LayoutInflater.from(context).inflate(R.layout.analysis_detail_team, parent, false);

		// 设置现在的队伍主客队的 img name
		ImageView homeTeamImg = (ImageView) view.findViewById(R.id.masterTeam);
		// 加载图片
		ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryIp() + "images/teamPic/" + match.getHomeImg(), homeTeamImg);

		TextView homeTeamName = (TextView) view.findViewById(R.id.masterTeamName);
		homeTeamName.setText(match.getHomeName());

		ImageView guestTeamImg = (ImageView) view.findViewById(R.id.guestTeam);
		// 加载图片
		ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryIp() + "images/teamPic/" + match.getGuestImg(), guestTeamImg);

		TextView guestTeamName = (TextView) view.findViewById(R.id.guestTeamName);
		guestTeamName.setText(match.getGuestName());

		TextView matchName = (TextView) view.findViewById(R.id.matchName);
		matchName.setText(match.getMatchName());
		TextView matchTime = (TextView) view.findViewById(R.id.matchTime);
		matchTime.setText(match.getMatchTime());

		return view;
	}

	/**
	 * 创建战报首页面 page=1,已填充数据 并且设置了监听
	 * 
	 * @param parent
	 * @return
	 */
	private View createZhanbaoHeader(ViewGroup parent) {

		// With a report present, the names, game label and both scores are filled in. Without one,
		// the infoYes block is hidden and infoNo is shown, but the tab buttons are still wired
		// below.
		View view = LayoutInflater.from(context).inflate(R.layout.analysis_detail_zhanbao_head_one, parent, false);

		/* 比分 */
		if (zhanbao != null) {
			TextView homeNameTx = (TextView) view.findViewById(R.id.zb_homeNameTx);
			homeNameTx.setText(zhanbao.getHn());
			TextView guestNameTx = (TextView) view.findViewById(R.id.zb_guestNameTx);
			guestNameTx.setText(zhanbao.getGn());
			TextView gameNameTx = (TextView) view.findViewById(R.id.zb_gameNameTx);
			gameNameTx.setText(zhanbao.getGame());
			TextView score = (TextView) view.findViewById(R.id.zb_gameNameTx);
			score.setText(zhanbao.getGame());
			TextView homeNumTx = (TextView) view.findViewById(R.id.zb_homeNumTx);
			// The scores are numeric, so String.valueOf turns them into text before setText.
			homeNumTx.setText(String.valueOf(zhanbao.getHs()));
			TextView guestNumTx = (TextView) view.findViewById(R.id.zb_guestNumTx);
			guestNumTx.setText(String.valueOf(zhanbao.getGs()));
		} else {

			LinearLayout infoYes = (LinearLayout) view.findViewById(R.id.infoYes);
			// GONE rather than INVISIBLE, so the empty-state block takes the place of the info
			// block.
			infoYes.setVisibility(View.GONE);

			LinearLayout infoNo = (LinearLayout) view.findViewById(R.id.infoNo);
			infoNo.setVisibility(View.VISIBLE);
		}

		/* 创建头按钮,并设置后期过去的监听,监听选到了前场,控球,比赛三个按钮的哪个 ,点到之后,外界获取后作后期操作,如更新adapter,再解析点击的是哪个 */
		Button headBut1 = (Button) view.findViewById(R.id.zb_headBut1);
		// All three tabs share this adapter's onClick, which tells them apart by view id.
		headBut1.setOnClickListener(this);
		Button headBut2 = (Button) view.findViewById(R.id.zb_headBut2);
		headBut2.setOnClickListener(this);
		Button headBut3 = (Button) view.findViewById(R.id.zb_headBut3);
		headBut3.setOnClickListener(this);

		/* 先添加到按钮的数组,从上到下,从左到右,索引为0,1,2 */
		headButtons[0] = headBut1;
		headButtons[1] = headBut2;
		headButtons[2] = headBut3;

		/* 不用添加点击事件 */
		headImages[0] = (ImageView) view.findViewById(R.id.zb_headImage1);
		headImages[1] = (ImageView) view.findViewById(R.id.zb_headImage2);
		headImages[2] = (ImageView) view.findViewById(R.id.zb_headImage3);

		/* 标记当前选中的头按钮 */
		updateHeadTabs(selectedHead);
		return view;
	}

	/**
	 * 创建战报内容部分,填充数据
	 * 
	 * @return
	 */
	public View createZhanbaoItem() {

		// Inflated with no parent because the result is cached and returned directly by getView.
		// Each block below either fills data from zhanbao or hides or blanks its area when the
		// report is null.
		View view = LayoutInflater.from(context).inflate(R.layout.analysis_detail_zhanbao, null, false);

		/* 时间 */
		TextView timeTx = (TextView) view.findViewById(R.id.zb_timeTx);
		if (zhanbao != null) {
			String time = zhanbao.getTime();
			// A null or blank time hides the label with INVISIBLE, so the line keeps its height
			// and the layout does not shift.
			if (time == null || time.trim().equals("")) {
				timeTx.setVisibility(View.INVISIBLE);
			} else {
				timeTx.setVisibility(View.VISIBLE);
				timeTx.setText("比赛时间: " + time);
			}
		} else {
			timeTx.setVisibility(View.INVISIBLE);
		}

		// 射门
		if (zhanbao != null) {
			// Index 0 of each array is the home value and index 1 the guest value. Each number is
			// written to two TextViews, a normal one and a _black one, and Math.round turns 3.6
			// into 4.
			float[] homeOnTarget = zhanbao.getOnTarget();
			float[] homeOffTarget = zhanbao.getOffTarget();
			TextView homeOnTargetTx = (TextView) view.findViewById(R.id.zb_homeOnTargetTx);
			homeOnTargetTx.setText(Math.round(homeOnTarget[0]) + "");
			TextView homeOnTargetTx_black = (TextView) view.findViewById(R.id.zb_homeOnTargetTx_black);
			homeOnTargetTx_black.setText(Math.round(homeOnTarget[0]) + "");

			TextView guestOnTargetTx_black = (TextView) view.findViewById(R.id.zb_guestOnTargetTx_black);
			guestOnTargetTx_black.setText(Math.round(homeOnTarget[1]) + "");
			TextView guestOnTargetTx = (TextView) view.findViewById(R.id.zb_guestOnTargetTx);
			guestOnTargetTx.setText(Math.round(homeOnTarget[1]) + "");

			TextView homeOffTargetTx_black = (TextView) view.findViewById(R.id.zb_homeOffTargetTx_black);
			homeOffTargetTx_black.setText(Math.round(homeOffTarget[0]) + "");
			TextView homeOffTargetTx = (TextView) view.findViewById(R.id.zb_homeOffTargetTx);
			homeOffTargetTx.setText(Math.round(homeOffTarget[0]) + "");

			TextView guestOffTargetTx_black = (TextView) view.findViewById(R.id.zb_guestOffTargetTx_black);
			guestOffTargetTx_black.setText(Math.round(homeOffTarget[1]) + "");
			TextView guestOffTargetTx = (TextView) view.findViewById(R.id.zb_guestOffTargetTx);
			guestOffTargetTx.setText(Math.round(homeOffTarget[1]) + "");

		} else {
			// With no report, the four shot labels are emptied instead of hidden.
			TextView tt1 = (TextView) view.findViewById(R.id.she1);
			tt1.setText("");
			tt1 = (TextView) view.findViewById(R.id.she2);
			tt1.setText("");
			tt1 = (TextView) view.findViewById(R.id.she3);
			tt1.setText("");
			tt1 = (TextView) view.findViewById(R.id.she4);
			tt1.setText("");
		}

		if (zhanbao != null) {
			/* 添加后场控球带数字色值的图表 */
			LinearLayout zb_areaPoessesLayout = (LinearLayout) view.findViewById(R.id.zb_areaPoessesLayout);
			// The chart takes the per-area possession counts and both teams' possession fractions;
			// see createPossessionChart for how the bar heights are derived.
			zb_areaPoessesLayout.addView(createPossessionChart(zhanbao.getAreaPoesses(), zhanbao.getPossess()));
			/* 控球百分比[主,客] */
			int homePossess = (int) (zhanbao.getPossess()[0] * 100);
			int guestPossess = (int) (zhanbao.getPossess()[1] * 100);

			TextView zb_homePossess = (TextView) view.findViewById(R.id.zb_homePossess);
			zb_homePossess.setText(homePossess + "%");
			TextView zb_guestPossess = (TextView) view.findViewById(R.id.zb_guestPossess);
			zb_guestPossess.setText(guestPossess + "%");
			AnalysisBar possessBar = (AnalysisBar) view.findViewById(R.id.zb_possessBar);
			// The bar receives the two truncated percentages as integer segments.
			possessBar.addSegments(homePossess, guestPossess, 0x00000000);
		} else {
			RelativeLayout kongqiu_bar = (RelativeLayout) view.findViewById(R.id.kongqiu_bar);
			// Both the bar's container and the bar itself are made INVISIBLE so the section keeps
			// its space.
			kongqiu_bar.setVisibility(View.INVISIBLE);
			AnalysisBar possessBar = (AnalysisBar) view.findViewById(R.id.zb_possessBar);
			possessBar.setVisibility(View.INVISIBLE);
		}

		/* 创建统计信息 */
		if (zhanbao != null) {
			LinearLayout statisticsLayout = (LinearLayout) view.findViewById(R.id.zb_statisticsLayout);
			/* 传球--成功率,传中--成功率 ,角球--成功率 ,铲断--成功率,越位,犯规,黄牌,红牌 */
			String[] titles = {
					"传球<font color=\"#CCCCCC\"><small>／成功率</small></font>",
					"传中<font color=\"#CCCCCC\"><small>／成功率</small></font>",
					"角球<font color=\"#CCCCCC\"><small>／成功率</small></font>",
					"铲断<font color=\"#CCCCCC\"><small>／成功率</small></font>",
					"越位",
					"犯规",
					"黄牌",
					"红牌",
			};
			/* 主对所有的统计数据 */
			float[] values = { zhanbao.getPass()[0], zhanbao.getCross()[0], zhanbao.getCorners()[0],
					zhanbao.getTackles()[0], zhanbao.getOffside()[0], zhanbao.getFouls()[0], zhanbao.getYel()[0],
					zhanbao.getRed()[0], };
			/* 客队所有的统计数据 */
			float[] values2 = { zhanbao.getPass()[1], zhanbao.getCross()[1], zhanbao.getCorners()[1],
					zhanbao.getTackles()[1], zhanbao.getOffside()[1], zhanbao.getFouls()[1], zhanbao.getYel()[1],
					zhanbao.getRed()[1], };
			/* 主客队前四个的正确率 */
			float[] homeSum = { zhanbao.getPass()[2], zhanbao.getCross()[2], zhanbao.getCorners()[2],
					zhanbao.getTackles()[2], };
			float[] guestSum = { zhanbao.getPass()[3], zhanbao.getCross()[3], zhanbao.getCorners()[3],
					zhanbao.getTackles()[3], };

			View statisticsView = createStatisticsView(values, values2, titles, homeSum, guestSum);
			statisticsLayout.addView(statisticsView);
		} else {
			LinearLayout statisticsLayout = (LinearLayout) view.findViewById(R.id.zb_statisticsLayout);
			// Without a report, the empty statistics area is given a fixed height of 200 px so the
			// section still occupies space.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 200);
			statisticsLayout.setLayoutParams(lp);
		}

		/* 两个热图：里面所要添加的WebView的东西,用javaScript添加 */
		homeWebLayout = (LinearLayout) view.findViewById(R.id.zb_webViewLayout1);
		final WebView webView1 = (WebView) view.findViewById(R.id.webView1);
		homeNameView = (TextView) view.findViewById(R.id.homeTeamName);
		if (zhanbao != null) {
			String homeTeam = zhanbao.getHn() != null ? zhanbao.getHn() : "";
			homeNameView.setText(homeTeam);
		}

		guestWebLayout = (LinearLayout) view.findViewById(R.id.zb_webViewLayout2);
		final WebView webView2 = (WebView) view.findViewById(R.id.webView2);
		// Both heat maps start visible, which matches the "both teams" view; it is set again
		// below.
		guestWebLayout.setVisibility(View.VISIBLE);
		guestNameView = (TextView) view.findViewById(R.id.guestTeamName);
		if (zhanbao != null) {
			String guestTeam = zhanbao.getGn() != null ? zhanbao.getGn() : "";
			guestNameView.setText(guestTeam);
		}
		homeWebView = webView1;
		guestWebView = webView2;
		// Each WebView loads the heat-map page and gets its own delayed init task; bridge ends up
		// pointing at the second call's instance.
		setupHeatMap(webView1);
		setupHeatMap(webView2);

		/* 热图刷新队选 */
		bothButton = (Button) view.findViewById(R.id.zb_heatBothBut);
		homeButton = (Button) view.findViewById(R.id.zb_heatHomeBut);
		guestButton = (Button) view.findViewById(R.id.zb_heatGuestBut);
		// 添加事件监听
		bothButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		guestButton.setOnClickListener(this);
		/* 球员选择 */
		playerLayout = (LinearLayout) view.findViewById(R.id.zb_playerLayout);
		if (zhanbao != null) {
			// A fresh id-to-TextView cache. Initially only the home team's players (index 0) are
			// laid out, starters in firstLayout and everyone else in backupsLayout.
			playerViews = new HashMap<String, TextView>();
			/* 初始化主场首发集合和替补集合 */
			Player[][] homePlayers = splitPlayersByState(zhanbao.getPlayerList()[0]);
			firstLayout = (LinearLayout) view.findViewById(R.id.zb_firstLayout);
			View iiView = createPlayerGrid(homePlayers[0], playerViews);
			firstLayout.addView(iiView);
			backupsLayout = (LinearLayout) view.findViewById(R.id.zb_backupsLayout);
			View iView = createPlayerGrid(homePlayers[1], playerViews);
			backupsLayout.addView(iView);
		}

		/* 设置板型预设置属性 */
		homeWebLayout.setVisibility(View.VISIBLE);
		guestWebLayout.setVisibility(View.VISIBLE);
		// The player grid stays hidden until the home or guest button is pressed.
		playerLayout.setVisibility(View.GONE);

		if (zhanbao != null) {
			/* 安排直接加载热图的数据 */
			Handler handler = new Handler();
			// Posted 500 ms later, presumably so the WebViews have time to finish loading and get
			// laid out before points are drawn; it is scheduled only when a report exists.
			handler.postDelayed(new ReloadPointsTask(this), 500);
		}
		return view;
	}

	/**
	 * 给外面适配器使用的
	 * 
	 * @param zb
	 */
	public void setData(AnalysisZB zb) {

		// Swaps in the new report, forces getView to rebuild both item views, clears the player
		// highlight and then notifies the list. The header is rebuilt through getHeaderView.
		zhanbao = zb;
		dirty = true;
		selectedPlayerId = "";
		super.notifyDataSetChanged();

	}

	/**
	 * 用于平均线性布局
	 * 
	 * @return
	 */
	public View createSpacer() {
		// A zero-width view with weight 1; several of these in a horizontal LinearLayout share the
		// leftover width equally.
		View spacer = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1);
		spacer.setLayoutParams(params);
		params.weight = 1.0f;
		return spacer;
	}

	/**
	 * 创建了比赛信息下面的那部分
	 * 
	 * @param homeScores
	 *            主队统计数值
	 * @param guestScores
	 *            客队统计数值
	 * @param titles
	 *            统计项标题
	 * @return
	 */
	private View createStatisticsView(float[] homeScores, float[] guestScores, String[] titles, float[] homeSum,
			float[] guestSum) {
		// Builds one vertical block per title, with an HTML title line followed by a row: a 55dp
		// right-aligned home figure, a weighted bar, and a 55dp left-aligned guest figure. titles,
		// homeScores and guestScores must be the same length, and homeSum and guestSum may be
		// shorter.
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(params);

		for (int i = 0; i < titles.length; i++) {
			int textColor = context.getResources().getColor(R.color.white);
			// 小的布局一句话
			LinearLayout smallLayout = new LinearLayout(context);

			LinearLayout.LayoutParams smallLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			smallLayout.setOrientation(LinearLayout.VERTICAL);
			smallLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			smallLayout.setLayoutParams(smallLayoutParams);
			{
				// 上面这一条,就那1半是字体部分
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				TextView titleView = new TextView(context);
				titleView.setLayoutParams(titleParams);
				titleView.setGravity(Gravity.CENTER_HORIZONTAL);
				titleView.setTextSize(14);
				titleView.setTextColor(textColor);
				titleView.setText(Html.fromHtml(titles[i]));
				smallLayout.addView(titleView);

				// 下面一部分的话不止一部分
				LinearLayout strengtLayout = new LinearLayout(context);
				LinearLayout.LayoutParams strengthLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				strengtLayout.setOrientation(LinearLayout.HORIZONTAL);
				strengtLayout.setLayoutParams(strengthLayoutParams);
				strengtLayout.setGravity(Gravity.CENTER);
				smallLayout.addView(strengtLayout);
				{
					LinearLayout.LayoutParams homeParams = new LinearLayout.LayoutParams(toPx(55),
							LayoutParams.WRAP_CONTENT);
					TextView homeView = new TextView(context);
					homeView.setGravity(Gravity.RIGHT);
					homeView.setLayoutParams(homeParams);
					homeView.setTextSize(14);
					homeView.setTextColor(textColor);
					// Rows beyond the rate arrays pass 100000, which formatStat treats as "no
					// rate" and prints the bare count.
					if (i < homeSum.length) {
						homeView.setText(Html.fromHtml(formatStat(homeScores[i], homeSum[i], true)));
					} else {
						homeView.setText(Html.fromHtml(formatStat(homeScores[i], 100000, true)));
					}
					strengtLayout.addView(homeView);

					// The bar fills the width left between the two 55dp labels, with 5dp margins
					// on each side.
					AnalysisBar statsBar = new AnalysisBar(context);
					LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(0,
							DisplayUtils.dpToPx(context, 5f));
					barParams.weight = 1.0f;
					barParams.setMargins(DisplayUtils.dpToPx(context, 5f), 0, DisplayUtils.dpToPx(context, 5f), 0);
					statsBar.setLayoutParams(barParams);
					// Counts are scaled by 100 to ints for the plain segment form; 12 fouls
					// becomes 1200.
					int[] values = { (int) (homeScores[i] * 100), (int) (guestScores[i] * 100) };
					if (i < homeSum.length) {
						// Rate rows give the bar both the count and the extra value for each side;
						// the remaining rows pass only the two scaled counts.
						statsBar.addWeightedSegments(homeScores[i], homeSum[i], guestScores[i], guestSum[i], 0x00000000);
					} else {
						statsBar.addSegments(values[0], values[1], 0x00000000);
					}
					strengtLayout.addView(statsBar);

					LinearLayout.LayoutParams guestParams = new LinearLayout.LayoutParams(toPx(55),
							LayoutParams.WRAP_CONTENT);
					TextView guestView = new TextView(context);
					guestView.setGravity(Gravity.LEFT);
					guestView.setLayoutParams(guestParams);
					guestView.setTextSize(14);
					guestView.setTextColor(textColor);
					if (i < guestSum.length) {
						guestView.setText(Html.fromHtml(formatStat(guestScores[i], guestSum[i], false)));
					} else {
						guestView.setText(Html.fromHtml(formatStat(guestScores[i], 100000, false)));
					}
					strengtLayout.addView(guestView);
				}
			}
			layout.addView(smallLayout);

		}
		return layout;
	}

	/**
	 * 格式化统计文字
	 * 
	 * @return
	 */
	private String formatStat(float score, float total, boolean isHome) {
		// mSb is never appended to; only sb is returned.
		StringBuffer mSb = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		if (isHome) {
			// Home layout puts the grey small rate before the count: score 400 and total 320 give
			// "80%/400 ", because the rate is total / score * 100 rounded by %.0f.
			if (total != 100000) {
				sb.append("<font color=\"#CCCCCC\"><small>");
				// A zero score skips the division and prints 0 for the rate.
				if (score != 0) {
					sb.append(String.format(Locale.getDefault(), "%.0f", (total / score) * 100));
				} else {
					sb.append(String.format(Locale.getDefault(), "%.0f", 0.0f));
				}
				sb.append("%/</small></font>");
			}
			sb.append(String.format(Locale.getDefault(), "%.0f ", score));

		} else {// 客队
			sb.append(String.format(Locale.getDefault(), " %.0f", score));
			// The 100000 value passed for non-rate rows suppresses the rate part entirely.
			if (total != 100000) {
				sb.append("<font color=\"#CCCCCC\"><small>/");
				if (score != 0) {
					sb.append(String.format(Locale.getDefault(), "%.0f", (total / score) * 100));
				} else {
					sb.append(String.format(Locale.getDefault(), "%.0f", 0.0f));
				}
				sb.append("%</small></font>");
			}

		}
		return sb.toString();
	}

	/**
	 * 获取控球率图表
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private View createPossessionChart(int[] datas, float[] possession) {
		// Expects at least six area counts: the first half belong to the home team and the second
		// half to the guest team. Each area becomes a pair of bars, home then guest, and the
		// tallest bar sets the common top line.
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(params);
		layout.setPadding(toPx(10), toPx(10), toPx(10), toPx(10));

		int data[] = datas;
		int[] homeData = new int[data.length / 2];
		int[] guestData = new int[data.length / 2];
		int homePossessSum = 0;
		int guestPossessSum = 0;
		// Splits the counts into halves and totals each team, for example home 2,5,3 gives a sum
		// of 10.
		for (int i = 0; i < data.length; i++) {
			if (i < homeData.length) {
				homeData[i] = data[i];
				homePossessSum += homeData[i];
			} else {
				guestData[i - homeData.length] = data[i];
				guestPossessSum += guestData[i - homeData.length];
			}
		}
		// Interleaves the pairs so that even indexes are home and odd indexes are guest for the
		// same area: h0, g0, h1, g1, h2, g2.
		float[] percents = { data[0], data[3], data[1], data[4], data[2], data[5] };
		/*
		 * 取占比
		 */
		float possessPercent = 0;// 最大占比
		for (int i = 0; i < percents.length; i++) {
			if (i % 2 == 0) {// 偶数主场
				// Scales an area's count by its share of the team total and by the team's
				// possession. With home counts 2,5,3 and possession 0.6, the middle area gives 5 /
				// 10 * 0.6 * 100 = 30. A zero team total yields NaN or Infinity rather than an
				// exception, because this is float division.
				percents[i] = percents[i] / homePossessSum * possession[0] * 100;
			} else {// 客场
				percents[i] = percents[i] / guestPossessSum * possession[1] * 100;
			}
			// Tracks the largest scaled value so every bar can be sized against it.
			possessPercent = percents[i] > possessPercent ? percents[i] : possessPercent;
		}

		/**
		 * 设置数据
		 */
		Log.d(TAG, "homePossess = " + new BigDecimal(possession[0]).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()
				+ " guestPossess =" + new BigDecimal(possession[1]).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
		// Each value is shown rounded to a whole percent, and the exact value drives the bar
		// height.
		for (int i = 0; i < percents.length; i++) {
			Log.d(TAG, "data" + i + "=" + datas[i]);
			String dataStr = "" + Math.round(percents[i]);
			createPossessBar(i, dataStr, possessPercent, percents[i], layout);
		}
		return layout;
	}

	/**
	 * 创建单个控球率柱
	 * 
	 * @param i
	 *            层次
	 * @param dataStr
	 *            控球率数值
	 * @param possessPercent
	 *            所有柱中的最大占比
	 * @param data
	 *            控球率占比
	 * @param layout
	 *            外层布局
	 */
	@SuppressWarnings("deprecation")
	private void createPossessBar(int i, String dataStr, float possessPercent, float data, LinearLayout layout) {
		// Each bar sits in a vertical frame aligned to the bottom: a spacer weighted (max - data),
		// a 10dp-wide coloured bar weighted data, then the percentage label. With max 30 and data
		// 18, the bar takes 18/30 of the height left over after the label.
		LinearLayout pjframe = new LinearLayout(context);
		LinearLayout.LayoutParams pjparamsframe = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		pjframe.setLayoutParams(pjparamsframe);
		pjframe.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		pjframe.setOrientation(LinearLayout.VERTICAL);
		/** 顶部补线 */
		View topSpacer = new View(context);
		LinearLayout.LayoutParams topSpacerParams = new LinearLayout.LayoutParams(10, 0);
		topSpacer.setLayoutParams(topSpacerParams);
		/** 直矩形 * */
		ImageView dataBt = new ImageView(context);
		LinearLayout.LayoutParams dataLayoutParams = new LinearLayout.LayoutParams(toPx(10), 0);
		dataLayoutParams.weight = data;
		dataBt.setLayoutParams(dataLayoutParams);
		/** 控球率数值 */
		TextView dataView = new TextView(context);
		LinearLayout.LayoutParams dataViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dataView.setLayoutParams(dataViewLayoutParams);
		dataView.setTextSize(14);
		dataView.setLines(1);
		dataView.setText(dataStr + "%");
		dataView.setPadding(0, 0, 0, 0);
		Resources res = context.getResources();
		int dataBtColor;
		// Home bars (even index) use R.color.fxorg, and every pair after the first is preceded by
		// a weighted spacer. The order is bar, bar, spacer, bar, bar, spacer, bar, bar, so the
		// three pairs spread evenly.
		if (i % 2 == 0) {
			if (i != 0) {
				layout.addView(createSpacer());
			}
			dataBtColor = res.getColor(R.color.fxorg);
			topSpacerParams.weight = possessPercent - data;
		} else {
			// Guest bars use R.color.fxblue and get 5dp of left padding, so they sit just beside
			// their home partner.
			pjframe.setPadding(toPx(5), 0, 0, 0);
			dataBtColor = res.getColor(R.color.fxblue);
			topSpacerParams.weight = possessPercent - data;
		}
		// The label text takes the bar's colour, so each percentage reads as belonging to its bar.
		dataBt.setBackgroundColor(dataBtColor);
		dataView.setTextColor(dataBtColor);
		pjframe.addView(topSpacer);
		pjframe.addView(dataBt);
		pjframe.addView(dataView);
		layout.addView(pjframe);
	}

	/**
	 * Enables JavaScript and DOM storage, routes page alerts to the log, exposes a new
	 * HeatMapBridge to the page, loads heatmap.html from the app assets with a transparent
	 * background, and schedules a WebViewInitTask for this WebView after 500 ms.
	 */
	@SuppressLint("JavascriptInterface")
	private void setupHeatMap(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setDomStorageEnabled(true);
		webView.setWebChromeClient(new JsAlertChromeClient());
		bridge = new HeatMapBridge();
		webView.addJavascriptInterface(bridge, "");
		webView.loadUrl("file:///android_asset/heatmap.html");
		webView.setBackgroundColor(context.getResources().getColor(R.color.transparency));
		Handler handler = new Handler();
		handler.postDelayed(new WebViewInitTask(this, webView), 500);
	}

	/**
	 * Lays out players two per row, each as a number badge followed by a name, with a divider
	 * between rows. Every number view is stored in playerViewCache under the player's id. An empty
	 * array produces an empty layout.
	 */
	private View createPlayerGrid(Player[] players, HashMap<String, TextView> playerViewCache) {
		Log.d(TAG, "653 players.size = " + players.length);
		Resources res = context.getResources();
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);

		int size = players.length;
		// The row count rounds up: 11 players give 6 rows, and the last row holds one player.
		int count = size / 2;
		if (size % 2 != 0) {
			count += 1;
		}

		PlayerClickListener listener = new PlayerClickListener();
		for (int i = 0; i < count; i++) {
			LinearLayout groupLayout = new LinearLayout(context);
			LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			groupLayout.setLayoutParams(groupParams);
			groupLayout.setOrientation(LinearLayout.HORIZONTAL);
			groupLayout.setPadding(0, toPx(5), 0, toPx(5));

			RelativeLayout p1 = new RelativeLayout(context);
			LinearLayout.LayoutParams p1Params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			p1Params.weight = 1.0f;
			p1.setLayoutParams(p1Params);
			p1.setGravity(Gravity.CENTER_VERTICAL);
			RelativeLayout p2 = new RelativeLayout(context);
			LinearLayout.LayoutParams p2Params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			p2Params.weight = 1.0f;
			p2.setLayoutParams(p2Params);
			p2.setGravity(Gravity.CENTER_VERTICAL);
			// Both cells are always added to the row, so a lone last player still takes only half
			// the width.
			RelativeLayout[] players2 = { p1, p2 };
			/** 实际添加的布局 * */
			for (int j = 0; j < players2.length; j++) {
				// On an odd-sized last row, only cell 0 is filled; the break stops before indexing
				// past the array, since i * 2 + j would be out of range.
				if (i == count - 1 && size % 2 != 0) {
					if (j == 0) {
					} else {
						break;
					}
				}
				RelativeLayout p = players2[j];
				Player player = players[i * 2 + j];

				TextView numView = new TextView(context);
				RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(toPx(30), toPx(30));
				numView.setLayoutParams(numParams);
				// A fixed id gives the name view something to anchor RIGHT_OF within this cell; it
				// only needs to be unique inside the cell.
				numView.setId(100);
				numView.setText("" + player.num);
				numView.setTextColor(res.getColor(R.color.white));
				numView.setTextSize(14);
				numView.setBackgroundResource(R.drawable.zb_rount_but_nor);
				// The tag carries the Player to PlayerClickListener, which reads it from the
				// cell's first child.
				numView.setTag(player);
				numView.setGravity(Gravity.CENTER);
				p.addView(numView);
				playerViewCache.put(player.i, numView);

				// -1 is MATCH_PARENT here, and the -1 passed with CENTER_VERTICAL is
				// RelativeLayout.TRUE.
				RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-1, LayoutParams.WRAP_CONTENT);
				nameParams.addRule(RelativeLayout.RIGHT_OF, numView.getId());
				nameParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

				TextView nameView = new TextView(context);
				nameView.setLayoutParams(nameParams);
				nameView.setText(player.name);
				nameView.setTextSize(14);
				nameView.setTextColor(res.getColor(R.color.white));
				nameView.setPadding(toPx(6), 0, 0, 0);
				nameView.setSingleLine(false);
				nameView.setGravity(Gravity.CENTER_VERTICAL);
				p.addView(nameView);
				// The listener is set on the whole cell, so tapping either the number or the name
				// selects the player.
				p.setOnClickListener(listener);
			}
			groupLayout.addView(p1);
			groupLayout.addView(p2);
			layout.addView(groupLayout);
			// 非最后一个添加分割线
			if (i != count - 1) {
				ImageView lineView = new ImageView(context);
				lineView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				lineView.setBackgroundResource(R.drawable.zb_line);
				layout.addView(lineView);
			}
		}

		return layout;
	}

	/**
	 * Splits players by state, keeping their order: "playing" goes to the first array and anything
	 * else to the second. Every player must have a non-null state, because equals is called on it.
	 */
	private Player[][] splitPlayersByState(Player[] players) {
		ArrayList<Player> resultPlayers = new ArrayList<Player>();
		ArrayList<Player> alternatives = new ArrayList<Player>();
		for (int i = 0; i < players.length; i++) {
			Player player = players[i];
			if (player.state.equals("playing")) {
				resultPlayers.add(player);
			} else {
				alternatives.add(player);
			}

		}
		Player[] playerArray = new Player[resultPlayers.size()];
		Player[] alternativesArray = new Player[alternatives.size()];
		return new Player[][] { resultPlayers.toArray(playerArray), alternatives.toArray(alternativesArray) };
	}

	/**
	 * Handles taps on a player cell. It moves the highlight from the previous number badge to this
	 * one and sends this player's heat points to the active team's WebView.
	 */
	class PlayerClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View view) {
			/* 获取当前 */
			RelativeLayout p = (RelativeLayout) view;
			// Child 0 is the number view, because createPlayerGrid adds it before the name.
			TextView button = (TextView) p.getChildAt(0);
			AnalysisZB.Player player = (AnalysisZB.Player) button.getTag();
			/* 当前无效或当前和上次一样 */
			if (player == null || (selectedPlayerId != null && player.i.equals(selectedPlayerId))) {
				return;
			}
			// After a team switch playerViews is cleared, so the old id finds nothing and no
			// previous badge is reset.
			TextView lastButton = playerViews.get(selectedPlayerId);
			Resources res = context.getResources();
			if (lastButton != null) {
				Log.d(TAG, "lastBut == null 不为null");
				Log.d(TAG, "lastBut.getTag.i =" + ((AnalysisZB.Player) lastButton.getTag()).i);
				lastButton.setBackgroundResource(R.drawable.zb_rount_but_nor);
				lastButton.setTextColor(res.getColor(R.color.white));
			}

			// The highlight drawable and text colour follow the team shown, home or guest.
			button.setBackgroundResource(homeSelected ? R.drawable.zb_rount_but_sel_home
					: R.drawable.zb_rount_but_sel_guest);
			button.setTextColor(homeSelected ? res.getColor(R.color.org) : res.getColor(R.color.font_blue));

			// Points are looked up by player id in the report's per-player map and sent to the
			// WebView of the team currently shown.
			Float[][] points = zhanbao.getPp_point().get(player.i);
			if (homeSelected) {
				bridge.loadPoints(points, homeSelected, homeWebView);
			} else {
				bridge.loadPoints(points, homeSelected, guestWebView);
			}
			// Stored only after the redraw has been requested, so the next tap can find and reset
			// this badge.
			selectedPlayerId = player.i; // 更新ID

			Log.d(TAG, "player.i = " + player.i);
		}

	}

	/**
	 * Page alerts are logged and confirmed immediately; returning true means no dialog is shown.
	 */
	final class JsAlertChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			Log.d(TAG, message);
			result.confirm();
			return true;
		}
	}

	/**
	 * Carries heat-map requests to a WebView. The load methods post work to a Handler, and
	 * buildPointsScript turns point arrays into the object-list text the page consumes.
	 */
	final class HeatMapBridge {

		/**
		 * Explicit reference to the adapter, available to the tasks that receive this bridge.
		 */
		final AnalysisZBAdapter outer = AnalysisZBAdapter.this;
		String lastUrl;
		String lastScript;

		/**
		 * Posts a SetPointsTask on a Handler for the calling thread; from click handlers that is
		 * the main thread, so the work runs after the current event finishes.
		 */
		public void loadPoints(Float[][] points, boolean isHome, WebView wv) {
			Handler handler = new Handler();
			handler.post(new SetPointsTask(this, points, wv, isHome));
		}

		/**
		 * Same posting pattern as loadPoints, but with the whole id-to-points map used by the
		 * "both teams" view.
		 */
		public void loadPointMap(HashMap<String, Float[][]> points, boolean isHome, WebView wv) {
			Handler handler = new Handler();
			handler.post(new SetPointsFromMapTask(this, isHome, points, wv));
		}

		/**
		 * Converts percent coordinates to WebView pixels: x = px * width / 100 and y = py * height
		 * / 100. Home flips y and guest flips x. With width 300, height 200 and point (20, 30) for
		 * home, the output is "{x:60.000000,y:140.000000,value:5},". If the view is not laid out
		 * yet, width and height are 0.
		 */
		public String buildPointsScript(Float[][] points, boolean isHome, WebView wv) {
			String script;
			int height = wv.getHeight();
			int width = wv.getWidth();
			if (densityDpi <= 120) {
			} else if (densityDpi <= 160) {
			} else if (densityDpi <= 240) {
			} else if (densityDpi <= 320) {
			}
			Log.d(TAG, "height = " + height + " width=" + width);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < points.length; i++) {
				Float[] point = points[i];
				// A single null point discards everything built so far and returns an empty
				// string.
				if (point == null)
					return "";
				float x = point[0] * width / 100;
				float y = point[1] * height / 100;
				// 主场
				if (isHome) {
					y = height - y;
				} else {
					// 客场
					x = width - x;
				}
				// Locale.US keeps the decimal point a dot whatever the device locale. Every entry,
				// including the last, is followed by a comma.
				sb.append(String.format(Locale.US, "{x:%f,y:%f,value:%d}", x, y, 5));
				sb.append(",");
			}
			script = sb.toString();
			return script;
		}

	}

	/* 头 */
	public void setHeadListener(HeadTabListener listener) {

		// Replaces any previous listener; passing null silences tab callbacks.
		this.listener = listener;
	}

	/**
	 * One callback per score-header tab, fired in onClick after selectedHead has been updated.
	 */
	public interface HeadTabListener {

		void onHeadOne();

		void onHeadTwo();

		void onHeadThree();
	}

	/**
	 * Tab clicks only record the index and notify the listener; the tab highlight is refreshed
	 * when the header is rebuilt and updateHeadTabs runs. The three heat buttons restyle
	 * themselves and switch the heat maps and player grids.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		/* 头按钮 */
		case R.id.zb_headBut1:
			/* 前场技术 */
			selectedHead = 0;
			if (listener != null)
				listener.onHeadOne();
			break;

		case R.id.zb_headBut2:
			selectedHead = 1;
			if (listener != null)
				listener.onHeadTwo();
			break;
		case R.id.zb_headBut3:
			selectedHead = 2;
			if (listener != null)
				listener.onHeadThree();
			break;
		/* 战报按钮 */
		case R.id.zb_heatBothBut:
			// "Both" mode shows both heat maps and both names, then loads every player's points
			// into both WebViews. Any exception, such as a missing report, is caught and ignored,
			// so only the styling changes.
			bothButton.setBackgroundResource(R.drawable.left_round_but_sel);
			homeButton.setBackgroundColor(Color.parseColor("#171717"));
			guestButton.setBackgroundResource(R.drawable.right_round_but_nor);
			bothButton.setTextColor(context.getResources().getColor(R.color.black));
			homeButton.setTextColor(context.getResources().getColor(R.color.white));
			guestButton.setTextColor(context.getResources().getColor(R.color.white));
			homeWebLayout.setVisibility(View.VISIBLE);
			guestWebLayout.setVisibility(View.VISIBLE);
			homeNameView.setVisibility(View.VISIBLE);
			guestNameView.setVisibility(View.VISIBLE);
			try {
				bridge.loadPointMap(zhanbao.getPp_point(), true, homeWebView);
				bridge.loadPointMap(zhanbao.getPp_point(), false, guestWebView);
			} catch (Exception e) {

			}
			// The player grid is hidden in this mode, since no single team is selected.
			playerLayout.setVisibility(View.GONE);
			break;
		case R.id.zb_heatHomeBut:
			// Ignored until a report with a non-empty player list exists, so playerViews and the
			// layouts built in createZhanbaoItem are present when used.
			if (zhanbao != null && zhanbao.getPlayerList() != null && zhanbao.getPlayerList().length != 0) {
				// homeSelected is set before the index below is computed, so the expression picks
				// list 0.
				homeSelected = true;
				homeWebLayout.setVisibility(View.VISIBLE);
				guestWebLayout.setVisibility(View.GONE);
				homeNameView.setVisibility(View.VISIBLE);
				guestNameView.setVisibility(View.GONE);
				bothButton.setBackgroundResource(R.drawable.left_round_but_nor);
				homeButton.setBackgroundColor(Color.parseColor("#b3b3b3"));
				guestButton.setBackgroundResource(R.drawable.right_round_but_nor);
				bothButton.setTextColor(context.getResources().getColor(R.color.white));
				homeButton.setTextColor(context.getResources().getColor(R.color.black));
				guestButton.setTextColor(context.getResources().getColor(R.color.white));
				// The cache is cleared before rebuilding, so it only ever holds the badges of the
				// team shown.
				playerViews.clear();
				/** 设置主队按钮后，显示其主队球员号码 */
				/* 初始化主场首发集合和替补集合 */
				Player[][] players = splitPlayersByState(zhanbao.getPlayerList()[homeSelected ? 0 : 1]); // 主0/客1
				playerLayout.setVisibility(View.VISIBLE);
				firstLayout.removeAllViews();
				View shouFaview = createPlayerGrid(players[0], playerViews);
				firstLayout.addView(shouFaview);
				backupsLayout.removeAllViews();
				View tiBuiView = createPlayerGrid(players[1], playerViews);
				backupsLayout.addView(tiBuiView);
			}
			break;
		case R.id.zb_heatGuestBut:
			if (zhanbao != null && zhanbao.getPlayerList() != null && zhanbao.getPlayerList().length != 0) {
				// Set before indexing, so the expression picks list 1; the player list must have
				// at least two entries.
				homeSelected = false;
				homeWebLayout.setVisibility(View.GONE);
				guestWebLayout.setVisibility(View.VISIBLE);
				homeNameView.setVisibility(View.GONE);
				guestNameView.setVisibility(View.VISIBLE);
				bothButton.setBackgroundResource(R.drawable.left_round_but_nor);
				homeButton.setBackgroundColor(Color.parseColor("#171717"));
				guestButton.setBackgroundResource(R.drawable.right_round_but_sel);
				bothButton.setTextColor(context.getResources().getColor(R.color.white));
				homeButton.setTextColor(context.getResources().getColor(R.color.white));
				guestButton.setTextColor(context.getResources().getColor(R.color.black));
				playerViews.clear();
				/** 设置客队按钮后，显示其客队球员号码 */
				/* 初始化客场首发集合和替补集合 */
				Player[][] players = splitPlayersByState(zhanbao.getPlayerList()[homeSelected ? 0 : 1]); // 主0/客1
				playerLayout.setVisibility(View.VISIBLE);
				firstLayout.removeAllViews();
				View shouFaview = createPlayerGrid(players[0], playerViews);
				firstLayout.addView(shouFaview);
				backupsLayout.removeAllViews();
				View tiBuiView = createPlayerGrid(players[1], playerViews);
				backupsLayout.addView(tiBuiView);
			}
			break;
		}
	}

	/* 头部布局按钮 */
	private void updateHeadTabs(int selectedIndex) {
		// The selected tab gets full white text and a visible underline. The others get #70FFFFFF
		// (white with alpha 0x70) and an INVISIBLE underline, which keeps the row height steady.
		int onColor = Color.parseColor("#FFFFFF");
		int offColor = Color.parseColor("#70FFFFFF");
		for (int i = 0; i < headButtons.length; i++) {
			if (i == selectedIndex) {
				headButtons[i].setTextColor(onColor);
				headImages[i].setVisibility(View.VISIBLE);
			} else {
				headButtons[i].setTextColor(offColor);
				headImages[i].setVisibility(View.INVISIBLE);
			}
		}
	}
}
