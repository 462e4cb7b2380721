/*
 * Renders the history tab of a match analysis as nine fixed list rows with sticky section headers.
 * The constructor wraps the model's lists in RowItem objects and runs addColumns on rows 2 to 7;
 * this appends derived result columns to each match row and builds resultRows summaries. getView
 * passes each row to createRowView, which stacks a title bar, a team bar and a data block, then
 * fills the block with one method chosen by position. getHeaderView reads the summaries of rows 2
 * to 4 for its counts. setTeamInfo must run before rows 0 and 1 are drawn, because their bars read
 * the handicap fields it sets.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.Character.UnicodeBlock;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.AnalysisHistoryModel;
import jallerex.app.fox008.model.JiFenDto;
import jallerex.app.fox008.widget.dialog.HistoryScreenDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 分析详情页 历史对阵 adapter
 */
public class AnalysisHistoryAdapter extends BaseAdapter implements View.OnClickListener, SectionIndexer, StickyListHeadersAdapter {

	Context context;
	AnalysisHistoryModel model;
    LayoutInflater inflater;
    View[] headerViews = new View[3];
    View[] sectionViews = new View[2];
    
    /**
     * Labels for the four standings rows; fillStandings reads rowLabels[0][i] for i from 0 to 3,
     * so the inner array needs at least four entries.
     */
    String[][] rowLabels = {{"总","主","客","近6"}};
    
    String homeLogo;
    String guestLogo;
    
    /**
     * Team accent colours as ARGB ints, used for indicator lines in the team bars, the stat rows
     * and the section headers.
     */
    int homeColor = Color.parseColor("#FFFC9406");
    int guestColor = Color.parseColor("#FF3C9EFF");
    /**
     * One slot per header section (0 head-to-head, 1 home, 2 guest). getHeaderView replaces a slot
     * with a fresh int[3] of win, draw and loss counts on every call.
     */
    int[][] winCounts;
    
    /**
     * Both are set only by setTeamInfo. handicapColor is parsed as the colour of the round badge
     * in rows 0 and 1. handicapPrefix is put in front of the handicap text unless that text starts
     * with a CJK character.
     */
    String handicapColor;
    String handicapPrefix;
    
    String homeTeam;
    String guestTeam;
    String homeHandicap;
    String guestHandicap;
    /**
     * The getA() tables of the first and second JiFenDto. fillStandings reads rows 0 to 3 and
     * columns 0 to 8, so each table needs at least that shape.
     */
    Integer[][] homeStats;
    Integer[][] guestStats;
    
    String[] sectionTitles = {"联赛积分排名","两队交锋","近期战绩","相同历史亚赔","数据对比","未来3场"};
    /**
     * Column header sets. The constructor assigns sets 0, 1, 3 and 4 to rows. fillStandings also
     * uses the length of set 0 (eleven) to bound its column loop, so changing that set changes how
     * many standings cells are built.
     */
    String[][] columnHeaders = {{"全场","赛","胜","平","负","得","失","净","得分","胜率","排名"},
    		{"日期","赛事","主","比分","客","盘路"},
    		{"日期","赛事","上盘","初盘","下盘","比分","盘路"},
    		{"球队","","总进","总失","净胜","均进","胜率","平率","负率"},
    		{"日期","赛事","主队"," ","客队","间隔"}};
    /**
     * Hex strings used both by Color.parseColor and inside HTML font tags, so they must stay in
     * #RRGGBB form, which both accept.
     */
    String drawColor = "#3D9CFF";
    String loseColor = "#029142";
    String winColor = "#E76057";
    
    /**
     * onClick sets the entry named by the clicked view's Integer tag, so that tag must be 0, 1 or
     * 2.
     */
    boolean[] expanded = new boolean[3];
    
    /**
     * Attached to the screen view of every section header; that view's tag carries the section
     * index.
     */
    View.OnClickListener sectionClickListener = new OpenPickerListener(this);
    HistoryScreenDialog.ConfirmListener confirmListener = new HistoryConfirmListener(this);
    /**
     * Pattern used by daysBetween, so dates passed to it must be yyyy-MM-dd strings.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The nine RowItems. A row's index here is its adapter position, and createRowView and
     * getHeaderId pick layouts and data by those hard-coded positions, so rows must not be
     * reordered without updating both.
     */
    List<RowItem> rows;
    
    
    /**
     * Base date for the day gaps that buildRecentList computes for rows 6 and 7.
     */
    String currentDate;
    HistoryScreenDialog selector;
    
	public AnalysisHistoryAdapter(Context context, AnalysisHistoryModel model, String homeTeam, String guestTeam, String todayDate){
    	this.context = context;
    	this.model = model;
        this.inflater = LayoutInflater.from(context);
        this.winCounts = new int[3][];
        // When the standings list is present it must hold at least two entries. get(0) and get(1)
        // are called without a size check, and each null entry leaves its stats table null, so its
        // standings row shows labels only.
        if (model.getJifenList() != null){
        	if (model.getJifenList().get(0) != null){
        		this.homeStats = ((JiFenDto) model.getJifenList().get(0)).getA(); 
        	}
        	if (model.getJifenList().get(1) != null){
        		this.guestStats = ((JiFenDto) model.getJifenList().get(1)).getA();
        	}
        }
        // Team names are set before the rows are built because addColumns reads homeTeam and
        // guestTeam through the outer instance. It uses them to decide whether the team is the
        // home or away side of each match row.
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.currentDate = todayDate;
        
        // Rows 0 and 1 are the home and guest standings. Row 2 is head-to-head, rows 3 and 4 are
        // home and guest recent form, row 5 compares the two teams, rows 6 and 7 are upcoming
        // fixtures, and row 8 is a spacer.
        rows = new ArrayList<>();
        rows.add(new RowItem("联赛积分排名", false, "home", false, columnHeaders[0]));
        rows.add(new RowItem("", false, "guest", false, columnHeaders[0]));
        // recentFive is true, so the summary covers up to five matches. filterSide is null, so no
        // home or away filter applies. addColumns(2) routes this row to computeHomeAwayStats.
        rows.add(new RowItem("两队交锋", true, "", false, columnHeaders[1],true,null ,model.getCrossList() , null));
        rows.get(2).addColumns(2);
        rows.add(new RowItem("近期战绩", true, "home", true, columnHeaders[1],true,null ,model.getHome() , null));
        rows.get(3).addColumns(3);
        rows.add(new RowItem("", false, "guest", true, columnHeaders[1],true,null ,model.getGuest() , null));
        rows.get(4).addColumns(4);
        // Only this row gets guestRows, because computeRankings summarises both teams' match lists
        // side by side.
        rows.add(new RowItem("数据对比", false, "other", true, columnHeaders[3],true,null ,model.getHome() , model.getGuest()));
        rows.get(5).addColumns(5);
        // recentFive is null here. buildRecentList never reads it, but bindOrderButtons would
        // throw on it, which is why these rows never bind order buttons.
        rows.add(new RowItem("未来3场", false, "home", true, columnHeaders[4],null,null ,model.getHomeFuture() , null));
        rows.get(6).addColumns(6);
        rows.add(new RowItem("", false, "guest", true, columnHeaders[4],null,null,model.getGuestFuture(),null));
        rows.get(7).addColumns(7);
        // The title is a single space, so a title bar is still drawn. side is null, so no team bar
        // is added. createRowView hides the data block at position 8.
        rows.add(new RowItem(" ", false, null, true, null,null,null,null,null));
    }
    
    /**
     * Only replaces display fields; the RowItem summaries built in the constructor are not
     * recomputed. home and guest are logo file names appended to the server's images/teamPic/
     * path.
     */
    public void setTeamInfo(String homeTeam, String guestTeam, String home, String guest, String prefix, String color, String homeHandicap, String guestHandicap){
    	this.homeLogo = home;
    	this.guestLogo = guest;
    	this.homeTeam = homeTeam;
    	this.guestTeam = guestTeam;
    	this.handicapPrefix = prefix;
    	this.handicapColor = color;
    	this.homeHandicap = homeHandicap;
    	this.guestHandicap = guestHandicap;
    }
    
	@Override
	public int getCount() {
		return rows.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the RowItem.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowItem item = rows.get(position);
		return createRowView(item, position);
	}

	/**
	 * The result is a vertical LinearLayout holding up to three blocks in order: a title bar when
	 * title is non-empty, a team bar when side is non-empty, and the data block, which is always
	 * added.
	 */
	public View createRowView(RowItem item, int postion){
		//创建线性布局
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		if (item.title != null && item.title != "") {
			//条目标题布局
			View view = inflater.inflate(R.layout.analysis_detail_history_itemview, null);
			TextView textView = (TextView) view.findViewById(R.id.itemName);
			textView.setText(item.title);
			//加粗
			TextPaint tp = textView.getPaint();
			tp.setFakeBoldText(true);
			//有选项时绑定近5/近10按钮，否则隐藏选项布局
			if (item.showOrder){
				bindOrderButtons(view, postion, item);
			}else {
				LinearLayout lv = (LinearLayout) view.findViewById(R.id.itemSelect);
				lv.setVisibility(View.GONE);
			}
			// Head-to-head keeps its home and away filter buttons in the title bar, because row 2
			// has no team bar.
			if (postion==2){
				LinearLayout lv = (LinearLayout) view.findViewById(R.id.barTxt2);
				lv.setVisibility(View.VISIBLE);
				bindSelectButtons(view,postion,item);
			}
			linearLayout.addView(view);
		}
		if (item.side != null && item.side != ""){
			View view = null;
			// Row 5 is the only "other" row. Its bar layout carries both the order buttons and the
			// home and away filter buttons.
			if ("other".equals(item.side)){
				view = inflater.inflate(R.layout.analysis_detail_history_barview2, null);
				bindOrderButtons(view, postion, item);
				bindSelectButtons(view,postion,item);
			}else {
				view = inflater.inflate(R.layout.analysis_detail_history_barview, null);
				ImageView line = (ImageView) view.findViewById(R.id.indicator);
				ImageView home = (ImageView) view.findViewById(R.id.teamPic);
				TextView teamName = (TextView) view.findViewById(R.id.teamName);
				if ("home".equals(item.side)){
					line.setBackgroundColor(homeColor);
					ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryIp()+ "images/teamPic/"+homeLogo, home);
					teamName.setText(homeTeam);
				}else if ("guest".equals(item.side)){
					line.setBackgroundColor(guestColor);
					ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryIp()+ "images/teamPic/"+guestLogo, home);
					teamName.setText(guestTeam);
				}
				LinearLayout lv1 = (LinearLayout) view.findViewById(R.id.barTxt1);
				LinearLayout lv2 = (LinearLayout) view.findViewById(R.id.barTxt2);
				// showBars is true for rows 3, 4, 6 and 7. Rows 3 and 4 bind the filter buttons;
				// rows 6 and 7 hide that strip. Rows 0 and 1 have showBars false and show the
				// handicap badge instead.
				if (item.showBars){
					lv1.setVisibility(View.GONE);
					if (postion!=6&&postion!=7){
						bindSelectButtons(view,postion,item);
					}else {
						lv2.setVisibility(View.GONE);
					}
				}else {
					lv2.setVisibility(View.GONE);
					// The matchIndex background must be a GradientDrawable, or this cast throws.
					GradientDrawable imageRoundBackground = (GradientDrawable) ((ImageView) view.findViewById(R.id.matchIndex)).getBackground();
					// A null or malformed handicapColor makes parseColor throw. The exception is
					// swallowed and the badge keeps the colour from the layout.
					try {
						imageRoundBackground.setColor(Color.parseColor(handicapColor));
					} catch (Exception e){}
					TextView teamDetail = (TextView) view.findViewById(R.id.gameName);
					String name="";
					// Reads the first character of both handicaps, so both must be non-empty and
					// non-null once rows 0 or 1 render. If either starts with a CJK or full-width
					// character, both are shown bare. Otherwise the prefix is prepended: with
					// handicapPrefix "+" and homeHandicap "0.5", row 0 shows "+0.5".
					if (isCjkChar(homeHandicap.toCharArray()[0]) || isCjkChar(guestHandicap.toCharArray()[0])){
						if (postion==0){
							name = homeHandicap;
						}else if (postion==1){
							name = guestHandicap;
						}
					}else {
						if (postion==0){
							name = handicapPrefix + homeHandicap;
						}else if (postion==1){
							name = handicapPrefix + guestHandicap;
						}
					}
					teamDetail.setText(name);
				}
			}
			linearLayout.addView(view);
		}

		View view = inflater.inflate(R.layout.analysis_detail_history_dataview, null);
		LinearLayout lv = (LinearLayout) view.findViewById(R.id.titleName);
		// Rows 0 and 1 give their header strip a grey background.
		if (postion==0||postion==1){
			lv.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
		}
		// Every header cell gets weight 1 with the same params. The columns split the width evenly
		// and line up with the equally weighted data cells below.
		if (item.columnHeaders!= null){
			for (int i = 0; i < item.columnHeaders.length; i++) {
				TextView textView = new TextView(context);
				LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(13);
				textView.setLayoutParams(lps);
				textView.setText(item.columnHeaders[i]);
				textView.setTextColor(context.getResources().getColor(R.color.font_grey80));
				lv.addView(textView);
			}
		}

		LinearLayout lv1 = (LinearLayout) view.findViewById(R.id.data);
		// Selects the filler by adapter position. Rows 3 and 4 share fillTrendRows and rows 6 and
		// 7 share fillFutureMatches; only side and the row's own data tell them apart.
		if (postion==0){
			fillStandings(lv1, homeStats);
		}else if (postion==1){
			fillStandings(lv1, guestStats);
		}else if (postion==2){
			fillHeadToHead(lv1, item);
		}else if (postion==3){
			fillTrendRows(lv1, item);
		}else if (postion==4){
			fillTrendRows(lv1, item);
		}else if (postion==5){
			fillTeamStats(lv1, item);
		}else if (postion==6){
			fillFutureMatches(lv1, item);
		}else if (postion==7){
			fillFutureMatches(lv1, item);
		}else if(postion==8){
			view.setVisibility(View.GONE);
		}
		linearLayout.addView(view);
		return linearLayout;
	}


	/**
	 * Builds four 30dp rows with alternating white and grey backgrounds. The first cell is the
	 * rowLabels entry. When stats is non-null, ten more cells follow: columns 1 to 8 show
	 * stats[i][0..7], column 9 is a computed win rate, and column 10 shows stats[i][8] in red.
	 */
	public void fillStandings(LinearLayout content, Integer[][] stats){
		// One LayoutParams object with weight 1 is shared by every cell, so all cells of a row get
		// equal widths.
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

		for (int i = 0; i < 4; i++) {
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LotteryApplication.convertDpToPx(30, context)));
			linearLayout.setGravity(Gravity.CENTER);
			if (i % 2 == 0){
				linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			}else {
				linearLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_tx_bg));
			}
			TextView textView = new TextView(context);
			textView.setText(rowLabels[0][i]);
			textView.setLayoutParams(lps);
			textView.setTextSize(13);
			textView.setGravity(Gravity.CENTER);
			linearLayout.addView(textView);
			if (stats != null){
				// j runs 1 to 10 because columnHeaders[0] has eleven entries; the label cell
				// already filled slot 0.
				for (int j=1; j<columnHeaders[0].length; j++){
					if (j == 9){
						TextView textView1 = new TextView(context);
						// The rate is stats[i][1] over stats[i][0], rounded half up. For example 5
						// of 12 gives 41.67, plus 0.5 truncates to 42%. A null or zero count
						// leaves the cell empty rather than dividing by zero.
						if (stats[i][1] != null && stats[i][0] != null && stats[i][0] != 0){
							float shenglv = ((float)stats[i][1]/(float)stats[i][0])*100;
							textView1.setText(""+(int)(shenglv + 0.5) + "%");
						}else {
							textView1.setText("");
						}
						textView1.setLayoutParams(lps);
						textView1.setTextSize(13);
						textView1.setGravity(Gravity.CENTER);
						linearLayout.addView(textView1);
					}else if (j == 10){//这个判断是为了添加排名
						TextView textView1 = new TextView(context);
						textView1.setText(stats[i][8] == null?" ":stats[i][8] + "");
						textView1.setLayoutParams(lps);
						textView1.setTextSize(13);
						textView1.setTextColor(context.getResources().getColor(R.color.red));
						textView1.setGravity(Gravity.CENTER);
						linearLayout.addView(textView1);
					}else if (j <= 8){
						TextView textView1 = new TextView(context);
						textView1.setText(""+stats[i][j-1]);
						textView1.setLayoutParams(lps);
						textView1.setTextSize(13);
						textView1.setGravity(Gravity.CENTER);
						linearLayout.addView(textView1);
					}
				}
			}
			content.addView(linearLayout);
		}
	}
	
	/**
	 * Expects the list from buildHomeAwayList: match rows followed by two summaries, the home
	 * team's view and then the opponent's. The size check of at least three guarantees one match
	 * plus both summaries. The date at index 2 is split at its first "-", so yyyy-MM-dd shows yyyy
	 * above MM-dd. Competition names are cut to three characters and team names to four.
	 */
	public void fillHeadToHead(LinearLayout content, RowItem rowItem){
		
		List<List<String>> ross = rowItem.getResultRows();
		if (ross == null || ross.size() <= 2) return;
		String team = homeTeam;
		//如果是客队的话，就把team改成客队
		if ("guest".equals(rowItem.side)){
			team = guestTeam;
		}
		//除了最后两个list，其余的全都是交锋的数据list
		for (int i=0; i<ross.size()-2; i++){
			//每个对阵条目的布局
            LinearLayout historyMatchItem = (LinearLayout) inflater.inflate(R.layout.analysis_detail_history_item,null);
            ((TextView) historyMatchItem.findViewById(R.id.year)).setText(ross.get(i).get(2).substring(0, ross.get(i).get(2).indexOf("-")));
            ((TextView) historyMatchItem.findViewById(R.id.date)).setText(ross.get(i).get(2).substring(ross.get(i).get(2).indexOf("-")+1, ross.get(i).get(2).length()));
            
            //list的第二个就是赛事的名称
            TextView teamDetail = (TextView) historyMatchItem.findViewById(R.id.gameName);
            if (ross.get(i).get(1).length() > 3){
            	teamDetail.setText( ross.get(i).get(1).substring(0,3));
            }else {
            	teamDetail.setText( ross.get(i).get(1));
			}
            
            TextView homeName = (TextView) historyMatchItem.findViewById(R.id.homeName);
            if (ross.get(i).get(3).length() > 4){
            	homeName.setText(ross.get(i).get(3).substring(0,4));
            }else {
            	homeName.setText(ross.get(i).get(3));
			}
            ((TextView) historyMatchItem.findViewById(R.id.score1)).setText(ross.get(i).get(5)+" : "+ross.get(i).get(6));
            ((TextView) historyMatchItem.findViewById(R.id.score2)).setText("("+ross.get(i).get(7)+ " : "+ross.get(i).get(8) +")");
            TextView guestName = (TextView) historyMatchItem.findViewById(R.id.guestName);
            if (ross.get(i).get(4).length() > 4){
            	guestName.setText(ross.get(i).get(4).substring(0,4));
            }else {
            	guestName.setText(ross.get(i).get(4));
            }
            
            //如果盘口为空则隐藏
            TextView panText = (TextView) historyMatchItem.findViewById(R.id.pankou);
            // A null handicap fails the first test ("".equals(null) is false) and is then caught
            // by the null check, so both empty and null hide the view.
            if (!"".equals(ross.get(i).get(12)) && ross.get(i).get(12) != null){
            	panText.setText(ross.get(i).get(12));
            }else {
            	panText.setVisibility(View.GONE);
			}
            TextView status = (TextView) historyMatchItem.findViewById(R.id.status);
            status.setText(ross.get(i).get(17));
            
            //根据主队客队来设置主队客队名称的颜色
            if (ross.get(i).get(3) != null && ross.get(i).get(5)!=null && ross.get(i).get(6)!=null){
            	if (!"".equals(ross.get(i).get(3))&&!"".equals(ross.get(i).get(5))&&!"".equals(ross.get(i).get(6))){
		            // Row 2 has side "", so team is always homeTeam. Whichever name belongs to
		            // team is coloured by team's result. A 2 : 1 win at home turns homeName
		            // winColor; a 2 : 1 loss away turns guestName loseColor.
		            if (team.equals(ross.get(i).get(3))){
		            	if (Integer.parseInt(ross.get(i).get(5)) > Integer.parseInt(ross.get(i).get(6))){
		            		homeName.setTextColor(Color.parseColor(winColor));
		            	}
		            	if (Integer.parseInt(ross.get(i).get(5)) == Integer.parseInt(ross.get(i).get(6))){
		            		homeName.setTextColor(Color.parseColor(drawColor));
		            	}
		            	if (Integer.parseInt(ross.get(i).get(5)) < Integer.parseInt(ross.get(i).get(6))){
		            		homeName.setTextColor(Color.parseColor(loseColor));
		            	}
		            }else {
		            	if (Integer.parseInt(ross.get(i).get(5)) < Integer.parseInt(ross.get(i).get(6))){
		            		guestName.setTextColor(Color.parseColor(winColor));
		            	}
		            	if (Integer.parseInt(ross.get(i).get(5)) == Integer.parseInt(ross.get(i).get(6))){
		            		guestName.setTextColor(Color.parseColor(drawColor));
		            	}
		            	if (Integer.parseInt(ross.get(i).get(5)) > Integer.parseInt(ross.get(i).get(6))){
		            		guestName.setTextColor(Color.parseColor(loseColor));
		            	}
		            }
            	
		            //设置状态和盘口的颜色
		            panText.setTextColor(Color.parseColor(colorForResult(ross.get(i).get(17),0)));
		            status.setTextColor(Color.parseColor(colorForResult(ross.get(i).get(17),0)));
		            content.addView(historyMatchItem);//添加到内容中
            	}
            }
		}
		
		// Five %s slots: match count, team name, wins, draws and losses. &nbsp; and the font tags
		// are rendered through Html.fromHtml.
		String text = "共%s场: %s&nbsp;&nbsp;&nbsp;<font color=\'"+winColor+"\'>%s</font>&nbsp;胜&nbsp;<font color=\'"+drawColor+"\'>%s</font>&nbsp;平&nbsp;<font color=\'"+loseColor+"\'>%s</font>&nbsp;负";

		// Summary layout: 0 count, 1 to 3 wins, draws and losses, 4 to 7 the four percentage
		// rates. The opponent's summary that follows already has wins and losses swapped by
		// buildHomeAwayList.
		List<String> home = ross.get(ross.size()-2);
		String name0 = homeTeam;
		if (name0.length() > 5){
			name0 = name0.substring(0,5);
		}
		LinearLayout historyMatchItem2 = (LinearLayout) inflater.inflate(R.layout.analysis_detail_history_item2,null);
		((TextView)historyMatchItem2.findViewById(R.id.teamDetail)).setText(Html.fromHtml(String.format(text,home.get(0),name0,home.get(1),home.get(2),home.get(3))));
		((TextView)historyMatchItem2.findViewById(R.id.winFate)).setText("胜率: " + home.get(4));
		((TextView)historyMatchItem2.findViewById(R.id.dxFate)).setText("大球率: " + home.get(5));
		((TextView)historyMatchItem2.findViewById(R.id.ypFate)).setText("赢盘率: " + home.get(6));
		((TextView)historyMatchItem2.findViewById(R.id.dgFate)).setText("单率: " + home.get(7));
		content.addView(historyMatchItem2);

		List<String> guest = ross.get(ross.size()-1);
		String name1 = guestTeam;
		if (name1.length() > 5){
			name1 = name1.substring(0,5);
		}
		LinearLayout historyMatchItem3 = (LinearLayout) inflater.inflate(R.layout.analysis_detail_history_item2,null);
		((TextView)historyMatchItem3.findViewById(R.id.teamDetail)).setText(Html.fromHtml(String.format(text,guest.get(0),name1,guest.get(1),guest.get(2),guest.get(3))));
		((TextView)historyMatchItem3.findViewById(R.id.winFate)).setText("胜率: " + guest.get(4));
		((TextView)historyMatchItem3.findViewById(R.id.dxFate)).setText("大球率: " + guest.get(5));
		((TextView)historyMatchItem3.findViewById(R.id.ypFate)).setText("赢盘率: " + guest.get(6));
		((TextView)historyMatchItem3.findViewById(R.id.dgFate)).setText("单率: " + guest.get(7));
		content.addView(historyMatchItem3);
	}
	
	/**
	 * Expects the computeWinStats output: the selected matches followed by one summary row. Each
	 * displayed match also adds a coloured entry to three HTML strips, built from appended columns
	 * 17 (handicap), 18 (over/under, 大 or 小) and 19 (odd/even, 单 or 双). The strips are shown below
	 * the summary.
	 */
	public void fillTrendRows(LinearLayout content, RowItem rowItem){
		//获取列表，列表里面的每个list就是一场对阵的信息，最后一个是汇总
		List<List<String>> ross = rowItem.getResultRows();
		if (ross == null || ross.size()<=1){
			return;
		}
		
		// side is "home" for row 3 and "guest" for row 4, so the name colouring and summary label
		// follow the team of that row.
		String team = homeTeam;
		//判断当前条目上是客队主队，来设置team
		if ("guest".equals(rowItem.side)){
			team = guestTeam;
		}
		//亚盘走势
		StringBuilder homeTrend = new StringBuilder();
		homeTrend.append("亚盘走势 &nbsp;&nbsp;&nbsp;");
		//大小球走势
		StringBuilder guestTrend = new StringBuilder();
		guestTrend.append("大小走势 &nbsp;&nbsp;&nbsp;");
		//单双走势
		StringBuilder totalTrend = new StringBuilder();
		totalTrend.append("单率走势 &nbsp;&nbsp;&nbsp;");
		
		//添加每场对阵
		for (int i=0; i<ross.size()-1; i++){
            LinearLayout trendItem = (LinearLayout)inflater.inflate(R.layout.analysis_detail_history_item,null);
            ((TextView)trendItem.findViewById(R.id.year)).setText(ross.get(i).get(2).substring(0, ross.get(i).get(2).indexOf("-")));
            ((TextView)trendItem.findViewById(R.id.date)).setText(ross.get(i).get(2).substring(ross.get(i).get(2).indexOf("-")+1, ross.get(i).get(2).length()));
            
            TextView homeName = (TextView)trendItem.findViewById(R.id.homeName);
            TextView gameName = (TextView)trendItem.findViewById(R.id.gameName);
            if (ross.get(i).get(1).length() > 3){
            	gameName.setText(ross.get(i).get(1).substring(0,3));
            }else {
            	gameName.setText(ross.get(i).get(1));
			}
            if (ross.get(i).get(3).length() > 4){
            	homeName.setText(ross.get(i).get(3).substring(0, 4));
            }else {
            	homeName.setText(ross.get(i).get(3));
			}
            ((TextView)trendItem.findViewById(R.id.score1)).setText(ross.get(i).get(5)+ " : "+ ross.get(i).get(6));
            ((TextView)trendItem.findViewById(R.id.score2)).setText("("+ ross.get(i).get(7)+" : "+ ross.get(i).get(8)+")");
            
            TextView guestName = (TextView)trendItem.findViewById(R.id.guestName);
            if (ross.get(i).get(4).length() > 4){
            	guestName.setText(ross.get(i).get(4).substring(0,4));
            }else {
            	guestName.setText(ross.get(i).get(4));
			}
            
            TextView panText = (TextView)trendItem.findViewById(R.id.pankou);
            if (!"".equals(ross.get(i).get(12)) && ross.get(i).get(12) != null){
            	panText.setText(ross.get(i).get(12));
            }else {
            	panText.setVisibility(View.GONE);
			}
            TextView status = (TextView)trendItem.findViewById(R.id.status);
            status.setText(ross.get(i).get(17));
            
            //根据当前球队是主队还是客队设置颜色
            if (ross.get(i).get(3)!=null && ross.get(i).get(5)!=null && ross.get(i).get(6)!=null){
	            if (!"".equals(ross.get(i).get(3))&&!"".equals(ross.get(i).get(5))&&!"".equals(ross.get(i).get(6))){
		            if (team.equals(ross.get(i).get(3))){
		            	if (Integer.parseInt(ross.get(i).get(5)) > Integer.parseInt(ross.get(i).get(6))){
		            		homeName.setTextColor(Color.parseColor(winColor));
		            	}
		            	if (Integer.parseInt(ross.get(i).get(5)) == Integer.parseInt(ross.get(i).get(6))){
		            		homeName.setTextColor(Color.parseColor(drawColor));
		            	}
		            	if (Integer.parseInt(ross.get(i).get(5)) < Integer.parseInt(ross.get(i).get(6))){
		            		homeName.setTextColor(Color.parseColor(loseColor));
		            	}
		            }else {
		            	if (Integer.parseInt(ross.get(i).get(5)) < Integer.parseInt(ross.get(i).get(6))){
		            		guestName.setTextColor(Color.parseColor(winColor));
		            	}
		            	if (Integer.parseInt(ross.get(i).get(5)) == Integer.parseInt(ross.get(i).get(6))){
		            		guestName.setTextColor(Color.parseColor(drawColor));
		            	}
		            	if (Integer.parseInt(ross.get(i).get(5)) > Integer.parseInt(ross.get(i).get(6))){
		            		guestName.setTextColor(Color.parseColor(loseColor));
		            	}
		            }
		            panText.setTextColor(Color.parseColor(colorForResult(ross.get(i).get(17),0)));
		            status.setTextColor(Color.parseColor(colorForResult(ross.get(i).get(17),0)));
		            // The colour type must match the column: 0 for the handicap result, 1 for the
		            // over/under result, 2 for odd/even. A "--" placeholder in any of them falls
		            // through to grey.
		            homeTrend.append("&nbsp;&nbsp;<font color='"+colorForResult(ross.get(i).get(17),0)+"'>"+ross.get(i).get(17)+"</font>");
		            guestTrend.append("&nbsp;&nbsp;<font color='"+colorForResult(ross.get(i).get(18),1)+"'>"+ross.get(i).get(18)+"</font>");
		            totalTrend.append("&nbsp;&nbsp;<font color='"+colorForResult(ross.get(i).get(19),2)+"'>"+ross.get(i).get(19)+"</font>");
		            content.addView(trendItem);
	            }
            }
		}
		// The summary label is cut to five characters.
		String name = team;
		if (name.length() > 5){
			name = name.substring(0,5);
		}
		String text = "共%s场: %s&nbsp;&nbsp;&nbsp;<font color='"+winColor+"'>%s</font> 胜&nbsp;<font color='"+drawColor+"'>%s</font>&nbsp;平&nbsp;<font color='"+loseColor+"'>%s</font>&nbsp;负";

		List<String> summary = ross.get(ross.size()-1);
		LinearLayout trendItem = (LinearLayout)inflater.inflate(R.layout.analysis_detail_history_item2,null);
		((TextView)trendItem.findViewById(R.id.teamDetail)).setText(Html.fromHtml(String.format(text,summary.get(0),name,summary.get(1),summary.get(2),summary.get(3))));
		((TextView)trendItem.findViewById(R.id.winFate)).setText("胜率: " + summary.get(4));
		((TextView)trendItem.findViewById(R.id.dxFate)).setText("大球率: " + summary.get(5));
		((TextView)trendItem.findViewById(R.id.ypFate)).setText("赢盘率: " + summary.get(6));
		((TextView)trendItem.findViewById(R.id.dgFate)).setText("单率: " + summary.get(7));
		content.addView(trendItem);
		
		LinearLayout trendItem2 = (LinearLayout)inflater.inflate(R.layout.analysis_detail_history_item3,null);
		trendItem2.setOrientation(LinearLayout.VERTICAL);
		TextView line1 = (TextView)trendItem2.findViewById(R.id.line1);
		TextView line2 = (TextView)trendItem2.findViewById(R.id.line2);
		TextView line3 = (TextView)trendItem2.findViewById(R.id.line3);
		line1.setText(Html.fromHtml(homeTrend.toString()));
		line2.setText(Html.fromHtml(guestTrend.toString()));
		line3.setText(Html.fromHtml(totalTrend.toString()));
		content.addView(trendItem2);
	}
	
	/**
	 * Renders rows the same way as fillTrendRows but uses the compact item4 layout, shows "--" for
	 * a missing handicap, and adds no summary or trend strips. The loop stops before the last
	 * entry, so that entry is treated as a summary and skipped.
	 */
	public void fillRecentMatches(LinearLayout content, RowItem rowItem){
		
		List<List<String>> ross = rowItem.getResultRows();
		if (ross == null || ross.size() <= 1) return;
		String team = homeTeam;
		if ("guest".equals(rowItem.side)){
			team = guestTeam;
		}
		
		for (int i=0; i<ross.size()-1; i++){
            LinearLayout recentMatchItem = (LinearLayout)inflater.inflate(R.layout.analysis_detail_history_item4,null);
            ((TextView)recentMatchItem.findViewById(R.id.year)).setText(ross.get(i).get(2).substring(0, ross.get(i).get(2).indexOf("-")));
            ((TextView)recentMatchItem.findViewById(R.id.date)).setText(ross.get(i).get(2).substring(ross.get(i).get(2).indexOf("-")+1, ross.get(i).get(2).length()));
            
            TextView gameName = (TextView)recentMatchItem.findViewById(R.id.gameName);
            if (ross.get(i).get(1).length() > 3){
            	gameName.setText(ross.get(i).get(1).subSequence(0, 3));
            }else {
            	gameName.setText(ross.get(i).get(1));
			}
            TextView homeName = (TextView)recentMatchItem.findViewById(R.id.homeName);
            if (ross.get(i).get(3).length() > 4){
            	homeName.setText(ross.get(i).get(3).subSequence(0, 4));
            }else {
            	homeName.setText(ross.get(i).get(3));
			}
            TextView pankouText = (TextView)recentMatchItem.findViewById(R.id.pankou);
            if (!"".equals(ross.get(i).get(12)) && ross.get(i).get(12) != null){
            	pankouText.setText(ross.get(i).get(12));
            }else {
            	pankouText.setText("--");
			}
            TextView guestName = (TextView)recentMatchItem.findViewById(R.id.guestName);
            if (ross.get(i).get(4).length() > 4){
            	guestName.setText(ross.get(i).get(4).substring(0, 4));
            }else {
            	guestName.setText(ross.get(i).get(4));
			}
            ((TextView)recentMatchItem.findViewById(R.id.score)).setText(ross.get(i).get(5)+" : "+ross.get(i).get(6));
            TextView status = (TextView)recentMatchItem.findViewById(R.id.status);
            status.setText(ross.get(i).get(17));
            
            // Unlike the other fillers, there are no score checks here; the team's name is
            // coloured by the handicap result at index 17, not by the score.
            if (team.equals(ross.get(i).get(3))){
            	homeName.setTextColor(Color.parseColor(colorForResult(ross.get(i).get(17),0)));
            }else {
            	guestName.setTextColor(Color.parseColor(colorForResult(ross.get(i).get(17),0)));
			}
            status.setTextColor(Color.parseColor(colorForResult(ross.get(i).get(17),0)));
            content.addView(recentMatchItem);
		}
	}
	
	/**
	 * Expects computeRankings output: two summaries, home first and guest second. Each holds name,
	 * goals for, goals against, difference, average scored, and win, draw and loss percentages.
	 * Entry 0 gets homeColor and any later entry gets guestColor.
	 */
	public void fillTeamStats(LinearLayout content, RowItem rowItem){
		
		List<List<String>> ross = rowItem.getResultRows();
		if (ross == null || ross.size() == 0) return;
		LinearLayout teamStatItem;
		for (int i=0; i<ross.size(); i++){
            //数据对比条目布局：球队、总进、总失、净胜、均进、胜率、平率、负率
            teamStatItem = (LinearLayout)inflater.inflate(R.layout.analysis_detail_history_item5,null);
            ImageView indicator = (ImageView)teamStatItem.findViewById(R.id.indicator);
            if (i == 0){
            	indicator.setBackgroundColor(homeColor);
            }else {
            	indicator.setBackgroundColor(guestColor);
			}
            TextView teamName = (TextView)teamStatItem.findViewById(R.id.teamName);
            //球队名称
            if (ross.get(i).get(0).length() > 4){
            	teamName.setText(ross.get(i).get(0).substring(0, 4));
            }else {
            	teamName.setText(ross.get(i).get(0));
			}
            ((TextView)teamStatItem.findViewById(R.id.totIn)).setText(ross.get(i).get(1));
            ((TextView)teamStatItem.findViewById(R.id.totLost)).setText(ross.get(i).get(2));
            ((TextView)teamStatItem.findViewById(R.id.totJS)).setText(ross.get(i).get(3));
            ((TextView)teamStatItem.findViewById(R.id.averIn)).setText(ross.get(i).get(4));
            ((TextView)teamStatItem.findViewById(R.id.winFate)).setText(ross.get(i).get(5));
            ((TextView)teamStatItem.findViewById(R.id.tieFate)).setText(ross.get(i).get(6));
            ((TextView)teamStatItem.findViewById(R.id.loseFate)).setText(ross.get(i).get(7));

            content.addView(teamStatItem);
		}
	}
	
	/**
	 * Expects buildRecentList output rows: date, competition, home, the literal "vs", guest, days
	 * until the match. The "vs" lands in the pankou view and the day count in the score view. The
	 * status view is hidden because these matches have no result.
	 */
	public void fillFutureMatches(LinearLayout content, RowItem rowItem){
		
		List<List<String>> matches = rowItem.getResultRows();
		if (matches == null || matches.size() == 0) return;
		
		for (int i=0; i<matches.size(); i++){
            LinearLayout recentMatchItem = (LinearLayout)inflater.inflate(R.layout.analysis_detail_history_item4,null);
            //年份
            ((TextView)recentMatchItem.findViewById(R.id.year)).setText(matches.get(i).get(0).substring(0, matches.get(i).get(0).indexOf("-")));
            //日期
            ((TextView)recentMatchItem.findViewById(R.id.date)).setText(matches.get(i).get(0).substring(matches.get(i).get(0).indexOf("-")+1, matches.get(i).get(0).length()));
            
            TextView gameName = (TextView)recentMatchItem.findViewById(R.id.gameName);
            if (matches.get(i).get(1).length() > 3){
            	gameName.setText(matches.get(i).get(1).substring(0, 3));
            }else {
            	gameName.setText(matches.get(i).get(1));
			}
            TextView homeName = (TextView)recentMatchItem.findViewById(R.id.homeName);
            if (matches.get(i).get(2).length() > 4){
            	homeName.setText(matches.get(i).get(2).substring(0, 4));
            }else {
            	homeName.setText(matches.get(i).get(2));
			}
            
            ((TextView)recentMatchItem.findViewById(R.id.pankou)).setText(matches.get(i).get(3));
            TextView guestName = (TextView)recentMatchItem.findViewById(R.id.guestName);
            if (matches.get(i).get(4).length() > 4){
            	guestName.setText(matches.get(i).get(4).substring(0, 4));
            }else {
            	guestName.setText(matches.get(i).get(4));
			}
            ((TextView)recentMatchItem.findViewById(R.id.score)).setText(matches.get(i).get(5));
            ((TextView)recentMatchItem.findViewById(R.id.status)).setVisibility(View.GONE);
            content.addView(recentMatchItem);
		}
	}
    
    /**
     * Highlights item_5 when recentFive is true and item_10 otherwise. recentFive is unboxed, so
     * it must be non-null; rows 2, 3 and 5, the only callers, all start with true. Each button
     * gets a listener built from the adapter, this row and its position.
     */
    private void bindOrderButtons(View view, int position, RowItem rowItem)
    {
        TextView item5 = (TextView) view.findViewById(R.id.item_5);
        ImageView item5Line = (ImageView)view.findViewById(R.id.item_5_line);
        TextView item10 = (TextView) view.findViewById(R.id.item_10);
        ImageView item10Line = (ImageView)view.findViewById(R.id.item_10_line);
        if(rowItem.recentFive){
        	item5.setTextColor(context.getResources().getColor(R.color.black));
        	item5Line.setVisibility(View.VISIBLE);
        	item10.setTextColor(context.getResources().getColor(R.color.font_grey));
        	item10Line.setVisibility(View.GONE);
        }else{
        	item5.setTextColor(context.getResources().getColor(R.color.font_grey));
        	item5Line.setVisibility(View.GONE);
        	item10.setTextColor(context.getResources().getColor(R.color.black));
        	item10Line.setVisibility(View.VISIBLE);
        }
        item5.setOnClickListener(new SelectOnClickListener(this, rowItem, position));
		item10.setOnClickListener(new DeselectOnClickListener(this, rowItem, position));
    }
    
    /**
     * Tri-state filter display: null leaves both buttons in the cancel style, true marks home and
     * false marks guest. Each listener is attached to both the container and its button, so a tap
     * anywhere on either area has the same effect.
     */
    private void bindSelectButtons(View view, int position, RowItem rowItem)
    {
        LinearLayout home_select = (LinearLayout) view.findViewById(R.id.home_select);
        LinearLayout guest_select = (LinearLayout) view.findViewById(R.id.guest_select);
        //主队，客队选项按钮
        Button home = (Button) view.findViewById(R.id.btnHome);
        Button guest = (Button) view.findViewById(R.id.btnGuest);
        if(rowItem.filterSide != null){
        	if(rowItem.filterSide){
        		home.setBackgroundResource(R.drawable.select);
        		guest.setBackgroundResource(R.drawable.cancel);
        	}else{
        		guest.setBackgroundResource(R.drawable.select);
        		home.setBackgroundResource(R.drawable.cancel);
        	}
        }else{
        	home.setBackgroundResource(R.drawable.cancel);
        	guest.setBackgroundResource(R.drawable.cancel);
        }
        TriStateOnClickListener homeClick = new TriStateOnClickListener(this, rowItem, position);
        TriStateAltOnClickListener guestClick = new TriStateAltOnClickListener(this, rowItem, position);
        home_select.setOnClickListener(homeClick);
        guest_select.setOnClickListener(guestClick);
        home.setOnClickListener(homeClick);
        guest.setOnClickListener(guestClick);
    }
    
    /**
     * Emphasises the win count with big bold italics, followed by the draw and loss counts with
     * their labels. The format uses %d, so only ints fit.
     */
    public Spanned formatWinDrawLose(int win, int draw, int lose){
    	String format = "<font color=\"#e65246\" ><big><b><i>%d</i></b></big>&nbsp;&nbsp;</font><font color=\"#808080\">胜<i>%d</i>&nbsp;平</font><font color=\"#39b54a\"><i>%d</i></font><font color=\"#808080\">&nbsp;负</font>";
    	return Html.fromHtml(String.format(format, win,draw,lose));
    }
    
    //返回胜平负计数
    public int[] addMatchRows(LinearLayout container, String[][] data, boolean filterTeam, String team){
    
    	int[] counters = new int[3];
    	int rows = data.length;
    	if (filterTeam){
    		rows = rows>20?20:rows;
    	}else{
    		rows = rows>5?5:rows;
    	}
		int wins=0, draws=0, loses=0;
    	for (int i=0; i<rows; i++){
    		String[] rowData = data[i];
            LinearLayout teamMatchItem = (LinearLayout)inflater.inflate(R.layout.analysis_detail_history_match,null);
            GradientDrawable lineBgGradientDrawable = (GradientDrawable) ((ImageView)teamMatchItem.findViewById(R.id.matchIndex)).getBackground();
            // An unparsable colour is ignored, leaving the layout's default badge colour.
            try {
            	lineBgGradientDrawable.setColor(Color.parseColor(rowData[0]));
            }catch (Exception e){}
            
            ((TextView)teamMatchItem.findViewById(R.id.matchType)).setText(rowData[1]);
            ((TextView)teamMatchItem.findViewById(R.id.score)).setText(rowData[5]+" : "+rowData[6]);
            
            TextView homeText = (TextView)teamMatchItem.findViewById(R.id.homeTeam);
            String homeName = rowData[3];
            if (homeName.length() > 5){
            	homeText.setText(homeName.substring(0,5));
            }else {
            	homeText.setText(homeName);
			}
            TextView guestText = (TextView)teamMatchItem.findViewById(R.id.guestTeam);
            String guestName = rowData[4];
            if (guestName.length() > 5){
            	guestText.setText(guestName.substring(0,5));
            }else {
            	guestText.setText(guestName);
			}
            ImageView homeIndicator = (ImageView)teamMatchItem.findViewById(R.id.homeLine);
            ImageView guestIndicator = (ImageView)teamMatchItem.findViewById(R.id.guestLine);
            // Each name strip takes homeColor or guestColor when the name equals one of the two
            // teams in this match, and stays unchanged otherwise.
            if (homeTeam.equals(rowData[3])){
            	homeIndicator.setBackgroundColor(homeColor);
            }else if (guestTeam.equals(rowData[3])){
            	homeIndicator.setBackgroundColor(guestColor);
            }
            
            if (homeTeam.equals(rowData[4])){
            	guestIndicator.setBackgroundColor(homeColor);
            }else if (guestTeam.equals(rowData[4])){
            	guestIndicator.setBackgroundColor(guestColor);
            }
            ((TextView)teamMatchItem.findViewById(R.id.time)).setText(timeAgo(rowData[2]));
            container.addView(teamMatchItem);
            
            // 统计 team 在这些比赛中的胜平负
            if (rowData[5]!=null && rowData[6]!=null){
            	int homeScore = Integer.parseInt(rowData[5]);
            	int guestScore = Integer.parseInt(rowData[6]);
            	
            	if (team.equals(rowData[3])){
            		if (homeScore > guestScore){
            			wins ++;
            		}else if (homeScore ==  guestScore){
            			draws ++;
            		}else if (homeScore < guestScore){
            			loses ++;
            		}
            	}else if (team.equals(rowData[4])){
            		if (guestScore > homeScore){
            			wins ++;
            		}else if (guestScore ==  homeScore){
            			draws ++;
            		}else if (guestScore < homeScore){
            			loses ++;
            		}
            		
            	}
            }
    	}
    	counters[0] = wins;
    	counters[1] = draws;
    	counters[2] = loses;
    	return counters;
    }
    
	/**
	 * Section indexing is an identity mapping with no section labels.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}
	@Override
	public int getPositionForSection(int section) {
		return section;
	}
	@Override
	public int getSectionForPosition(int position) {
		return position;
	}
	
	//分组头部视图
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        // The header of a row is that of its section (getHeaderId): 0 head-to-head, 1 the home
        // team, 2 the guest team, with the win, draw and loss counts of the section's summary.
        position = (int) getHeaderId(position);
        // Section 0 reads row 2, section 1 row 3 and section 2 row 4.
        List<List<String>> result = rows.get(position + 2).getResultRows();
        winCounts[position] = new int[3];
        // Head-to-head ends with two summaries, so it needs more than two entries and uses the
        // second-to-last, the home team's view. The other sections need more than one entry and
        // use the last. Otherwise the counts stay zero.
        if (result != null && result.size() > (position == 0 ? 2 : 1)) {
            List<String> summary = result.get(result.size() - (position == 0 ? 2 : 1));
            // Summary entries 1 to 3 are wins, draws and losses. A head-to-head summary of 6, 3,
            // 1, 2 gives counts 3, 1, 2 on the home side and 2, 1, 3 on the guest side.
            for (int i = 0; i < 3; i++) winCounts[position][i] = Integer.parseInt(summary.get(i + 1));
        }
        // A new header is inflated on every call; convertView is not reused.
        View headerView = inflater.inflate(R.layout.analyisi_detail_history_section_head, null);
        ImageView homeCircle       = (ImageView) headerView.findViewById(R.id.homeIndex);
        ImageView guestCircle      = (ImageView) headerView.findViewById(R.id.guestIndex);
        TextView title = (TextView)headerView.findViewById(R.id.title);
        ((GradientDrawable)homeCircle.getBackground()).setStroke(2, Color.parseColor("#FC9406"));
        ((GradientDrawable)guestCircle.getBackground()).setStroke(2, Color.parseColor("#3c9EFF"));
        
        TextView spilte = (TextView)headerView.findViewById(R.id.spilte);

        // Section 0 keeps both circles and the divider. Each team section hides the other team's
        // circle and the divider.
        if (position==0){
        	title.setText("交战往绩");
        }else {
        	if (position==1){
        		guestCircle.setVisibility(View.GONE);
        		spilte.setVisibility(View.GONE);
        		title.setText("主队近况");
			}else {
				homeCircle.setVisibility(View.GONE);
        		spilte.setVisibility(View.GONE);
        		title.setText("客队近况");
			}
        }
        
        
        // The tag gives sectionClickListener the section index; getHeaderId's mapping ties that
        // index to the row it filters.
        LinearLayout screen = (LinearLayout)headerView.findViewById(R.id.screen);
        screen.setClickable(true);
        screen.setTag(position);
        screen.setOnClickListener(sectionClickListener);

        ImageView headerIndicator  = (ImageView) headerView.findViewById(R.id.indicator);
        ImageView headerTeamPic    = (ImageView) headerView.findViewById(R.id.teamPic);
        TextView  headerHome       = (TextView) headerView.findViewById(R.id.homeWin);
        TextView  headerGuest      = (TextView) headerView.findViewById(R.id.guestWin);

        if (position == 0){
        	headerIndicator.setVisibility(View.INVISIBLE);
        	// The guest side of head-to-head shows the same counts mirrored.
        	headerHome.setText(formatWinDrawLose(winCounts[position][0], winCounts[position][1], winCounts[position][2]));
        	headerGuest.setText(formatWinDrawLose(winCounts[position][2], winCounts[position][1], winCounts[position][0]));
        }else if (position == 1){
        	headerIndicator.setBackgroundColor(homeColor);
	        ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryIp()+"images/teamPic/"+homeLogo, headerTeamPic);
	        if (homeTeam.length() > 5){
	        	headerHome.setText(homeTeam.substring(0,5));
	        }else {
	        	headerHome.setText(homeTeam);
			}
        	
        	headerTeamPic.setVisibility(View.VISIBLE);
        	headerGuest.setText(formatWinDrawLose(winCounts[position][0], winCounts[position][1], winCounts[position][2]));
        }else {
        	headerIndicator.setBackgroundColor(guestColor);
        	ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryIp()+"images/teamPic/"+guestLogo, headerTeamPic);
        	if (guestTeam.length() > 5){
        		headerHome.setText(guestTeam.substring(0,5));
        	}else {
        		headerHome.setText(guestTeam);
			}
        	
        	headerTeamPic.setVisibility(View.VISIBLE);
        	headerGuest.setText(formatWinDrawLose(winCounts[position][0], winCounts[position][1], winCounts[position][2]));
        }
        
        return headerView;
    }


	@Override
	public long getHeaderId(int position) {
		// Rows 0 to 2 (standings, head-to-head) go under the head-to-head header, row 3 under the
		// home team's, and rows 4 to 8 under the guest team's; a section's filter acts on row
		// section + 2.
		return Math.max(0, Math.min(position - 2, 2));
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be an Integer from 0 to 2; anything else throws on unboxing or indexing.
		int position = (Integer)v.getTag();
		expanded[position] = true;
		notifyDataSetChanged();
	}

    /**
     * Type 1 compares the goal difference scores[0] - scores[1] with pan; any other type compares
     * the total goals. For type 1, side picks whose view the result takes, and an exact 0.25 or
     * -0.25 gap adds 半. Scores 2-1 with pan 0.75 give diff 0.25, so "赢半" when side is true.
     * Otherwise totals of 3 against pan 2.5 give "大".
     */
    public String calcHandicapResult(double pan, boolean side, Integer[] scores, int type){
    	
    	double res = type==1?scores[0]-scores[1]:scores[0]+scores[1];
    	double diff = res - pan;
    	
    	if (diff > 0){
    		return (type==1?(side?String.format("%s%s", "赢", diff==0.25?"半":""):String.format("%s%s","输",diff==0.25?"半":"")):"大");
    	}else if (diff == 0){
    		return "走";
    	}else if (diff < 0){
    		return type==1?(side?String.format("%s%s","输",diff==-0.25?"半":""):String.format("%s%s","赢",diff==-0.25?"半":"")):"小";
    	}else {
			return "异常";
		}
    }
    
    /**
     * An empty result gives grey. Type 0 checks only the first character, so 赢半 colours like 赢.
     * Types 1 and 2 need exact matches. Any other value, including the "--" placeholder, also
     * falls to grey. For type 0 a null result throws on substring.
     */
    public String colorForResult(String result, int type){

    	if ("".equals(result)){
    		return "#666666";
    	}
    	if (type == 0){
	    	if ("赢".equals(result.substring(0, 1))){
	    		return winColor;
	    	}else if ("输".equals(result.substring(0, 1))){
	    		return loseColor;
	    	}else if ("走".equals(result.substring(0, 1))){
	    		return drawColor;
	    	}
    	}else if (type == 1){
	    	if ("大".equals(result)){
	    		return this.winColor;
	    	}else if ("小".equals(result)){
	    		return this.loseColor;
	    	}else if ("走".equals(result)){
	    		return this.drawColor;
	    	}
    	}else if (type == 2){
    		if ("单".equals(result)){
	    		return this.winColor;
	    	}else if ("双".equals(result)){
	    		return this.loseColor;
	    	}
    	}
		
		return "#666666";
    }
	
    /**
     * Whole days since str, with weeks as days / 7, months as weeks / 4 and years as months / 12.
     * Five or more years shows years, else five or more months shows months, else four or more
     * weeks shows weeks, else days. 60 days is 8 weeks and 2 months, so "约8周前"; 200 days is 28
     * weeks and 7 months, so "约7月前". An unparsable date returns "".
     */
    public String timeAgo(String str){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	Date now = new Date();
    	Date past = null;

		try {
			past = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
    	String timeStr = "";
    	
    	if (past != null){
    		// A date in the future makes every difference negative, which falls through to the day
    		// branch with a negative count.
    		long timeDiff = now.getTime() - past.getTime();
    		long dayDiff = timeDiff / (1000 * 60 * 60 * 24);
    		long weekDiff = dayDiff / 7;
    		long monthDiff = weekDiff / 4;
    		long yearDiff = monthDiff / 12;
    		
    		if (yearDiff >= 5){//几年
    			timeStr = String.format("约%d年前", yearDiff);
    		}else {
    			 if (monthDiff >= 5){//几个月
     				timeStr = String.format("约%d月前", monthDiff);
    			}else {
    				if (weekDiff >= 4){//周
        				timeStr = String.format("约%d周前", weekDiff);
        			}else {//天
        				timeStr = String.format("%d天前", dayDiff);
        			}
    			}
    		}
    	}
    	
    	return timeStr;
    }

    /**
     * Returns the whole days from newDate to endDate, truncated toward zero: positive when endDate
     * is later, negative when it is earlier, and 0 on a parse failure.
     */
    public int daysBetween(String newDate, String endDate) {    
           
        Calendar cal = Calendar.getInstance();    
        long time1 = 0,time2=0;
		try {
			cal.setTime(dateFormat.parse(newDate));
			time1 = cal.getTimeInMillis();
			cal.setTime(dateFormat.parse(endDate));
			time2 = cal.getTimeInMillis();
		} catch (ParseException e) {

			e.printStackTrace();
			return 0;
		}       
        long between_days=(time2-time1)/(1000*3600*24);    
           
       // Goes through String.valueOf and parseInt, so a day count outside the int range throws
       // NumberFormatException.
       return Integer.parseInt(String.valueOf(between_days));           
    }
    /**  
     * 判断字符是否是中文  
     *   
     * @param c 字符  
     * @return 是否是中文  
     */  
    public boolean isCjkChar(char c) {
        // Besides CJK ideographs, this accepts general punctuation, CJK symbols and punctuation,
        // and half-width and full-width forms. A full-width digit therefore counts as CJK in
        // createRowView's prefix decision.
        UnicodeBlock ub = UnicodeBlock.of(c);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS  
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS  
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A  
                || ub == UnicodeBlock.GENERAL_PUNCTUATION  
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION  
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {  
            return true;  
        }  
        return false;  
    }

    /**
     * One adapter row: its display options, its input match lists and the derived resultRows that
     * the fill methods render. recentFive true means up to 5 matches, false up to 10, and null
     * means no summary. filterSide null means all matches, true only matches where the row's team
     * is home, and false only those where it is away.
     */
    class RowItem {

		String title;
		String side;
		boolean showBars;
		String[] columnHeaders;
		Boolean recentFive;
		Boolean filterSide;
		List<List<String>> homeRows;
		List<List<String>> guestRows;
		List<List<String>> resultRows;
		boolean showOrder;
		
		public RowItem(String title, boolean showOrder, String side, boolean showBars, String[] columnHeaders){
			
			this.title = title;
			this.showOrder = showOrder;
			this.side = side;
			this.showBars = showBars;
			this.columnHeaders = columnHeaders;
		}
		public RowItem(String title, boolean showOrder, String side, boolean showBars, String[] columnHeaders, Boolean recentFive, Boolean filterSide, List<List<String>> homeRows, List<List<String>> guestRows){
			this.title = title;
			this.showOrder = showOrder;
			this.side = side;
			this.showBars = showBars;
			this.columnHeaders = columnHeaders;
			this.recentFive = recentFive;
			this.filterSide = filterSide;
			this.homeRows = homeRows;
			this.guestRows = guestRows;
		}
		
		/**
		 * itemNum selects the computation; the integer arguments are column indexes into each
		 * match row. Each run appends derived entries to the match rows, and later reads use fixed
		 * indexes from 17, so the entries from the first run are the ones read.
		 */
		public void addColumns(int itemNum){

			Log.v("更新的是item=", ""+itemNum);
			if (itemNum==2){
				computeHomeAwayStats(12, 13, 3, 4, 5, 6, 17, 19, 21, 18, 20, 22);
			}
			if (itemNum==3){
				computeWinStats(12,13,3,4,5,6,17,18,19);
			}
			if (itemNum==4){
				computeWinStats(12,13,3,4,5,6,17,18,19);
			}

			if (itemNum==5){
				computeRankings(12, 3,4,5,6);
			}
			if (itemNum==6){
				buildRecentList(2,1,3,4);
			}
			if (itemNum==7){
				buildRecentList(2,1,3,4);
			}

		}
		//近期战绩的计算
		public void computeWinStats(int pankou_
				,int daxiao_,int home_,int guest_,int score1_
				,int score2_,int win_,int pan_,int dx_){
			//没有数据，直接return
			if (homeRows == null || homeRows.size() == 0) return;
			//默认主队，side 为 guest 时换成客队
			String team = homeTeam;
			if ("guest".equals(side)){
				team = guestTeam;
			}
			for (int i=0; i<homeRows.size(); i++){
				//比分都不为空，则进行下面判断
				if (homeRows.get(i).get(score2_)!=null && homeRows.get(i).get(score1_)!=null){
					if (!"".equals(homeRows.get(i).get(score1_))&&!"".equals(homeRows.get(i).get(score2_))){
						//获取分数
						Integer[] scores = new Integer[]{Integer.parseInt(homeRows.get(i).get(score1_)), Integer.parseInt(homeRows.get(i).get(score2_))};
						//球队是否为主队
						boolean homeOrGuest;
						if (team.equals(homeRows.get(i).get(home_))){//判断该球队当前是在主场还是客场
							homeOrGuest = true;//在主场
						}else {
							homeOrGuest = false;//在客场
						}
						//第一步，比较赢不赢盘
						if (homeRows.get(i).get(pankou_) != null && !"".equals(homeRows.get(i).get(pankou_))){
							// homeOrGuest turns the home-minus-guest handicap outcome into team's
							// own result; over/under below ignores it.
							homeRows.get(i).add(calcHandicapResult(Double.parseDouble(homeRows.get(i).get(pankou_)), homeOrGuest, scores,1));
						}else {
							homeRows.get(i).add("--");
						}
						//第二步，判断大小球
						if (homeRows.get(i).get(daxiao_) != null && !"".equals(homeRows.get(i).get(daxiao_))){
							homeRows.get(i).add(calcHandicapResult(Double.parseDouble(homeRows.get(i).get(daxiao_)), homeOrGuest, scores,0));
						}else {
							homeRows.get(i).add("--");
						}
						//第三步，判断单双
						int homeScore = Integer.parseInt(homeRows.get(i).get(score1_));
						int total = homeScore + Integer.parseInt(homeRows.get(i).get(score2_));
						// Parity of total goals: 2-1 totals 3, so 单.
						if (total % 2 == 0){
							homeRows.get(i).add("双");
						}else {
							homeRows.get(i).add("单");
						}
						
					}else {
						homeRows.get(i).add("--");
						homeRows.get(i).add("--");
						homeRows.get(i).add("--");
					}
				}else {
					homeRows.get(i).add("--");
					homeRows.get(i).add("--");
					homeRows.get(i).add("--");
				}
				
			}
			// With recentFive null, resultRows stays null, and fillTrendRows then draws nothing
			// for the row.
			if (recentFive != null){
				int forecast;
				if (recentFive){
					forecast = 5;
					if (homeRows.size() < 5){
						forecast = homeRows.size();
					}
				}else {
					forecast = 10;
					if (homeRows.size() < 10){
						forecast = homeRows.size();
					}
				}
				
					// Scans in list order, skipping empty scores and rows that fail the side
					// filter, and stops once mch reaches forecast. forecast is min(5 or 10, list
					// size), so a filter that leaves fewer matches includes them all.
					List<List<String>> matchRows = new ArrayList();
					int win=0, draw=0, lose=0, fate=0, mch =0, dx = 0, dg=0;
					
					for (int i=0; i<homeRows.size(); i++){
						if ("".equals(homeRows.get(i).get(score1_)) || "".equals(homeRows.get(i).get(score2_))) continue;
						if (filterSide!=null){
							if (filterSide){
								if (team.equals(homeRows.get(i).get(home_))){
									matchRows.add(homeRows.get(i));
									mch++;		
								}else {
									continue;
								}
							}else {
								if (team.equals(homeRows.get(i).get(guest_))){
									matchRows.add(homeRows.get(i));
									mch++;
								}else {
									continue;
								}
							}
						}else {
							matchRows.add(homeRows.get(i));
							mch++;
						}
						
						
						// Orients the goals to team's side: when team is the guest, score columns
						// swap, so a 1-3 result counts as a win.
						int homeGoal=score1_;
						int guestGoal=score2_;
						
						if (team.equals(homeRows.get(i).get(guest_))){
							homeGoal = score2_;
							guestGoal = score1_;
						}
						
						if (Integer.parseInt(homeRows.get(i).get(homeGoal)) > Integer.parseInt(homeRows.get(i).get(guestGoal))){
							win ++;
						}
						
						if (Integer.parseInt(homeRows.get(i).get(homeGoal)) == Integer.parseInt(homeRows.get(i).get(guestGoal))){
							draw ++;
						}
						
						if (Integer.parseInt(homeRows.get(i).get(homeGoal)) < Integer.parseInt(homeRows.get(i).get(guestGoal))){
							lose ++;
						}
						
						if (!"".equals(homeRows.get(i).get(win_)) && "赢".equals(homeRows.get(i).get(win_).substring(0, 1))){
							fate++;
						}
						
						
						if (!"".equals(homeRows.get(i).get(pan_)) && "大".equals(homeRows.get(i).get(pan_))){
							dx++;
						}
						if (!"".equals(homeRows.get(i).get(dx_)) && "单".equals(homeRows.get(i).get(dx_))){
							dg++;
						}

						if (mch == forecast) break;
					}
					
					// Rates are rounded percentages of mch: 3 wins in 5 give 60%. If nothing
					// qualifies, mch is 0, 0/0 in float is NaN and Math.round returns 0, so every
					// rate shows "0%".
					int winFate = Math.round((((float)win/(float)mch))*100);
					int bigFate = Math.round((((float)dx/(float)mch))*100);
					int matchFate = Math.round((((float)fate/(float)mch))*100);
					int dgFate = Math.round((((float)dg/(float)mch))*100);
					
					// Summary layout read by fillTrendRows and getHeaderView: count, wins, draws,
					// losses, then win, over, handicap-win and odd rates.
					List<String> smRow = new ArrayList<String>();
					smRow.add(""+mch);
					smRow.add(""+win);
					smRow.add(""+draw);
					smRow.add(""+lose);
					smRow.add(""+winFate+"%");
					smRow.add(""+bigFate+"%");
					smRow.add(""+matchFate+"%");
					smRow.add(""+dgFate+"%");
					
					matchRows.add(smRow);
					
					resultRows = matchRows;
				return ;
			}
		}
		
		/**
		 * Like computeWinStats but appends six entries for both sides of each match: handicap for
		 * team's side (17) and the other side (18), over/under twice (19, 20; identical, since
		 * side does not affect type 0), and parity twice (21, 22). The call in addColumns passes
		 * exactly these indexes.
		 */
		public void computeHomeAwayStats(int pankou_, int daxiao_, int home_, int guest_, int score1_, int score2_, int win_, int pan_, int dx_, int dg_, int pan_2, int dx_2){
			
			if (homeRows == null || homeRows.size() == 0) return;
			String team = homeTeam;
			if ("guest".equals(side)){
				team = guestTeam;
			}
			
			for (int i=0; i<homeRows.size(); i++){
				if (homeRows.get(i).get(score2_) != null && homeRows.get(i).get(score1_) != null){
					if (!"".equals(homeRows.get(i).get(score1_))&&!"".equals(homeRows.get(i).get(score2_))){
						
						boolean ori = true;
						Integer[] scores = new Integer[]{Integer.parseInt(homeRows.get(i).get(score1_)), Integer.parseInt(homeRows.get(i).get(score2_))};
						if (team.equals(homeRows.get(i).get(home_))){
							ori = true;
						}else {
							ori = false;
						}
						
						if (homeRows.get(i).get(pankou_) != null && !"".equals(homeRows.get(i).get(pankou_))){
							homeRows.get(i).add(calcHandicapResult(Double.parseDouble(homeRows.get(i).get(pankou_)), ori, scores,1));
							homeRows.get(i).add(calcHandicapResult(Double.parseDouble(homeRows.get(i).get(pankou_)), !ori, scores,1));
						}else {
							homeRows.get(i).add("--");
							homeRows.get(i).add("--");
						}
						
						if (homeRows.get(i).get(daxiao_) != null && !"".equals(homeRows.get(i).get(daxiao_))){
							homeRows.get(i).add(calcHandicapResult(Double.parseDouble(homeRows.get(i).get(daxiao_)), ori, scores,0));
							homeRows.get(i).add(calcHandicapResult(Double.parseDouble(homeRows.get(i).get(daxiao_)), !ori, scores,0));
						}else {
							homeRows.get(i).add("--");
							homeRows.get(i).add("--");
						}
						
						int homeScore = Integer.parseInt(homeRows.get(i).get(score1_));
						int total = homeScore + Integer.parseInt(homeRows.get(i).get(score2_));
						if (total % 2 == 0){
							homeRows.get(i).add("双");
							homeRows.get(i).add("双");
						}else {
							homeRows.get(i).add("单");
							homeRows.get(i).add("单");
						}
						
					}else {
						homeRows.get(i).add("--");
						homeRows.get(i).add("--");
						homeRows.get(i).add("--");
						homeRows.get(i).add("--");
						homeRows.get(i).add("--");
						homeRows.get(i).add("--");
					}
				}else {
					homeRows.get(i).add("--");
					homeRows.get(i).add("--");
					homeRows.get(i).add("--");
					homeRows.get(i).add("--");
					homeRows.get(i).add("--");
					homeRows.get(i).add("--");
				}
				
			}
			
			buildHomeAwayList(home_, guest_, score1_, score2_, win_, pan_, dx_, dg_, pan_2, dx_2);
		}
		
		/**
		 * Builds the head-to-head selection and two summaries: smRow from team's view and smRow2
		 * from the opponent's. Because team's losses are the opponent's wins, smRow2 lists
		 * loseHome, drawHome, winHome, and its win rate is loseHome over mch. Its other rates read
		 * the opposite-side columns dg_ (18), pan_2 (20) and dx_2 (22).
		 */
		private void buildHomeAwayList(int home_, int guest_, int score1_, int score2_, int win_, int pan_, int dx_, int dg_, int pan_2, int dx_2){
			String team = homeTeam;
			if ("guest".equals(side)){
				team = guestTeam;
			}
			
			if (recentFive != null){
				int forecast;
				if (recentFive){
					forecast = 5;
					if (homeRows.size() < 5){
						forecast = homeRows.size();
					}
				}else {
					forecast = 10;
					if (homeRows.size() < 10){
						forecast = homeRows.size();
					}
				}
				
					List<List<String>> matchRows = new ArrayList<List<String>>();
					int win=0, draw=0, lose=0, fate=0, mch =0,dx=0,dg=0;
					int winHome=0, drawHome=0, loseHome=0, fateHome=0, dxHome=0,dgHome=0;
					
					for (int i=0; i<homeRows.size(); i++){
						if ("".equals(homeRows.get(i).get(score1_)) || "".equals(homeRows.get(i).get(score2_))) continue;
						if (filterSide!=null){
							if (filterSide){
								if (team.equals(homeRows.get(i).get(home_))){
									matchRows.add(homeRows.get(i));
									mch++;		
								}else {
									continue;
								}
							}else {
								if (team.equals(homeRows.get(i).get(guest_))){
									matchRows.add(homeRows.get(i));
									mch++;
								}else {
									continue;
								}
							}
						}else {
							matchRows.add(homeRows.get(i));
							mch++;
						}
						
						int homeGoal=score1_;
						int guestGoal=score2_;
						
						if (team.equals(homeRows.get(i).get(guest_))){
							homeGoal = score2_;
							guestGoal = score1_;
						}
						
						if (Integer.parseInt(homeRows.get(i).get(homeGoal)) > Integer.parseInt(homeRows.get(i).get(guestGoal))){
							win ++;
							winHome ++;
						}
						
						if (Integer.parseInt(homeRows.get(i).get(homeGoal)) == Integer.parseInt(homeRows.get(i).get(guestGoal))){
							draw ++;
							drawHome ++;
						}
						
						if (Integer.parseInt(homeRows.get(i).get(homeGoal)) < Integer.parseInt(homeRows.get(i).get(guestGoal))){
							lose ++;
							loseHome ++;
						}
						
						if (!"".equals(homeRows.get(i).get(win_)) && "赢".equals(homeRows.get(i).get(win_).substring(0, 1))){
							fate++;
						}
						
						if (!"".equals(homeRows.get(i).get(dg_)) && "赢".equals(homeRows.get(i).get(dg_).substring(0, 1))){
							fateHome ++;
						}
						
						if (!"".equals(homeRows.get(i).get(pan_)) && "大".equals(homeRows.get(i).get(pan_))){
							dx++;
						}
						
						if (!"".equals(homeRows.get(i).get(pan_2)) && "大".equals(homeRows.get(i).get(pan_2))){
							dxHome ++;
						}
						
						if (!"".equals(homeRows.get(i).get(dx_)) && "单".equals(homeRows.get(i).get(dx_))){
							dg++;
						}
						
						if (!"".equals(homeRows.get(i).get(dx_2)) && "单".equals(homeRows.get(i).get(dx_2))){
							dgHome ++;
						}

						if (mch == forecast) break;
					}
					
					int winFate = Math.round((((float)win/(float)mch))*100);
					int bigFate = Math.round((((float)dx/(float)mch))*100);
					int matchFate = Math.round((((float)fate/(float)mch))*100);
					int dgFate = Math.round((((float)dg/(float)mch))*100);
					int winFateHome = Math.round((((float)loseHome/(float)mch))*100);
					int dxFateHome = Math.round((((float)dxHome/(float)mch))*100);
					int ypFateHome = Math.round((((float)fateHome/(float)mch))*100);
					int dgFateHome = Math.round((((float)dgHome/(float)mch))*100);
					
					List<String> smRow = new ArrayList<String>();
					smRow.add(""+mch);
					smRow.add(""+win);
					smRow.add(""+draw);
					smRow.add(""+lose);
					smRow.add(""+winFate+"%");
					smRow.add(""+bigFate+"%");
					smRow.add(""+matchFate+"%");
					smRow.add(""+dgFate+"%");
					
					List<String> smRow2 = new ArrayList<String>();
					smRow2.add(""+mch);
					smRow2.add(""+loseHome);
					smRow2.add(""+drawHome);
					smRow2.add(""+winHome);
					smRow2.add(""+winFateHome+"%");
					smRow2.add(""+dxFateHome+"%");
					smRow2.add(""+ypFateHome+"%");
					smRow2.add(""+dgFateHome+"%");
					
					// Order matters: fillHeadToHead and getHeaderView take the second-to-last
					// entry as the home team's view and the last as the opponent's.
					matchRows.add(smRow);
					matchRows.add(smRow2);
					resultRows = matchRows;
				

				return ;
			}
		}
		
		/**
		 * Requires both match lists to be non-empty and recentFive to be set. resultRows then
		 * holds the home summary followed by the guest summary.
		 */
		public void computeRankings(int pankou_, int home_,int guest_,int score1_,int score2_){
			
			if (homeRows == null || guestRows == null || homeRows.size() == 0 || guestRows.size() == 0) return;
			
			if (recentFive != null){
				resultRows = new ArrayList<List<String>>();
				List<String> homeStats = summarizeTeam(homeTeam, homeRows, home_, guest_, score1_, score2_);
				List<String> guestStats = summarizeTeam(guestTeam, guestRows, home_, guest_, score1_, score2_);
				resultRows.add(homeStats);
				resultRows.add(guestStats);
				return ;
			}

		}
		
		/**
		 * Unlike computeWinStats, the window is the first forecast rows of the list, not the first
		 * forecast qualifying matches. A skipped row (empty score or wrong side) still uses up a
		 * slot. Without a filter, a match where team is not home is scored from the away side
		 * without checking the guest name.
		 */
		private List<String> summarizeTeam(String team, List<List<String>> matchRows, int home_, int guest_, int score1_, int score2_){
			
			int forecast;
			if (recentFive){
				forecast = 5;
				if (matchRows.size() < 5){
					forecast = matchRows.size();
				}
			}else {
				forecast = 10;
				if (matchRows.size() < 10){
					forecast = matchRows.size();
				}
			}
			
			int win=0, draw=0, lose=0, mch=0;
			int totIn = 0, totLost = 0;
			
			for (int i=0; i<forecast; i++){
				if ("".equals(matchRows.get(i).get(score1_)) || "".equals(matchRows.get(i).get(score2_))) continue;
				
				if (filterSide!=null){
					if (filterSide){
						if (team.equals(matchRows.get(i).get(home_))){
							totIn += Integer.parseInt(matchRows.get(i).get(score1_));
							totLost += Integer.parseInt(matchRows.get(i).get(score2_));
							if (Integer.parseInt(matchRows.get(i).get(score1_)) > Integer.parseInt(matchRows.get(i).get(score2_))){
								win ++;
							}
							
							if (Integer.parseInt(matchRows.get(i).get(score1_)) == Integer.parseInt(matchRows.get(i).get(score2_))){
								draw ++;
							}
							
							if (Integer.parseInt(matchRows.get(i).get(score1_)) < Integer.parseInt(matchRows.get(i).get(score2_))){
								lose ++;
							}
							mch++;
						}
						
					}else {
						if (team.equals(matchRows.get(i).get(guest_))){
							totIn += Integer.parseInt(matchRows.get(i).get(score2_));
							totLost += Integer.parseInt(matchRows.get(i).get(score1_));
							if (Integer.parseInt(matchRows.get(i).get(score2_)) > Integer.parseInt(matchRows.get(i).get(score1_))){
								win ++;
							}
							
							if (Integer.parseInt(matchRows.get(i).get(score2_)) == Integer.parseInt(matchRows.get(i).get(score1_))){
								draw ++;
							}
							
							if (Integer.parseInt(matchRows.get(i).get(score2_)) < Integer.parseInt(matchRows.get(i).get(score1_))){
								lose ++;
							}
							mch++;
						}
					}
				}else {
					if (team.equals(matchRows.get(i).get(home_))){
						totIn += Integer.parseInt(matchRows.get(i).get(score1_));
						totLost += Integer.parseInt(matchRows.get(i).get(score2_));
						if (Integer.parseInt(matchRows.get(i).get(score1_)) > Integer.parseInt(matchRows.get(i).get(score2_))){
							win ++;
						}
						
						if (Integer.parseInt(matchRows.get(i).get(score1_)) == Integer.parseInt(matchRows.get(i).get(score2_))){
							draw ++;
						}
						
						if (Integer.parseInt(matchRows.get(i).get(score1_)) < Integer.parseInt(matchRows.get(i).get(score2_))){
							lose ++;
						}
					}else {
						totIn += Integer.parseInt(matchRows.get(i).get(score2_));
						totLost += Integer.parseInt(matchRows.get(i).get(score1_));
						if (Integer.parseInt(matchRows.get(i).get(score2_)) > Integer.parseInt(matchRows.get(i).get(score1_))){
							win ++;
						}
						
						if (Integer.parseInt(matchRows.get(i).get(score2_)) == Integer.parseInt(matchRows.get(i).get(score1_))){
							draw ++;
						}
						
						if (Integer.parseInt(matchRows.get(i).get(score2_)) < Integer.parseInt(matchRows.get(i).get(score1_))){
							lose ++;
						}
					}
					mch++;
				}
				
			}
			List<String> teamStats = new ArrayList<String>();
			teamStats.add(team);
			teamStats.add(""+totIn);
			teamStats.add(""+totLost);
			teamStats.add(""+(totIn - totLost));

			// Average goals to one decimal: 7 goals in 3 matches is 2.333, times 10 rounds to 23,
			// shown as 2.3. With mch 0 the NaN rounds to 0, giving "0.0".
			teamStats.add(""+((double)Math.round(((float)totIn/(float)mch)*10))/10);
			teamStats.add(""+Math.round((((float)win/(float)mch))*100)+"%");
			teamStats.add(""+Math.round((((float)draw/(float)mch))*100)+"%");
			teamStats.add(""+Math.round((((float)lose/(float)mch))*100)+"%");
			return teamStats;
		}
		
		/**
		 * Turns upcoming-fixture rows into display rows: date from column win_, competition from
		 * draw_, home, "vs", guest, then the days from currentDate to that date. There is no count
		 * cap, and recentFive is not read; filterSide keeps only matches with the row's team on
		 * the chosen side.
		 */
		public void buildRecentList(int win_, int draw_, int home_, int guest_){

			if (homeRows == null || homeRows.size() == 0) return;
			
			String team = homeTeam;
			if ("guest".equals(side)){
				team = guestTeam;
			}
			
			resultRows = new ArrayList<List<String>>();
			for (int i=0; i<homeRows.size(); i++){
				
				List<String> row = new ArrayList<String>();
				if (filterSide!= null){
					if (filterSide){
						if (team.equals(homeRows.get(i).get(home_))){
							row.add(homeRows.get(i).get(win_));
							row.add(homeRows.get(i).get(draw_));
							row.add(homeRows.get(i).get(home_));
							row.add("vs");
							row.add(homeRows.get(i).get(guest_));
							row.add(""+daysBetween(currentDate, homeRows.get(i).get(win_)));
						}else {
							continue;
						}
					}else {
						if (team.equals(homeRows.get(i).get(guest_))){
							row.add(homeRows.get(i).get(win_));
							row.add(homeRows.get(i).get(draw_));
							row.add(homeRows.get(i).get(home_));
							row.add("vs");
							row.add(homeRows.get(i).get(guest_));
							row.add(""+daysBetween(currentDate, homeRows.get(i).get(win_)));
						}else {
							continue;
						}
					}
				}else {
					row.add(homeRows.get(i).get(win_));
					row.add(homeRows.get(i).get(draw_));
					row.add(homeRows.get(i).get(home_));
					row.add("vs");
					row.add(homeRows.get(i).get(guest_));
					row.add(""+daysBetween(currentDate, homeRows.get(i).get(win_)));
				}
				
				resultRows.add(row);
			}
		}
		
		/**
		 * Null until the matching computation has run, or while recentFive is null for the summary
		 * rows; every fill method checks for null before reading.
		 */
		public List<List<String>> getResultRows(){
			return resultRows;
		}

	}

}
