/*
 * Shows either a recommend prize list (type 0) or a trade list (type 1) in a pull-to-refresh view
 * with a load-more footer. Setting visibility stores loadingMore and starts a refresh, retrying
 * later if the view is not built yet. The refresh listener sets paging keys on a shared
 * UserRecommendRequest. Each response is routed by type into a handler that builds or extends the
 * item list and decides whether the footer shows.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.UserCommentAdapter;
import jallerex.app.fox008.adapter.UserPraiseAdapter2;
import jallerex.app.fox008.adapter.UserRecommendPrizeAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.CommentModel;
import jallerex.app.fox008.model.RecommendList;
import jallerex.app.fox008.model.UserCommentDto;
import jallerex.app.fox008.model.UserRecommendModel;
import jallerex.app.fox008.model.UserRecommendPrizeDto;
import jallerex.app.fox008.model.UserRecommendTradeDto;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.UserRecommendRequest;
import jallerex.app.fox008.widget.RefreshableView;

/**
 * 用户推荐列表
 */
public class UserRecommendListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,

		LotteryRequestObserver<UserRecommendModel>
{
	
	public interface RecommendListChangedListener{
		void onRecommendListChanged(ArrayList<RecommendList> recommends);
	}
	
	ArrayList<UserRecommendPrizeDto> prizes;
	ArrayList<UserRecommendTradeDto> trades;
	
	/**
	 * Set when a visibility change starts loading and cleared by stopLoading.
	 */
	public boolean refreshing = false;

	/**
	 * Paging keys for type 0. A refresh sets firstId to -1; after each response the two hold the
	 * ids of the list's first and last items.
	 */
	long firstId;
	long lastId;
	RefreshableView refreshableView;
	/**
	 * setType must run before onCreateView, because the adapter and request are chosen from it
	 * there.
	 */
	int type;
	
	View footerView;// 下拉控件尾部

	UserRecommendPrizeAdapter prizeAdapter;
	UserPraiseAdapter2 tradeAdapter;

	UserRecommendRequest requestHelper;

	String lastQuery;

	ListView listView;

	Integer[] sortKeys;

	
	List<Long> tradeIds;

	/**
	 * Holds the latest visibility; the handlers push data to the adapter and set the footer only
	 * while it is true.
	 */
	boolean loadingMore = false;

	RecommendListChangedListener listChangedListener;

	/**
	 * Counts the comments findReply checks without a match, summed over all calls.
	 */
	int visitedCount = 0;


	public void setType(int type)
	{
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater
				.inflate(R.layout.user_recommend_list, container, false);
		listView = (ListView) rootView.findViewById(R.id.listContent);

		// Only types 0 and 1 get an adapter; any other type leaves the list without one.
		if (type == 0)// 推荐
			prizeAdapter = new UserRecommendPrizeAdapter(getActivity());
		else if (type == 1)// 交易记录列表
			tradeAdapter = new UserPraiseAdapter2(getActivity());

		refreshableView = (RefreshableView) rootView
				.findViewById(R.id.refreshable_view);
		
		
		footerView=inflater.inflate(R.layout.foot_to_refresh,
				null,true);
		footerView.setVisibility(View.GONE);
		
		listView.setOnItemClickListener(this);
		// The footer is added before the adapter is set below, as older ListView versions require.
		listView.addFooterView(footerView);
		
		
		
		if (type == 0)// 推荐
			listView.setAdapter(prizeAdapter);
		else if (type == 1)// 交易记录列表
			listView.setAdapter(tradeAdapter);


		requestHelper = new UserRecommendRequest(type);
		requestHelper.setObserver(this);
		
		refreshableView.setOnRefreshListener(
				new UserRecommendRefreshListener(this), 0);
		
		return rootView;
	}

	@Override
	public void onUserVisibilityChanged(boolean isVisibleToUser) {
		
		this.loadingMore=isVisibleToUser;
		
		refreshing = true;
		// The view is not built yet, so the same change is delivered again after 100ms until it
		// is.
		if(refreshableView==null)
			new Handler().postDelayed(new DelayedLoadingRunnable(this,isVisibleToUser), 100);			
		else{
			 new Handler().postDelayed(new PageUpdateTask(this), (getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime)));
			 refreshableView.refresh();
		}
		
	}
	/**
	 * Checks refreshableView for null, since this may be called before onCreateView has built it.
	 */
	public void stopLoading()
	{
		refreshing = false;
		if (refreshableView != null)
		{
			refreshableView.finishRefreshing();
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<UserRecommendModel> request,
			ApiResponse<UserRecommendModel> response)
	{
		// The spinner is stopped for every response, success or not, before the type-specific
		// handling.
		refreshableView.finishRefreshing();
		if (type == 0)// 推荐
			handlePrizeResponse(response);
		else if (type == 1)// 交易记录列表
			handleTradeResponse(response);

	}


	private void handlePrizeResponse(
			ApiResponse<UserRecommendModel> response)
			{
			
				// 成功加载
				if (response.isSuccess())
				{
					//只有刷新时才执行
					if (lastId > firstId)
					{
						// Runs only after a refresh: firstId -1 is below any returned lastId.
						// Load-more sets firstId equal to lastId, so results are appended instead,
						// which requires the list to already exist.
						this.prizes = new ArrayList<UserRecommendPrizeDto>();
					}
					UserRecommendPrizeDto model[] = response.getData()
	
							.getPrizeMsgs();
					
					if(model!=null){
						for (UserRecommendPrizeDto userRecommendPrizeDto : model)
						{
							this.prizes.add(userRecommendPrizeDto);
						}
						
						// An empty page sets lastId to 0 and leaves firstId unchanged.
						if (model.length > 0 && this.prizes.size() > 0) {
							lastId = this.prizes.get(this.prizes.size() - 1).getId();
							firstId = this.prizes.get(0).getId();
						}else lastId=0;
					}
					
					
					if(loadingMore){
						refreshableView.finishRefreshing();
						prizeAdapter.setPrizes(prizes);
						// Example: 10 items with ids 100 down to 91 give lastId 91 < firstId 100
						// and size 10 > 7, so the footer shows.
						if (lastId >=firstId)
						{
							footerView.setVisibility(View.GONE);
						}
						//刷新或者加载更多无数据时，方法
						else if (this.prizes.size() == 0)
						{
							footerView.setVisibility(View.GONE);
						}
						else if (lastId < firstId
								&& this.prizes.size() <= 7)
						{
							footerView.setVisibility(View.GONE);
						}
						else if (lastId< firstId	&& this.prizes.size() > 7)
						{
							footerView.setVisibility(View.VISIBLE);
						}
					}
				
				}
				//该页面刷新不成功时，执行
				else
				{
					// Clearing the list means the next response needs a refresh (firstId -1) to
					// recreate it.
					this.prizes = null;
					footerView.setVisibility(View.GONE);
					prizeAdapter.setError(true);
				}
			
			}

	private void handleTradeResponse(
			ApiResponse<UserRecommendModel> response)
	{
		//成功访问
		if (response.isSuccess())
		{
		     // A refresh sets tradeIds to null, so the next response starts both lists again;
		     // otherwise new trades are appended.
		     if (tradeIds == null || trades == null)
		     {
		    	 tradeIds = new ArrayList<Long>();
		    	 trades = new ArrayList<UserRecommendTradeDto>();
		     }
		     UserRecommendTradeDto model[] = response
	
		    		 .getData().getTradeMsgs();
			
		     if (model != null)
		     {
		    	 for (UserRecommendTradeDto userRecommendTradeDto : model)
		    	 {
		    		 this.trades.add(userRecommendTradeDto);
		    		 this.tradeIds.add(userRecommendTradeDto.getId());
		    	 }
		     }
			if(loadingMore){
				refreshableView.finishRefreshing();
				tradeAdapter.setData(trades);
				// The footer shows only when this response added at least one trade and the total
				// exceeds 7; an empty page hides it.
				if (tradeIds != null
						&& tradeIds.size() != 0
						&& model != null
						&& model.length != 0)
				{
				    
				    	 if (this.trades.size() <= 7)
					 {
					    footerView.setVisibility(View.GONE);
				    }
				    // 加载数目大于7时显示尾部
				    else if (this.trades.size() > 7)
				    {
				    	 footerView.setVisibility(View.VISIBLE);
				    }
				}
				else
				{
				    footerView.setVisibility(View.GONE);
				}
			}
		

		}
		else
		{
		    // Clearing trades makes the next successful response recreate both lists.
		    this.trades = null;
		
		    // 隐藏脚部
		    footerView.setVisibility(View.GONE);
		    tradeAdapter.setLoading(true);
		}

	}

	public void setListChangedListener(
			RecommendListChangedListener listChangedListener)
	{
		this.listChangedListener = listChangedListener;
	}

	
	
	/**
	 * Searches each top-level comment and then its replies. A matching top-level id returns that
	 * comment's reply object, and a matching reply returns the reply itself. Returns null when
	 * nothing matches. Every comment passed in must have a non-null reply once its id fails to
	 * match.
	 */
	public CommentModel findReply(List<UserCommentDto> c, long id){

		for (int i = 0; i < c.size(); i++){
			UserCommentDto dto = c.get(i);
			
			if (dto.getId() == id)
				return dto.getReply();
			
			else if(dto.getReply().getReplyList() != null){
				for (CommentModel m : dto.getReply().getReplyList())
					if (m.getId() == id)
						return m;
			}
			// Reached only when neither the comment nor any of its replies matched.
			visitedCount++;
		}

		return null;
	}
	
	class RecommendItemCallbacks implements
			UserCommentAdapter.CommentActionListener
	{

		@Override
		public void onReplyClick(long id){
			
		}@Override
		public void onGameNameClick(long id)
		{
		}
	}

}
