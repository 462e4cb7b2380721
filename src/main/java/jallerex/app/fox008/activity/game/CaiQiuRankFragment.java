/*
 * Loads the guess-ball ranking once the page is shown and presents it as two swipeable lists.
 * onCreateView shows a loading view and wires a GuessRankRequest back to this fragment.
 * onUserVisibilityChanged runs that request. onLotteryRequestCompleted then either builds the
 * pages from the response or puts a network error view in the slot the loading view held. The
 * month ranking becomes page 0 and the overall ranking page 1, each a RankListFragment given the
 * same expert and followed maps through its arguments.
 */
package jallerex.app.fox008.activity.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.ioEntity.game.IeyCaiQiuRankModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.guess.GuessRankRequest;
import jallerex.app.fox008.widget.NavTabBar;
import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.ViewFactory;

/**
 * 猜球排行界面
 */
public class CaiQiuRankFragment extends BaseFragment implements LotteryRequestObserver<IeyCaiQiuRankModel>
{

	View loadingView;
	View errorView;
	ViewPager viewPager;
	NavTop navTop;
	NavTabBar tabBar;
	RankPagerAdapter pagerAdapter;
	ArrayList<RankListFragment> rankLists;

	IeyCaiQiuRankModel rankData; // 数据来源
	GuessRankRequest rankRequest;
	boolean visible;
	LinearLayout rootLayout;

	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2)
	{
		rootView = arg0.inflate(R.layout.caiqiu_rank, arg1, false);
		loadingView = ViewFactory.createLoadingView(getMainActivity(), true);
		rootLayout = (LinearLayout) rootView;
		// Index 2 of the root LinearLayout is the slot that both the loading view and the error
		// view take, so the layout must already hold at least two children.
		rootLayout.addView(loadingView, 2);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		viewPager.setVisibility(View.GONE); // 默认隐藏起来

		navTop = (NavTop) rootView.findViewById(R.id.navTop);

		tabBar = (NavTabBar) rootView.findViewById(R.id.navTabBar);
		rankRequest = new GuessRankRequest();
		rankRequest.setObserver(this);
		
		  ViewGroup p = (ViewGroup) rootView.getParent();
		    
		    if (p != null) {
		    	p.removeAllViewsInLayout();
		        Log.v("rankview", "fragment1-->移除已存在的View");
		    }

		return rootView;
	}

	@Override
	public void onUserVisibilityChanged(boolean visible)
	{
		// Setting loaded keeps PageChangeListener from calling this again on later selections; the
		// request runs whatever the visibility value is.
		this.visible = visible;
		loaded = true;
		rankRequest.execute();
	}

	/**
	 * 请求完成
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryRequest<IeyCaiQiuRankModel> request,
			ApiResponse<IeyCaiQiuRankModel> response)
	{

		rootLayout.removeView(loadingView); // 移除等待界面
		// An earlier failed run left its error view in place; it is removed so a second run does
		// not stack another one.
		if (errorView != null)
		{
			rootLayout.removeView(errorView);
			errorView = null;
		}

		// A success that arrives with no activity attached is handled like a failure.
		if (response.isSuccess() && getMainActivity() != null)
		{
			rankData = response.getData();
			showRankPages();
		}
		else
		{
			// 网络错误
			errorView = ViewFactory.createNetworkErrorView(getMainActivity(), true);
			rootLayout.addView(errorView, 2);
		}
	}

	/**
	 * 生成排行榜
	 */
	public void showRankPages()
	{

		((LinearLayout) rootView).removeView(loadingView);
		viewPager.setVisibility(View.VISIBLE); // 显示排行区域
		pagerAdapter = new RankPagerAdapter(getChildFragmentManager());
		// Must run before setAdapter, because the adapter's getCount reads rankLists.
		initRankLists(); // 创建两个排行列表
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		tabBar.bindPager(0, viewPager);
	}

	/**
	 * Needs rankData already set; page 0 is built from getMonthRank and page 1 from getRank, and
	 * the keys "data", "map" and "followedMap" are the ones RankListFragment reads back in
	 * onCreateView.
	 */
	public void initRankLists()
	{
		rankLists = new ArrayList<RankListFragment>();
		RankListFragment rank_month = new RankListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", rankData.getMonthRank());
		bundle.putSerializable("map", rankData.getExpertMap());
		//传递关注map
		bundle.putSerializable("followedMap", rankData.getFollowedMap());
		rank_month.setArguments(bundle);
		
		
		RankListFragment rank_year = new RankListFragment();
		Bundle bundle_year = new Bundle();
		bundle_year.putSerializable("data", rankData.getRank());
		bundle_year.putSerializable("map", rankData.getExpertMap());
		bundle_year.putSerializable("followedMap", rankData.getFollowedMap());
		rank_year.setArguments(bundle_year);
		rankLists.add(rank_month);
		rankLists.add(rank_year);
		
	}

	/**
	 * Serves the two prebuilt list fragments by index, so the pager never creates its own.
	 */
	private class RankPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
	{
		public RankPagerAdapter(FragmentManager arg0)
		{
			super(arg0);
		}

		@Override
		public int getCount()
		{
			return rankLists.size();
		}

		@Override
		public Fragment getItem(int i)
		{
			return rankLists.get(i);
		}

		
	}
}
