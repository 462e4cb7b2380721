/*
 * Binds the home list: each HomeModel.HomeList item becomes one recommendation row, with a title
 * bar above it when the item requires one. setModel replaces the items and setLoading switches to
 * a single cached placeholder; while loading or with no items getCount reports one row. Rows are
 * recycled through a HomeRowHolder tag, and the title bar's more button opens a tab on the host
 * activity through HomeMoreClickListener.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.HomeModel;
import jallerex.app.fox008.widget.UserNameView;
import jallerex.app.fox008.widget.ViewFactory;

public class HomeAdapter extends BaseAdapter {

    public static final int TYPE_RECOMMEND = 100001;
    public static final int TYPE_ADVERT = 200001;
    public static final String TAG="HomeAdapter";
	private final LayoutInflater inflater;
    /**
     * Starts as an empty list rather than null so getCount and getView work before any model is
     * set.
     */
    private ArrayList<HomeModel.HomeList> items=new ArrayList<HomeModel.HomeList>();
    private boolean showLoading;
	Context context;
	private View loadingView;

    public HomeAdapter(Context context) {
    	this.context=context;
    	
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setModel(HomeModel model){
    	this.items=model.getList();
    	
    }
    
	@Override
	public int getCount() {
		if(showLoading||items.size()==0){
			return 1;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the HomeList item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}
	
	public void setLoading(boolean showLoading) {
		this.showLoading=showLoading;
		notifyDataSetChanged();
	}
	
	protected View createLoadingView(){
		return ViewFactory.createNetworkErrorView(context);
	}
	
	static class HomeRowHolder{
		public ImageView matchPic,logo;
		public UserNameView descView;
	    public TextView titleText,matchInfoText,moneyText;
	    public LinearLayout titleRow;
	    public TextView freeLabel;
		public HomeRowHolder(LinearLayout layout){
		    matchPic=(ImageView) layout.findViewById(R.id.matchPic);
		    logo=(ImageView) layout.findViewById(R.id.logo);
		    descView=(UserNameView) layout.findViewById(R.id.desc);
		    titleText=(TextView)layout.findViewById(R.id.title);
		    matchInfoText=(TextView) layout.findViewById(R.id.matchInfo);
		    moneyText=(TextView) layout.findViewById(R.id.moneys);
		    titleRow=(LinearLayout) layout.findViewById(R.id.home_rowTitleView);
		    freeLabel=(TextView) layout.findViewById(R.id.home_free);
		}
		/**
		 * Fills the row from the recommendation's fields and always hides the title row, so
		 * getView must reshow it for items that need a title and a recycled row never keeps an
		 * earlier item's title bar.
		 */
		public void bind(HomeModel.Recommend recommend,Context context) {
			descView.setRecentRecord(context,recommend.getUn(),recommend.getNs(),recommend.getW5(),recommend.getU5());
			// mc is parsed as a color string and applied to the picture's background, which must
			// be a GradientDrawable for the cast to succeed.
			if(recommend.getMc()!=null){
				((GradientDrawable)matchPic.getBackground()).setColor(Color.parseColor(recommend.getMc()));
			}
			moneyText.setText(""+recommend.getQb());
			titleText.setText(recommend.getTi());
			matchInfoText.setText(recommend.getMn());
			titleRow.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(LotteryApplication.getLotteryLogoUrl()+"upload/userIcon/"+recommend.getUd()+"_cuted.jpg",logo,LotteryApplication.buildImageOptions(80));//显示头像
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rst=null;
		
		if (showLoading) {
			if (loadingView==null) {
				loadingView=createLoadingView();
			} 
			rst=loadingView;
		}
		else if(items.size()==0)
		{
			// An empty list gets a new placeholder on every call instead of the cached
			// loadingView.
			rst=ViewFactory.createLoadingView(context);
		}
		else {
			HomeModel.HomeList homeList=items.get(position);
			HomeRowHolder holder=null;
			if(convertView!=null&&convertView.getTag()!=null){
				holder=(HomeRowHolder) convertView.getTag();
				// Cleared before rebinding so setRecentRecord starts from an empty view on
				// recycled rows.
				holder.descView.removeAllViews();
				rst=convertView;
			}
			else{
			   rst=inflater.inflate(R.layout.home_recommand_row, parent, false);
			   holder=new HomeRowHolder((LinearLayout) rst);
			   rst.setTag(holder);
			}
			holder.bind(homeList.getNowRecommend(),context);
			
			if(homeList.isMustTitle()){
				ImageView home_rowTitle=(ImageView) holder.titleRow.findViewById(R.id.home_rowTitle);
				Button home_more=(Button) holder.titleRow.findViewById(R.id.home_more);
				// getPType holds a numeric string used directly as the drawable resource id for
				// the title image.
				home_rowTitle.setImageResource(Integer.parseInt(homeList.getPType()));
				home_more.setOnClickListener(new HomeMoreClickListener(this, homeList));
				// The free label is shown only when getIsFree is true, and hidden again for
				// recycled rows otherwise.
				if(!homeList.getIsFree()){
					holder.freeLabel.setVisibility(View.GONE);
				}else{
					holder.freeLabel.setVisibility(View.VISIBLE);
				}
				holder.titleRow.setVisibility(View.VISIBLE);
				
			}
		}
		return rst;
	}

	
}
