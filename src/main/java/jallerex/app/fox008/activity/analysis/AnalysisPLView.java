/*
 * Builds and drives the odds analysis panel: a three-tab bar, a list of odds rows under a trend
 * header, and a WebView that draws a chart from a bundled HTML page. createView must run before
 * loadData. loadData starts the AnalysisPlRequest, and its result returns in
 * onLotteryRequestCompleted, which caches a TabState per tab index in statesByType and binds the
 * adapter. Tab and option clicks switch to the cached state and redraw through showChart.
 * loadMoreDetail fetches extra detail, which the same callback merges into the current state.
 */
package jallerex.app.fox008.activity.analysis;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.MainActivity;
import jallerex.app.fox008.adapter.PeilvAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.AnalysisPL;
import jallerex.app.fox008.model.OPChart;
import jallerex.app.fox008.model.YPChart;
import jallerex.app.fox008.request.AnalysisPlRequest;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.widget.NavTabBar;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class AnalysisPLView implements AdapterView.OnItemClickListener, LotteryRequestObserver<AnalysisPL> {
	
	/**
	 * Per-tab cache: oddsRows holds one list of detail keys per selectable row, selectedIndex
	 * picks the list that the adapter and charts use, and ready is set once the tab's first load
	 * has built it.
	 */
	public class TabState {
		public ArrayList<ArrayList<String>> oddsRows = new ArrayList<>();
		public AnalysisPL analysisPL;
		public int selectedIndex = 0;
		public boolean ready;
	}
	
	/**
	 * setupWebView registers this under the name fox, so script in the chart page can write to the
	 * verbose log under the testWebView tag.
	 */
	@SuppressLint("JavascriptInterface")
	public class JsLogBridge {
		@JavascriptInterface
		public void log(String test){
			Log.v("testWebView",test);
		}
	}

	Dialog loadingDialog;
	String matchKey;
	/**
	 * Request type sent to the server; selectTab replaces it with the type of the clicked tab.
	 */
	int type;
	View loadingHeader;
	View errorView;
	ArrayList<View> headerViews = new ArrayList<View>();
	boolean loading = false;
	
	NavTabBar tabBar;
	/**
	 * Indexed by tab, 0 to 2. A null slot means that tab has no loaded data, so selectTab requests
	 * it from the server.
	 */
	TabState[] statesByType = new TabState[3];
	TabClickListener tabListener;
	PeilvAdapter oddsAdapter;
	ListView listView;
	AnalysisPlRequest detailRequest;
	LayoutInflater inflater;
	LinearLayout trendLayout;
	View opButtons;
	/**
	 * Null until a load succeeds with detail, and reset to null when a load returns no detail.
	 */
	TabState currentState;
	/**
	 * Tab index on screen; a full load is stored into statesByType at this index.
	 */
	int selectedType = 0;
	/**
	 * When true, the next detail-only response appends its keys to the selected row and redraws.
	 */
	boolean pendingDetail = false;
	int lastSelected = -1;
	WebView webView;
	LinearLayout rootLayout;
	String logTag = "AnalysisPLView";
	String homeTeam;
	String guestTeam;
	private final Context context;
	ArrayList<ArrayList<String>> tableRows = new ArrayList<>();

	public final String className = getClass().getName();
	
	public AnalysisPLView(Context _context,String _homeTeam,String _guestTeam) {
		homeTeam = _homeTeam;
		guestTeam = _guestTeam;
		context = _context;
		initViews();
	}
	
	
	/**
	 * Type 0 draws an OPChart, type 1 a YPChart, and type 2 draws nothing. Without a loaded tab
	 * nothing is drawn; otherwise its oddsRows must hold selectedIndex. The JSON is URL-encoded
	 * because it travels in the query string of the asset page.
	 */
	public void showChart(int type) {
		if (currentState == null)
			return;
		oddsAdapter.notifyDataSetChanged();
		switch (type) {
		case 0:
			OPChart op = new OPChart();
			op.setVal(currentState.oddsRows.get(currentState.selectedIndex),currentState);
			Gson gson = new Gson();
			String encodedString = "";
			String json = gson.toJson(op.getPoint());
			webView.setBackgroundColor(context.getResources().getColor(R.color.transparency));
			try {			
				// UTF-8 is a charset every Java platform must support. If the catch ever ran, an
				// empty string would be sent in place of the points.
				encodedString = URLEncoder.encode(json, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.v("testJava","0");
			// Locale.US keeps the decimal point a dot, because a comma-decimal locale would add
			// commas to the setOdd argument list. The y range is padded by 0.5: maxVal 2.1 and
			// minVal 1.6 give 2.600000 and 1.100000.
			webView.loadUrl(String.format(Locale.US, "file:///android_asset/pl.html?action=setOdd(%f,%f,%f,%f,%s)",
					op.getMaxVal() + 0.5, op.getMinVal() - 0.5, op.getMaxTime(), op.getMinTime(), encodedString));
			Log.v("testJava","1");
			break;
		case 1: 
			Gson gson2 = new Gson();
			YPChart yp = new YPChart();
			yp.setHomeTeam(homeTeam);
			yp.setGuestTeam(guestTeam);
			// Unlike case 0, the whole YPChart object is serialized, team names included.
			yp.setPL(currentState.oddsRows.get(currentState.selectedIndex), currentState.analysisPL.getDetail(),true);
			String json2 = gson2.toJson(yp);
			String encodedString2 = "";
			webView.setBackgroundColor(context.getResources().getColor(R.color.transparency));
			try {			
				encodedString2 = URLEncoder.encode(json2, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			webView.loadUrl("file:///android_asset/pl.html?action=setYP("+encodedString2+")");
			break;
		case 2:
	
			break;
		}
	}

	/**
	 * Runs once, from the constructor. The error view is added hidden at the end and the loading
	 * header at the top; onLotteryRequestCompleted removes the header on any response.
	 */
	private void initViews() {
		inflater = LayoutInflater.from(context);
		rootLayout = (LinearLayout) inflater.inflate(R.layout.analysis_detail_peilv, null);
		errorView = ViewFactory.createNetworkErrorView(context, true);
		errorView.setBackgroundColor(context.getResources().getColor(R.color.white));
		rootLayout.addView(errorView);
		errorView.setVisibility(View.GONE);
		loadingHeader = ViewFactory.createLoadingView(context);
		rootLayout.addView(loadingHeader, 0);
		loadingDialog = new MessageDialog(context, "", "正在加载...",
				1002).dialog;
	}
	
	/**
	 * tabListener must exist before createTrendHeader, because the header attaches it to the three
	 * option buttons.
	 */
	public View createView(String key,int _type) {
		matchKey = key;
		type = _type;
		tabListener = new TabClickListener();
		tabBar = (NavTabBar) rootLayout.findViewById(R.id.navTabBar);
		tabBar.resetLineWeights();
		tabBar.setOnClickListener(tabListener);
		tabBar.assignTabIds(); 
		listView = (ListView) rootLayout.findViewById(R.id.lv);
		// The header is added before setAdapter, since older Android versions reject headers added
		// afterwards. It also shifts list positions by one, which onItemClick allows for.
		listView.addHeaderView(createTrendHeader());
		oddsAdapter = new PeilvAdapter(inflater, this);
		listView.setAdapter(oddsAdapter);
		listView.setOnItemClickListener(this);
		webView = (WebView) rootLayout.findViewById(R.id.webView);
		return rootLayout;
	}
	
	/**
	 * Enables JavaScript and makes the page fit the WebView width. ShowWebViewTask calls this
	 * before drawing the first chart.
	 */
	void setupWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		JsLogBridge jsLogBridge = new JsLogBridge();
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true); 
		webSettings.setSupportZoom(false);
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.addJavascriptInterface(jsLogBridge,"fox");
	}

	/**
	 * Builds the header on the first call only and returns the same layout afterwards. The option
	 * buttons sit at index 0 of it.
	 */
	public View createTrendHeader() {
		if (trendLayout == null) {
			trendLayout = (LinearLayout) inflater.inflate(R.layout.analyisi_detail_peilv_zoushi, null);
			opButtons = inflater.inflate(R.layout.analyisi_detail_peilv_op_btns, null);
			((RelativeLayout) opButtons.findViewById(R.id.homeWinbtn)).setOnClickListener(tabListener);
			((RelativeLayout) opButtons.findViewById(R.id.standoff)).setOnClickListener(tabListener);
			((RelativeLayout) opButtons.findViewById(R.id.guestWinbtn)).setOnClickListener(tabListener);
			ArrayList<ArrayList<String>> companys = new ArrayList<>();
			trendLayout.addView(opButtons,0);
		}
		return trendLayout;
	}
	
	/**
	 * Shows the home or the guest marker; it never hides either one.
	 */
	public void showStrong(boolean isHome) {
		if (isHome) {
			TextView homeStrong =(TextView) opButtons.findViewById(R.id.homeStrong);
			homeStrong.setVisibility(View.VISIBLE);
		} else {
			TextView guestStrong =(TextView) opButtons.findViewById(R.id.guestStrong);
			guestStrong.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The detailRequest created here is reused by selectTab and loadMoreDetail, so those need this
	 * to have run first.
	 */
	public void loadData() {
		loading = true;
		oddsAdapter.setOddsType(0);
		loadingDialog.show();
		requestDetail(matchKey, type);
	}

	private void requestDetail(String key,int detailType) {
		detailRequest = new AnalysisPlRequest(key, detailType);
		detailRequest.setObserver(this);
		detailRequest.execute();
	}

	/**
	 * index is the tab and type its request type. The option buttons show only on tab 0. An
	 * uncached tab triggers a server load; a cached tab is rebound and redrawn at once, with the
	 * OPChart on tab 0 and the YPChart otherwise.
	 */
	public void selectTab(int index, int type) {
		if (index != 0) {
			LinearLayout btns = (LinearLayout) trendLayout.findViewById(R.id.btns);
			btns.setVisibility(View.GONE);
		} else {
			LinearLayout btns = (LinearLayout) trendLayout.findViewById(R.id.btns);
			btns.setVisibility(View.VISIBLE);
		}
		if (statesByType[index] == null) {
			// 没有保存只好去取后台
			loadingDialog.show();
			// type here is the parameter, which shadows the field, so the load uses the new tab's
			// request type.
			detailRequest.load(matchKey,type);
		} else {
			currentState = statesByType[index];
			oddsAdapter.setData(index, currentState.analysisPL, currentState.oddsRows.get(currentState.selectedIndex));
			oddsAdapter.notifyDataSetChanged();
				if(index == 0) {
					showChart(0);
				}else {
					showChart(1);
				}
		}
		tabBar.setColorBT(index);
		this.type = type;
	}
	
	/**
	 * index picks row 0, 1 or 2. All three buttons are reset to white and only the chosen one gets
	 * the highlight colour. Nothing happens before a tab state is loaded.
	 */
	public void selectOption(int index) {
		if (currentState != null) {
			LinearLayout btns = (LinearLayout) trendLayout.findViewById(R.id.btns);
			RelativeLayout homeWinbtn = (RelativeLayout) btns.findViewById(R.id.homeWinbtn);
			homeWinbtn.setBackgroundColor(Color.WHITE);
			RelativeLayout standoff = (RelativeLayout) btns.findViewById(R.id.standoff);
			standoff.setBackgroundColor(Color.WHITE);
			RelativeLayout guestWinbtn = (RelativeLayout) btns.findViewById(R.id.guestWinbtn);
			guestWinbtn.setBackgroundColor(Color.WHITE);
			int bg = Color.parseColor("#F3F3F3");
			if (index == 0) {
				homeWinbtn.setBackgroundColor(bg);
			} else if (index == 1) {
				standoff.setBackgroundColor(bg);
			} else if (index == 2) {
				guestWinbtn.setBackgroundColor(bg);
			}
			currentState.selectedIndex = index;
			oddsAdapter.setData(selectedType, currentState.analysisPL, currentState.oddsRows.get(currentState.selectedIndex));
			oddsAdapter.setOddsType(index);
			oddsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ids 20000, 20001 and 20002 select tabs 0, 1 and 2 with request types 2, 0 and 1. The option
	 * buttons select a row and then redraw the OPChart.
	 */
	public class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 20000:
				selectedType = 0;
				selectTab(selectedType, 2);
				if (statesByType[selectedType] != null) {
					showChart(0);
				}
				break;
			case 20001:
				selectedType = 1;
				selectTab(selectedType,0);
				break;
			case 20002:
				selectedType = 2;
				selectTab(selectedType, 1);
				break;
			case R.id.homeWinbtn:
				selectOption(0);
				showChart(0);
				break;
			case R.id.standoff:
				selectOption(1);
				showChart(0);
				break;
			case R.id.guestWinbtn:
				selectOption(2);
				showChart(0);
				break;
			}
		}
	}

	/**
	 * A non-null odds list marks a full load for the tab in selectedType. A null odds list is
	 * treated as extra detail for the current tab.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryRequest<AnalysisPL> request, final ApiResponse<AnalysisPL> response) {
		rootLayout.removeView(loadingHeader);
		if (response.isSuccess()) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			errorView.setVisibility(View.GONE);
			if (response.getData().getOddsList() != null) {
				statesByType[selectedType] = new TabState();
				currentState = statesByType[selectedType];
				currentState.analysisPL = response.getData();
				HashMap<String, ArrayList<String[]>> detail = 
						response.getData().getDetail();

				if (detail == null) {
					MessageDialog.createTip(context, "暂无赔率信息");
					statesByType[selectedType] = null;
					currentState = null;
				}else{
					Iterator iter = detail.keySet().iterator();
					// Tab 0 gets six key lists and other tabs get four, each filled with all
					// detail keys. For example, detail keys a and b on tab 1 give four lists, each
					// holding a and b.
					for (int i = 0; i < 3; i++) {
						currentState.oddsRows.add(new ArrayList<String>());
					}
					if(selectedType == 0){
						for (int i = 0; i < 3; i++) {
							currentState.oddsRows.add(new ArrayList<String>());
						}
					}else{
						currentState.oddsRows.add(new ArrayList<String>());
					}
					while (iter.hasNext()) {
						String key = (String) iter.next();
						for (int i = 0; i < currentState.oddsRows.size(); i++) {
							currentState.oddsRows.get(i).add(key);
						}
					}
					if( selectedType == 0) {

						// Compares elements 11 and 13 of the first odds row to choose a marker. A
						// missing element or an unparsable number is swallowed, and no marker is
						// shown.
						ArrayList<String> arg = currentState.analysisPL. getOddsList().get(0);
						try{
							if( Double.parseDouble(arg.get(11)) > Double.parseDouble(arg.get(13))) {

								showStrong(true);
								
							} else {
								
								showStrong(false);
								
							}
						} catch(Exception error ) {
							
						}
					}
					oddsAdapter.setData(selectedType,currentState.analysisPL, currentState.oddsRows.get(currentState.selectedIndex));
					oddsAdapter.notifyDataSetChanged();
				
					if( selectedType ==  0 ) {

						
						  // Tab 0 draws after one second through ShowWebViewTask, which also
						  // configures the WebView.
						  new Handler().postDelayed(new ShowWebViewTask(this), 1000);

					} else if(selectedType != 0 ) {

						showChart(1);
					}
					currentState.ready = true;
				}
			} else {
				// A detail-only response needs currentState from an earlier full load, because the
				// detail is merged into it.
				HashMap<String, ArrayList<String[]>> detail = 
						response.getData().getDetail();
				currentState.analysisPL.getDetail().putAll(detail);
				if (pendingDetail) {
					Iterator iter = detail.keySet().iterator();
					while (iter.hasNext()) {
						currentState.oddsRows.get(currentState.selectedIndex).add(
								(String) iter.next());
					}
					pendingDetail = false;
					if(selectedType == 0) {
						showChart(0);
					} else {
						showChart(1);
					}
				}
			}
		} else {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			errorView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the trend header, so position p maps to odds row p - 1, whose element 1 is
		// the company. The cast needs context to be a MainActivity.
		if (position > 0) {
			Bundle args = new Bundle();
			OddsDetailFragment detailFragment = new OddsDetailFragment();
			String company =
					currentState.analysisPL.getOddsList().get(position - 1).get(1);
			args.putString("select", company);
			args.putString("matchKey", matchKey);
			args.putStringArrayList("companyNames", getCompanyNames());
			detailFragment.setArguments(args);
			args.putInt("type", type);
			detailFragment.setHost(this);
			((MainActivity) context).pushFragment(detailFragment);
		}
	}
	
	/**
	 * Element 1 of every odds row, in list order.
	 */
	public ArrayList<String> getCompanyNames() {
		ArrayList<String> result = new ArrayList<>();
		for (ArrayList<String> row :
			currentState.analysisPL. getOddsList()) {
			result.add(row.get(1));
		}
		return result;
	}
	
	/**
	 * Returns element 0 of the first odds row that holds key in any column, or an empty string if
	 * none does.
	 */
	public String findCompanyName(String key) {
		for (ArrayList<String> row :
			currentState.analysisPL.getOddsList()) {
			if (row.contains(key)) {
				return row.get(0);
			}
		}
		return "";
	}
	
	/**
	 * Scans for an equal key; a null or absent key returns null.
	 */
	public ArrayList<String[]> getDetailRows(String key) {
		HashMap<String, ArrayList<String[]>> map = 
				currentState.analysisPL.getDetail();
		for (String c : map.keySet()) {
			if (c.equals(key)) {
				return map.get(c);
			}
		}
		return null;
	}

	/**
	 * key must be a decimal integer, or parseInt throws. Tabs 0, 1 and 2 map to request types 5, 3
	 * and 4. The reply returns as a detail-only response.
	 */
	public void loadMoreDetail(String key, boolean pending) {
		pendingDetail = pending;
		switch (selectedType) {
		case 0: // 欧赔
			detailRequest.load(matchKey,5, Integer.parseInt(key));
			break;
		case 1: // 亚盘
			detailRequest.load(matchKey,3, Integer.parseInt(key));
			break;
		case 2:
			detailRequest.load(matchKey,4, Integer.parseInt(key));
			break;
		}
	}
	
	/**
	 * Keys already present are overwritten by the incoming rows.
	 */
	public void mergeDetail(HashMap<String, ArrayList<String[]>> detail) {
		currentState.analysisPL.getDetail().putAll(detail);
	}

	public class WebLoadLogger {
		private Context context;

		public void logWebLoading() {
			Log.d("AnalysisPLView", "web loading");
		}
	}
}
