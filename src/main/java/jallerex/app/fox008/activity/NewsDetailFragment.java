/*
 * Shows one news item whose id comes from the fragment arguments. A loading view is inserted and
 * the item is requested, but its text is filled in only once the response has arrived and a delay
 * of the medium animation time has also passed. These two events can come in either order, so each
 * side checks the other's state. The request callback shows the item if pageReady is set, and
 * NewsDetailShowRunnable shows it if newsDetail is set. A failed response puts a network error
 * view where the loading view was.
 */
package jallerex.app.fox008.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.NewsDetailModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.NewsDetailRequest;
import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.SildingFinishLayout;
import jallerex.app.fox008.widget.ViewFactory;

public class NewsDetailFragment extends BaseFragment implements LotteryRequestObserver<NewsDetailModel>, SildingFinishLayout.OnSlidingFinishListener {
    /**
     * Null until a successful response arrives; NewsDetailShowRunnable checks it when the delay
     * ends.
     */
    NewsDetailModel newsDetail;
    /**
     * Set by NewsDetailShowRunnable; until then the request callback only stores the data.
     */
    boolean pageReady;
    private View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_detail, container, false);
        setupBackButton();
        setTitle("详细信息");

        Bundle bundle = getArguments();
        // getLong gives 0 when the id key is absent.
        long id = bundle.getLong("id");
        loadingView = ViewFactory.createLoadingView(getMainActivity(), true);
        ((LinearLayout) rootView).addView(loadingView, 1);
        NewsDetailRequest request = new NewsDetailRequest(id);
        request.setObserver(this);
        request.execute();

        NavTop navTop = (NavTop) rootView.findViewById(R.id.navTop);
        navTop.setOnClickListener(new NewsDetailClickListener(this));

        // Cleared before the delay is posted, so the text cannot appear before the delay ends.
        pageReady = false;
        new Handler().postDelayed(new NewsDetailShowRunnable(this), getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime));
        return rootView;
    }


    @Override
    public void onLotteryRequestCompleted(LotteryRequest<NewsDetailModel> request, ApiResponse<NewsDetailModel> response) {
        ((LinearLayout) rootView).removeView(loadingView);
        if (response.isSuccess()) {
            newsDetail = response.getData();
            if (pageReady) {
                showNewsDetail();
            }
        } else {
            View errLayout = ViewFactory.createNetworkErrorView(getMainActivity(), true);
            ((LinearLayout) rootView).addView(errLayout, 1);
        }
    }

    final void showNewsDetail() {
        ((TextView) rootView.findViewById(R.id.news_title)).setText(newsDetail.getTitle());
        ((TextView) rootView.findViewById(R.id.news_content)).setText(newsDetail.getContent());
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("新闻详细");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("新闻详细");
    }

    /**
     * Kept on the fragment so each click on the listener raises the same count.
     */
    int clickCount = 0;

    @Override
    public void onFinish() {
        refreshMain();
    }
}
