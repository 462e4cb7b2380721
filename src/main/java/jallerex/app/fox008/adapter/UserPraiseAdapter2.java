/*
 * Lists recommendation purchases. Each row shows who bought a recommendation, its title, creation
 * time, game colour and name, and either the income or a pending label. setLoading clears data and
 * setData clears the loading flag, giving one placeholder row while loading or when data is unset
 * or empty. Data rows are inflated once and rebound through a PraiseViewHolder kept in the view
 * tag. A nested click listener forwards reply clicks to the PraiseListener held in listener, and
 * formatTimeAgo turns a date into relative-age text.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserRecommendTradeDto;
import jallerex.app.fox008.widget.ViewFactory;

public class UserPraiseAdapter2 extends BaseAdapter {
    PraiseListener listener;
    private Map<String, Boolean> praisedMap = null;
	private final Context context;
	private final LayoutInflater inflater;
	private ArrayList<UserRecommendTradeDto> data;
	private boolean loading;
    static final public String TAG = "UserPraiseAdapter";

    public final static int LOADING_VIEW_ID = 100001;
	public final static int EMPTY_VIEW_ID = 100002;
	private View nullView;
	private View loadingView;
	private View emptyView;

    public UserPraiseAdapter2(Context context) {
		this.context = context;
        this.praisedMap = new HashMap<String, Boolean>();
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(ArrayList<UserRecommendTradeDto> data) {
        this.data = data;
		loading = false;
		notifyDataSetChanged();
	}
	
	public void setLoading(boolean loading) {
		data = null;
		this.loading = loading;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (loading || data == null || data.size() == 0) {
			return 1;
		} else {
			return data.size();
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

	protected View createLoadingView() {
		return ViewFactory.createNetworkErrorView(this.context);
	}

	protected View createEmptyView() {
		return ViewFactory.createEmptyView(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View view;
		// Placeholder views are built on first use and then reused. Loading is checked before null
		// because setLoading also clears data.
		if (loading) {
			if (loadingView == null) {
				loadingView = createLoadingView();
			}
			view = loadingView;
		} else if (data == null) {
			if (nullView == null) {
				nullView = createNullView();
			}
			view = nullView;
	    } else if (data.size() == 0) {
	    	if (emptyView == null) {
				emptyView = createEmptyView();
			}
			view = emptyView;
		} else {
			UserRecommendTradeDto recommendTrade = data.get(position);
			PraiseViewHolder holder;
			// Only views inflated below carry a PraiseViewHolder tag; a recycled view without a
			// tag is replaced by a new inflation.
			if (convertView != null && convertView.getTag() != null) {
				view = convertView;
				holder = (PraiseViewHolder)convertView.getTag();
			} else {
				view = inflater.inflate(R.layout.user_reommend_trade_item, parent, false);
				holder = new PraiseViewHolder(view);
				view.setTag(holder);
			}

            String content = "";
            List<String> userNameList = recommendTrade.getTriggerNameList();
            if (null != userNameList) {
                // For several buyers, each name is appended with a separator until the text passes
                // 45 characters, then the total count is added. Example: four 20-character names
                // give lengths 21, 42 and 63; at 63 the loop stops, so three names show, followed
                // by a count of 4.
                if (userNameList.size() > 1){
                    Iterator<String> it = userNameList.iterator();
                    String name = "";
                    while (it.hasNext()) {
                        name += it.next() + "、";
                        if (name.length() > 45) {
                            break;
                        }
                    }
                    name += " ...共" + userNameList.size() + "人";
                    content = "<font color='#3FA9F5'>" + name + "</font><font color='#9D9B9A'> 购买了我的推荐</font>";
                } else if (userNameList.size() == 1) {
                    content = "<font color='#3FA9F5'>" + userNameList.get(0) +"</font><font color='#9D9B9A'> 购买了我的推荐</font>";
                }
            }
            holder.userNameView.setText(Html.fromHtml(content));
            holder.teamNameView.setText(recommendTrade.getRecommendDto().getTitle());

            // createTime is read as epoch milliseconds and shown as hour and minute in the device
            // time zone; the date itself is not shown.
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
            holder.timeView.setText(format1.format(new Date(recommendTrade.getRecommendDto().getCreateTime())));

            if (null != recommendTrade.getRecommendDto().getGameColor()) {
                // mutate gives this view its own drawable state, so recolouring it does not change
                // other views that share the same background resource. The background must be a
                // GradientDrawable, or the cast throws ClassCastException.
                GradientDrawable d = (GradientDrawable)holder.matchPicView.getBackground().mutate();
                d.setColor(Color.parseColor(recommendTrade.getRecommendDto().getGameColor()));
            }

            String gameName = recommendTrade.getRecommendDto().getGameName();
            String homeName = recommendTrade.getRecommendDto().getMatchKey();
            holder.gameNameView.setText(gameName + " - " + homeName + " ");
            // Only the state OVER shows the webMoney income; any other state, including null,
            // shows the fixed pending text.
            if("OVER".equals(recommendTrade.getRecommendDto().getState())){
                String msg = "收入: <big><b>" +recommendTrade.getWebMoney()+"</b></big><font color='#9D9B9A'> 球币</font>";
                holder.lotteryStatusView.setText(Html.fromHtml(msg));
            }else{
                holder.lotteryStatusView.setText(Html.fromHtml("<font color='#9D9B9A'>未开奖</font>"));
            }
		}
		return view;
	}

    /**
     * Picks the largest unit with a whole count, by integer division of the elapsed milliseconds:
     * 365-day years, 30-day months, weeks, days, hours, then minutes. Example: 90 minutes gives
     * hour 1 and so a one-hour text. Under one minute, or a date in the future (which makes every
     * count zero or negative), falls through to a fixed five-minute text.
     */
    public String formatTimeAgo(Date date) {
        Date nowDate = new Date();

        long sec = (nowDate.getTime() - date.getTime());

        long year   = sec / (1000L * 365 * 24 * 60 * 60);
        long month  = sec / (1000L * 30 * 24 * 60 * 60);
        long week   = sec / (1000L * 7 * 24 * 60 * 60);
        long day    = sec / (1000L  * 24 * 60 * 60);
        long hour   = sec / (1000L  * 60 * 60);
        long min   = sec / (1000L  * 60);

        String rlt = "";

        if (year > 0) {
            rlt = year + "年";
        } else if(month > 0) {
            rlt = month + "月";
        } else if(week > 0) {
            rlt = week + "周";
        } else if(day > 0){
            rlt = day + "天";
        } else if (hour > 0) {
            rlt = hour + "小时";
        } else if (min > 0) {
            rlt = min + "分钟";
        } else {
            rlt = "5分钟";
        }

        rlt += "前";

        return rlt;
    }

	static class PraiseViewHolder {
		TextView userNameView;
		TextView teamNameView;
		TextView timeView;
		ImageView matchPicView;
		TextView gameNameView;
		TextView lotteryStatusView;

		public PraiseViewHolder(View v) {
            userNameView = (TextView)v.findViewById(R.id.userName_list_tx);
            teamNameView = (TextView)v.findViewById(R.id.teamName_tx);
            timeView = (TextView)v.findViewById(R.id.time_tx);
            matchPicView = (ImageView)v.findViewById(R.id.matchPic);
            gameNameView = (TextView)v.findViewById(R.id.gameName_tx);
            lotteryStatusView = (TextView)v.findViewById(R.id.lottery_status_tx);
        }
	}

	/**
	 * Reports a reply click only when listener is set and the clicked view has the id
	 * replyMsgButton, passing the postId stored earlier by setPostId.
	 */
	class ReplyClickListener implements View.OnClickListener {
		long postId;
		protected void setPostId(long postId) {
			this.postId = postId;
		}

		@Override
		public void onClick(View v) {
			final int id = v.getId();
			if(listener!=null){
				if(id==R.id.replyMsgButton){
                    Log.d(TAG, postId + " 点击了回复图标");
					listener.onReplyClick(postId);
				}
			}
		}
	}


	public interface PraiseListener{
		/**
		 * 点赞按钮
		 *
		 * @param id
		 */
		void onPraiseClick(long id);

		/**
		 * 回复按钮
		 *
		 * @param id
		 */
		void onReplyClick(long id);
	}
}
