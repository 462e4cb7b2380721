/*
 * Shows a refreshable list of analysis matches for one day, with advertisement rows inserted at
 * positions given by each ad. Responses arrive in onLotteryRequestCompleted; the loaded2 flag and
 * a delayed InitLoadRunnable together fill the adapter only after both the first response and the
 * delay have happened, whichever comes last. The right button opens a date dialog whose choice
 * goes into selectedDate, which RefreshListener then loads. The left button opens a league filter
 * built from the last loaded matches. Tapping a match pushes an AnalysisDetailFragment for that
 * match key.
 */
package jallerex.app.fox008.activity.analysis;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.AnalysisListAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.ioEntity.IeyAnalysisListModel;
import jallerex.app.fox008.model.Advertisement;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.request.AnalysisListRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.RefreshableView;
import jallerex.app.fox008.widget.dialog.DateDialog;
import jallerex.app.fox008.widget.dialog.GameScreenDialog;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class AnalysisFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, LotteryRequestObserver<IeyAnalysisListModel>,
        DateDialog.DateSelectedListener, GameScreenDialog.GameSelectListener {

    RefreshableView refreshableView;
    ListView listView;

    LinearLayout mainContent;
    AnalysisListAdapter adapter;
    ImageButton prevButton, nextButton;
    View emptyView;

    DatePickerDialog datePickerDialog;

    AnalysisListRequest analysisRequest;
    /**
     * Last loaded matches with ad rows already inserted; null before a successful response and
     * after a failed one, which makes the filter button show a loading tip instead.
     */
    AnalysisListMatch[] matches;
    /**
     * Not read or written by the code shown here.
     */
    ArrayList<String> selectedKeys = new ArrayList<String>();
    /**
     * Day of the list shown, set from the response's match date or from the date dialog;
     * RefreshListener loads by this date when it is set and runs the default request when it is
     * null.
     */
    Date selectedDate;
    /**
     * Created on first use and reused; its match list is replaced on every open.
     */
    GameScreenDialog gameScreenDialog;
    /**
     * Ads for the "APP_ANALYSIS" slot; may be null, in which case insertAds inserts nothing.
     */
    Advertisement[] ads;
    Map<Integer, Advertisement> adMap = new HashMap<Integer, Advertisement>();

    /**
     * Set by whichever of the first response and InitLoadRunnable runs first; the one that runs
     * second fills the adapter.
     */
    boolean loaded2 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate view
        rootView = inflater.inflate(R.layout.analysis, container, false);

        // Ads are loaded before any request is sent so that insertAds can use them on the first
        // response.
        ads = LotteryApplication.getInstance().loadAdvertisements("APP_ANALYSIS");

        listView = (ListView) rootView.findViewById(R.id.listContent);
        refreshableView = (RefreshableView) rootView
                .findViewById(R.id.refreshable_view);
        mainContent = (LinearLayout) rootView.findViewById(R.id.mainContent);

        
        adapter = new AnalysisListAdapter(getActivity());
        listView.setAdapter(adapter);

        analysisRequest = new AnalysisListRequest();
        analysisRequest.setObserver(this);

        setLeftClickListener(new DetailClickListener(this));
        // The refresh view starts refreshing at once, but InitLoadRunnable fills the list no
        // earlier than the config_mediumAnimTime delay, in milliseconds.
        refreshableView.setOnRefreshListener(new RefreshListener(this), 0);
        refreshableView.startRefresh();
        new Handler().postDelayed(new InitLoadRunnable(this), getMainActivity()
                .getResources().getInteger(R.integer.config_mediumAnimTime));
        listView.setOnItemClickListener(this);

        nextButton = (ImageButton) rootView.findViewById(R.id.right);
        nextButton.setOnClickListener(this);
        prevButton = (ImageButton) rootView.findViewById(R.id.left);
        prevButton.setOnClickListener(this);
        rootView.findViewById(R.id.right2).setOnClickListener(this);

        super.highlightMenu(this.getClass());
        getMainActivity().refreshFragments();

        return rootView;
    }

    @Override
    public void onLotteryRequestCompleted(
            LotteryRequest<IeyAnalysisListModel> request,
            ApiResponse<IeyAnalysisListModel> response) {

        if (response.isSuccess()) {
            // Ads are inserted into the raw result list so that the list and the filter both work
            // on the combined rows.
            matches = response.getData().getResultList();
            matches = insertAds(matches);
            // A first response that comes before the delay only records its arrival;
            // InitLoadRunnable then fills the adapter. Later responses fill it directly.
            if (!loaded2) {
                loaded2 = true;
            } else {
                adapter.setMatches(matches);
                adapter.setAdvertisements(adMap);
                refreshableView.finishRefresh();
            }
            // The server's match date is parsed as yyyyMMdd so later refreshes reload the same
            // day; if parsing fails, the previous selectedDate is kept.
            try {
                this.selectedDate = new SimpleDateFormat("yyyyMMdd")
                        .parse(response.getData().getMatchDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // A failure clears matches, ends the refresh animation and puts the adapter back into
            // its loading state.
            matches = null;
            refreshableView.finishRefresh();
            adapter.setLoading(true);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Taps are ignored until matches are loaded; a null item from the adapter is also skipped.
        if (matches != null && matches.length != 0) {
            AnalysisListMatch match = (AnalysisListMatch) adapter.getItem(position);
            if (match != null) {
                AnalysisDetailFragment f = new AnalysisDetailFragment();
                Bundle bundle = new Bundle();
                // The detail fragment receives the match key under "mt".
                bundle.putString("mt", match.getMk());
                f.setArguments(bundle);
                getMainActivity().pushFragment(f);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("analysis");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("analysis");
    }

    @Override
    // onClick
    public void onClick(View v) {
        int id = v.getId();
        if (id == nextButton.getId()) {
            // The dialog gets now plus 120 hours (24 * 5, five days ahead) and the current time as
            // its two bounds, with selectedDate as the preset, which defaults to today when no
            // response has set it.
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            now.add(Calendar.HOUR_OF_DAY, 24 * 5);
            if (selectedDate == null) {
                selectedDate = new Date();
            }
            DateDialog d = new DateDialog(getMainActivity(), now.getTime(),
                    new Date(), selectedDate, this);
            d.show();
        } else if (id == R.id.right2) {
            getMainActivity().pushFragment(new ScoreFragment2());
        } else if (id == prevButton.getId()) {
            // The filter needs loaded matches, so until then only a loading tip is shown.
            if (matches == null) {
                MessageDialog.createTip(getMainActivity(), "数据正在加载中...");
            } else {
                if (gameScreenDialog == null) {
                    gameScreenDialog = new GameScreenDialog(getMainActivity());
                    gameScreenDialog.setListener(this);
                }
                gameScreenDialog.setMatches(matches);
                gameScreenDialog.show();
            }
        }
    }

    private DatePickerDialog createDatePicker() {
        if (datePickerDialog == null) {
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DAY_OF_MONTH) - 5;
            DatePickerDialog dialog = new DatePickerDialog(getMainActivity(),
                    new DateSetListener(), year, month, day);
            Calendar end = Calendar.getInstance();
            end.add(Calendar.HOUR_OF_DAY, 48);
            DatePicker picker = dialog.getDatePicker();
            picker.setMaxDate(end.getTimeInMillis());
            picker.setMinDate(now.getTimeInMillis());
            datePickerDialog = dialog;
        }
        return datePickerDialog;
    }

    class DateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            analysisRequest.loadByDate(c.getTime());
        }

    }

    @Override
    public void onDateSelected(int which, Date date) {
        // selectedDate is stored before the refresh starts because RefreshListener.onRefresh reads
        // it to choose loadByDate.
        this.selectedDate = date;
        refreshableView.startRefresh();
    }

    @Override
    public void onConfirm(ArrayList<String> types) {
        ArrayList<AnalysisListMatch> matchList = new ArrayList<AnalysisListMatch>();
        for (AnalysisListMatch match : this.matches) {
            if (match.getSn() != null && types.contains(match.getSn())) {
                matchList.add(match);
            }
        }
        Log.d(getTag(), "matchList.length " + matchList.size());
        // temp is sized to the filtered count so that toArray fills it in place.
        AnalysisListMatch[] temp = new AnalysisListMatch[matchList.size()];
        AnalysisListMatch[] withAds = insertAds(matchList.toArray(temp));
        Log.d(getTag(), "temp.length " + temp.length);
        this.adapter.setMatches(withAds);
    }
    
    /**
     * 插入广告
     */
    public AnalysisListMatch[] insertAds(AnalysisListMatch[] original){
        // The input is copied into a list. Each ad then goes in at its line plus the number of ads
        // already inserted, which keeps later ads at their intended match positions.
        ArrayList<AnalysisListMatch> temp = new ArrayList<AnalysisListMatch>();
        for (AnalysisListMatch match : original) {
            temp.add(match);
        }
        
        int inserted = 0;
        if (ads != null) {
            for (Advertisement ad : ads) {
                int line = ad.getLinefromTitle();
                if (line + inserted <= temp.size() - 1) {
                    AnalysisListMatch m = new AnalysisListMatch();
                    m.setAd(ad);
                    temp.add(line + inserted, m);
                    inserted++;
                }
            }
        }
        return temp.toArray(new AnalysisListMatch[temp.size()]);
    }

}
