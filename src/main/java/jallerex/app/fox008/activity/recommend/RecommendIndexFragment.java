/*
 * Hosts the recommendation screen: three header tabs choose the play type, and a pager holds four
 * RecommendListFragment pages that differ only by their "rt" argument. Helper listeners reach back
 * into its package-private fields. Tab picks go through TabSelectListener to loadPassType, which
 * passes the new type to every page and reloads the visible one. The match list requested in
 * onCreateView and stored by onLotteryRequestCompleted feeds the filter dialog behind the left
 * button.
 */
package jallerex.app.fox008.activity.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.umeng.analytics.MobclickAgent;
import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.MatchListModel;
import jallerex.app.fox008.model.RecommendList;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.MatchListRequest;
import jallerex.app.fox008.util.ViewUtil;
import jallerex.app.fox008.widget.NavTabBar;
import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.TabIndicatorLayout;
import jallerex.app.fox008.widget.dialog.SelListDialogBuilder;

public class RecommendIndexFragment extends BaseFragment implements View.OnClickListener, LotteryRequestObserver<MatchListModel> {
	MatchListRequest listRequest=new MatchListRequest();

	RecommendPagerAdapter pagerAdapter;
	NavTabBar navTabBar;
	ViewPager viewPager;
	ImageButton rightButton;
	MatchListModel matchModel;
	/**
	 * 用户选择的类别
	 */
	String category;
	/**
	 * 0 竞彩亚盘<br>
	 * 1 单关<br>
	 * 2 大小球<br>
	 */
	int tabIndex;
	/**
	 * Pages in pager order, with rt "", "5", "4" and "3"; getCount reads this list, so it must be
	 * filled before setAdapter.
	 */
	ArrayList<RecommendListFragment> fragments;
	/**
	 * 选中的玩法
	 */
	String passType;
	ListResultHandler resultListener;
	
	
	/**
	 * 展示所有类型的玩法：竞彩亚盘、单关、大小球
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.recommend_index, container, false);
		
		matchModel = new MatchListModel();
		
		// The request date is the current time moved back eight hours, e.g. 06:00 becomes 22:00 of
		// the previous day; TabSelectListener reuses the same date.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, -8);
		Date date = c.getTime();
		listRequest.setObserver(this);
		listRequest.load(date,false);
		
		
		//TabLayout
		navTabBar = (NavTabBar) rootView.findViewById(R.id.navTabBar);
		
		// Defaults to play type "8" unless the "pt" argument overrides it; the value must be
		// numeric, since switchPassType parses it.
		passType ="8";
		//get class param
		if(getArguments()!=null){
			passType  = getArguments().getString("pt", "8");				
		}
		

		TabIndicatorLayout tabLayout = new TabIndicatorLayout(getMainActivity());
		
		tabLayout.setTabTitles(new String[]{"竞彩亚盘","单关","大小球"});
		
		tabLayout.setOnChangeListener(new TabSelectListener(this,date));
		
		NavTop navTop = (NavTop) rootView.findViewById(R.id.navTop);
		navTop.addContent(tabLayout);
		
		//ViewPager
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		// A limit of 4 keeps all four pages alive, so each list keeps its loaded data while the
		// user swipes.
		viewPager.setOffscreenPageLimit(4);
		
		
		
		// Created before loadPassType, which calls notifyDataSetChanged on it.
		pagerAdapter = new RecommendPagerAdapter(getFragmentManager());
		loadPassType(passType);
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(4);
		navTabBar.bindPager(0, viewPager);
		navTabBar.setOnPageChangeListener(new PageChangeListener(this));
		
		//浏览分析 提示
		ViewUtil.showTipOnce(getMainActivity(), ViewUtil.TipType.analysis);

		rightButton = (ImageButton) rootView.findViewById(R.id.right);
		rightButton.setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.left)).setOnClickListener(this);
		
		super.highlightMenu(getClass());
		getMainActivity().refreshFragments();
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.left:
			// The left button opens the match filter dialog, built from matchModel and the current
			// category; the chosen row goes to MatchPickListener.
			if(matchModel!=null){
				SelListDialogBuilder selListDialogBuilder = new SelListDialogBuilder(getMainActivity(),matchModel,category);
				selListDialogBuilder.setListener(new MatchPickListener(this));
				selListDialogBuilder.show();
			}
			break;
		case R.id.right:
			getMainActivity().checkExpertAndOpen();
			break;
		}
	}
	
	/**
	 * 选中指定页
	 */
	public void selectTab(int index) {
		viewPager.setCurrentItem(index);
	}
	
	/**
	 * 选择玩法
	 */
	public void switchPassType(int passType) {
		// Reloads only when the type differs, e.g. a current "8" with passType 8 does nothing;
		// this.passType must be numeric or parseInt throws NumberFormatException.
		if(passType!=Integer.parseInt(this.passType)) {
			loadPassType(passType+"");
		}
	}
	
	/**
	 * 加载指定玩法的数据
	 */
	public void loadPassType(String passType) {
		this.passType = passType;
		// The first call builds the four pages. Each gets its own Bundle with the same "pt" and a
		// distinct "rt", and all share resultListener.
		if(fragments==null) {
			resultListener = new ListResultHandler();
			//init
			fragments = new ArrayList<RecommendListFragment>();
			
			RecommendListFragment frag ;
			Bundle bd;
			
			frag = new RecommendListFragment();			
			bd = new Bundle();
			bd.putString("rt", "");
			bd.putString("pt", passType);
			frag.setArguments(bd);
			frag.setResultListener(resultListener);
			
			RecommendListFragment frag5 = new RecommendListFragment();
			bd = new Bundle();
			bd.putString("rt", "5");
			bd.putString("pt", passType);
			frag5.setArguments(bd);
			frag5.setResultListener(resultListener);
			
			RecommendListFragment frag4 = new RecommendListFragment();
			bd = new Bundle();
			bd.putString("rt", "4");
			bd.putString("pt", passType);
			frag4.setArguments(bd);
			frag4.setResultListener(resultListener);
			
			RecommendListFragment frag3 = new RecommendListFragment();
			bd = new Bundle();
			bd.putString("rt", "3");
			bd.putString("pt", passType);
			frag3.setArguments(bd);
			frag3.setResultListener(resultListener);
			
			fragments.add(frag);
			fragments.add(frag5);
			fragments.add(frag4);
			fragments.add(frag3);
			
			// After the adapter is notified, the first page starts loading with visibility false;
			// it has no view yet, so it retries every 100 ms until one exists.
			pagerAdapter.notifyDataSetChanged();
			
			//启动页面数据加载
			frag.onUserVisibilityChanged(false);
		} else {
			// Later calls pass the new type to every page, which clears loadStarted and refreshes
			// each page that has a view. The current page is then marked visible so its results
			// are shown.
			for(RecommendListFragment frag : fragments) {
				frag.setPassType(this.passType);
			}
			fragments.get(viewPager.getCurrentItem()).onUserVisibilityChanged(true);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//统计
		MobclickAgent.onPageStart("recommend");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		//统计
		MobclickAgent.onPageEnd("recommend");
	}

	class ListResultHandler implements RecommendListFragment.ListResultCallback {
		@Override
		public void onResult(ArrayList<RecommendList> result) {
			if(fragments==null) return;
		}
	}
	
	/**
	 * Serves pages straight from fragments; returning POSITION_NONE makes the pager treat every
	 * page as changed on notifyDataSetChanged.
	 */
	private class RecommendPagerAdapter extends FragmentPagerAdapter {
		
		public RecommendPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
		
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		
	}
	
	@Override
    public void onLotteryRequestCompleted(LotteryRequest<MatchListModel> request, ApiResponse<MatchListModel> response) {
		
		// Under category "11" the result is stored in the matchs field, otherwise in match,
		// together with the date; a failed response leaves the model as it was.
		if(response.isSuccess() && matchModel !=null){
			if("11".equals(category)){ //竞彩大小球
				this.matchModel.setMatchs(response.getData().getMatchs());
				this.matchModel.setDate(response.getData().getDate());
			}else{
				this.matchModel.setMatch(response.getData().getMatch());
				this.matchModel.setDate(response.getData().getDate());
			}
		}
		
	}
	
}
