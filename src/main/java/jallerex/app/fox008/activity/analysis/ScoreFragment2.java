/*
 * Shows football scores in a four-page pager. Two ScoreRequests answer separately: this fragment's
 * callback sets scoreModel and ScoreRequestObserver sets matchModel. onDataLoaded builds the pages
 * only once both are set. After the first successful build, RefreshTask polls changeRequest every
 * 5 s; ChangeRequestObserver writes the changed scores into the lists of pages 0 and 1. A minute
 * timer starts TickTimerTask, and ScoreHandler advances the running match clocks in those same two
 * pages. reloadData clears both models so that both requests must answer again before the pages
 * are rebuilt.
 */
package jallerex.app.fox008.activity.analysis;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.ioEntity.IeyScoreModel;
import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.model.Score;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.MatchTypeRequest;
import jallerex.app.fox008.request.ScoreRequest;
import jallerex.app.fox008.util.NumberUtils;
import jallerex.app.fox008.widget.NavTabBar;
import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreFragment2 extends BaseFragment implements LotteryRequestObserver<IeyScoreModel> {
	/**
	 * selectedTabs holds indexes into the array returned by getTabNames; pendingTabs is only
	 * tested for null.
	 */
	Integer[] selectedTabs, pendingTabs, tabIndexes;

	private class ScorePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		public ScorePagerAdapter(android.support.v4.app.FragmentManager f) {
			super(f);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		// POSITION_NONE, so pages are rebuilt whenever the data changes
		@Override
		public int getItemPosition(Object object) {
			return -2;
		}
	}

	public static final int TAB_0 = 0;
	public static final int TAB_1 = 1;
	public static final int TAB_2 = 2;
	public static final int TAB_3 = 3;
	public static final int TAB_4 = 4;
	/**
	 * scoreRequest fills scoreModel through this fragment's own callback, and matchRequest fills
	 * matchModel through ScoreRequestObserver.
	 */
	ScoreRequest scoreRequest, matchRequest;
	MatchTypeRequest changeRequest;
	IeyScoreModel scoreModel, matchModel;
	NavTabBar tabBar;
	ViewPager viewPager;
	ScorePagerAdapter pagerAdapter;
	ArrayList<Fragment> fragments;
	LinearLayout rootLayout;
	View loadingView, errorView;
	boolean refreshing;
	Dialog progressDialog;
	/**
	 * A TimerTask can be scheduled only once, and a cancelled Timer accepts no new tasks.
	 * timerPending therefore guards the single schedule call in onDataLoaded.
	 */
	Timer refreshTimer = new Timer();
	Timer tickTimer;
	/**
	 * Starts true. It is cleared when the timers start, when ChangeRequestObserver sees a
	 * non-empty change list, and in onDestroy.
	 */
	boolean timerPending = true;
	TimerTask refreshTask = new RefreshTask(this);
	Handler handler = new ScoreHandler(this);
	public static final int MSG_REFRESH = 1;
	/**
	 * The first poll comes 5 s after the timers start, and polls then repeat every 5 s.
	 */
	public static final long REFRESH_PERIOD = 5000;
	public static final long REFRESH_DELAY = 5000;
	/**
	 * These negative codes and 0 to 4 are the match status values read from row[9] and
	 * getGameStatic. statusToText maps each one to its display text.
	 */
	public static final int STATUS_FINISHED = -1;
	public static final int STATUS_CANCELLED = -10;
	public static final int STATUS_PENDING = -11;
	public static final int STATUS_ABANDONED = -12;
	public static final int STATUS_INTERRUPTED = -13;
	public static final int STATUS_POSTPONED = -14;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.score, container, false);

		// Tab Bar
		tabBar = (NavTabBar) rootView.findViewById(R.id.navTabBar);
		setupBackButton();
		this.setTitle("足球比分");

		// Adapter
		viewPager = (ViewPager) rootView.findViewById(R.id.score_vp);
		fragments = new ArrayList<Fragment>();

		// Loading
		loadingView = ViewFactory.createLoadingView(getMainActivity(), true);
		viewPager.setVisibility(View.GONE);
		rootLayout = (LinearLayout) rootView;
		// The loading layer sits at index 0 while the pager is hidden; onDataLoaded hides the
		// layer and shows the pager.
		rootLayout.addView(loadingView, 0);

		// Requests
		scoreRequest = new ScoreRequest();// 加载比赛的数据
		scoreRequest.setObserver(this);
		matchRequest = new ScoreRequest();
		matchRequest.setObserver(new ScoreRequestObserver());
		setupViewPager();
		refreshing = false;
		// JcKeyRunnable is posted after the platform's medium animation time.
		new Handler().postDelayed(new JcKeyRunnable(this), getMainActivity().getResources()
				.getInteger(R.integer.config_mediumAnimTime));

		NavTop navTop = (NavTop) rootView.findViewById(R.id.navTop);
		navTop.setOnRightListener(new NavTopListener(this));

		// Request
		changeRequest = new MatchTypeRequest();
		changeRequest.setObserver(new ChangeRequestObserver());

		// The same root view is cast both to LinearLayout and to SildingFinishLayout, so the
		// layout's root must be both.
		SildingFinishLayout rootLayout = (SildingFinishLayout) rootView;
		rootLayout.setOnSildingFinishListener(new SwipeFinishListener(this));
		rootLayout.bindTouchView(viewPager, viewPager);
		return rootView;
	}

	// 本地递增比赛进行的时间
	boolean advanceGameTimes(List<Score> scoreList) {
		boolean changed = false;
		if (scoreList == null)
			return changed;
		for (Score s : scoreList) {
			String t = s.getGameTime().trim();
			if (s.getGameStatic() == 1 || s.getGameStatic() == 3 || s.getGameStatic() == 4) {// 上半场
																								// 下半场
																								// 加时
				if (NumberUtils.isNumeric(t)) {
					int time = Integer.parseInt(t);
					if (time == 45) {
						s.setGameTime("45+");
					} else if (time == 90) {
						s.setGameTime("90+");
					} else {
						s.setGameTime((time + 1) + "");
					}
				} else if (t.trim().equals("未开赛")) {
					s.setGameTime("1");
				} else if (t.trim().equals("中场")) {
					s.setGameTime("46");
				}
				changed = true;
			}
		}
		return changed;
	}

	/**
	 * Both models are set to null, so onDataLoaded rebuilds nothing until both requests have
	 * answered again.
	 */
	final void reloadData() {
		MessageDialog dialog = new MessageDialog(getMainActivity(), "", "正在刷新数据...", 1002);
		scoreModel = null;
		matchModel = null;
		progressDialog = dialog.dialog;
		progressDialog.show();
		scoreRequest.execute();
		matchRequest.query("jcKey");
	}

	/**
	 * Turns indexes into class names through getTabNames, so scoreModel must be loaded and every
	 * index must be in range. The names then go to each page.
	 */
	public void setSelectedTabs(Integer[] values) {
		selectedTabs = values;
		ArrayList<String> selectedNames = new ArrayList<String>();
		String[] tabsValue = getTabNames();
		for (int i = 0; i < selectedTabs.length; i++) {
			selectedNames.add(tabsValue[selectedTabs[i]]);
		}

		for (Fragment fragment : fragments) {
			ScoreFragment scoreFragment = (ScoreFragment) fragment;
			scoreFragment.filterByGameClass(selectedNames);
		}
	}

	public Integer[] getSelectedTabs() {
		return selectedTabs;
	}

	public String[] getTabNames() {
		return scoreModel.getGameClass();
	}

	public void setupViewPager() {
		final LinearLayout scoreContiner = (LinearLayout) rootView;
		pagerAdapter = new ScorePagerAdapter(getActivity().getSupportFragmentManager());
		// A limit of 4 keeps all four pages alive, so pages 0 and 1 stay available to the change
		// and clock updates.
		viewPager.setOffscreenPageLimit(4);
		pagerAdapter.notifyDataSetChanged();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(TAB_0);
		pagerAdapter.notifyDataSetChanged();
		// Listeners
		tabBar.bindPager(TAB_0, viewPager);
	}

	/**
	 * The page order is fixed: 0 is matchModel's unfinished matches, 1 is scoreModel's unfinished
	 * then finished matches, 2 is finished and 3 is delayed. ChangeRequestObserver and
	 * ScoreHandler rely on pages 0 and 1 being at these positions. Both models must be non-null.
	 */
	public void buildFragments() {
		fragments.clear();
		ScoreFragment fragment0 = new ScoreFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", matchModel.getUnEndMatchList());
		fragment0.setArguments(bundle);

		ScoreFragment fragment1 = new ScoreFragment();
		bundle = new Bundle();
		bundle.putSerializable("data",
				mergeMatches(scoreModel.getUnEndMatchList(), scoreModel.getEndMatchList()));
		fragment1.setArguments(bundle);

		ScoreFragment fragment2 = new ScoreFragment();
		bundle = new Bundle();
		bundle.putSerializable("data", scoreModel.getEndMatchList());
		fragment2.setArguments(bundle);

		ScoreFragment fragment3 = new ScoreFragment();
		bundle = new Bundle();
		bundle.putSerializable("data", scoreModel.getDelayMatchList());
		fragment3.setArguments(bundle);

		fragments.add(fragment0);
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
	}

	/**
	 * Joins the two arrays, sharing their row arrays. For example, with 2 unfinished and 3
	 * finished rows, the result has 5 rows: indexes 0 to 1 from the first array and 2 to 4 from
	 * endMatchList[i - 2]. When the first array is empty, both branches read the same index.
	 */
	private String[][] mergeMatches(String[][] unEndMatchList, String[][] endMatchList) {
		String[][] data = new String[unEndMatchList.length + endMatchList.length][];
		for (int i = 0; i < data.length; i++) {
			if (i < unEndMatchList.length) {
				data[i] = unEndMatchList[i];
			} else {
				if (unEndMatchList.length > 0) {
					data[i] = endMatchList[i - unEndMatchList.length];
				} else {
					data[i] = endMatchList[i];
				}
			}
		}
		return data;
	}

	public void onTabsChanged() {

	}

	// Returns true if a score with the row's id was found and updated.
	private boolean updateScore(List<Score> scoreList, String[] row) {
		String value_id = row[0];
		String value_homeScore = row[1];
		String value_guestScore = row[2];
		String value_homeRed = row[5];
		String value_guestRed = row[6];
		String value_homeYel = row[7];
		String value_guestYel = row[8];
		int static_ = Integer.parseInt(row[9]);
		String value_column10 = row[10];
		if (scoreList != null) {
			Score score = findScore(value_id, scoreList);
			if (static_ != 0 && score != null) {
				score.setHomeScore(value_homeScore);
				score.setGuestScore(value_guestScore);
				score.setHomeRed(value_homeRed);
				score.setGuestRed(value_guestRed);
				score.setHomeYel(value_homeYel);
				score.setGuestYel(value_guestYel);
				score.setGameStatic(static_);
				if (static_ != 1 && static_ != 3 && static_ != 4)
					score.setGameTime(statusToText(static_));
				return true;
			}
		}
		return false;
	}

	private String statusToText(int static_) {
		String statusText = null;
		switch (static_) {
		case STATUS_PENDING:
			statusText = "待定";
			break;
		case STATUS_ABANDONED:
			statusText = "腰斩";
			break;
		case STATUS_CANCELLED:
			statusText = "取消";
			break;
		case STATUS_FINISHED:
			statusText = "完场";
			break;
		case STATUS_INTERRUPTED:
			statusText = "中断";
			break;
		case STATUS_POSTPONED:
			statusText = "延期";
			break;
		case 0:// 0未开赛
			statusText = "未开赛";
			break;
		case 1:
			statusText = "上半场";
			break;
		case 2:
			statusText = "中场";
			break;
		case 3:
			statusText = "下半场";
			break;
		case 4:
			statusText = "加时";
			break;
		}
		return statusText;
	}

	/**
	 * The pattern has two spaces between the date and the time. parse(String) reads from the start
	 * of the string, so text after a valid prefix does not make the result false.
	 */
	public static boolean isDateTime(String str) {
		boolean isDateTime = false;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		try {
			formatter.parse(str);
			isDateTime = true;
		} catch (Exception e) {
			isDateTime = false;
		}
		return isDateTime;
	}

	/**
	 * A linear scan that returns the first score whose non-null id matches, or null.
	 */
	private Score findScore(String gamekey, List<Score> scoreList) {// 根据matchkey找出比分
		Score result = null;
		for (Score score : scoreList) {
			String id = score.getGameId();
			if (id == null) {
			} else if (id.equals(gamekey)) {
				return score;
			}
		}
		return result;
	}

	/**
	 * Either outcome goes to onDataLoaded, which acts only when matchModel has arrived as well.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryRequest<IeyScoreModel> request, ApiResponse<IeyScoreModel> result) {
		if (result.isSuccess()) {
			scoreModel = result.getData();
			onDataLoaded(true);
		} else {
			onDataLoaded(false);
		}
	}

	class ScoreRequestObserver implements LotteryRequestObserver<IeyScoreModel> {

		@Override
		public void onLotteryRequestCompleted(LotteryRequest<IeyScoreModel> r, ApiResponse<IeyScoreModel> result) {
			boolean success = result.isSuccess();
			if (success) {
				matchModel = result.getData();
				onDataLoaded(true);
			} else {
				onDataLoaded(false);
			}
		}

	}

	/**
	 * Expects a JSON object whose "change" array holds string rows. A missing key or invalid JSON
	 * is caught and printed. A non-empty list clears timerPending, so a later onDataLoaded starts
	 * no timers. When any pages exist, there must be at least two.
	 */
	class ChangeRequestObserver implements LotteryRequestObserver<String> {

		@Override
		public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> result) {
			final boolean success = result.isSuccess();

			try {
				if (success) {
					String json = result.getData();
					final JSONObject jsonObject = new JSONObject(json);
					final String json2 = jsonObject.getJSONArray("change").toString();
					final String[][] changeArray = JsonUtils.fromJson(json2, String[][].class);
					if (changeArray == null)
						return;
					if (changeArray.length != 0) {
						timerPending = false;
						if (fragments != null && fragments.size() > 0) {
							ScoreFragment scoreFragment0 = (ScoreFragment) fragments.get(0);
							ScoreFragment scoreFragment1 = (ScoreFragment) fragments.get(1);
							// Shared flag: a change in the first list also refreshes the second
							boolean changed = false;
							if (scoreFragment0 != null) {
								ArrayList<Score> scoreList = scoreFragment0.getScores();
								for (String[] row : changeArray) {
									if (updateScore(scoreList, row))
										changed = true;
								}
								if (changed)
									scoreFragment0.refreshList();
							}

							if (scoreFragment1 != null) {
								ArrayList<Score> scoreList = scoreFragment1.getScores();
								for (String[] row : changeArray) {
									if (updateScore(scoreList, row))
										changed = true;
								}
								if (changed)
									scoreFragment1.refreshList();
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The two request observers both call this method, and synchronized runs their calls one at a
	 * time. A failure always dismisses the dialog and adds the error layer once, at index 1. That
	 * layer stays until a successful call finds both models loaded.
	 */
	private synchronized void onDataLoaded(boolean success) {
		if (scoreModel != null && matchModel != null) {// Called once per request;
														// proceeds when both have loaded.
			if (success) {
				// Cancel error view if necessary
				if (errorView != null) {
					rootLayout.removeView(errorView);
					errorView = null;
				}

				// Hide progress dialog
				if (progressDialog != null)
					progressDialog.dismiss();

				// Hide loading layer
				if (loadingView != null)
					loadingView.setVisibility(View.GONE);

				buildFragments();
				viewPager.setVisibility(View.VISIBLE);
				// 刷新pageAdapter
				pagerAdapter.notifyDataSetChanged();

				if (pendingTabs != null) {
				}
				// 开启定时刷新
				if (timerPending) {
					timerPending = false;
					// Reached at most once because timerPending is cleared first, which keeps
					// refreshTask from being scheduled twice.
					refreshTimer.schedule(refreshTask, REFRESH_DELAY, REFRESH_PERIOD);
					tickTimer = new Timer();
					// TickTimerTask runs every 60 s, starting 60 s after the first successful
					// load.
					tickTimer.schedule(new TickTimerTask(this), 60000, 60000);
				}
			}
		}

		// One or more requests failed
		if (!success && progressDialog != null)
			progressDialog.dismiss();
		if (!success && errorView == null) {
			// Show network-error layer
			errorView = ViewFactory.createNetworkErrorView(getMainActivity(), true);
			rootLayout.addView(errorView, 1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and end events use the same page name so that they pair up.
		com.umeng.analytics.MobclickAgent.onPageStart("bifen");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("bifen");
	}

	@Override
	public void onDestroy() {
		// Clearing timerPending stops a late successful callback from scheduling on the cancelled
		// Timer, which would throw IllegalStateException.
		timerPending = false;
		refreshTimer.cancel();
		if (tickTimer != null)
			tickTimer.cancel();
		super.onDestroy();
	}

}
