/*
 * Builds and fills a history page for one analysis match. The constructor inflates the layout and
 * adds a hidden network-error view and a loading header. loadView must set the match id before
 * load, which shows a loading dialog and sends an AnalysisHistoryRequest that is answered in
 * onLotteryRequestCompleted. setParams supplies the team names, logos and colours that go into the
 * adapter, so it must be called before the response arrives. On success the list gets a new
 * AnalysisHistoryAdapter; on failure the error view is shown.
 */
package jallerex.app.fox008.activity.analysis;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.AnalysisHistoryAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.AnalysisHistoryModel;
import jallerex.app.fox008.model.AnalysisMatch;
import jallerex.app.fox008.request.AnalysisHistoryRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.MessageDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AnalysisHistoryPage implements
        LotteryRequestObserver<AnalysisHistoryModel> {

    private Context context;
    private LayoutInflater inflater;
    LinearLayout contentLayout;
    AnalysisMatch match;
    String matchId;

    AnalysisHistoryRequest historyRequest;
    AnalysisHistoryModel history;
    Dialog loadingDialog;
    View headerView, errorView;
    StickyListHeadersListView listView;
    boolean loading = false;
    /**
     * Filled by setParams and null until it is called; the values are passed unchanged to the
     * adapter.
     */
    String homeTeam, guestTeam, homeLogo, guestLogo, homeColor, guestColor;
    AnalysisHistoryAdapter historyAdapter;

    public void setParams(String homeTeam, String guestTeam, String homeLogo,
            String guestLogo, String homeColor, String guestColor) {
        this.homeLogo = homeLogo;
        this.guestLogo = guestLogo;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.homeColor = homeColor;
        this.guestColor = guestColor;
    }

    public AnalysisHistoryPage(Context context, AnalysisMatch match) {
        this.context = context;
        this.match = match;
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        contentLayout = (LinearLayout) inflater.inflate(
                R.layout.analysis_detail_history, null);
        listView = (StickyListHeadersListView) contentLayout.findViewById(R.id.list);
        // The error view is added at the end of the layout and hidden until a request fails.
        errorView = ViewFactory.createNetworkErrorView(context, true);
        errorView.setBackgroundColor(context.getResources().getColor(
                R.color.white));
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
        headerView = ViewFactory.createLoadingView(context);
        // The loading header is inserted at index 0 so that it sits above the list; the first
        // response removes it whatever the outcome.
        contentLayout.addView(headerView, 0);

        loadingDialog = new MessageDialog(context, "", "正在加载...",
                1002).dialog;
    }

    /**
     * Only stores the id. The returned view is the same layout built in the constructor, on every
     * call.
     */
    public View loadView(String matchId) {
        this.matchId = matchId;
        return contentLayout;
    }

    public void load() {
        loading = true;
        loadingDialog.show();
        requestHistory();
    }

    private void requestHistory() {
        // Each load creates a new request, with this page as its observer.
        historyRequest = new AnalysisHistoryRequest();
        historyRequest.setObserver(this);
        historyRequest.load(matchId);
    }

    @Override
    public void onLotteryRequestCompleted(
            LotteryRequest<AnalysisHistoryModel> request,
            ApiResponse<AnalysisHistoryModel> response) {
        contentLayout.removeView(headerView);
        if (response.isSuccess()) {
            // The loading dialog is closed on both paths, but only if it is still showing.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            errorView.setVisibility(View.GONE);
            history = response.getData();
            // League label: the first four characters of the match key, then "-", then the match
            // time; for example, the key "ABCD99" gives "ABCD-" followed by the time.
            String league = match.getMatchKey().substring(0, 4) + "-"
                    + match.getMatchTime();
            historyAdapter = new AnalysisHistoryAdapter(context, history,
                    homeTeam, guestTeam, league);
            historyAdapter.setTeamInfo(homeTeam, guestTeam, homeLogo,
                    guestLogo, homeColor, guestColor, match.getHomeOrder(),
                    match.getGuestOrder());
            listView.setAdapter(historyAdapter);
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            errorView.setVisibility(View.VISIBLE);
        }

    }

}
