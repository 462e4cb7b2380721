/*
 * Renders a list of odds tables in which each String[] holds a title in element 0 and twelve
 * values after it, shown as four period rows of three columns. getView builds each row view once
 * and keeps its twelve value views and arrow views in flat lists in a DetailHolder. Every bind
 * then rewrites the texts, and from the second period on it colours each value and sets its arrow
 * by comparing it with the nearest earlier numeric value in the same column. The mode decides
 * which middle-column values become names and which cells skip arrows.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.OddsPankou;
import jallerex.app.fox008.util.NumberUtils;

public class AnalysisDetailAdapter extends BaseAdapter {

    private String className = getClass().getName();
    private Context context;
    int mode;//为1时盘口数值显示为名称
    /**
     * Each array needs at least 13 elements, the title plus twelve values, because view index i
     * reads row[i+1]; a shorter array makes getView throw.
     */
    protected ArrayList<String[]> rows = new ArrayList<>();

    public AnalysisDetailAdapter(Context context,int mode) {
        super();
        this.context = context;
        this.mode = mode;
    }

    /**
     * The caller's list is copied element by element into rows, but the arrays themselves are
     * shared with the caller.
     */
    public AnalysisDetailAdapter(Context context,int mode,ArrayList<String[]> rows) {
        this(context,mode);
        this.rows.clear();
        this.rows.addAll(rows);
    }

    public void setItems(List<String[]> rows){
        this.rows.clear();
        this.rows.addAll(rows);

    }
    public ArrayList<String[]> getRows(){
        return rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        DetailHolder holder ;
        // Period rows and their views are created only for a new row view; a recycled view reuses
        // its holder, and each bind below rewrites text, colour and arrow state for all twelve
        // cells, so nothing from an earlier position survives.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.analyisi_detail_pl,parent,false);
            holder = new DetailHolder();
            holder.valueViews = new ArrayList<>();
            holder.arrowViews = new ArrayList<>();
            holder.titleView = convertView.findViewById(R.id.titleTx);
            holder.contentLayout =convertView.findViewById(R.id.contentLayout);
            // View index i in valueViews and arrowViews equals period*3 + column, so index 10 is
            // the fourth period's second column.
            for(int i = 0;i<4;i++){
                LinearLayout tmp = (LinearLayout)inflater.inflate(R.layout.analyisi_detail_pl_content, null);

                TextView nameView = tmp.findViewById(R.id.nameTx);
                TextView valueView1 = tmp.findViewById(R.id.num1);
                TextView valueView2 = tmp.findViewById(R.id.num2);
                TextView valueView3 = tmp.findViewById(R.id.num3);
                ImageView arrowView1 = tmp.findViewById(R.id.imageView1);
                ImageView arrowView2 = tmp.findViewById(R.id.imageView2);
                ImageView arrowView3 = tmp.findViewById(R.id.imageView3);

                holder.contentLayout.addView(tmp);
                String name = i == 0?"初盘":i==1?"赛前6小时":i==2?"赛前2小时":"即时盘";
                nameView.setText(name);
                holder.valueViews.add(valueView1);
                holder.valueViews.add(valueView2);
                holder.valueViews.add(valueView3);
                holder.arrowViews.add(arrowView1);
                holder.arrowViews.add(arrowView2);
                holder.arrowViews.add(arrowView3);
                //隐藏赛前2小时一行
                if(i == 2){
                    // The hidden third period is still filled, and it is still the earlier value
                    // that the fourth period is compared with.
                    tmp.setVisibility(View.GONE);
                }else{
                    tmp.setVisibility(View.VISIBLE);
                }



            }



            convertView.setTag(holder);
        }else{
            holder = (DetailHolder) convertView.getTag();
        }
        String[] row = rows.get(position);
        holder.titleView.setText(row[0]);




        for(int i=0;i<holder.valueViews.size();i++){
            TextView valueView = holder.valueViews.get(i);
            String value = row[i+1].trim();
            // Only indices 1, 4, 7 and 10, the middle column, are converted, and a '-' is left as
            // it is; any other non-numeric text there makes parseDouble throw.
            if(mode==1&&(i-1)%3==0&&!value.equals("-") && i != 0){//盘口数值转换为名称
                value = OddsPankou.getOkoooName(Double.parseDouble(value));
                if(value==null)
                    value = " ";
            }

            //一个字就居中
            if(value.length()==1)
                value = "   "+value+"   ";
            // Padding turns '-' into '   -   '; the arrow loop trims texts before testing them, so
            // the padding does not change those checks.
            valueView.setText(value);
        }


        //设置箭头
        for (int i=0;i<holder.valueViews.size();i++){
            double gap = 0;
            TextView valueView = holder.valueViews.get(i);
            ImageView arrowView = holder.arrowViews.get(i);
            String curText = valueView.getText().toString().trim();
            // Arrows start at the second period (index 3) and use the trimmed text already shown,
            // so whatever the first loop wrote, names included, is what NumberUtils.isNumeric
            // tests.
            if(!curText.equals("-")&&NumberUtils.isNumeric(curText)&&i>=3){
                int k = i;
                // Steps back three at a time through the same column and stops at the nearest
                // numeric value; index 9 showing '1.95' against index 6 showing '2.00' gives gap
                // -0.05, the font_jt_down colour and the jt_down arrow. If nothing numeric is
                // found, gap stays 0 and the cell stays plain.
                while(k>=0){

                    k-=3;
                    if(k<0)
                        break;
                    TextView preTextView = holder.valueViews.get(k);
                    String preText = preTextView.getText().toString().trim();
                    if(!preText.equals("-")&&NumberUtils.isNumeric(preText)&&
                            NumberUtils.isNumeric(curText)&&!curText.equals("")){
                        gap = Double.parseDouble(curText) - Double.parseDouble(preText);
                        break;
                    }
                }

                // In mode 1, even indices (4, 6, 8 and 10 at this point) stay plain with no arrow,
                // whatever the gap.
                if(mode==1&&i%2==0){
                    valueView.setTextColor(context.getResources().getColor(R.color.fxborder));
                    arrowView.setVisibility(View.INVISIBLE);
                }else{
                    if( gap > 0){
                        valueView.setTextColor(context.getResources().getColor(R.color.font_jt_top));
                        arrowView.setVisibility(View.VISIBLE);
                        arrowView.setBackgroundResource(R.drawable.jt_top);
                    }
                    else if(gap < 0){
                        valueView.setTextColor(context.getResources().getColor(R.color.font_jt_down));
                        arrowView.setVisibility(View.VISIBLE);
                        arrowView.setBackgroundResource(R.drawable.jt_down);
                    }
                    else{
                        valueView.setTextColor(context.getResources().getColor(R.color.fxborder));
                        arrowView.setVisibility(View.INVISIBLE);
                    }
                }

            }else{
                // Cells of the first period and non-numeric cells are reset here, so a recycled
                // view loses any arrow it showed before.
                valueView.setTextColor(context.getResources().getColor(R.color.fxborder));
                arrowView.setVisibility(View.INVISIBLE);
            }

        }
        return convertView;
    }



    class DetailHolder{
        TextView titleView;
        LinearLayout contentLayout;
        ArrayList<TextView> valueViews;
        ArrayList<ImageView> arrowViews;
    }
}
