/*
 * Shows two ranking lists of UserFlower entries behind a loading view until a server response and
 * a short startup delay have both arrived. onCreateView fires a PstRequest and posts
 * RankingStartTask. onLotteryRequestCompleted parses the "seven" and "month" lists and calls
 * showContent if the delay has passed, while RankingStartTask calls it if both lists are already
 * set, so the pager appears after whichever finishes last. RankingTabListener uses this fragment
 * as its observer, so a tab switch refetches the data and rebuilds the pages.
 */
package jallerex.app.fox008.activity.ranking;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.UserFlower;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.PstRequest;
import jallerex.app.fox008.widget.NavTabBar;
import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.TabIndicatorLayout;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.segment;

public class RankingFragment extends BaseFragment implements LotteryRequestObserver<String> {

	/**
	 * Overlay added under the pager in onCreateView; it is shown while a request runs and hidden
	 * by showContent or on failure.
	 */
	View loadingView;
	ViewPager viewPager;
	NavTop navTop;
	NavTabBar tabBar;

	/**
	 * Both lists stay null until the first successful response; RankingStartTask treats two
	 * non-null lists as data ready.
	 */
	ArrayList<UserFlower> sevenDayFlowers;
	ArrayList<UserFlower> monthFlowers;

	HashMap<Integer, Boolean> tabLoaded;
	ArrayList<RankingListFragment> pages;

	RankingPagerAdapter pagerAdapter;

	/**
	 * Reset to false before the delay is posted and set true by RankingStartTask;
	 * onLotteryRequestCompleted shows content only once it is true.
	 */
	boolean delayElapsed;

	segment segmentControl;
	String title;

	View errorView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.ranking, container, false);
		tabBar = (NavTabBar) rootView.findViewById(R.id.navTabBar);
		setupBackButton();
		setTitle("");

		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager_ranking);
		loadingView = ViewFactory.createLoadingView(getMainActivity(), true);
		viewPager.setVisibility(View.GONE);

		((LinearLayout) rootView).addView(loadingView);

		navTop = (NavTop) rootView.findViewById(R.id.navTop);

		TabIndicatorLayout tabLayout = new TabIndicatorLayout(getMainActivity());
		// RankingTabListener maps tab position 0 to request value 8 and any other position to 0.
		tabLayout.setTabTitles(new String[] { "竞彩亚盘", "单关" });

		tabLayout.setOnChangeListener(new RankingTabListener(this));

		navTop.addContent(tabLayout);

		// The first load uses the same value 8 that tab 0 sends, so the initial data matches the
		// default tab.
		PstRequest request = new PstRequest(8);
		request.setObserver(this);
		request.execute();

		delayElapsed = false;
		// The delay is the integer resource config_mediumAnimTime, read as milliseconds by
		// postDelayed; the Handler runs the task on the thread that is creating the view.
		new Handler().postDelayed(new RankingStartTask(this), getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime));
		return rootView;
	}

	/**
	 * Runs again after each successful refetch, so every call makes a new adapter and new page
	 * fragments from the current lists.
	 */
	public void showContent() {
		LinearLayout parent = (LinearLayout) rootView;
		loadingView.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);

		
		// setupPages must fill pages before setAdapter, because the adapter reads pages for its
		// count and items.
		pagerAdapter = new RankingPagerAdapter(getChildFragmentManager());
		setupPages(title);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		tabBar.bindViewPager(0, viewPager);
		SildingFinishLayout slidingLayout = (SildingFinishLayout) rootView;
		slidingLayout.setOnSildingFinishListener(new RankingSwipeListener(this));

		slidingLayout.setTouchViews(viewPager, viewPager);
	}

	/**
	 * Wraps each list in its own RankingListFragment under the "data" key, which
	 * RankingListFragment reads back; index 0 holds the seven-day list and index 1 the month list.
	 */
	public void setupPages(String title) {
		this.title = title;

		pages = new ArrayList<RankingListFragment>();
		RankingListFragment pageSeven = new RankingListFragment();
		Bundle argsSeven = new Bundle();
		argsSeven.putSerializable("data", sevenDayFlowers);
		pageSeven.setArguments(argsSeven);

		RankingListFragment pageMonth = new RankingListFragment();
		Bundle argsMonth = new Bundle();
		argsMonth.putSerializable("data", monthFlowers);
		pageMonth.setArguments(argsMonth);

		pages.add(pageSeven);
		pages.add(pageMonth);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<String> sender, ApiResponse<String> response) {
		LinearLayout parent = (LinearLayout) rootView;

		if (response.isSuccess()) {
			// A missing "seven" or "month" key yields an empty list rather than null, so
			// RankingStartTask still sees the data as ready.
			Map<String, String> result = JsonUtils.fromJson(response.getData(), new HashMap<String, String>().getClass());
			String seven = result.get("seven");
			String month = result.get("month");
			sevenDayFlowers = (seven != null) ? parseFlowers(seven) : new ArrayList<UserFlower>();
			monthFlowers = (month != null) ? parseFlowers(month) : new ArrayList<UserFlower>();
			if (delayElapsed) {
				showContent();
			}
		} else {
			// On failure the lists keep their previous values, and any earlier error view is
			// removed before a new one is added, so at most one is shown.
			loadingView.setVisibility(View.GONE);
			if (errorView != null) {
				parent.removeView(errorView);
			}
			errorView = ViewFactory.createNetworkErrorView(this.getMainActivity(), true);
			parent.addView(errorView);
		}
	}

	/**
	 * Rewrites the quoting before parsing: escaped quotes become apostrophes, bare quotes are
	 * dropped, then apostrophes become quotes. For example "[[\"Ann\",\"3\"]]" becomes
	 * [['Ann','3']] and then [["Ann","3"]], which JsonUtils parses into a list of string lists,
	 * one UserFlower per inner list. A null input returns an empty list.
	 */
	public ArrayList<UserFlower> parseFlowers(String result) {
		ArrayList<UserFlower> data = new ArrayList<UserFlower>();
		if (null != result) {

			result = result.replace("\\\"", "'");
			result = result.replace("\"", "");
			result = result.replace("'", "\"");
			ArrayList<ArrayList<String>> obj = JsonUtils.fromJson(result, new ArrayList<ArrayList<String>>().getClass());
			for (ArrayList<String> item : obj) {
				data.add(new UserFlower(item, true));
			}

		}

		return data;
	}

	/**
	 * Reads the outer pages list on each call, so setupPages must assign it before this adapter is
	 * attached.
	 */
	private class RankingPagerAdapter extends FragmentStatePagerAdapter {

		public RankingPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// number of pages
		@Override
		public int getCount() {
			return pages.size();
		}

		// page fragment at the given position
		@Override
		public Fragment getItem(int position) {
			return pages.get(position);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause, so the analytics SDK
		// can pair the start and the end.
		MobclickAgent.onPageStart("排行榜");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("排行榜");
	}
}
