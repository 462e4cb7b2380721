/*
 * Lists the recommends the user bought, page by page, in a pull-to-refresh list with a load-more
 * footer. The refresh listener sets pageIndex on a RecommendPageRequest. Each response parses a
 * JSON map into UserRecommend items, keeps them sorted by uId descending and, once the delayed
 * loadPending flag is set, pushes them to the adapter. Tapping an item opens that user's page.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.RecommendAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.model.UserRecommend;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.RecommendPageRequest;
import jallerex.app.fox008.widget.RefreshableView;

/**
 * 我购买的推荐
 *
 */
public class RecommendFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        LotteryRequestObserver<String>{
    RecommendAdapter adapter;

    ArrayList<UserRecommend> recommends;
    RefreshableView refreshableView;

    View footerView;

    /**
     * Set by DelayedLoadRunnable after the medium animation time; until then updateList is
     * deferred.
     */
    boolean loadPending;

    /**
     * 1 means the next response starts a new list; higher values append. RecommendRefreshListener
     * writes it.
     */
    int pageIndex;
    int totalPages;
    String lastJson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_buyrecommend, container,
                false);
        refreshableView = (RefreshableView) rootView
                .findViewById(R.id.refreshable_view);
        RecommendPageRequest pagerequest = new RecommendPageRequest();
        pagerequest.setObserver(this);
        setTitle("我的推荐");
        ListView listView = (ListView) rootView.findViewById(R.id.user_trade_listView);
        adapter = new RecommendAdapter(getMainActivity());
        // The footer is added before setAdapter because older ListView versions accept footers
        // only before an adapter is set.
        footerView = inflater.inflate(R.layout.foot_to_refresh, null,
                true);
        footerView.setVisibility(View.GONE);

        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshableView.setOnRefreshListener(new RecommendRefreshListener(this,pagerequest),
                0);
        // Delays the first list update by the medium animation time, so the list is not filled
        // while the screen is still animating in.
        new Handler().postDelayed(new DelayedLoadRunnable(this),
                getMainActivity().getResources().getInteger(
                        R.integer.config_mediumAnimTime));
        refreshableView.refresh();
        refreshableView
                .setPullToCloseListener(new PullToCloseListener(this));
        ImageButton imgBtn2 = (ImageButton) rootView
                .findViewById(R.id.right);
        imgBtn2.setOnClickListener(new BackClickListener(this));
        return rootView;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryRequest<String> request,
                                          ApiResponse<String> response) {
        if (response.isSuccess()) {
            totalPages = response.getTotalPages();
            // Backslashes are stripped from the data string before it is parsed as JSON.
            lastJson = response.getData().replace("\\", "");
            // Page 1 starts a fresh list; later pages are appended to the existing one.
            if (pageIndex == 1) {//第一页时，先new一个对象
                recommends = new ArrayList<UserRecommend>();
            }
            HashMap recomMap = new HashMap<>();
            //解析json返回数据
            for (Map.Entry entry : ((Map<?, ?>) JsonUtils.parse(lastJson, recomMap.getClass())).entrySet()) {
                recommends.add(new UserRecommend((ArrayList) entry.getValue(), false));//遍历时加入到集合中
            }



            RecommendIdComparator cmp = new RecommendIdComparator(this);
            Collections.sort(recommends, cmp);//排序
            // Results that arrive before the delay leave the adapter unchanged until
            // DelayedLoadRunnable calls updateList.
            if (loadPending) //刷新和 加载更多时，执行
                updateList();
        } else
            adapter.setError(true);
    }

    public void updateList() {
        refreshableView.finishRefreshing();
        adapter.setRecommends(recommends);
        // Footer shows only when pages remain and the list is non-empty: totalPages 3, pageIndex 1
        // with 10 items shows it, while pageIndex 3 hides it.
        if (totalPages <= pageIndex)//如果总页数小于等于当前页数
            footerView.setVisibility(View.GONE);
        else if (recommends.size() == 0) //如果数组满足0，gone
            footerView.setVisibility(View.GONE);
        else if (totalPages > 1) //显示加载更多
            footerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The footer sits at position recommends.size(), so this check keeps footer taps from
        // indexing past the list.
        if (position < this.recommends.size()) {
            UserRecommend uRecommend = recommends.get(position);
            long userId = uRecommend.getuId();
            getMainActivity().showUserPage(userId);
        }

    }
}
