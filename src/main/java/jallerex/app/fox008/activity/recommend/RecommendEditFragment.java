/*
 * Lets an analyst compose and publish a betting recommendation for one match, in one of three play
 * modes picked by the "pt" argument: 1 builds a single-match win/draw/loss card, 2 an
 * Asian-handicap card and 3 an over/under card. createView starts a RecommendEditRequest for the
 * match key, and the response fills editModel; bindViews then builds the header, the odds grid,
 * the optional reason tabs and the recommend-type buttons from that model. Taps on odds cells,
 * reason rows and buttons update shared fields (selectedIndexes, the three reason sets,
 * recommendType). The confirm popup then calls back into onClicked, which either submits the
 * matching send object or closes the screen.
 */
package jallerex.app.fox008.activity.recommend;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.analysis.AnalysisDetailFragment;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.AnalysisListMatch;
import jallerex.app.fox008.model.RecommendDGSend;
import jallerex.app.fox008.model.RecommendDXQSend;
import jallerex.app.fox008.model.RecommendEditModel;
import jallerex.app.fox008.model.RecommendTypes;
import jallerex.app.fox008.model.RecommendYPSend;
import jallerex.app.fox008.model.UserModel;
import jallerex.app.fox008.model.YapanDto;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.RecommendEditRequest;
import jallerex.app.fox008.request.SubmitRecommendRequest;
import jallerex.app.fox008.widget.ConfirmPopup;
import jallerex.app.fox008.widget.NavTabBar;
import jallerex.app.fox008.widget.NavTop;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.dialog.MessageDialog;

public class RecommendEditFragment extends BaseFragment implements
		View.OnClickListener, LotteryRequestObserver<RecommendEditModel>,
		ConfirmPopup.ClickCallback {
	/**
	 * Kept alongside the identical inflater field; both hold the inflater passed to createView.
	 */
	LayoutInflater layoutInflater;
	RecommendEditModel editModel;
	String matchKey;
	EditText titleEdit;
	LinearLayout typeLayout;
	ImageButton wrapButton;
	LinearLayout reasonContainer;
	NavTabBar tabBar;
	LayoutInflater inflater;
	ScrollView scrollView;
	/**
	 * Points to whichever of the three per-tab sets (reasonSetMaster, reasonSetH5, reasonSetG5)
	 * matches the reason tab shown, so row clicks are recorded against the visible tab.
	 */
	HashSet<Integer> selectedReasons;
	/**
	 * Every reason checkbox gets this same view id; each checkbox's tag, not its id, carries the
	 * row index.
	 */
	int checkBoxIdBase = 100;
	EditText reasonEdit;
	
	AnalysisListMatch match;
	LinearLayout bottomLayout;
	/**
	 * Set to 45dp in createView; every odds-grid row, and so each column's height, is a multiple
	 * of it.
	 */
	int rowHeight = 0;
	/**
	 * Set to 80dp in createView; it fixes the width of the three odds columns, while the label
	 * column takes the remaining width through weight 1.
	 */
	int columnWidth = 0;
	LinearLayout selectLayout;
	/**
	 * Multiplied by the point cost (8 for handicap, 2 otherwise) to give the prize shown in the
	 * hint and sent as min and max prize.
	 */
	float unitPrize;
	Context appContext;
	RelativeLayout rootLayout;
	Dialog loadingDialog;
	View loadingMask;
	/**
	 * bindViews runs from the request callback only while this flag is true.
	 */
	boolean pendingRender;
	TableLayout oddsTable;
	View placeholder;
	/**
	 * The three listeners are created with the fragment and shared by every cell or row they are
	 * attached to, so each one has to work out which cell was tapped from the view it receives.
	 */
	View.OnFocusChangeListener focusListener=new EditFocusListener(this);
	//赔率选择保存变量
	int [] selectedIndexes;
	// 投注内容
	View.OnClickListener betClickListener=new OddsSelectListener(this);
	// 理由
	View.OnClickListener reasonClickListener=new ChoiceToggleListener(this);

	// 三个选项卡中已选理由的索引
	HashSet<Integer> reasonSetMaster= new HashSet<Integer>();
	HashSet<Integer> reasonSetH5= new HashSet<Integer>();
	HashSet<Integer> reasonSetG5= new HashSet<Integer>();
	/**
	 * Server code of the chosen recommend type, one of PUTONG, YINGLI or ZHONGXIN once the user
	 * picks a type; it starts from the type the server marks as chosen.
	 */
	String recommendType;
	RecommendEditRequest recommendRequest;
	
	/**
	 * 0 means the confirm button asked to publish, 1 means the back button asked to close;
	 * onClicked reads it after the popup is confirmed.
	 */
	int submitMode;//发起还是关闭
	/**
	 * 1 is single-match, 2 is Asian handicap, 3 is over/under; it selects the branch in nearly
	 * every method below.
	 */
	int playType;//推荐单的类型，这个在创建时确定
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated root must be a RelativeLayout, because it is cast to one below so the
		// hidden error view can be layered on top.
		rootView = inflater.inflate(R.layout.recommend_edit, container, false);
		this.layoutInflater = inflater;
		appContext = LotteryApplication.getAppContext();

		// "mk" is the match key used for the fetch and for handicap and over/under submission;
		// "pt" is the play mode.
		matchKey = getArguments().getString("mk");
		playType=getArguments().getInt("pt");
		
		this.inflater = inflater;

		this.rowHeight = dpToPx(45);
		this.columnWidth = dpToPx(80);
		
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
		reasonEdit = (EditText) rootView.findViewById(R.id.reasonEdit);
		// network error view, kept hidden
		loadingMask = ViewFactory.createNetworkErrorView(appContext, true);
		// The network error view is added to the root and then hidden straight away; nothing below
		// makes it visible again.
		loadingMask.setBackgroundColor(appContext.getResources().getColor(
				R.color.white));

		rootLayout = (RelativeLayout) rootView;
		rootLayout.addView(loadingMask);
		
		NavTop navTop=(NavTop)rootLayout.findViewById(R.id.navTop);
		ImageButton backBtn=(ImageButton)navTop.findViewById(R.id.left);
		backBtn.setOnClickListener(this);
		
		loadingMask.setVisibility(View.GONE);

		// The loading dialog is created but not shown here; the request callback only dismisses it
		// if something else has shown it.
		loadingDialog = new MessageDialog(appContext, "", "正在加载...",
				1002).dialog;

		// start fetching
		recommendRequest = new RecommendEditRequest();
		recommendRequest.addObserver(this);
		
		// The second argument tells the request which odds to load: "YP" for handicap, "DXQ" for
		// over/under and an empty string for single-match. Any other playType sends no request, so
		// editModel stays null.
		if(playType==2){
			recommendRequest.startRequest(matchKey, "YP");
		}else if(playType==1){
			recommendRequest.startRequest(matchKey, "");
		}else if(playType==3){	
			 //大小球
			recommendRequest.startRequest(matchKey, "DXQ");
		}
		
		
		// add some delay in order to complete animation smoothly
		new Handler().postDelayed(new PostInitTask(this),
				getMainActivity().getResources().getInteger(R.integer.config_mediumAnimTime)+200);
		
		// The root is returned before any data arrives; views are filled later by bindViews.
		return rootView;
	}

	/**
	 * Builds the whole editing UI from editModel, so it must run only after a successful response.
	 * The order matters: bindMatchInfo sets the match field, which bindReasonSection and
	 * fillReasonList then read.
	 */
	public void bindViews() {
		// common info
		TextView titleTx=(TextView)rootView.findViewById(R.id.title);
		if(playType==2){
			titleTx.setText("编辑/竞彩亚盘");	
		}else if(playType==1){
			titleTx.setText("编辑/单关");
		}else if(playType==3){
			titleTx.setText("编辑/大小球");
		}
		
		
		// 绑定扣除积分
		TextView jiangjin=(TextView)rootView.findViewById(R.id.jiangjin);
		// The hint text depends on unitPrize at the moment of binding; changing unitPrize later
		// does not refresh it.
		jiangjin.setText(Html.fromHtml(buildOddsHint(playType)));
		
		bottomLayout=(LinearLayout)rootLayout.findViewById(R.id.bottom_layout);
		

		RelativeLayout rootLay=(RelativeLayout)rootLayout.findViewById(R.id.rootlayout);
		// KeyboardWatcher is given the inner root layout to watch its global layout changes.
		rootLay.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardWatcher(this, rootLay));
		
		
		bindMatchInfo();

		bindAnalysisLink();
		bindReasonSection();

		bindRecommendTypes();

		// 赔率表格
		buildOddsTable();

		// 底部按钮
		bindConfirmButton();
	}

	/**
	 * Lays out four vertical columns side by side in pl_select: labels, home-side odds, the middle
	 * value (handicap line or draw odds), and away-side odds. Each play mode first turns its odds
	 * into a row list. On missing or malformed data it shows a tip and pops the fragment before
	 * adding anything.
	 */
	public void buildOddsTable() {
		selectLayout = (LinearLayout) rootView.findViewById(R.id.pl_select);

		// 划分出四个部分 四个LinearLayout
		// 第一个是附加盘之类的名称
		// 其余三列是赔率按钮
		LinearLayout topLayout = new LinearLayout(appContext);
		LinearLayout hostLayout = new LinearLayout(appContext);
		LinearLayout oddsLayout = new LinearLayout(appContext);
		LinearLayout guestLayout = new LinearLayout(appContext);

		List<LinearLayout> layouts = new ArrayList<LinearLayout>();
		layouts.add(topLayout);
		layouts.add(hostLayout);
		layouts.add(oddsLayout);
		layouts.add(guestLayout);

		// 每一行的数据：亚盘为YapanDto，单关为三个赔率字符串
		List<?> rowData=new ArrayList<Object>();
		
		// The single-match odds array is read by position: 0–2 are plain win/draw/loss, 3 is the
		// handicap shown in the header, and 4–6 are handicap win/draw/loss.
		Float singleSpflt[]=editModel.getMatch().getS();
		if(playType==2){		
			rowData=editModel.getMatch().getYp();
			// The handicap card cannot be built without at least one handicap line, so an empty
			// list closes the screen.
			if(rowData==null||rowData.isEmpty()){
				MessageDialog.createTip(appContext, "抱歉，没有提供亚盘赔率数据，请联系客服");
				getMainActivity().popFragment();
				return;
			}

		}else if(playType==1){			
			if(singleSpflt==null){
			
				MessageDialog.createTip(appContext, "抱歉，没有提供单关赔率数据，请联系客服");
				getMainActivity().popFragment();
				return ;
			}
			ArrayList<ArrayList<String>> singleRows=new ArrayList<ArrayList<String>>();
			ArrayList<String> spfRow=new ArrayList<String>();
			// The try also catches an array shorter than seven entries, which closes the screen
			// with a data-error tip. Null odds become "0.0", which addBetCell later shows as "--"
			// and disables.
			try{
				spfRow.add((singleSpflt[0]==null?0.0f:singleSpflt[0].floatValue())+"");
				spfRow.add((singleSpflt[1]==null?0.0f:singleSpflt[1].floatValue())+"");
				spfRow.add((singleSpflt[2]==null?0.0f:singleSpflt[2].floatValue())+"");
				singleRows.add(spfRow);
				
				ArrayList<String> rqspfRow=new ArrayList<String>();
				rqspfRow.add((singleSpflt[4]==null?0.0f:singleSpflt[4].floatValue())+"");
				// Only the middle handicap odd is formatted to two decimals; for example 3.1
				// becomes "3.10", while the others use Float's default text.
				rqspfRow.add(String.format("%.2f", singleSpflt[5]==null?0.0f:singleSpflt[5].floatValue()));
				rqspfRow.add((singleSpflt[6]==null?0.0f:singleSpflt[6].floatValue())+"");
				singleRows.add(rqspfRow);
				rowData=singleRows;
			}catch(Exception e){
				MessageDialog.createTip(appContext, "抱歉，赔率数据异常，请联系客服");
				getMainActivity().popFragment();
				return ;
			}
			
			
		}else if(playType==3){
			if(editModel.getMatch()==null){
				MessageDialog.createTip(appContext, "抱歉，没有提供亚盘赔率数据，请联系客服");
				getMainActivity().popFragment();
				return;
			}
		}
		// Over/under keeps the empty starting list, so the size falls back to 1 and exactly one
		// row is drawn; single-match always gives 2 rows.
		int row = rowData==null||rowData.size()==0?1:rowData.size();		
		
		View[] topCells = new View[row];
		View[] hostCells = new View[row];
		View[] oddsCells = new View[row];
		View[] guestCells = new View[row];

		topLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		topLayout.setOrientation(LinearLayout.VERTICAL);

		// Index 0 is skipped because the label column is sized by weight, not by a fixed width.
		for (int i = 1; i < layouts.size(); i++) {
			LinearLayout layout = layouts.get(i);

			// A column's height is rowHeight times the row count; for 3 handicap lines that is
			// 135dp, which the per-cell margins below add up to exactly.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					columnWidth, rowHeight * row);

			layout.setLayoutParams(params);
			// 子对象纵置
			layout.setOrientation(LinearLayout.VERTICAL);
		}

		
		if(playType==2){
			String[] header = { "附加盘", "标准盘" };
			for (int i = 0; i < row; i++) {
				YapanDto ypdto=(YapanDto)rowData.get(i);
				
				// A line whose value equals the match's own handicap value is labelled standard,
				// and every other line is labelled additional, followed by its line text in
				// brackets.
				String ypStr=String.format("%s(%s)", ypdto.getPv().equals(editModel.getMatch().getPv())?header[1]:header[0],ypdto.getPk());
				addTextCell(ypStr, topLayout, topCells, row, i);
				
				addBetCell(ypdto.getH(), hostLayout, hostCells, row, i);
				
				// 显示出来的数值
				addOddsCell(""+ypdto.getPv(), oddsLayout, oddsCells, row, i, false);

				addSmallBetCell(ypdto.getG(), guestLayout, guestCells, row, i);

			}
		}else if(playType==1){				
			// The second label includes the handicap from slot 3, for example "让球胜平负(-1)". When
			// that slot is null the brackets stay empty; a null array leaves the header unclosed.
			String[] header = { "胜平负", "让球胜平负(" + (singleSpflt==null?"":(singleSpflt[3]==null?"":singleSpflt[3])+")")};

			for (int i = 0; i < row; i++) {
				ArrayList<String> list = (ArrayList<String>) rowData.get(i);

				// Row i takes header[i], which works because single-match always has exactly the
				// two rows built above.
				addTextCell(header[i], topLayout, topCells, row, i);

				addBetCell(list.get(0), hostLayout, hostCells, row, i);
				// 显示出来的数值
				addOddsCell(list.get(1), oddsLayout, oddsCells, row, i, true);

				addSmallBetCell(list.get(2), guestLayout, guestCells, row, i);
				
			}
		}else if(playType==3){		
			
			String[] header = { "标准盘" };
			for (int i = 0; i < row; i++) {
				
				addTextCell(String.format("%s", header[0]), topLayout, topCells, row, i);
				// Over/under odds are rounded to two decimals by scaling: 1.876 gives
				// round(187.6)=188, and 188/100.0 = 1.88. A missing odd becomes "0", which is
				// shown as "--" and disabled.
				addBetCell(editModel.getLargeSp()==null?"0":"" + (Math.round(editModel.getLargeSp() * 100) / 100.0), hostLayout, hostCells, row, i);
				
			
				// 显示出来的数值
				addOddsCell(editModel.getPankou(), oddsLayout, oddsCells, row, i, false);

				addSmallBetCell(editModel.getSmallSp()==null?"0":""+(Math.round(editModel.getSmallSp() * 100) / 100.0), guestLayout, guestCells, row, i);
				
			}
		}
		

		// 添加到界面上
		if (topLayout != null && hostLayout != null && oddsLayout != null
				&& guestLayout != null) {
			selectLayout.addView(topLayout);
			selectLayout.addView(hostLayout);
			selectLayout.addView(oddsLayout);
			selectLayout.addView(guestLayout);
		}
		
	}

	/**
	 * Fills one label cell. The first row gets a 1px top margin and the last a 1px bottom margin,
	 * each taking 1px off the height so the column height stays rowHeight per row. With a single
	 * row only the top-margin branch runs.
	 */
	public void addTextCell(String text, LinearLayout layout, View[] views,
			int row, int i) {
		TextView textView = new TextView(appContext);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				rowHeight);

		if (i == 0) {
			
			params.topMargin = 1;
			params.height=rowHeight-1;
		} else if (i == row - 1) {
			
			params.bottomMargin = 1;
			params.height=rowHeight-1;
		}
		
		textView.setPadding(dpToPx(10), 0, 0, 0);
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
		textView.setBackgroundColor(Color.WHITE);
		textView.setTextColor(Color.BLACK);
		textView.setText(text);
		textView.setTextColor(Color.parseColor("#50484b"));
		textView.setLayoutParams(params);

		layout.addView(textView);
		views[i] = textView;
	}

	/**
	 * Adds a home-side odds button tagged {1, row}. Margins of 1px left, right and top, plus 1px
	 * bottom on the last row, are taken out of the size so each row still spans columnWidth by
	 * rowHeight: for the last row that is 1+(rowHeight-2)+1.
	 */
	public void addBetCell(String text, LinearLayout layout, View[] views,
			int row, int i) {


		LayoutParams params = null;
		if (i == row - 1) {
			params = new LayoutParams(columnWidth - 2, rowHeight - 2);
			params.bottomMargin = 1;
		} else {
			params = new LayoutParams(columnWidth - 2, rowHeight - 1);
		}

		params.leftMargin = 1;
		params.rightMargin = 1;
		params.topMargin = 1;
		
		Button bt = createCellButton(params);

		//这里处理胜平负大小球等条目为"--",并且不能点击
		try{
			// A zero odd means the option is not offered, so it shows "--" and cannot be tapped;
			// for example "0.0" parses to 0.
			if(Float.parseFloat(text)==0){
				text="--";
				bt.setEnabled(false);
			}
		}catch(Exception e){
			e.printStackTrace();
			bt.setEnabled(false);
		}
		if(text!=null){
			// In over/under the left column is the over side, so its odd is prefixed with the over
			// character.
			if(playType==3){			
				bt.setText("大"+text);
			}else{
				bt.setText(text);
			}
			
		}
		
		// The tag {column, row} is what betClickListener receives; submitRecommend later reads
		// selectedIndexes as column in slot 0 and row in slot 1.
		bt.setTag(new int[] { 1, i });
		//设置选择监听
		bt.setOnClickListener(betClickListener);

		layout.addView(bt);
		views[i] = bt;
	}

	/**
	 * Adds the middle cell. In single-match it holds the draw odds, is tagged {2, row} and can be
	 * tapped. In the other modes it shows the handicap line: a positive value is coloured green
	 * and zero or negative red, and it is not clickable.
	 */
	public void addOddsCell(String text, LinearLayout layout, View[] views,
			int row, int i,boolean clickble) {


		LayoutParams params = new LayoutParams(columnWidth, rowHeight);

		if (i == 0) {
			params.topMargin = 1;
			params.height=rowHeight-1;
		} else if (i == row - 1) {
			params.bottomMargin = 1;
			params.height=rowHeight-1;
		}

		Button bt = createCellButton(params);
		if(clickble){
			bt.setTag(new int[] { 2, i });
			//选择监听
			bt.setOnClickListener(betClickListener);
		}else{
			if(text!=null){
				
				// Only reached in the non-clickable modes, where the text is a handicap value that
				// must parse as a number.
				if(Float.parseFloat(text)>0){
					bt.setTextColor(Color.parseColor("#39b54a"));
				}else{
					bt.setTextColor(Color.parseColor("#e65246"));
				}
			}
		}
		

		bt.setText(text);

		layout.addView(bt);
		views[i] = bt;
	}

	/**
	 * Same as addBetCell for the away side, tagged {3, row}, except it sets no right margin.
	 */
	public void addSmallBetCell(String text, LinearLayout layout, View[] views,
			int row, int i) {
		LayoutParams params = null;
		if (i == row - 1) {
			params = new LayoutParams(columnWidth - 2, rowHeight - 2);
			params.bottomMargin = 1;
		} else {
			params = new LayoutParams(columnWidth - 2, rowHeight - 1);
		}

		params.leftMargin = 1;
		params.topMargin = 1;
		Button bt = createCellButton(params);

		//赔率为0的选项显示为"--"并且不能点击
		try{
			if(Float.parseFloat(text)==0){
				text="--";
				bt.setEnabled(false);
			}
		}catch(Exception e){
			e.printStackTrace();
			bt.setEnabled(false);
		}
		
		if(text!=null){
			// In over/under the right column is the under side, hence the under prefix.
			if(playType==3){
				bt.setText("小"+text);
			}else{
				bt.setText(text);
			}
		}
		
		bt.setTag(new int[] { 3, i });
		bt.setOnClickListener(betClickListener);

		layout.addView(bt);
		views[i] = bt;
	}

	/**
	 * Shared styling for every odds-grid button: no padding, centred dark text on white. Callers
	 * supply the size and margins.
	 */
	public Button createCellButton(ViewGroup.LayoutParams params) {
		Button bt = new Button(appContext);
		bt.setPadding(0, 0, 0, 0);
		bt.setLayoutParams(params);
		bt.setGravity(Gravity.CENTER);
		bt.setBackgroundColor(Color.WHITE);
		bt.setTextColor(Color.parseColor("#50484b"));

		return bt;
	}

	/**
	 * Returns HTML for the cost and maximum-prize hint. Handicap costs 8 points with a prize of
	 * unitPrize × 8; the other modes cost 2 points and unitPrize × 2. For example, unitPrize 1.5
	 * on a handicap card shows 8 points and 12.00. Any other playType shows 0 and 0.00.
	 */
	public String buildOddsHint(int playType) {
		// 需要多少积分 最多赢多少积分
		int needPoint = 0;
		float possiblePrize = 0;
		if(playType==2){
			needPoint = 8;
			possiblePrize = unitPrize * 8;
			
		}else if(playType==1){
			possiblePrize = unitPrize * 2;
			needPoint = 2;
		}else if(playType==3){
			possiblePrize = unitPrize * 2;
			needPoint = 2;
		}

		return String
				.format("<font color=\"#bcbab9\">&nbsp;&nbsp;需要:&nbsp;&nbsp;</font><font color=\"#50484b\">%d&nbsp;</font><font color=\"#bcbab9\">积分<br>"
						+ "最大奖金:&nbsp;&nbsp;</font><font color=\"#e65246\">%.2f&nbsp;</font><font color=\"#bcbab9\">积分</font>",
						needPoint, possiblePrize);
	}

	/**
	 * Over/under matches use a different set of match fields (logo, team name, game name, a
	 * millisecond timestamp) from the other two modes, hence the branch on each item.
	 */
	public void bindMatchInfo() {
		match = editModel.getMatch();

		ImageView masterImageView;
		if(playType==3){		
			masterImageView = (ImageView) rootView.findViewById(R.id.masterTeam);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					LotteryApplication.getLotteryIp()+"images/teamPic/" + match.getHomeTeamLogo()+".jpg",
					masterImageView);
		}else{
			masterImageView = (ImageView) rootView.findViewById(R.id.masterTeam);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				LotteryApplication.getLotteryIp()+"images/teamPic/" + match.getHid() + ".jpg",
				masterImageView );
		}
		
		

		TextView masterTeamName = (TextView) rootView
				.findViewById(R.id.masterTeamName);
		String Hname;
		if(playType==3){			
			Hname=match.getHomeTeamName().trim();
		}else{
			Hname=match.getHn().trim();
		}
		// Team names are cut to their first five characters, so a seven-character name keeps only
		// five.
		if(Hname.length()>5){
			Hname=Hname.substring(0,5);
		}
		masterTeamName.setText(Hname);
		
		
		ImageView guestImageView;
		if(playType==3){		
			guestImageView = (ImageView) rootView.findViewById(R.id.guestTeam);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				LotteryApplication.getLotteryIp()+"images/teamPic/" + match.getGuestTeamLogo()+".jpg",
				guestImageView );
		}else{
			guestImageView = (ImageView) rootView.findViewById(R.id.guestTeam);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					LotteryApplication.getLotteryIp()+"images/teamPic/" + match.getGid() + ".jpg",
				guestImageView );
		}
		
		
		TextView guestTertmName = (TextView) rootView
				.findViewById(R.id.guestTeamName);
		String Gname;
		if(playType==3){
			Gname=match.getGuestTeamName().trim();
		}else{
			Gname=match.getGn().trim();
		}
		//大于5个字就截取
		if(Gname.length()>5){
			Gname=Gname.substring(0,5);
		}
		guestTertmName.setText(Gname);

		TextView matchnNametV = (TextView) rootView
				.findViewById(R.id.matchName);
		
		TextView matchTime = (TextView) rootView.findViewById(R.id.matchTime);
		
		if(playType==3){
			
			matchnNametV.setText(match.getGameName());
			
			// getMatchTime is treated as epoch milliseconds and formatted in the device's default
			// time zone.
			Date date = new Date(match.getMatchTime());
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"MM月dd日 HH:mm");
			matchTime.setText(simpleDateFormat.format(date));
		}else{
			matchnNametV.setText(match.getSn());
			matchTime.setText(match.getMt());
		}
		
		
	}

	/**
	 * The link to the analysis screen is hidden for over/under matches without a match key,
	 * because the click handler passes that key on.
	 */
	public void bindAnalysisLink() {
		LinearLayout ll = (LinearLayout) rootView
				.findViewById(R.id.more_anyalysis);
		ll.setOnClickListener(this);

		if(playType==3){
			if(editModel.getMatch().getMatchKey()==null||"".equals(editModel.getMatch().getMatchKey())){
				ll.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * Pre-fills the title as a prefix for the play mode, then competition, home team, "vs", away
	 * team. It also wires the collapsible reason area and the three tabs, starting on tab 0 with
	 * its reason set.
	 */
	public void bindReasonSection() {
		titleEdit = (EditText) rootView.findViewById(R.id.edit_title);

		StringBuffer titleSB = new StringBuffer();
		
		if(playType==2){
			titleSB.append("竞彩推荐:");
			titleSB.append(match.getSn()).append(match.getHn()).append("vs")
					.append(match.getGn());
		}else if(playType==1){
			titleSB.append("单关推荐:");
			titleSB.append(match.getSn()).append(match.getHn()).append("vs")
					.append(match.getGn());
		}else if(playType==3){
			titleSB.append("大小球推荐:");
			titleSB.append(match.getGameName()).append(match.getHomeTeamName()).append("vs")
					.append(match.getGuestTeamName());
		}
		
		titleEdit.setText(titleSB.toString());

		// 标题布局部分
		wrapButton = (ImageButton) rootView.findViewById(R.id.wrapBtn);

		TextView reasonTitleTx=(TextView)rootView.findViewById(R.id.reason_title_tx);
		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.reasonLayout);	
		ll.setOnClickListener(this);
		
		reasonTitleTx.setText(Html.fromHtml("<font color=\"#50484b\">添加情报到推荐理由</font><font color=\"#9e9c9b\">&nbsp;&nbsp;(可选)</font>"));

		wrapButton.setTag(0);
		// 下拉部分，包含可添加的理由
		reasonContainer = (LinearLayout) rootView
				.findViewById(R.id.reasonRelative);
		
		tabBar=(NavTabBar) rootView.findViewById(R.id.navTabBar);

		tabBar.setOnClickListener(this);
		//给三个选项卡分配id
		tabBar.assignTabIds();
		// selectedReasons must point at a set before fillReasonList runs, since fillReasonList
		// reads it to draw the checkboxes.
		tabBar.updateLineWidths();
		selectedReasons=reasonSetMaster;
		
		if(playType==3){			
			// For over/under the whole reason area is hidden when all seven info fields are null.
			// The other modes always show it, even when the lists come out empty.
			if(match.getH5Info()==null&&match.getG5Info()==null&&match.getH20Info()==null&&match.getG20Info()==null&&match.getHcInfo()==null&&match.getAopInfo()==null&&match.getGcInfo()==null){
				
				LinearLayout hideLayout = (LinearLayout) rootView.findViewById(R.id.reasonLayout);
				hideLayout.setVisibility(View.GONE);
			}else{	
				//初始化插入主队的数据列表
				fillReasonList(0);
			}
		}else{
			fillReasonList(0);
		}
	}

	//选择推荐类型
	public void bindRecommendTypes() {
		RecommendTypes typeArr[] = editModel.getRecommendTypes();

		// 找到容器 通过循环创建并添加按钮
		typeLayout = (LinearLayout) rootView
				.findViewById(R.id.choose_xishu_layout);

		String typeLabels[] = new String[] { "普通", "盈利", "重心" };

		int i = 0;
		for (RecommendTypes type : typeArr) {
			Button bt = new Button(appContext);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1.0f);
			params.setMargins(dpToPx(10), 0, dpToPx(10), 0);

			bt.setLayoutParams(params);

			// The type marked as chosen sets the initial recommendType. If none is marked,
			// recommendType stays null until the user taps one.
			if (type.isChoosed()) {
				bt.setBackgroundResource(R.drawable.recommend_type_blackground3x);
				bt.setTextColor(Color.parseColor("#E65246"));
				
				recommendType = type.getRecommendType();
			} else if (!type.isChoosed() && type.isCanChoose()) {
				bt.setTextColor(Color.parseColor("#50484b"));
				bt.setBackgroundResource(R.drawable.recommend_type_background_unchoose3x);
			}
			
			
			// A type that is neither chosen nor available is disabled, so selectRecommendType
			// leaves its look alone.
			if (!type.isChoosed() && !type.isCanChoose()) {
				bt.setEnabled(false);
				bt.setBackgroundResource(R.drawable.recommend_type_background_disabled);
			}
			
			bt.setText(typeLabels[i]);
			bt.setId(i++);

			bt.setOnClickListener(this);

			typeLayout.addView(bt);
		}
	}

	public void bindConfirmButton() {
		Button confirmBt = (Button) rootView.findViewById(R.id.confirm);

		confirmBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Recommend-type buttons (ids 0–2), reason tabs (20000–20002) and layout views all share
		// this one listener, so the small literal ids must not clash with the resource ids.
		switch(v.getId()){
			case 0:
				selectRecommendType(0);
				break;
			case 1:
				selectRecommendType(1);
				break;
			case 2:
				selectRecommendType(2);
				break;
			case 20000:
				fillReasonList(0);
				break;
			case 20001:
				fillReasonList(1);
				break;
			case 20002:
				fillReasonList(2);
				break;
			// The back button does not leave directly; it asks for confirmation first, with
			// submitMode 1.
			case R.id.left:
				submitMode=1;
				showConfirmDialog();
					
				break;
			case R.id.confirm:
				submitMode=0;
				showConfirmDialog();
				break;
			case R.id.more_anyalysis:{
				// 点击后跳转到分析界面
				AnalysisDetailFragment fragment = new AnalysisDetailFragment();

				Bundle args = new Bundle();
				
				// The analysis screen gets the match key under "mt", read from the over/under
				// field or the regular field depending on the mode.
				if(playType==3){
					args.putString("mt", match.getMatchKey());
				}else{
					args.putString("mt", match.getMk());
				}
				

				fragment.setArguments(args);

				getMainActivity().pushFragment(fragment);
				break;
			}
			case R.id.reasonLayout:
				// 找到TextView 并操作
				TextView wrapTextView = (TextView) rootLayout
						.findViewById(R.id.wrap_text);
				// The tag on the wrap button records whether the reason list is open (1) or closed
				// (0); it starts at 0 in bindReasonSection.
				if (wrapButton.getTag().equals(0)) {
					wrapButton.setImageResource(R.drawable.up3x);
					reasonContainer.setVisibility(View.VISIBLE);

					wrapButton.setTag(1);
					wrapTextView.setText("收起");
				} else {
					wrapButton.setImageResource(R.drawable.down3x);
					reasonContainer.setVisibility(View.GONE);

					wrapButton.setTag(0);
					wrapTextView.setText("展开");
				}

				break;
			default:
				break;
		
		}
	}

	/**
	 * Resets every enabled type button to the unselected look, then highlights the tapped one, and
	 * maps the index to its server code: 0 PUTONG, 1 YINGLI, 2 ZHONGXIN.
	 */
	public void selectRecommendType(int index) {
		String[] types = new String[] { "PUTONG", "YINGLI", "ZHONGXIN" };
		for (int i = 0; i < typeLayout.getChildCount(); i++) {
			Button bt = (Button) typeLayout.getChildAt(i);

			if (bt.isEnabled()) {

				bt.setTextColor(Color.parseColor("#50484b"));
				bt.setBackgroundResource(R.drawable.recommend_type_background_unchoose3x);

				if (i == index) {
					bt.setTextColor(Color.parseColor("#E65246"));
					bt.setBackgroundResource(R.drawable.recommend_type_blackground3x);
				}

			}
		}

		recommendType = types[index];
	}

	/**
	 * Rebuilds the reason rows for tab 0 (home, away and head-to-head info), tab 1 (home recent
	 * info) or tab 2 (away recent info), and switches selectedReasons to that tab's set.
	 * Selections therefore survive tab switches, because each tab keeps its own set of row
	 * indexes.
	 */
	public void fillReasonList(int type){
		tabBar.highlightTab(type);
		
		LinearLayout layout=(LinearLayout)rootView.findViewById(R.id.reasonLay);
		layout.removeAllViews();
		layout.setPadding(0, 1, 0, 1);
		
		ArrayList<String> infos = new ArrayList<String>();
		
		
		Button [] bts=tabBar.getBts();
		LinearLayout [] lines=tabBar.getLines();
		for(int i=0;i<bts.length;i++){
			bts[i].setTextColor(appContext.getResources().getColor(R.color.black));
			lines[i].setVisibility(View.GONE);
		}
		bts[type].setTextColor(appContext.getResources().getColor(R.color.red));
		lines[type].setVisibility(View.VISIBLE);
		
		if(type==0){
			
			// Null info fields are skipped, so a row's index is its position among the non-null
			// entries; for example, with home info null, the away info becomes index 0.
			if(match.getHcInfo()!=null){
				infos.add(match.getHcInfo());
			}
			if(match.getGcInfo()!=null){
				infos.add(match.getGcInfo());
			}
			if(match.getAopInfo()!=null){
				infos.add(match.getAopInfo());
			}
			//可选项的索引
			selectedReasons=reasonSetMaster;
		}else if(type==1){				
			if(match.getH5Info()!=null){
				infos.add(match.getH5Info());
			}
			if(match.getH20Info()!=null){
				infos.add(match.getH20Info());
			}
			selectedReasons=reasonSetH5;
		
		}else if(type==2){					
			if(match.getG5Info()!=null){
				infos.add(match.getG5Info());
			}
			if(match.getG20Info()!=null){
				infos.add(match.getG20Info());
			}
			selectedReasons=reasonSetG5;
			
		}
		
		int i=0;
		for(String str:infos){
			LinearLayout linearLay=new LinearLayout(appContext);
			LinearLayout subLinear=new LinearLayout(appContext);

			linearLay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));	
			linearLay.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), 0);
			linearLay.setGravity(Gravity.CENTER_VERTICAL);
			linearLay.setBackgroundColor(Color.WHITE);
			linearLay.setOnClickListener(reasonClickListener);
			
			//checkboxBottom
			ImageButton checkBoxBottom=new ImageButton(appContext);
			checkBoxBottom.setId(checkBoxIdBase);
			// The checkbox state comes from the set of the tab being drawn, and its tag holds the
			// row index for ChoiceToggleListener.
			if(selectedReasons.contains(i)){
				checkBoxBottom.setBackgroundResource(R.drawable.checked3x);
			}else{
				checkBoxBottom.setBackgroundResource(R.drawable.uncheck3x);
			}
			checkBoxBottom.setTag(i);
			subLinear.addView(checkBoxBottom);
			
			TextView contentTx=new TextView(appContext);
			contentTx.setPadding(dpToPx(10), 0, 0, 0);
			contentTx.setGravity(Gravity.CENTER_VERTICAL);
			contentTx.setTextColor(Color.parseColor("#50484b"));
			
			contentTx.setText(str);						
		
			subLinear.addView(contentTx);								
			linearLay.setOrientation(LinearLayout.VERTICAL);
			linearLay.addView(subLinear);
			
			ImageView underLine=new ImageView(appContext);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			lp.setMargins(0, dpToPx(10), 0, 0);
			underLine.setLayoutParams(lp);
			underLine.setBackgroundColor(Color.parseColor("#c8c7cc"));
			// The divider under the last row is made invisible rather than removed, so every row
			// keeps the same height.
			if(infos.size()==i+1){
				underLine.setVisibility(View.INVISIBLE);
			}
			
			linearLay.addView(underLine);
			layout.addView(linearLay);
			i++;
		}
	}
	

	/**
	 * Called when the edit-data request finishes. On failure it shows the server message and
	 * closes the screen. On success editModel is stored even if views are not bound yet.
	 */
	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<RecommendEditModel> request,
			ApiResponse<RecommendEditModel> response) {
		if (response.isSuccess()) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			editModel = response.getData();
			if (editModel != null) {
				

				if (pendingRender) {
					bindViews();
				}
			}
		} else {
			

			new MessageDialog(getMainActivity(), "", response.getMsg(),
					1001).dialog.show();
			getMainActivity().popFragment();
		}
	}

	/**
	 * 发起还是关闭推荐单
	 */
	private void showConfirmDialog(){
		
		ConfirmPopup confirmPopup=new ConfirmPopup(getMainActivity());
		// Only publishing is validated; closing asks for confirmation with no checks.
		if(submitMode==0){
			
			String message=validateInput();
			if(message!=null){
				new MessageDialog(getMainActivity(), "",message,1001).dialog.show();
				return;
			}

			confirmPopup.setTitle("确认发起推荐单?");
			confirmPopup.setConfirmText("发起");
			
		}else{

			confirmPopup.setTitle("关闭编辑中推荐单?");
			confirmPopup.setConfirmText("关闭");
		}
		
		confirmPopup.setClickCallback(this);
		confirmPopup.show();
	}
	
	/**
	 * 验证推荐选项、标题和理由
	 * @return 错误提示，通过时为null
	 */
	public String validateInput() {
		
		String message=null;
		//判断是否选择推荐项
		if(selectedIndexes==null){
			message="请选择推荐选项";
		}else if(titleEdit.getText().toString().trim().isEmpty()){
			message="请填写标题";
		}else if(reasonEdit.getText().toString().trim().isEmpty()){
			message="请填写推荐理由";
		}
		
		return message;
	}
	
	/**
	 * Called only after the confirm popup is accepted. It checks the analyst permission for the
	 * mode, builds that mode's send object from selectedIndexes and editModel, and fires a
	 * SubmitRecommendRequest whose result goes to sendObserver. Validation has already ensured
	 * selectedIndexes is set.
	 */
	public void submitRecommend() {
		if(playType==1){
			if(checkPermission(true)){
				RecommendDGSend send=new RecommendDGSend();
				RecommendDGSend.BaseContent content=send.new BaseContent();
				AnalysisListMatch match=editModel.getMatch();
				//赛果
				content.setMatchId(match.getMid());
				StringBuffer baseContent=new StringBuffer();
				// Column to result code for single-match: home column 1 → 1, draw column 2 → 2,
				// away column 3 → 4.
				if(selectedIndexes[0]==1){
					content.setValue(1);
				}else if(selectedIndexes[0]==2){
					content.setValue(2);
				}else if(selectedIndexes[0]==3){
					content.setValue(4);
				}
				float sp[]=new float[3];
				// Row 0 is plain win/draw/loss with odds from slots 0–2; row 1 is the handicap
				// variant with odds from slots 4–6. Null odds are sent as 0.
				if(selectedIndexes[1]==0){
					content.setPlayType(AnalysisListMatch.playType.SPF);
					
					sp[0]=match.getS()[0]==null?0f:match.getS()[0];
					sp[1]=match.getS()[1]==null?0f:match.getS()[1];
					sp[2]=match.getS()[2]==null?0f:match.getS()[2];
					content.setSp(sp);
				}else if(selectedIndexes[1]==1){
					content.setPlayType(AnalysisListMatch.playType.RQSPF);
					
					sp[0]=match.getS()[4]==null?0f:match.getS()[4];
					sp[1]=match.getS()[5]==null?0f:match.getS()[5];
					sp[2]=match.getS()[6]==null?0f:match.getS()[6];
					
					content.setSp(sp);
				}
				send.setContent(content.toString());
				send.setTitle(titleEdit.getText().toString());
				send.setReason(reasonEdit.getText().toString());
				send.setRecommendType(recommendType);
				send.setCost(2);
				send.setMinPrize(unitPrize * 2);
				send.setMaxPrize(unitPrize * 2);
				
				send.setBaseContent(content.toString());
				
				SubmitRecommendRequest request = new SubmitRecommendRequest(send);
				request.setObserver(sendObserver);
				com.umeng.analytics.MobclickAgent.onEvent(getMainActivity(), "pushCommend");
				request.execute();
			}
		}else if(playType==2){

			if(checkPermission(false)){
				RecommendYPSend send=new RecommendYPSend();
				
				//亚盘拆分信息
				send.setYapanDismantle(editModel.getMatch().getYp().get(selectedIndexes[1]).getPn());
				// Column 1 (home side) sends bet value 0; the away column sends 1.
				if(selectedIndexes[0]==1){					
					send.setBetValue(0);
				}else{
					send.setBetValue(1);
				}
				//投注信息
				RecommendYPSend.BetItem item=send.new BetItem();
				item.setMatchId(matchKey);				
				item.setPankou(editModel.getMatch().getS());			
				send.setBetItem(item);
				
				// The same bet item object serves as both the bet and the max match.
				send.setMaxMatch(item);
				
				//标题
				send.setTitle(titleEdit.getText().toString());
				send.setReason(reasonEdit.getText().toString());			
				send.setRecommendType(recommendType);
				send.setCost(8);
				send.setMinPrize(unitPrize * 8);
				send.setMaxPrize(unitPrize * 8);
				send.setRecommendCreateWay("COMMON");
				
				SubmitRecommendRequest request = new SubmitRecommendRequest(send);
				request.setObserver(sendObserver);
				com.umeng.analytics.MobclickAgent.onEvent(getMainActivity(), "pushCommend");
				request.execute();
			}
		}else if(playType==3){
			
			if(checkPermission(false)){
				
				RecommendDXQSend send=new RecommendDXQSend();
				RecommendDXQSend.DXQContent content=send.new DXQContent();
				content.setMatchId(matchKey);
				// Column 1 (over) sends "0"; the under column sends "1".
				if(selectedIndexes[0]==1){
					content.setValue("0");
				}else{
					content.setValue("1");
				}

				String sp[]=new String[3];
				if(editModel.getLargeSp()!=null){
					sp[0]=""+(Math.round(editModel.getLargeSp()*100)/100.0);
				}
				if(editModel.getPankou()!=null){
					// The handicap arrives as text, so it is parsed and rounded to two decimals
					// like the odds; for example "2.25" stays 2.25. Any missing value leaves its
					// slot null.
					sp[1]=""+(Math.round(Double.parseDouble(editModel.getPankou())*100)/100.0);
				}
				if(editModel.getSmallSp()!=null){
					sp[2]=""+(Math.round(editModel.getSmallSp()*100)/100.0);
				}
				content.setSp(sp);
				send.setContent(content);
				send.setMaxMatch(content);
				
				//标题
				send.setTitle(titleEdit.getText().toString());
				send.setReason(reasonEdit.getText().toString());			
				send.setRecommendType(recommendType);
				send.setCost(2);
				send.setMinPrize(unitPrize * 2);
				send.setMaxPrize(unitPrize * 2);
				
				SubmitRecommendRequest request = new SubmitRecommendRequest(send);
				request.setObserver(sendObserver);
				com.umeng.analytics.MobclickAgent.onEvent(getMainActivity(), "pushCommend");
				request.execute();
			}
			
		}
		
	}
	
	// 提交推荐的回调
	LotteryRequestObserver<String> sendObserver = new PushResultObserver(this);

	/**
	 * ConfirmPopup callback. It acts only on the popup's confirm button and uses submitMode to
	 * choose between publishing and popping the fragment.
	 */
	@Override
	public void onClicked(View view) {
		switch (view.getId()) {
		case R.id.confirm:
			if(submitMode==0){
				//发布
				submitRecommend();
				
			}else{
				//关闭
				getMainActivity().popFragment();
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Single-match needs the single-match analyst flag, and the other modes need the general
	 * analyst flag. When the flag is missing, a message is shown and false is returned so nothing
	 * is submitted.
	 */
	public boolean checkPermission(boolean isDg){
		UserModel user=LotteryApplication.loadUser();
		boolean hasPermission=true;
		String message;
		if(isDg){
			hasPermission=user.isDgMaster();
			message="你不是单关分析师，请先到网站认证";
		}else{
			hasPermission=user.isExpert();
			message="你不是分析师，请先到网站认证";
		}
		if(!hasPermission){
		
			new MessageDialog(getMainActivity(), "", message, 1001).dialog.show();
		}
		
		return hasPermission;
	}

}
