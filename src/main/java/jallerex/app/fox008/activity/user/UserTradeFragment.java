/*
 * Shows the user's fund trade history as a paged list with pull-to-refresh, load-more and a
 * footer. onCreateView creates a FundDetailRequest observed by this fragment, gives it to
 * TradeRefreshListener to manage page numbers, and starts a refresh. Each successful response
 * appends parsed UserTrades to trades, and page 1 starts a new list. Rendering waits for
 * ShowFooterTask to set footerReady, and whichever comes last, that task or a response, calls
 * refreshList.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.TradeListAdapter;
import jallerex.app.fox008.model.UserTrades;
import jallerex.app.fox008.request.FundDetailRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.util.JsonUtils;
import jallerex.app.fox008.widget.RefreshableView;

public class UserTradeFragment extends BaseFragment implements LotteryRequestObserver<String> {

    RefreshableView refreshView;
    ArrayList<UserTrades> trades;
    View footerView;
    boolean footerReady;
    TradeListAdapter tradeAdapter;
    String rawResult;
    /**
     * Page count reported by the last successful response.
     */
    int totalPages;
    /**
     * Current page: 1 after each refresh, moved forward by TradeRefreshListener on load-more.
     */
    int pageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.user_trade, container, false);
        refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
        FundDetailRequest request = new FundDetailRequest();
        request.setObserver(this);
        ListView listView = (ListView) rootView.findViewById(R.id.user_trade_listView);
        tradeAdapter = new TradeListAdapter(getMainActivity());
        // The footer starts hidden; refreshList shows it only while more pages remain.
        footerView = inflater.inflate(R.layout.foot_to_refresh, null, true);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setAdapter(tradeAdapter);
        TextView currentAmount = (TextView)rootView.findViewById(R.id.user_trade_zw);
        // Shows the stored user's money; prefixing "" turns the value into a string.
        currentAmount.setText(""+ LotteryApplication.loadUser().getMoney());

        refreshView.setOnRefreshListener(new TradeRefreshListener(this,request), 0);
        Handler handler = new Handler();
        // Holds back list rendering by the medium animation time; ShowFooterTask renders any
        // trades that arrived earlier.
        handler.postDelayed(new ShowFooterTask(this), getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime));
        refreshView.refresh();

        refreshView.setPullToCloseListener(new PullToCloseListener2(this));
        return rootView;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryRequest<String> request, ApiResponse<String> response) {
        if (response.isSuccess()) {
            totalPages = response.getTotalPages();
            rawResult = response.getData();
            // Single quotes become double quotes so the payload parses as JSON.
            rawResult = rawResult.replace("'", "\"");
            // Page 1 replaces the list; later pages append to the existing one.
            if (pageIndex == 1)
                trades = new ArrayList<UserTrades>();
            // The empty String[][] only supplies its class to fromJson, so the payload is parsed
            // as rows of strings, with one UserTrades built per row.
            String[][] o = {{

            }};
            o = JsonUtils.fromJson(rawResult, o.getClass());

            for (int i = 0; i < o.length; i++) {
                UserTrades trade = new UserTrades(o[i]);
                trades.add(trade);
            }
            // Before ShowFooterTask has run, parsed rows wait in trades and are shown when that
            // task fires.
            if (footerReady) {
                refreshList();
            }
        }
        else{
            tradeAdapter.setLoading(true);
        }
    }

    /**
     * Ends the refresh and hands the trades to the adapter. The footer hides on the last page or
     * when no trades exist, and otherwise shows when there is more than one page. For example,
     * totalPages 3, pageIndex 1 and 20 trades show it, while pageIndex 3 hides it.
     */
    public void refreshList(){
        refreshView.finishRefreshing();
        tradeAdapter.setTrades(trades);
        if (totalPages <= pageIndex)
            footerView.setVisibility(View.GONE);
        else if (trades.size() == 0)
            footerView.setVisibility(View.GONE);
        else if(totalPages > 1)
            footerView.setVisibility(View.VISIBLE);
    }
}
