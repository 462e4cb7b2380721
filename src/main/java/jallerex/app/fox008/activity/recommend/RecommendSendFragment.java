/*
 * Lists matches by day for three play-type tabs and lets the user pick one to write a
 * recommendation on. pageTypes maps each tab position to a play type, and each tab lazily gets a
 * DayData that stores one list per day, up to five days, at the selected day index. loadDay asks
 * AnalysisListRequest for data, and onLotteryRequestCompleted copies the response into the shared
 * analysisData. Once DelayedLoader has set dataReady, refreshList files that data into the tab's
 * DayData through bindAnalysisData, updates the day title and binds the adapter. Tapping a row
 * opens RecommendEditFragment with the match key and play type, going through login first when
 * needed.
 */
package jallerex.app.fox008.activity.recommend;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.MatchListAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.ioEntity.IeyAnalysisListModel;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.model.MatchModel;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.request.AnalysisListRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.util.LoginStore;
import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.TabIndicatorLayout;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.GameScreenDialog;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class RecommendSendFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		LotteryRequestObserver<IeyAnalysisListModel>,
		GameScreenDialog.GameSelectListener {
	LinearLayout rootLayout;
	HorizontalScrollView titleScroll;
	ImageButton prevButton, nextButton;
	ListView listView;
	int pageIndex = 0;
	int tabCount = 3;
	/**
	 * Holds only the latest response. bindAnalysisData copies it into the current tab's DayData at
	 * the selected day.
	 */
	IeyAnalysisListModel analysisData = new IeyAnalysisListModel();
	HashMap<String, ArrayList<AnalysisListMatch>> matchCache = new HashMap<String, ArrayList<AnalysisListMatch>>();
	/**
	 * False until DelayedLoader runs. A response that arrives earlier waits in analysisData, and
	 * the loader shows it instead.
	 */
	boolean dataReady = false;
	MatchListAdapter listAdapter;
	/**
	 * One store per tab, null until that tab's first response is bound.
	 */
	DayData[] pages = new DayData[tabCount];
	DayData currentPage;
	/**
	 * Play type per tab position. Types 2 and 1 use date-based result lists, while type 3 uses
	 * match models plus a pankou map.
	 */
	int[] pageTypes = { 2, 1, 3 };
	int currentTab = 0;
	String[] weekNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	/**
	 * Coloured date prefixes for day offsets 0 to 4. buildTitle builds each once, and all tabs
	 * share them.
	 */
	String[] dayTitles = new String[5];
	AnalysisListRequest dataRequester;
	android.content.Context context;
	android.view.View loadingView;
	android.view.View extraView;
	android.view.LayoutInflater inflater;
	Dialog loadingDialog;
	int screenWidth;
	LinearLayout titleContainer;
	ImageButton filterButton;
	GameScreenDialog filterDialog;
	UserModel currentUser;
	ArrayList<String> matchNames;
	boolean verified;

	@Override
	public View createView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {

		rootLayout = (LinearLayout) inflater.inflate(
				R.layout.recommend_send, container, false);
		context = getMainActivity();
		this.inflater = inflater;
		matchNames = new ArrayList<String>();

		// TabTypeListener reads this user to decide whether tab 1 may be opened.
		currentUser = LoginStore.loadLoginData(this.getMainActivity());

		initViews();
		rootView = rootLayout;
		return rootLayout;
	}

	public void initViews() {
		titleScroll = (HorizontalScrollView) rootLayout.findViewById(R.id.title2);
		prevButton = (ImageButton) rootLayout.findViewById(R.id.leftBtn);
		nextButton = (ImageButton) rootLayout.findViewById(R.id.rightBtn);
		listView = (ListView) rootLayout.findViewById(R.id.listView);

		NavTop navTop = (NavTop) rootLayout.findViewById(R.id.navTop);
		/**设置右侧按钮事件*/
		navTop.setOnRightListener(new TopNavListener(this));
		/**设置顶部菜单选项*/
		TabIndicatorLayout tabl = new TabIndicatorLayout(getMainActivity());
		tabl.setTabTitles(new String[] { "竞彩亚盘", "单关", "大小球" });
		tabl.setOnChangeListener(new TabTypeListener(this));
		navTop.addContent(tabl);

		filterButton = (ImageButton) rootLayout
				.findViewById(R.id.left);
		filterButton.setOnClickListener(this);

		// The header takes list position 0, so list position p maps to adapter item p-1.
		listView.addHeaderView(createHeaderView());
		listView.addFooterView(createFooterView());
		listView.setOnItemClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// The error view is added hidden and is shown only when a request fails.
		loadingView = ViewFactory.createNetworkErrorView(context, true);
		loadingView.setBackgroundColor(context.getResources().getColor(
				R.color.white));
		rootLayout.addView(loadingView);
		loadingView.setVisibility(View.GONE);
		loadingDialog = new MessageDialog(context, "", "正在加载...",
				1002).dialog;

		dataRequester = new AnalysisListRequest();
		currentTab = 0;
		dataRequester.setObserver(this);
		// All pages are still null here, so loadDay only starts a request and shows the loading
		// dialog. The adapter created below is first used when that response is bound.
		loadDay(0);

		// The first refresh waits for the configured medium animation time.
		new Handler().postDelayed(new DelayedLoader(this),
				getMainActivity().getResources().getInteger(
						R.integer.config_mediumAnimTime));

		listAdapter = new MatchListAdapter(context, inflater);
	}

	public void loadDay(int dayIndex) {
		// The date is now minus 11 hours plus dayIndex days. For example, at 09:00 on the 5th with
		// dayIndex 1 this gives 22:00 on the 5th, so the 5th is requested.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, -11);
		c.add(Calendar.HOUR_OF_DAY, dayIndex * 24);
		Date today = c.getTime();
		// On a tab's first visit its play type is requested for that date. Unknown types only show
		// a tip.
		if (pages[currentTab] == null) { // 不存在时
			if (pageTypes[currentTab] == 2) { //竞彩亚盘数据
				dataRequester.load("YP", today, 2, true);
				loadingDialog.show();
			} else if (pageTypes[currentTab] == 1) {//单关
				dataRequester.loadByDate(today, 1, true);
				loadingDialog.show();
			} else if (pageTypes[currentTab] == 3) {//大小球
				dataRequester.loadByDate(today, 3, true);
				loadingDialog.show();
			} else { // 竟彩大小分 暂无
				MessageDialog.createTip(getMainActivity(), "抱歉！暂无该玩法");
			}
		} else {
			// Type 3 always enters this branch, and the next check decides from modelLists whether
			// the day still needs a request.
			if (pageTypes[currentTab] == 3
					|| pages[currentTab].matchLists.size() > dayIndex) { // 已加载过数据
																			// 来自点击按钮切换
				if (pageTypes[currentTab] == 3
						&& pages[currentTab].modelLists.size() <= dayIndex) {
					dataRequester.loadByDate(today, 3, true);
					loadingDialog.show();
				} else {
					// A day that is already stored is shown from cache without a request. Entering
					// a tab with day 0 resets the selected day and sets loadedCount to 1, so a
					// later next-arrow tap goes back through loadDay, which serves stored days
					// from cache.
					currentPage = pages[currentTab];
					if (dayIndex == 0) { // 切换入口
						currentPage.index = 0; // 切换入口 一定是今天
												// 否则就是点击切换了
						currentPage.loadedCount = 1;
					}
					showTitle(dayIndex, currentPage.titles[dayIndex]);
					listAdapter.setData(currentPage,pageTypes[currentTab]);
					listAdapter.notifyDataSetChanged();
				}
			} else {
				// For types 2 and 1, a day not yet fetched is requested. onClick has already set
				// the page index where the response will be filed.
				if (pageTypes[currentTab] == 2) { // 竞彩亚盘数据
					dataRequester.load("YP", today, 2, true);
					loadingDialog.show();
				} else if (pageTypes[currentTab] == 1) { // 单关
					dataRequester.loadByDate(today, 1, true);
					loadingDialog.show();
				} else { // 竟彩大小分 暂无
					MessageDialog.createTip(getMainActivity(), "抱歉！暂无该玩法");
				}
			}
		}
	}

	/*标题项初始化*/
	public void initTitleCells() {
		// Adds five title cells, one per day, each as wide as the scroll view, so day n starts at
		// n times that width. This needs the view already measured, and refreshList calls it only
		// once, before the adapter is set.
		titleContainer = (LinearLayout) titleScroll.getChildAt(0);
		screenWidth = titleScroll.getWidth();
		for (int i = 0; i < 5; i++) {
			TextView t = new TextView(context);
			/*这里创建TextView，并且设定TextView长度为标题栏的宽度*/
			t.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			t.setGravity(Gravity.CENTER);
			titleContainer.addView(t);
		}
	}

	public void showTitle(int index, String htmlText) {
		TextView t = (TextView) titleContainer.getChildAt(index);
		t.setText(Html.fromHtml(htmlText));
		// For example, with 720 px cells, day 2 scrolls to x = 1440.
		titleScroll.smoothScrollTo(t.getWidth() * index, 0);
		titleScroll.setEnabled(false);
	}

	public String buildTitle(int dayIndex, int matchCount) {
		// The date part uses the same 11-hour shift as loadDay and is cached per day offset; only
		// the match count is rebuilt on each call.
		if (dayTitles[dayIndex] == null) {
			StringBuffer sb = new StringBuffer();
			Calendar c = Calendar.getInstance();
			c.add(Calendar.HOUR_OF_DAY, -11);
			c.add(Calendar.HOUR_OF_DAY, dayIndex * 24);

			sb.append("<font color=\"#e65246\" >");
			if (dayIndex == 0) {
				sb.append("今天/");
			} else if (dayIndex == 1) {
				sb.append("明天/");
			} else if (dayIndex == 2) {
				sb.append("后天/");
			}

			// 1=周日~7=周六
			int weekIndex = c.get(Calendar.DAY_OF_WEEK);
			sb.append(weekNames[weekIndex - 1]);

			Date today = c.getTime();
			SimpleDateFormat df = new SimpleDateFormat("MM-dd");

			sb.append("&nbsp;").append(df.format(today)).append("</font>");
			dayTitles[dayIndex] = sb.toString();

		}

		StringBuffer sb = new StringBuffer();
		// For example, with 12 matches the cached date is followed by "(12场比赛)" in grey.
		sb.append(dayTitles[dayIndex] + "&nbsp;&nbsp;<font color=\"#9E9C9B\" >")
				.append(String.format("(%d场比赛)</font>", matchCount));

		Log.d("dfjkdjsadfs", "titleget:" + sb.toString());
		return sb.toString();
	}

	private View createHeaderView() {
		LinearLayout layout = new LinearLayout(context);

		/*垂直居中*/
		layout.setGravity(Gravity.CENTER_VERTICAL);

		ImageView imgView = new ImageView(context);
		/*图片拉拽初始化*/
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(dpToPx(14),
				dpToPx(14));

		/*设置背景图*/
		imgView.setBackgroundResource(R.drawable.zb_rount_but_nor);

		/*设置拉拽外边距*/

		pm.leftMargin = dpToPx(10);
		pm.rightMargin = dpToPx(10);
		pm.topMargin = dpToPx(12);
		pm.bottomMargin = dpToPx(12);

		/*图片拉拽赋值*/
		imgView.setLayoutParams(pm);

		((GradientDrawable) imgView.getBackground()).setStroke(dpToPx(2), Color
				.parseColor("#E65448"));
		// The stroke set above recolors the outline of the background, which the cast requires to
		// be a GradientDrawable.
		layout.addView(imgView);

		TextView label = new TextView(context);
		label.setTextColor(Color.parseColor("#50484b"));
		label.setText("选择一场赛事");
		layout.addView(label);

		return layout;
	}

	/**
	 * Leaves 100 dp of empty space below the last row.
	 */
	private View createFooterView() {
		View footer = new View(context);
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				dpToPx(100)));
		return footer;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// The arrows and the filter do nothing until a tab's first data is bound and currentPage
		// exists.
		if (currentPage == null) {
			return;
		}
		int index = currentPage.getIndex();

		switch (v.getId()) {
		// Arrow taps move the selected day within 0 to 4 and stop at either end.
		case R.id.leftBtn:
			if (index != 0) {
				index--;
			}
			break;
		case R.id.rightBtn:
			if (index != 4) {
				index++;
			}
			break;
		case R.id.left: // 过滤
			// Type 3 needs the selected day's models loaded before filtering, while other types
			// only need a current list.
			if (pageTypes[currentTab] == 3) { // 大小玩法
				if (currentPage.modelLists.size() <= currentPage.getIndex()
						|| currentPage.getModels() == null) {
					MessageDialog.createTip(getMainActivity(), "数据正在加载中...");
					return;
				}

				if (filterDialog == null) {
					filterDialog = new GameScreenDialog(getMainActivity());
					filterDialog.setListener(this);

				}
				filterDialog.setData(currentPage, pageTypes[currentTab]);
				filterDialog.show();
			} else { // 其他玩法
				if (currentPage.getCurrentMatchList() == null) {
					MessageDialog.createTip(getMainActivity(), "数据正在加载中...");
					return;
				}
				if (filterDialog == null) {
					filterDialog = new GameScreenDialog(getMainActivity());
					filterDialog.setListener(this);
				}
				filterDialog.setData(currentPage, pageTypes[currentTab]);
				filterDialog.show();
			}
			return;
		}

		// The day index is stored before loading, so bindAnalysisData files the response at this
		// day.
		currentPage.setIndex(index);
		// A day beyond loadedCount is fetched. For example, with one day loaded, next sets index
		// 1, and since 2 > 1 loadDay(1) runs. Otherwise the adapter is rebound, the title strip
		// scrolls, and the arrow images show whether an end has been reached.
		if (currentPage.getIndex() + 1 > currentPage.getLoadedCount()) {
			prevButton.setImageResource(R.drawable.recommend_back_nor);
			loadDay(index);
		} else {
			listAdapter.setData(currentPage,pageTypes[currentTab]);
			titleScroll.smoothScrollTo(screenWidth * index, 0);
			if (index == 0) {
				prevButton.setImageResource(R.drawable.recommend_back_none);
			} else {
				prevButton.setImageResource(R.drawable.recommend_back_nor);
			}
			if (index == 4) {
				nextButton.setImageResource(R.drawable.recommend_forward_none);
			} else {
				nextButton.setImageResource(R.drawable.recommend_forward_nor);
			}
		}
	}

	public void clearState() {
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<IeyAnalysisListModel> request,
			ApiResponse<IeyAnalysisListModel> response) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Only the fields that match the current tab's play type are overwritten.
		if (response.isSuccess()) {
			if (pageTypes[currentTab] == 3) {
				analysisData.setPankouMap(response.getData().getPankouMap());
				analysisData.setMatchs(response.getData().getMatchs());
			} else {
				analysisData.setResultList(response.getData()
						.getResultListByList());
			}
			if (dataReady) {
				refreshList();
			}
		} else {
			// On failure the hidden error view is shown.
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void refreshList() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// A null adapter marks the first refresh, when the title cells must exist before
		// bindAnalysisData calls showTitle.
		if (listView.getAdapter() == null) {
			initTitleCells();
		}
		bindAnalysisData(currentTab, analysisData);

		listAdapter.setData(currentPage,pageTypes[currentTab]);

		// The adapter is attached after binding, so it starts with data.
		if (listView.getAdapter() == null) {
			listView.setAdapter(listAdapter);
		}
	}

	public void bindAnalysisData(int tabIndex, IeyAnalysisListModel data) {
		// The first response for a tab creates its DayData. Later ones are stored at the
		// selected day's index.
		if (pages[tabIndex] == null) {
			DayData dayData = new DayData();
			dayData.setType(pageTypes[tabIndex]);
			if (pageTypes[tabIndex] == 3) {
				dayData.addModels(data.getMatchs());
				dayData.addPankou(data.getPankouMap());
			} else {
				dayData.addMatchList(data.getResultListByList());
			}
			dayData.setIndex(0);
			pages[tabIndex] = dayData;
			currentPage = pages[tabIndex];
		} else {
			if (pageTypes[tabIndex] == 3) {
				currentPage.addModels(data.getMatchs());
				currentPage.addPankou(data.getPankouMap());
			} else {
				currentPage.addMatchList(data.getResultListByList());
			}
		}
		// Each day's title is built once from that day's match count, then reused on later visits
		// and by loadDay.
		int selectTab = currentPage.getIndex();
		String title = "";
		if (currentPage.titles[selectTab] == null) {
			if (pageTypes[tabIndex] == 3) {
				title = buildTitle(selectTab, currentPage.getModels().size());
			} else {
				title = buildTitle(selectTab, currentPage.getCurrentMatchList()
						.size());
			}
			currentPage.titles[selectTab] = title;
		} else {
			title = currentPage.titles[selectTab];
		}

		showTitle(selectTab, title);
	}

	/**
	 * Returns the first two characters; a shorter string makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public String shortLabel(String data) {
		return data.substring(0, 2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) { // 第0项是列表头部
			return;
		}
		// Because of the header offset, position p is item p-1. It is checked against the adapter
		// list that matches the tab's play type.
		if (pageTypes[currentTab] == 3) {
			// 竟彩大小分和亚盘选择的数据源不同
			if (listAdapter.getMatches().size() < position || position < 1) {
				return;
			}
		} else {
			if (listAdapter.getAnalysisList().size() < position || position < 1) {
				return;
			}
		}
		// Without verification the user logs in first, and the tapped position is handed to
		// FollowLoginCallback.
		if (!verified) {
			LoginStore.requireLogin(getMainActivity(), new FollowLoginCallback(
					this, position));
		} else {
			openMatchDetail(position);
		}
	}

	public void openMatchDetail(int position) {
		RecommendEditFragment fragment = new RecommendEditFragment();

		if (pageTypes[currentTab] == 3) {
			// 竟彩大小分和亚盘选择的数据源不同
			if (listAdapter.getMatches().size() == 0
					|| listAdapter.getMatches().size() < position
					|| position < 1) {
				return;
			}
		} else {
			if (listAdapter.getAnalysisList().size() == 0
					|| listAdapter.getAnalysisList().size() < position
					|| position < 1) {
				return;
			}
		}

		// "mk" carries the match id for type 3 or the match key for the other types, and "pt"
		// carries the page's play type.
		Bundle args = new Bundle();
		if (pageTypes[currentTab] == 3) {
			args.putString(
					"mk",
					("" + ((MatchModel) listAdapter.getMatches().get(position - 1))
							.getId()));
		} else {
			args.putString("mk", ((AnalysisListMatch) listAdapter.getAnalysisList()
					.get(position - 1)).getMk()); // matchKey
		}
		args.putInt("pt", currentPage.getType()); // playType
		fragment.setArguments(args);
		getMainActivity().showFragment(fragment);
	}

	/**
	 * Per-tab store. index is the selected day. The lists hold one entry per day, at the day's
	 * index.
	 */
	public class DayData {
		private int type;
		/**
		 * The capacity of 5 only sizes the backing array; the list still starts empty.
		 */
		private List<ArrayList<AnalysisListMatch>> matchLists = new ArrayList<ArrayList<AnalysisListMatch>>(
				5);
		private List<ArrayList<MatchModel>> modelLists = new ArrayList<ArrayList<MatchModel>>();
		private List<Map<String, String>> pankouMaps = new ArrayList<Map<String, String>>();
		/**
		 * Increases on every addModels or addMatchList call. onClick compares it with index + 1 to
		 * decide whether a day must be fetched.
		 */
		private int loadedCount = 0;
		/**
		 * Built titles per day, filled by bindAnalysisData and reused by loadDay.
		 */
		private String[] titles = new String[5];
		private int index = 0;

		public int getType() {
			return type;
		}

		public void addPankou(Map<String, String> pankou) {
			// Pads with nulls up to the selected index so that set works. For example, index 2 on
			// an empty list adds three nulls, then fills slot 2.
			while (pankouMaps.size() <= index) {
				pankouMaps.add(null);
			}
			pankouMaps.set(index, pankou);
		}

		public Map<String, String> getPankou() {
			return pankouMaps.get(index);
		}

		public void addModels(ArrayList<MatchModel> models) {
			// Pads with empty lists. A null argument leaves the padded empty list in place, but
			// loadedCount still increases.
			while (modelLists.size() <= index) {
				modelLists.add(new ArrayList<MatchModel>());
			}
			if (models != null) {
				modelLists.set(index, models);
			}
			loadedCount++;

		}

		public ArrayList<MatchModel> getModels() {
			Log.d("djfjdksja", "getIndex:" + index);

			// Throws IndexOutOfBoundsException when nothing was added up to the current index;
			// onClick checks modelLists size before calling.
			return modelLists.get(index);
		}

		public void setType(int type) {
			this.type = type;
		}

		public List<ArrayList<AnalysisListMatch>> getMatchLists() {
			return matchLists;
		}

		public void setMatchLists(
				List<ArrayList<AnalysisListMatch>> matchLists) {
			this.matchLists = matchLists;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void addMatchList(ArrayList<AnalysisListMatch> list) {
			while (matchLists.size() <= index) {
				matchLists.add(new ArrayList<AnalysisListMatch>());
			}
			if (list != null) {
				matchLists.set(index, list);
			}
			loadedCount++;
		}

		/**
		 * Unlike getModels, this returns a new empty list when the selected day has no entry.
		 */
		public ArrayList<AnalysisListMatch> getCurrentMatchList() {
			if (matchLists.size() <= index) {
				return new ArrayList<AnalysisListMatch>();
			} else {
				return matchLists.get(index);
			}
		}

		/**
		 * 已加载日期数
		 */
		public int getLoadedCount() {
			return loadedCount;
		}
	}

	@Override
	public void onConfirm(ArrayList<String> matchNames_temp) {
		// Keeps only the selected day's matches whose game name is among the names checked in the
		// filter dialog, then shows them. Entries with a null name are always dropped.
		if (pageTypes[currentTab] == 3) { // 大小玩法数据源不同
			ArrayList<MatchModel> modelList = new ArrayList<MatchModel>();
			for (MatchModel model : currentPage.getModels()) { // 找到checkBox选中的数据
				if (model.getGameName() != null
						&& matchNames_temp.contains(model.getGameName())) {
					modelList.add(model);
				}
			}
			listAdapter.setMatches(modelList,currentPage.getPankou(),pageTypes[currentTab]);
		} else { // 其他都是同一种数据源
			// The same filter for the other types, matched on getSn().
			ArrayList<AnalysisListMatch> mlist = new ArrayList<AnalysisListMatch>();
			for (AnalysisListMatch amw : currentPage.getCurrentMatchList()) {
				if (amw.getSn() != null
						&& matchNames_temp.contains(amw.getSn())) {
					mlist.add(amw);
				}
			}
			listAdapter.setAnalysisList(mlist, pageTypes[currentTab]);
		}
	}
}
