/*
 * Shows one player's details. onCreateView reads the player fields from the arguments, starts a
 * PlayerInfoRequest and posts a DeferredLoadTask. The response callback and that task each check
 * the other's flag, so whichever runs last calls setupList. setupList adds a basic-info header
 * with two WebView charts and a footer, then sets the PlayerListAdapter. attachContext must be
 * called before onCreateView, because the loading, error and message views are built from that
 * context.
 */
package jallerex.app.fox008.activity.analysis;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;
import java.util.Map;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.PlayerListAdapter;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.PlayerInfoModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.PlayerInfoRequest;
import jallerex.app.fox008.widget.ViewFactory;

public class PlayerInfoFragment extends BaseFragment implements LotteryRequestObserver<PlayerInfoModel> {
	public Context context;
	private LayoutInflater inflater;
	private LinearLayout bodyLayout;
	private ListView contentList;
	private LinearLayout bottomLayout;
	private String logTag = "PlayerInfoActivity";
	private View basicInfoView;
	/**
	 * Key into the player's rating map. onCreateView replaces it with the player key before any
	 * lookup.
	 */
	private String ratingKey = "53ef119e0cf27b7e9b15c564"; 
	PlayerInfoModel playerInfo;
	String matchDate="";
	String lineId = "";
	String playerKey = "";
	View loadingView;
	/**
	 * Holds the network error view, which is shown when the request fails.
	 */
	View contentView;
	/**
	 * Set by DeferredLoadTask once its delay has passed; the response callback builds the list
	 * only when it is true.
	 */
	boolean dataReady;
	public String className;


	public void attachContext(Context val) {
		className = getClass().getName();
	    context = val;
	}



	private void placeholder() {
	}

	/**
	 * 再设置listView
	 */
	public void setupList() {

		// Header and footer go in before setAdapter, since older Android versions reject them
		// afterwards. playerInfo must already be set.
		contentList.addHeaderView(createBasicInfoHeader());
		contentList.addFooterView(createListFooter());

		PlayerListAdapter playerListAdapter = new PlayerListAdapter(playerInfo,inflater,ratingKey,context);
		contentList.setAdapter(playerListAdapter);
	}

	/**
	 * 顶部元素
	 */
	public View createBasicInfoHeader() {
		basicInfoView = inflater.inflate(R.layout.analysis_player_basicinfo, null);
		// Each element formatted with %.0f must be a Double, float or BigDecimal, or String.format
		// throws. For example, 27.6 at index 1 prints as 28.
		Object[] fieldArray = playerInfo.getFf_result();
		if (fieldArray != null) {
			TextView howOld = (TextView) basicInfoView.findViewById(R.id.howOld);
			howOld.setText(String.format("%.0f",fieldArray[1])+"岁");
			TextView high = (TextView) basicInfoView.findViewById(R.id.high);
			high.setText(String.format("%.0f",fieldArray[21])+"cm");

			TextView goodAt = (TextView) basicInfoView.findViewById(R.id.goodAt);
			goodAt.setText(fieldArray[34]+"");
			TextView leg = (TextView) basicInfoView.findViewById(R.id.leg);
			// Element 38 must be a String. Any value other than left, in any letter case, shows
			// the right-foot label.
			leg.setText("left".equals(((String) fieldArray[38]).toLowerCase())?"左脚":"右脚");
			int[] resources = {
					R.drawable.hup4,
					R.drawable.hup3,
					R.drawable.hup2,
					R.drawable.hup1,
					R.drawable.hup
			};
			Map<String,String> ratingMap = playerInfo.getRatingMap();
			String str = ratingMap != null ? ratingMap.get(ratingKey) : null;
			if (str != null) {
				// Element 1 of the underscore split is rounded and used as an index into
				// resources, so it must round to 0 through 4. For example, 2.6 rounds to 3 and
				// picks hup1.
				String[] ratings = str.toString().split("_");
				ImageView img = (ImageView) basicInfoView.findViewById(R.id.zhuangTai);
				if(ratings[1] != null) {
					img.setImageResource(resources[Integer.parseInt(String.format("%.0f",Double.parseDouble(ratings[1])))]);
				}
			}

		}else{
			// Without player fields, the basic-info block is replaced by a centred 160 dp message.
			LinearLayout baseInfo = (LinearLayout) basicInfoView.findViewById(R.id.baseInfo);
			baseInfo.removeAllViews();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LotteryApplication.convertDpToPx(160,getMainActivity()));
			TextView noInfo = new TextView(context);
			noInfo.setText("暂无球员基本信息");
			noInfo.setGravity(Gravity.CENTER);
			noInfo.setLayoutParams(layoutParams);
			baseInfo.addView(noInfo);
		}
		// Both charts load whether or not fields exist; without them the zz chart gets zeros.
		WebView img = (WebView) basicInfoView.findViewById(R.id.PlayerCountZZ);
		loadChart(img, "zz");
		WebView ztimg = (WebView) basicInfoView.findViewById(R.id.playerCountZT);

		ztimg.setHorizontalScrollBarEnabled(false);
		ztimg.setVerticalScrollBarEnabled(false);
		loadChart(ztimg, "zt");
		return basicInfoView;
	}

	/**
	 * 底部
	 */
	private View createListFooter() {
		return inflater.inflate(R.layout.analysis_player_list_bottom, null);
	}
	
	/**
	 * zz draws six averaged attributes and zt draws the rating series; any other type only applies
	 * the WebView settings.
	 */
	private void loadChart(WebView webView,String type) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		Log.v("webview",webView.getWidth()+"");
		
		if("zz".equals(type)){
			webView.setBackgroundColor(this.context.getResources().getColor(R.color.transparency));
			// Each value is the mean of five fields, or three for dingweiqiu, and the int cast
			// truncates it. For example, 80, 70, 90, 60 and 76 give 75.2, sent as 75. The casts
			// need each field to be a Double.
			double zhendui = 0.0,
					dianqu = 0.0,
					liuli = 0.0,
					dingweiqiu = 0.0,
							ganbu =0.0,
									tupo = 0.0;

			Object[] fieldArray = playerInfo.getFf_result();
			if(fieldArray != null){
				zhendui =(
						(Double)fieldArray[9] + (Double) fieldArray[13]
							+ (Double) fieldArray[20] +(Double) fieldArray[43]
							+ (Double) fieldArray[51])/5;
				dianqu =(
						(Double)fieldArray[12] + (Double) fieldArray[10]
							+ (Double) fieldArray[14] +(Double) fieldArray[25]
							+ (Double) fieldArray[5])/5;
				liuli =(
						(Double)fieldArray[2] + (Double) fieldArray[22]
							+ (Double) fieldArray[35] +(Double) fieldArray[50]
							+ (Double) fieldArray[33])/5;
				dingweiqiu =(
						(Double)fieldArray[27] + (Double) fieldArray[47]
							+ (Double) fieldArray[42])/3;
				ganbu =(
						(Double)fieldArray[40] + (Double) fieldArray[24]
							+ (Double) fieldArray[45] +(Double) fieldArray[46]
							+ (Double) fieldArray[26])/5;
				tupo = (
						(Double)fieldArray[0] + (Double) fieldArray[44]
							+ (Double) fieldArray[3] +(Double) fieldArray[39]
							+ (Double) fieldArray[4])/5.0;


				String urlPath= String.format(Locale.getDefault(),"file:///android_asset/PlayerCountZZ.html?data=[%d,%d,%d,%d,%d,%d]",(int)zhendui,(int)dianqu,(int)liuli,(int)dingweiqiu,(int)ganbu,(int)tupo);
				webView.loadUrl(urlPath);
				Log.v("webview",urlPath);
			} else {
				String urlPath= String.format(Locale.getDefault(),"file:///android_asset/PlayerCountZZ.html?data=[%d,%d,%d,%d,%d,%d]",(int)zhendui,(int)dianqu,(int)liuli,(int)dingweiqiu,(int)ganbu,(int)tupo);
				webView.loadUrl(urlPath);
				Log.v("webview",urlPath);
			}
		} else if("zt".equals(type)) {

			Map<String,String> ratingMap = playerInfo.getRatingMap();
			// Without a rating entry for ratingKey, this chart stays unloaded.
			if(ratingMap != null && ratingMap.get(ratingKey) != null) {
				String data = ratingMap.get(ratingKey);
				// Elements 1 and 3 go into the line parameter. Element 4 loses its last comma and
				// anything after it, so 10,20,30, becomes 10,20,30; without a comma, substring
				// throws.
				String[] dataArr = data.split("#");
				String most = dataArr[1];
				String least = dataArr[3];
				String dataStr = dataArr[4];
				dataStr = dataStr.substring(0,dataStr.lastIndexOf(","));
				webView.setBackgroundColor(this.context.getResources().getColor(R.color.transparency));


				String urlPath = "file:///android_asset/PlayerCountZT.html?data=["+dataStr+"]&line=["+most+","+least+"]";
				webView.loadUrl(urlPath);
			}

			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater; 
		this.rootView = inflater.inflate(R.layout.analysis_detail_player_info, container,false);

		contentList = (ListView) this.rootView.findViewById(R.id.content);

		LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);
		
		Bundle bundle = this.getArguments();

		TextView name = (TextView) this.rootView.findViewById(R.id.playerName);
		name.setText(bundle.getString("playerName"));

		TextView position = (TextView) this.rootView.findViewById(R.id.position);
		String teamName = bundle.getString("teamName");
		if(teamName.length() > 4){
			teamName = teamName.substring(0, 4);
		}
		position.setText("本场位置: "+bundle.getString("location"));

		ImageView exist = (ImageView) this.rootView.findViewById(R.id.exit);
		exist.setClickable(true);
		exist.setOnClickListener(new ExitClickListener(this));
		
		// The root must be a LinearLayout. The response callback removes this view on any reply.
		loadingView = ViewFactory.createLoadingView(context, true);
		((LinearLayout)rootView).addView(loadingView, 0);
		
		contentView = ViewFactory.createNetworkErrorView(context, true);
		contentView.setBackgroundColor(this.context.getResources().getColor(R.color.white));
		mainLayout.addView(contentView);
		contentView.setVisibility(View.GONE);
		
		matchDate = bundle.getString("matchDate");
		lineId = bundle.getString("lineId");
		playerKey = bundle.getString("key");
		
		PlayerInfoRequest playerInfoRequest = new PlayerInfoRequest(matchDate, lineId, playerKey);
		// From here on, both rating lookups use the player key.
		ratingKey = playerKey;
		playerInfoRequest.setObserver(this);
		playerInfoRequest.execute();
		Handler handler = new Handler();
		// The delay is the medium animation time plus 200 ms; the list cannot be built before it
		// passes.
		handler.postDelayed(new DeferredLoadTask(this), this.getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime) + 200);
		return rootView;
	}  

	/**
	 * Success with data builds the list now only if the delay has passed. Success without data
	 * adds a full-size message at index 3 of the root.
	 */
	@Override 
	public void onLotteryRequestCompleted(
			LotteryRequest<PlayerInfoModel> request,
			final ApiResponse<PlayerInfoModel> response) {
		// 隐藏loading
		((LinearLayout)rootView).removeView(loadingView);
		// 根据后台数据决策显示内容
		if (response.isSuccess()) {
			playerInfo = (PlayerInfoModel) response.getData();
			if(playerInfo != null){
				if (dataReady) {
					setupList();
				}
			}else{
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				TextView noInfo = new TextView(context);
				noInfo.setText("抱歉，暂无该球员的信息");
				noInfo.setGravity(Gravity.CENTER);
				noInfo.setLayoutParams(layoutParams);
				((LinearLayout)rootView).addView(noInfo, 3);
			}
			

			
		} else {
			loadingView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
	}


}
