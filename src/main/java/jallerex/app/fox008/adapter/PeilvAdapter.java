/*
 * Lists one row per bookmaker from the AnalysisPL odds list and lets the user tick rows for a
 * chart. setData must be called first, and each getCount call then recomputes the max, min and
 * largest-change values that bind uses for marker icons. Ticks go through the shared
 * PeilvClickListener, which edits the caller's selectedIds list and asks the AnalysisPLView to
 * show a chart or load missing details. sortMode 0 allows several ticks and shows markers,
 * second-column arrows and percentages; any other mode keeps one tick and hides those extras.
 */
package jallerex.app.fox008.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.activity.analysis.AnalysisPLView;
import jallerex.app.fox008.model.AnalysisPL;

/**
 * 赔率详细适配器
 */
public class PeilvAdapter extends BaseAdapter{
    private int sortMode;

    /**
     * Stays -1 until setOddsType is called; 0, 1 and 2 pick current columns 5, 6 and 7 for the
     * stats and the markers.
     */
    private int oddsType = -1;
    /**
     * Set by getCount from computeStats. maxChange stays -1 when the stats hold only two values,
     * and because a rounded absolute change is never negative, no row then gets the change marker.
     */
    private double maxValue = -1;
    private double minValue = -1;
    private double maxChange = -1;
    AnalysisPLView listener;
    /**
     * One listener serves every row; the row index comes from the view tag set in bind.
     */
    public PeilvClickListener clickListener = new PeilvClickListener();
    private final LayoutInflater inflater;
    public class PeilvClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // v is a row's checkLayout, tagged with that row's position in bind.
            int position = (int)v.getTag();
            String id = analysis.getOddsList().get(position).get(0);

            RelativeLayout layout = (RelativeLayout)v;
            ImageView checkView = (ImageView)layout.findViewById(R.id.check);
            // A tick is removed only in sortMode 0; in other modes, clicking the ticked row keeps
            // it and only shows chart 1.
            if(selectedIds.contains(id)){//已经选中
                if(sortMode==0){
                    checkView.setImageDrawable(null);
                    selectedIds.remove(id);
                    listener.showChart(0);
                }else if(sortMode!=0){
                    listener.showChart(1);
                }

            }else{
                //没有明细数据时加载
                if(listener.getDetailRows(id)==null){
                    //sortMode不为0时清空已选
                    if(sortMode!=0){
                        selectedIds.clear();
                    }
                    // When details are missing they are requested through loadMoreDetail, and the
                    // id is not added to selectedIds in this branch.
                    listener.loadMoreDetail(id,true);
                }else{
                    // With details present, mode 0 adds the id, while other modes replace the
                    // whole selection with it before showing the chart.
                    if(sortMode==0){
                        selectedIds.add(id);
                        listener.showChart(0);
                    }else if(sortMode!=0){
                        selectedIds.clear();
                        selectedIds.add(id);
                        listener.showChart(1);
                    }

                }

                // In every not-yet-ticked case, the loading one included, the filled check is
                // drawn in the row's colour; mutate gives this drawable its own state, so the
                // colour change does not reach other views using the same resource.
                checkView.setImageResource(R.drawable.pl_round_but_sel);
                Drawable checkSel = checkView.getDrawable().mutate();
                int color = position<colors.length ? Color.parseColor(colors[position]) : Color.BLACK;
                ((GradientDrawable)checkSel).setColor(color);
            }
        }
    }
    /**
     * Owned by the caller and changed in place by the click listener; bind reads it to draw ticks,
     * so setData must supply it before the list shows.
     */
    ArrayList<String> selectedIds;
    AnalysisPL analysis;

    /**
     * Twenty row colours indexed by position; rows from index 20 on use Color.BLACK in both bind
     * and the click listener, so the ring and the fill match.
     */
    static String[] colors={
            "#7179cb","#4dceff","#79c850","#ffb65d","#fc694b",
            "#9a9792","#646464","#9ad4ff","#fe92cd","#b2804d",
            "#a87acf","#337af6","#32a38a","#f2c900","#f13f6f",
            "#fd9dc6","#32a38a","#a87acf","#e7a593","#b2a188"
    };
    public PeilvAdapter(LayoutInflater inflater, AnalysisPLView listener ) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public void setOddsType(int oddsType){
        this.oddsType = oddsType;
    }
    public void setData(int sortMode,AnalysisPL analysis, ArrayList<String> selectedIds) {
        this.sortMode=sortMode;
        this.analysis = analysis;
        this.selectedIds = selectedIds;
    }

    /**
     * Returns {max, min, largest change} for the chosen current-value column. Otherwise it returns
     * {0, 0}. The change compares a current value with its initial value three columns earlier. An
     * empty list also gives {0, 0}.
     */
    public double[] computeStats() {
        ArrayList<ArrayList<String>> rows = this.analysis.getOddsList();
        double [] stats = new double[]{0,0};
        if(sortMode==0&&oddsType!=-1&&!rows.isEmpty()){
            ArrayList<Double> oddsList = new ArrayList<>();//数值
            ArrayList<Double> oddsChanges = new ArrayList<>();//变化值
            int index;
            // oddsType 0 and 1 map to columns 5 and 6, and any other value, 2 included, maps to 7;
            // the initial value sits three columns earlier.
            if(oddsType==0)
                index = 5;
            else if(oddsType==1)
                index = 6;
            else
                index = 7;
            for (ArrayList<String> row : rows) {
                oddsList.add(Double.parseDouble(row.get(index)));
                // new BigDecimal(double) keeps the exact binary value, and rounding to two places
                // HALF_UP yields the same number bind computes: 2.10 against 1.95 differs by
                // 0.15000000000000013, which is stored as 0.15.
                BigDecimal change = new BigDecimal(Math.abs(Double.parseDouble(row.get(index))-Double.parseDouble(row.get(index-3))));
                change = change.setScale(2,BigDecimal.ROUND_HALF_UP);
                oddsChanges.add(change.doubleValue());
            }
            //返回列表中最大最小值和最大变化值
            stats = new double[3];
            stats[0] = Collections.max(oddsList);
            stats[1] = Collections.min(oddsList);
            stats[2] = Collections.max(oddsChanges);
        }
        return stats;
    }

    @Override
    public int getCount() {
        // Returns 0 until setData supplies analysis.
        int size = 0;
        if(analysis!=null){
            // Stats are recomputed on every call, so bind compares against the list contents as of
            // the latest getCount.
            this.maxValue = -1;
            this.minValue = -1;
            this.maxChange = -1;
            double[] stats = computeStats();
            this.maxValue =stats[0];
            this.minValue =stats[1];
            if(stats.length>2)
                maxChange = stats[2];
            size = analysis.getOddsList().size();
        }

        return  size;
    }


    @Override
    public Object getItem(int position) {
        return analysis.getOddsList().get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeilvHolder holder;
        // A recycled view without a holder tag is inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {

            convertView = inflater.inflate(R.layout.analyisi_detail_peilv_list_item,
                    parent, false);
            holder = new PeilvHolder(convertView);
            convertView.setTag(holder);
        }  else {
            holder = (PeilvHolder) convertView.getTag();
        }

        ArrayList<String> rowList = (ArrayList<String>)getItem(position);
        // Row elements are 0 id, 1 company name, 2 to 4 initial values, 5 to 7 current values and
        // 8 to 13 percentages, the last read only in sortMode 0.
        String[] row = rowList.toArray(new String[rowList.size()]);
        holder.bind(row,position);
        return convertView;
    }

    private int dpToPx(int dp) {

        Resources r = LotteryApplication.getAppContext().getResources();
        // For example, 1 dp on a screen of density 2.0 gives 2 px; the cast drops any fraction.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, r.getDisplayMetrics());
        return px;
    }

    public class PeilvHolder {

        ImageView logoView;
        TextView companyView;
        TextView csNum1View;
        TextView csNum2View;
        TextView csNum3View;
        TextView jsNum1View;
        ImageView jsArrow1View;
        TextView jsNum2View;
        ImageView jsArrow2View;
        TextView jsNum3View;
        ImageView jsArrow3View;
        /**
         * Indices 0 to 2 show initial percentages and 3 to 5 current ones, filled from row
         * elements 8 to 13.
         */
        TextView[] percentViews= new TextView[6];
        ImageView checkView;
        RelativeLayout checkLayout;

        public PeilvHolder(View convertView) {
            logoView = (ImageView)convertView.findViewById(R.id.pic);
            companyView = (TextView)convertView.findViewById(R.id.company);
            csNum1View = (TextView)convertView.findViewById(R.id.cs_num1);
            csNum2View = (TextView)convertView.findViewById(R.id.cs_num2);
            csNum3View = (TextView)convertView.findViewById(R.id.cs_num3);
            jsNum1View = (TextView)convertView.findViewById(R.id.js_num1);
            jsArrow1View = (ImageView)convertView.findViewById(R.id.js_imageView1);
            jsNum2View = (TextView)convertView.findViewById(R.id.js_num2);
            jsArrow2View = (ImageView)convertView.findViewById(R.id.js_imageView2);
            jsNum3View = (TextView)convertView.findViewById(R.id.js_num3);
            jsArrow3View = (ImageView)convertView.findViewById(R.id.js_imageView3);
            percentViews[0] = (TextView)convertView.findViewById(R.id.cs_percent1);
            percentViews[1] = (TextView)convertView.findViewById(R.id.cs_percent2);
            percentViews[2] = (TextView)convertView.findViewById(R.id.cs_percent3);
            percentViews[3] = (TextView)convertView.findViewById(R.id.js_percent1);
            percentViews[4] = (TextView)convertView.findViewById(R.id.js_percent2);
            percentViews[5] = (TextView)convertView.findViewById(R.id.js_percent3);
            checkView = (ImageView)convertView.findViewById(R.id.check);
            checkLayout = (RelativeLayout)convertView.findViewById(R.id.checkLayout);
        }

        /**
         * Restores defaults because holders are reused: arrows become visible again since bind
         * hides them only in some cases, and text colours return to the plain one.
         */
        public void reset(){
            logoView.setVisibility(View.INVISIBLE);
            companyView.setText("");
            csNum1View.setText("");
            csNum2View.setText("");
            csNum3View.setText("");
            jsNum1View.setText("");
            jsNum1View.setTextColor(Color.parseColor("#333333"));
            jsNum2View.setText("");
            jsNum2View.setTextColor(Color.parseColor("#333333"));
            jsNum3View.setText("");
            jsNum3View.setTextColor(Color.parseColor("#333333"));
            jsArrow1View.setVisibility(View.VISIBLE);
            jsArrow2View.setVisibility(View.VISIBLE);
            jsArrow3View.setVisibility(View.VISIBLE);
            percentViews[0].setText("-");
            percentViews[1].setText("-");
            percentViews[2].setText("-");
            percentViews[3].setText("-");
            percentViews[4].setText("-");
            percentViews[5].setText("-");
            checkView.setImageDrawable(null);
        }
        public void bind(String[] row, int position) {
            reset();

            if(sortMode==0){
                // Markers need sortMode 0 and are tested by exact equality with the cached stats,
                // in the order max, min, then largest change, so one row gets at most one marker;
                // with a single row, max and min coincide and it gets the max icon.
                if(Double.parseDouble(row[5+oddsType])==maxValue){
                    logoView.setBackgroundResource(R.drawable.charicon_01);
                    logoView.setVisibility(View.VISIBLE);
                }

                else if(Double.parseDouble(row[5+oddsType])==minValue){
                    logoView.setBackgroundResource(R.drawable.charicon_02);
                    logoView.setVisibility(View.VISIBLE);
                }

                else{
                    // Uses the same absolute difference and two-place HALF_UP rounding as
                    // computeStats, so equal changes compare equal here.
                    BigDecimal change = new BigDecimal(Math.abs(Double.parseDouble(row[5+oddsType])-Double.parseDouble(row[5+oddsType-3])));
                    change = change.setScale(2,BigDecimal.ROUND_HALF_UP);
                    if(change.doubleValue()==maxChange){
                        logoView.setBackgroundResource(R.drawable.charicon_03);
                        logoView.setVisibility(View.VISIBLE);
                    }

                }

            }
            String chineseCompany = row[1] ;
            // Only the part after the last slash is shown: 'A/B/C' shows 'C'.
            if(chineseCompany.contains("/")){
                CharSequence cn = chineseCompany.subSequence(chineseCompany.lastIndexOf("/") + 1,chineseCompany.length());
                companyView.setText(cn);
            }else{
                companyView.setText(row[1]);
            }


            int color=Color.BLACK;
            if(position<colors.length){
                color = Color.parseColor(colors[position]);
            }
            // Every row gets a 1 dp ring in its position colour, mutated so that rows do not share
            // one ring colour.
            GradientDrawable ring = (GradientDrawable) checkView.getBackground().mutate();
            ring.setStroke(dpToPx(1),color);


            if(selectedIds.contains(row[0])){
                checkView.setImageResource(R.drawable.pl_round_but_sel);
                GradientDrawable bg = (GradientDrawable) checkView.getDrawable().mutate();
                bg.setColor(color);
            }else
                checkView.setImageDrawable(null);


            // PeilvClickListener reads this position tag to find the row and its colour.
            checkLayout.setTag(position);
            checkLayout.setOnClickListener(clickListener);
            csNum1View.setText(row[2]);
            csNum2View.setText(row[3]);
            csNum2View.setTextSize(12);
            csNum3View.setText(row[4]);
            jsNum1View.setText(row[5]);
            // Equal current and initial values hide the arrow and keep the plain colour; a higher
            // value uses #E63232 with jt_red, and a lower one uses #109A2E with jt_green.
            if(Double.parseDouble(row[5])==Double.parseDouble(row[2]))//相等
                jsArrow1View.setVisibility(View.INVISIBLE);
            else if(Double.parseDouble(row[5])>Double.parseDouble(row[2])){//变大
                jsNum1View.setTextColor(Color.parseColor("#E63232"));
                jsArrow1View.setImageResource(R.drawable.jt_red);
            }else{
                jsNum1View.setTextColor(Color.parseColor("#109A2E"));
                jsArrow1View.setImageResource(R.drawable.jt_green);
            }
            String jsNum2 = row[6];
            if(jsNum2==null)
                jsNum2View.setText("-");
            else
                jsNum2View.setText(row[6]);

            jsNum2View.setTextSize(12);
            // In sortMode 0 the text is set again and compared with row[3]; in other modes the
            // arrow is GONE and the text keeps its plain colour.
            if(sortMode==0){
                jsNum2View.setText(row[6]);
                if(Double.parseDouble(row[6])==Double.parseDouble(row[3])){
                    jsArrow2View.setVisibility(View.INVISIBLE);
                }else if(Double.parseDouble(row[6])>Double.parseDouble(row[3])){
                    jsNum2View.setTextColor(Color.parseColor("#E63232"));
                    jsArrow2View.setImageResource(R.drawable.jt_red);
                }else{
                    jsNum2View.setTextColor(Color.parseColor("#109A2E"));
                    jsArrow2View.setImageResource(R.drawable.jt_green);
                }
            }else{
                jsArrow2View.setVisibility(View.GONE);
            }
            String jsNum3 = row[7];
            if(jsNum3==null)
                jsNum3View.setText("-");
            else
                jsNum3View.setText(row[7]);


            if(Double.parseDouble(row[7])==Double.parseDouble(row[4])){
                jsArrow3View.setVisibility(View.INVISIBLE);
            }else if(Double.parseDouble(row[7])>Double.parseDouble(row[4])){
                jsNum3View.setTextColor(Color.parseColor("#E63232"));
                jsArrow3View.setImageResource(R.drawable.jt_red);
            }else{
                jsNum3View.setTextColor(Color.parseColor("#109A2E"));
                jsArrow3View.setImageResource(R.drawable.jt_green);
            }
            // sortMode 0 shows six percentages formatted with %2.0f, so '45.6' becomes '46%' and
            // '5' becomes ' 5%'; other modes hide the views with GONE.
            for(int i = 0;i<percentViews.length;i++){
                if(sortMode!=0)
                    percentViews[i].setVisibility(View.GONE);
                else{
                    percentViews[i].setVisibility(View.VISIBLE);
                    percentViews[i].setText(String.format("%2.0f",Double.parseDouble(row[i+8]))+"%");
                }
            }
        }

    }


}
