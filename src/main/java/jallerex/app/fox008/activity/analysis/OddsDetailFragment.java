/*
 * Shows odds detail rows for one match, with one tab per company. onCreateView reads the "select",
 * "companyNames", "type" and "matchKey" arguments and finds the selected company's key in the
 * host's odds list. buildTabs then adds a tab button per company and loads the selected company's
 * rows. loadDetail uses the host's cached rows when present and otherwise sends a request, whose
 * result is merged into the host cache and shown. setHost must be called before the view is
 * created, because onCreateView reads host.currentState.
 */
package jallerex.app.fox008.activity.analysis;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.OddsDetailAdapter;
import jallerex.app.fox008.model.AnalysisPL;
import jallerex.app.fox008.request.AnalysisPlRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.response.ApiResponse;

public class OddsDetailFragment extends BaseFragment implements
		View.OnClickListener, LotteryRequestObserver<AnalysisPL> {
	
	ListView listView;
	OddsDetailAdapter adapter;
	Context context;
	/**
	 * Supplies the odds list, the cached rows, the merge target and selectedType.
	 */
	AnalysisPLView host;
	LayoutInflater inflater;

	public void setHost(AnalysisPLView host) {
		this.host = host;
	}

	ArrayList<String> companyNames;
	ArrayList<String[]> rows;
	int type;
	String defaultKey;
	String selected;
	String matchKey;
	HashMap<String, ArrayList<String[]>> detailMap;
	AnalysisPlRequest detailRequest;
	
	ArrayList<Button> tabButtons = new ArrayList<Button>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.context = getMainActivity();
		this.inflater = inflater;
		rootView = inflater.inflate(
				R.layout.analyisi_detail_peilv_detail, container, false);

		
		// Labels are compared with index 1 of each odds list entry, and index 0 is the key used
		// for loading. If no entry matches, defaultKey stays null.
		selected = getArguments().getString("select");

		for (ArrayList<String> info : host.currentState.analysisPL.getOddsList()) {
			if (selected.equals(info.get(1))) {
				defaultKey = info.get(0);
				break;
			}
		}
		
		companyNames = getArguments().getStringArrayList("companyNames");
		type = getArguments().getInt("type");
		
		// Type 0 changes only the middle title and type 1 changes all three. Other values keep the
		// layout's titles.
		if(type == 0){
			((TextView)rootView.findViewById(R.id.peilvDetail_title2)).setText("盘口");
		}else if(type==1){
			((TextView)rootView.findViewById(R.id.peilvDetail_title1)).setText("大");
			((TextView)rootView.findViewById(R.id.peilvDetail_title2)).setText("盘口");
			((TextView)rootView.findViewById(R.id.peilvDetail_title3)).setText("小");
		}

		matchKey = getArguments().getString("matchKey");

		// One request object is created per fragment and reused for every tab.
		detailRequest = new AnalysisPlRequest();
		detailRequest.setObserver(this);
		buildTabs();
		return rootView;
	}

	/**
	 * Stays −1 until buildTabs finds the selected label. onResume indexes tabButtons with it, so
	 * the selected label must be one of companyNames. Tab clicks do not update it.
	 */
	int selectedIndex = -1;
	ScrollView scrollView;
	
	
	
	public void buildTabs() {

		LinearLayout seletor = (LinearLayout) rootView.findViewById(R.id.seletor);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		
		listView = (ListView) rootView.findViewById(R.id.rightContent);

		int index = 0;
		for (String label : companyNames) {
			Button tab = new Button(context);
			// Shows only the text after the last "/", so "a/b/c" becomes "c". The tag is set to
			// the matching odds key, or left null if none matches.
			if (label.contains("/")) {
				tab.setText(label.subSequence(label.lastIndexOf("/") + 1, label.length()));
			} else {
				tab.setText(label);	
			}
			
			for (ArrayList<String> info : host.currentState.analysisPL.getOddsList()) {
				if (label.equals(info.get(1))) {
					tab.setTag(info.get(0));
					break;
				}
			}

			// Every tab is 48dp tall, and ScrollRunnable relies on this to compute its scroll
			// offset.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, dpToPx(48));
			lp.setMargins(0, 0, 0, 0);
			if (label.equals(selected)) {
				selectedIndex = index;
				tab.setBackgroundColor(Color.parseColor("#E65246"));
				tab.setTextColor(Color.WHITE);
			} else {
				tab.setBackgroundColor(Color.TRANSPARENT);
				tab.setTextColor(Color.parseColor("#333333"));
			}
			
			tab.setPadding(dpToPx(10),0,0,0);
			tab.setGravity(Gravity.CENTER_VERTICAL);
			
			tab.setLayoutParams(lp);
			seletor.addView(tab);
			tab.setOnClickListener(this);
			tabButtons.add(tab);
			
			index++;
		}

		adapter = new OddsDetailAdapter(rows, inflater, type);
		listView.setAdapter(adapter);

		loadDetail(defaultKey);
	}
	
	
	/**
	 * Checks the host cache first. On a miss, host.selectedType (not this fragment's type) picks
	 * the request parameter: 0 gives 5, 1 gives 3, 2 gives 4, and any other value sends nothing.
	 * Integer.parseInt throws if the key is not numeric.
	 */
	public void loadDetail(String key){
		ArrayList<String[]> rows = host.getDetailRows(key);
		if (rows == null) {
			switch (host.selectedType) {
			case 0:
				detailRequest.load(matchKey, 5, Integer.parseInt(key));
				break;
			case 1:
				detailRequest.load(matchKey, 3, Integer.parseInt(key));
				break;
			case 2:
				detailRequest.load(matchKey, 4, Integer.parseInt(key));
				break;
			default:
				break;
			}
		} else {
			adapter.setRows(rows);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// Resets every tab to a white background, unlike the transparent background buildTabs
		// gives unselected tabs, and then highlights the clicked one.
		for (Button tab : tabButtons) {
			tab.setBackgroundColor(Color.WHITE);
			tab.setTextColor(Color.parseColor("#333333"));
		}

		Button btn = (Button) v;
		btn.setBackgroundColor(Color.parseColor("#E65246"));
		btn.setTextColor(Color.WHITE);
		
		loadDetail((String)btn.getTag());
	}
	
	
	@Override
	public void onResume() {
		Button btn = tabButtons.get(selectedIndex);
		// Posts the scroll to run 500 ms later on the thread calling onResume.
		Handler handler = new Handler();
		handler.postDelayed(new ScrollRunnable(this), 500);
		
		super.onResume();
	}


	/**
	 * On success, every returned key and its rows are merged into the host cache. The adapter then
	 * shows the rows of the first key the HashMap yields, which is not a fixed choice when several
	 * keys come back. On failure, the adapter keeps its previous rows.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryRequest<AnalysisPL> request,
			ApiResponse<AnalysisPL> response) {
		if (response.isSuccess()) {
			AnalysisPL raw = response.getData();
			HashMap<String, ArrayList<String[]>> detailMap = raw.getDetail();
			host.mergeDetail(detailMap);

			for (String key : detailMap.keySet()) {
				adapter.setRows(detailMap.get(key));
				break;
			}

			adapter.notifyDataSetChanged();
		}
	}

	
}
