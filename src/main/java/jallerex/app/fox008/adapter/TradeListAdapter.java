/*
 * Shows a user's trades as list rows built in code, or one placeholder row while loading, before
 * trades are set, or when the list is empty. setLoading clears the trades and setTrades clears the
 * loading flag, and both refresh the list. Each data row is a vertical LinearLayout holding a day
 * separator and a three-column line of signed grade, names and time. The separator depends on the
 * previous trade in the list, so each row is compared with its neighbour in the data, not with
 * whatever was bound last.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserTrades;
import jallerex.app.fox008.widget.ViewFactory;

public class TradeListAdapter extends BaseAdapter {

	ArrayList<UserTrades> trades;
	Context context;
	private final LayoutInflater inflater;
	private boolean loading;
	private View loadingView;
	private View nullView;
	private View emptyView;
	public TradeListAdapter(Context context){
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	public void setTrades(ArrayList<UserTrades> trades){
		this.trades = trades;
		this.loading = false;
		this.notifyDataSetChanged();
	}
	
	public void setLoading(boolean loading) {
		this.trades = null;
		this.loading = loading;
		notifyDataSetChanged();
	}
	
	protected View createLoadingView() {
		return ViewFactory.createNetworkErrorView(this.context);
	}
	protected View createEmptyView() {
		return ViewFactory.createEmptyView(this.context);
	}
	@Override
	public int getCount() {
		if (loading||trades==null||trades.size()==0) {
			return 1;
		} else {
			return trades.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	protected View createNullView() {
		return ViewFactory.createLoadingView(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// Placeholder views are created on first need and the same instance is reused. The loading
		// check comes first because setLoading also nulls the trades.
		if (loading) {
			if (loadingView == null) {
				loadingView = createLoadingView();
			}
			v = loadingView;
		} else if (trades == null) {
			if (nullView == null) {
				nullView = createNullView();
			}
			v = nullView;
	    } else if (trades.size() == 0) {
	    	if (emptyView == null) {
				emptyView = createEmptyView();
			}
			v = emptyView;
		} else {
			UserTrades t = trades.get(position);
			// lastDay stays empty for the first row, so that row shows a day header unless its own
			// day is an empty string.
			String lastDay ="";
			if(position>0)
				lastDay = trades.get(position-1).getDays();
			// convertView is not reused here: every call builds a fresh view tree for the row.
			LinearLayout vv = new LinearLayout(context);
			v = vv;
			int g9 = LotteryApplication.convertDpToPx(9, context);
			int g6 = LotteryApplication.convertDpToPx(6, context);
			int g20 = LotteryApplication.convertDpToPx(20, context);
			//日期分割
			LinearLayout ll0 = new LinearLayout(context);
			// A change of day gives a header text on the fxbg2 colour. The same day gives a
			// divider one pixel high, not one dp, inset 20dp on the left. Example: days D1, D1, D2
			// yield header, divider, header.
			if(!lastDay.equals(t.getDays())){
				ll0.setBackgroundColor(context.getResources().getColor(R.color.fxbg2));
				TextView tv = new TextView(context);
				tv.setTextColor(context.getResources().getColor(R.color.fxborder));
				tv.setPadding(g20, g6, g6, g6);
				tv.setText(t.getDays());
				ll0.addView(tv);
			}else{
				ll0.setBackgroundColor(context.getResources().getColor(R.color.usercenter_split));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1); 
				layoutParams.setMargins(g20, 0, 0, 0); 
				ll0.setLayoutParams(layoutParams); 
			}
			
			vv.setOrientation(LinearLayout.VERTICAL);
			vv.addView(ll0);
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			
		    TextView v1 = new TextView(context);
		    // Incoming trades show a plus sign in the greens colour and others a minus sign in
		    // black, followed by the grade.
		    v1.setText((t.isIn()?"+":"-")+t.getGrade());
		    v1.setTextColor(context.getResources().getColor(t.isIn()?R.color.greens:R.color.black));
		    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( 
		    		LotteryApplication.convertDpToPx(60, context), LinearLayout.LayoutParams.WRAP_CONTENT); 
		    layoutParams.setMargins(g20, g9, g9, g9); 
		    v1.setLayoutParams(layoutParams); 
		    ll.addView(v1);
			
			
		    TextView v2 = new TextView(context);
		    v2.setText(t.getNames());
		    v2.setTextColor(context.getResources().getColor(R.color.usercenter_text));
		    // Zero width with weight 1 lets the names column take whatever width the two fixed
		    // 60dp columns leave.
		    layoutParams = new LinearLayout.LayoutParams( 
		    		0, LinearLayout.LayoutParams.WRAP_CONTENT); 
            layoutParams.weight = 1.0f;
		    layoutParams.setMargins(g9, g9, g9, g9); 
		    v2.setLayoutParams(layoutParams); 
		    
		    ll.addView(v2);
		    
		    TextView v3 = new TextView(context);
		    v3.setText(t.getTimes());
		    v3.setTextColor(context.getResources().getColor(R.color.usercenter_text));
		    layoutParams = new LinearLayout.LayoutParams( 
		    		LotteryApplication.convertDpToPx(60, context), LinearLayout.LayoutParams.WRAP_CONTENT); 
		    
		    layoutParams.setMargins(g9, g9, g9, g9); 
		    v3.setLayoutParams(layoutParams); 
		    
		    ll.addView(v3);
		    
		    vv.addView(ll);
		    
		}
		return v;
	}

}
