/*
 * Hosts two UserRecommendListFragment tabs, of types 0 and 1, in a ViewPager bound to a NavTabBar.
 * The tab list is kept in a field, so it outlives a rebuilt view. onCreateView makes a new pager
 * adapter each time. initTabs either builds the tabs the first time or, on later calls, stops
 * every tab's loading and tells the current tab it is visible. RecommendPageListener and the pager
 * adapter both read the same recommendTabs list, one to notify the selected tab and the other to
 * serve pages.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.MatchListModel;
import jallerex.app.fox008.model.RecommendList;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.widget.NavTabBar;

public class RecommendIndexFragment extends BaseFragment implements View.OnClickListener, LotteryRequestObserver<MatchListModel> {

    ViewPager viewPager;
    NavTabBar navTabBar;
    List<UserRecommendListFragment> recommendTabs;
    RecommendPagerAdapter pagerAdapter;
    RecommendTabListener tabListener;
    MatchListModel matchListModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.user_recommend_index, container, false);
        navTabBar = (NavTabBar) rootView.findViewById(R.id.navTabBar);
        viewPager = (ViewPager) rootView.findViewById(R.id.comment_viewpager);
        // An offscreen limit of two keeps both tabs alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        // The adapter must exist before initTabs, because the first initTabs call notifies it of
        // the new tab list.
        pagerAdapter = new RecommendPagerAdapter(getFragmentManager());
        // initTabs runs before setAdapter, so getCount sees a filled list the first time the pager
        // asks; its later-call branch also needs viewPager already found.
        initTabs();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(2);
        navTabBar.bindPager(0, viewPager);
        navTabBar.setOnPageChangeListener(new RecommendPageListener(this));

        return rootView;
    }

    private void initTabs(){

        //initialize recommend tabs list only once
        if(recommendTabs == null) {
            // A single RecommendTabListener is shared by both tabs.
            tabListener = new RecommendTabListener();
            recommendTabs = new ArrayList<UserRecommendListFragment>();
            UserRecommendListFragment rf1 = new UserRecommendListFragment();
            rf1.setType(0);
            rf1.setListChangedListener(tabListener);
            UserRecommendListFragment rf2 = new UserRecommendListFragment();
            rf2.setType(1);
            rf2.setListChangedListener(tabListener);

            recommendTabs.add(rf1);
            recommendTabs.add(rf2);
            pagerAdapter.notifyDataSetChanged();
            // The first tab starts marked not visible; RecommendPageListener or a later initTabs
            // call passes true when a tab is shown.
            rf1.onUserVisibilityChanged(false);
        }
        else{
            // On a rebuilt view, every tab's loading is stopped first, then only the page the
            // pager currently shows is told it is visible.
            for (UserRecommendListFragment f : recommendTabs) {
                f.stopLoading();
            }
            UserRecommendListFragment currentTabFragment = recommendTabs.get(viewPager.getCurrentItem());
            currentTabFragment.onUserVisibilityChanged(true);
        }
    }
    @Override
    public void onLotteryRequestCompleted(LotteryRequest<MatchListModel> request, ApiResponse<MatchListModel> response) {
    }

    @Override
    public void onClick(View v) {
    }

    class RecommendTabListener implements UserRecommendListFragment.RecommendListChangedListener{

        @Override
        public void onRecommendListChanged(ArrayList<RecommendList> matches) {
            if(recommendTabs == null) return;
        }
    }

    private class RecommendPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        public RecommendPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: causes adapter to reload View for every view change.
            return -2;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the kept fragment instances instead of creating new ones, so position 0 is
            // the type 0 tab and position 1 the type 1 tab.
            return recommendTabs.get(position);
        }
        @Override
        public int getCount() {
            // Follows the size of recommendTabs, which initTabs fills with two tabs.
            return recommendTabs.size();
        }
    }
}
