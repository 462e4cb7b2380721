/*
 * Shows an editable list of analysis matches filled from an AnalysisListRequest. onCreateView
 * wires the pull-to-refresh view to ListRefreshListener, which loads with the current segmentType.
 * It wires the segment control to SegmentChangeListener, which changes segmentType and refreshes
 * again. Responses come back through onLotteryRequestCompleted, which stores them in matches and
 * passes them to the adapter. DelayedListLoader, posted after the medium animation time, sets
 * loaded5 and passes on any matches already stored; these helper classes read and write the
 * fragment's package-visible fields directly.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.AnalysisAdapter;
import jallerex.app.fox008.ioEntity.IeyAnalysisListModel;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.request.AnalysisListRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.widget.RefreshableView;
import jallerex.app.fox008.widget.segment;

public class AnalysisEditFragment extends BaseFragment implements View.OnClickListener, LotteryRequestObserver<IeyAnalysisListModel> {
    // 选择模式
    String segmentType = "";
    RefreshableView refreshView;
    String rawResult = "";
    ListView listView;
    AnalysisListRequest request;
    AnalysisAdapter adapter;
    /**
     * Last successful result list; it stays null until the first successful response, and
     * DelayedListLoader checks for that before using it.
     */
    AnalysisListMatch[] matches;
    /**
     * Set to true by DelayedListLoader once the animation delay has passed.
     */
    boolean loaded5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.analysis_edit_list, null, false);
        // The request exists before the refresh listener is attached, so ListRefreshListener can
        // reach it through this fragment as soon as refresh() fires below.
        request = new AnalysisListRequest();
        refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);

        refreshView.setOnRefreshListener(new ListRefreshListener(this), 0);
        // The fragment observes its own request, so every load ends in onLotteryRequestCompleted.
        request.setObserver(this);

        listView = (ListView) rootView.findViewById(R.id.listView);

        adapter = new AnalysisAdapter(getMainActivity(), new AnalysisItemListener());

        listView.setAdapter(adapter);
        segment segment = (segment) rootView.findViewById(R.id.segment);
        segment.setOnSegmentListener(new SegmentChangeListener(this));

        // Starts the first load at once; segmentType is still empty here, so the first query uses
        // the unfiltered option.
        refreshView.refresh();
        Button cBut = (Button) rootView.findViewById(R.id.ae_cancelBut);
        Button sBut = (Button) rootView.findViewById(R.id.ae_sureBut);
        cBut.setOnClickListener(this);
        sBut.setOnClickListener(this);

        // If the response arrived before this delay ran out, the task hands the same stored
        // matches to the adapter a second time.
        new Handler().postDelayed(
                new DelayedListLoader(this),
                getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime)
        );

        return rootView;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

        }
    }

    @Override
    public void onLotteryRequestCompleted(LotteryRequest<IeyAnalysisListModel> request, ApiResponse<IeyAnalysisListModel> response) {
        // The pull indicator is closed for success and failure alike.
        refreshView.finishRefreshing();
        if (response.isSuccess()) {
            matches = response.getData().getResultList();
            adapter.setMatches(matches);
        }
        else{
            adapter.setLoading(true);
        }
    }

    class AnalysisItemListener implements AnalysisAdapter.OnItemEventListener{

        @Override
        public void onItemSelected(int position) {

        }

        @Override
        public void onItemRemoved(int position) {

        }

        @Override
        public void onItemChanged(int position, int s) {

        }
    }
}
