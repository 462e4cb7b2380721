/*
 * Shows one list of recommendations for the result type "rt" and play type "pt" from its
 * arguments, with paging, a match filter and ads placed between rows. RefreshListener, registered
 * on the refreshable view, sends the requests, and onLotteryRequestCompleted builds recommends
 * from each response. The list reaches the adapter only while replaceMode is on. A load started
 * with visibility false keeps it off until DelayedShowTask turns it on after the transition delay.
 */
package jallerex.app.fox008.activity.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.adapter.RecommendListAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.ioEntity.IeyRecommendList;
import jallerex.app.fox008.model.Advertisement;
import jallerex.app.fox008.model.RecommendList;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.RecommendListRequest;
import jallerex.app.fox008.widget.RefreshableView;

/**
 * 推荐列表展示逻辑处理
 */
public class RecommendListFragment extends BaseFragment implements AdapterView.OnItemClickListener, LotteryRequestObserver<IeyRecommendList> {
	ListView listView;
	RecommendListAdapter adapter;
	ArrayList<RecommendList> recommends;
	RecommendListRequest pageRequest;
	ListResultCallback resultListener;
	RefreshableView refreshableView;
	
	String resultType;
	/**
	 * 玩法
	 */
	String passType;
	/**
	 * 是否已触发加载
	 */
	boolean loadStarted=false;
	/**
	 * page is 1-based and set by RefreshListener; totalPages comes from the first page's response
	 * and bounds load-more.
	 */
	int page, totalPages;
	Integer adIndexes[];
	public Advertisement ads[];
	View footerView;
	/**
	 * 应用写进数据
	 */
	boolean replaceMode=false;
	/**
	 * 赛事筛选条件
	 */
	String filterKey;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.recommend_listdata, container,false);
		
		listView = (ListView) rootView.findViewById(R.id.listContent);
		
		this.resultType = getArguments().getString("rt");
		this.passType = getArguments().getString("pt");
		
		// The adapter keyword joins both types, e.g. rt "5" and pt "8" give "5,8".
		adapter = new RecommendListAdapter(getActivity(), resultType+","+passType);

		refreshableView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
		
		footerView = inflater.inflate(R.layout.foot_to_refresh, null,true);
		footerView.setVisibility(View.GONE);
		
		listView.setOnItemClickListener(this);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		
		pageRequest = new RecommendListRequest();
		pageRequest.setObserver(this);
		
		refreshableView.setOnRefreshListener(new RefreshListener(this),0);
		
		ads = LotteryApplication.getInstance().loadAdvertisements("APP_RECOMMEND_LIST");
		ads = Advertisement.sortAd(ads);
		
		return rootView;
	}
	
	
	/**
	 * 页面已经选取，准备显示
	 */
	@Override
	public void onUserVisibilityChanged(boolean isVisibleToUser) {
		// loadStarted is set before the view check, so page selection does not start a second load
		// while the retry is pending.
		replaceMode = isVisibleToUser;
		loadStarted = true;
		
		// While the view is missing, the task reposts itself every 100 ms. Once the view exists,
		// DelayedShowTask shows whatever has loaded by the end of the delay, and later results go
		// straight to the adapter.
		if(refreshableView==null) {
			//目标fragment 还没准备好视图，100毫秒后再尝试
			new Handler().postDelayed(new DelayedRefreshTask(this, isVisibleToUser), 100);
		} else {
			//有可能已经加载过数据，也有可能是第一次加载，统一延时加载
			//延时显示，以便有时间执行过场动画
			new Handler().postDelayed(new DelayedShowTask(this), getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime));
			//获取数据，数据获取完毕之后会自动写入视图
			refreshableView.refresh();
		}
	}
	
	/**
	 * 重置赛事筛选条件
	 */
	public void resetFilter() {
		// Unlike clearFilter, this does not refresh; the cleared key is used by the next load,
		// such as the one a type change starts.
		filterKey = null;
	}
	
	/**
	 * 根据指定的赛事筛选
	 */
	public void setFilter(String filterKey) {
		// A null key keeps the previous filter but still refreshes; before the view exists, the
		// key is only stored for the next load.
		if(filterKey!=null) this.filterKey = filterKey;
		
		if(refreshableView!=null) {
			refreshableView.refresh();
		}
	}
	
	/**
	 * 清除赛事筛选
	 */
	public void clearFilter() {
		filterKey = null;
		
		if(refreshableView!=null) {
			refreshableView.refresh();
		}
	}
	
	public void setPassType(String passType) {
		this.passType = passType;
		this.loadStarted = false;
		if(refreshableView!=null) {
			refreshableView.refresh();
		}
	}
	
	public ArrayList<RecommendList> getRecommends() {
		return recommends;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position<recommends.size()){
			RecommendList rl=recommends.get(position);
			if(rl!=null) {
				if(mainActivity==null) mainActivity=(MainActivity)getActivity();
				mainActivity.showPage(rl.getId(),rl.getQb(),rl.isGood(), rl.getUd());
			}
		}
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<IeyRecommendList> request,
			ApiResponse<IeyRecommendList> response) {
		
		refreshableView.finishRefreshing();//加载完成后才，刷新完成
		if(response.isSuccess()) {
			int offset = 0;
			//第一页
			if(page==1) {
				this.totalPages = response.getTotalPages();
				if(this.totalPages>1) footerView.setVisibility(View.VISIBLE);
				Log.v("ceshi",response.getData().getResult().size()+"");
				this.recommends = response.getData().getResult();
				adapter.setAds(ads);
				adapter.setKeyword(resultType+","+passType);
			} else {
				this.recommends.addAll(response.getData().getResult());
			}
			
			//广告处理
			int startIndex = (page - 1)*15;
			for(Advertisement ad : ads) {
				int line = ad.getLinefromTitle();
				if(line>startIndex && line + offset < recommends.size()) {
					RecommendList item = new RecommendList();
					item.setAd(ad);
					recommends.add(line + offset, item);
				}
				offset++;
			}
			
			//更换展示于数据
			if(replaceMode) adapter.setRecommendList(recommends);
			
			// The footer hides once the last page is reached or the list is empty; on page 1 with
			// totalPages 1 it was never shown.
			if(totalPages <= page) {
				footerView.setVisibility(View.GONE);
			}else if(recommends.size()==0){
				footerView.setVisibility(View.GONE);
			}
		} else {
			//请求失败
			if(page==1) recommends = null;
			// A failed first page has cleared recommends just above, so the listener below
			// receives null; a failed later page keeps what was already loaded.
			footerView.setVisibility(View.GONE);
			adapter.setLoading(true);
		}
		
		//将数据添加到RecommendIndexFragment
		if(resultListener!=null) resultListener.onResult(recommends);
	}
	
	//回调
	public void setResultListener(ListResultCallback listener) {
		this.resultListener = listener;
	}
	
	public interface ListResultCallback {
		public void onResult(ArrayList<RecommendList> list);
	}

}
