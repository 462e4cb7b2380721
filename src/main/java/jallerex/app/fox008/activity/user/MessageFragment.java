/*
 * Shows a fixed message menu: recommend, comment and system-notice rows separated by blank divider
 * rows. An unread-count request is started when the view is created, and its result fills
 * messageNum, which the adapter reads to draw red count badges. Tapping a row opens that message
 * screen and hides its badge. If a MessageReadListener is set, it gets the tapped row's count and
 * the main activity is told to refresh its unread total.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.model.MessageDto;
import jallerex.app.fox008.model.UserMessageNumModel;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.MessageNumRequest;

/**
 * 消息列表
 */
public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener , LotteryRequestObserver<UserMessageNumModel>
{
	ListView messageListView;
	
	/**
	 * Replaced by loadMenuItems; each entry is one list row, and onItemClick and getView both
	 * index it by row position.
	 */
	ArrayList<MessageItem> items = new ArrayList<MessageItem>();
	
	List<MessageDto> messages;
	
	MessageAdapter messageAdapter;
	
	MessageNumRequest messageRequest;
	
	/**
	 * Starts with default counts, so getView can draw rows before the request returns.
	 */
	UserMessageNumModel messageNum = new UserMessageNumModel();
	
	private MessageReadListener listener; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The completion handler calls messageAdapter.refresh(), so the adapter assigned below
		// must exist by the time a response is delivered.
		rootView = inflater.inflate(R.layout.message_select, container, false);
		
		messageRequest = new MessageNumRequest();
		messageRequest.addObserver(this);
		messageRequest.execute();
		
		messageListView = (ListView)rootView.findViewById(R.id.message_index_listView);
		messageAdapter = new MessageAdapter();
		rootView.setBackgroundColor(getMainActivity().getResources().getColor(R.color.fxbg2));
		messageListView.setAdapter(messageAdapter);
		messageListView.setOnItemClickListener(this);
		loadMenuItems();

		return rootView;
	}
	
	/**
	 * Rows with iconRes 0 are drawn as dividers and ignored on click; layoutType 1 picks the
	 * recommend/comment row layout and 2 picks the notice layout.
	 */
	private void loadMenuItems() {
		items=new ArrayList<MessageFragment.MessageItem>();
		items.add(new MessageItem("",0,0,0));
		items.add(new MessageItem("推荐", R.drawable.message_tj_logo01, 1,1));
		items.add(new MessageItem("评论", R.drawable.message_pl_logo02,2,1));
		items.add(new MessageItem("",0,0,0));
		items.add(new MessageItem("系统通知", R.drawable.message_sys_icon,4,2));
		messageAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MessageItem item=items.get(position);
		// Divider rows have no view holder tag, so skipping them here keeps the getTag casts below
		// from reading an untagged view.
		if(item.getIconRes()!=0)
		{
			switch (item.getMessageType()) {
			case 1:
				showFragment(new RecommendIndexFragment());
				MessageViewHolder holder =(MessageViewHolder)view.getTag();
				holder.countView.setVisibility(View.GONE);
				// 通知主界面刷新未读消息个数
				 if(listener!=null){
					 // Passes the count held before the tap, e.g. 3 unread recommends sends 3;
					 // messageNum itself is not reset here.
					 listener.onMessageRead(messageNum.getRecommendMsg());
					 getMainActivity().refreshUnreadMessages();
				 }
				break;
			case 2:
				showFragment(new CommentFragment());
				MessageViewHolder holder2 =(MessageViewHolder)view.getTag();
				holder2.countView.setVisibility(View.GONE);
				 // 通知主界面刷新未读消息个数
				 if(listener!=null){
					 listener.onMessageRead(messageNum.getCommentMsg());
					 getMainActivity().refreshUnreadMessages();
				 }
				break;
			case 3:
				getMainActivity().openWebPage("http://www.lottery-app.example/html5/app/index.html");
				break;
			case 4:
				showFragment(new SystemNotificationFragment());
				MessageViewHolder holder4 =(MessageViewHolder)view.getTag();
				holder4.countView.setVisibility(View.GONE);
				 // 通知主界面刷新未读消息个数
				 if(listener!=null){
					 listener.onMessageRead(messageNum.getSysMsg());
					 getMainActivity().refreshUnreadMessages();
				 }
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Builds every row view anew and ignores convertView, so each non-divider view gets a fresh
	 * MessageViewHolder as its tag.
	 */
	class MessageAdapter extends BaseAdapter
	{
		public void refresh()
		{
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	
		/**
		 * Produces a gap row: two 1dp lines in the line colour, with a 20dp margin below the first
		 * line, on the fxbg2 background.
		 */
		public LinearLayout createDivider()
		{
			LinearLayout layoutDivider = new LinearLayout(getMainActivity());
			layoutDivider.setOrientation(LinearLayout.VERTICAL);
			layoutDivider.setBackgroundColor(mainActivity.getResources().getColor(R.color.fxbg2));
			
			LinearLayout layoutDivid01 = new LinearLayout(mainActivity);
			layoutDivid01.setBackgroundColor(mainActivity.getResources().getColor(R.color.linecolor));
			
			LinearLayout.LayoutParams drawParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LotteryApplication.convertDpToPx(1, mainActivity));
			drawParams.setMargins(0 ,0 ,  0, LotteryApplication.convertDpToPx(20, mainActivity));
			layoutDivid01.setLayoutParams(drawParams);
			
			LinearLayout layoutDivid02 = new LinearLayout(mainActivity);
			layoutDivid02.setBackgroundColor(mainActivity.getResources().getColor(R.color.linecolor));
			
			LinearLayout.LayoutParams drawParams02 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LotteryApplication.convertDpToPx(1, mainActivity));
			layoutDivid02.setLayoutParams(drawParams02);
			
			layoutDivider.addView(layoutDivid01);
			layoutDivider.addView(layoutDivid02);
			
			return layoutDivider;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			MessageItem item=items.get(position);
			MessageViewHolder holder;
			
			if(item.getIconRes()==0){
				convertView = createDivider();
			}
			else{
				// Only non-divider rows get a holder; onItemClick depends on this tag to hide the
				// badge.
				holder = new MessageViewHolder();
				//有推荐内容时，执行的方法
				if(item.getLayoutType() ==1){
					convertView = LayoutInflater.from(mainActivity).inflate(
							R.layout.message_list_item2, parent, false);
					holder.icon=(ImageView) convertView.findViewById(R.id.img_message_icon);
					holder.titleView=(TextView) convertView.findViewById(R.id.txt_message_ti);
					holder.countView=(TextView) convertView.findViewById(R.id.txt_message_tips);
					holder.arrowView=(ImageView) convertView.findViewById(R.id.img_message_arrow);
					holder.lineView = (ImageView) convertView.findViewById(R.id.message_line);
						
					holder.icon.setImageResource(item.getIconRes());
					
					holder.titleView.setText(item.getTitle());
						
					if(item.getMessageType()==1)//推荐消息
					{
						// Badges are capped at two characters: 12 unread shows "9+", 3 shows "3",
						// and 0 hides the badge.
						if(messageNum.getRecommendMsg()>0)
						{
							if(messageNum.getRecommendMsg()>9)
								holder.countView.setText("9+");
							else
								holder.countView.setText(""+messageNum.getRecommendMsg());
						}else
							holder.countView.setVisibility(View.GONE);
					}
					else if(item.getMessageType()==2)//评论消息
					{
						if(messageNum.getCommentMsg()!=0)
						{
							if(messageNum.getCommentMsg()>9)
								holder.countView.setText("9+");
							else
								holder.countView.setText(""+messageNum.getCommentMsg());
						}else
							holder.countView.setVisibility(View.GONE);
					}
					else
						holder.countView.setVisibility(View.GONE);
						
					holder.arrowView.setImageResource(R.drawable.message_jiantou);
						
					// The row's bottom line is hidden when the next row is a divider or this is
					// the last row. In the menu above this leaves it visible only under the
					// recommend row.
					if(items.size()>position+1)
					{
						if(items.get(position+1).getIconRes()==0)
						{
							//隐藏那条线下面的竖线条
							holder.lineView.setVisibility(View.GONE);
						}
					}else{//最后一行的时候执行的
						holder.lineView.setVisibility(View.GONE);
					}
					
				}
				//系统通知时，执行的内容
				else if(item.getLayoutType() == 2){
					
					// Notice rows use a different layout that adds a detail text and a time field.
					convertView = LayoutInflater.from(mainActivity).inflate(R.layout.message_list_item, parent, false);
					holder.icon=(ImageView) convertView.findViewById(R.id.img_message_user);
					holder.titleView=(TextView) convertView.findViewById(R.id.txt_message_title);//标题（系统通知）
					holder.detailView=(TextView) convertView.findViewById(R.id.txt_message_detial);//具体内容
					holder.timeView=(TextView) convertView.findViewById(R.id.txt_message_time);//时间
					holder.countView=(TextView) convertView.findViewById(R.id.txt_message_tipNum);//红点
					holder.lineView = (ImageView) convertView.findViewById(R.id.message_line);//整体的竖线条
					holder.icon.setImageResource(R.drawable.message_sys_icon);
					holder.titleView.setText(item.getTitle());
					
					if(item.getMessageType() ==4){
						Log.v("sysNum  ", ""+messageNum.getSysMsg());
						if(messageNum.getSysMsg() != 0)
						{
							if(messageNum.getSysMsg()>9)
								holder.countView.setText("9+");
							else
								holder.countView.setText(""+messageNum.getSysMsg());
						}else
							holder.countView.setVisibility(View.GONE);
						
						// The detail line always shows the raw count, e.g. 12 gives "有12条新的通知"
						// even though the badge reads "9+".
						holder.detailView.setText("有" + messageNum.getSysMsg() + "条新的通知");
						
						// A time of 0 means no notice time, so the field is hidden; otherwise the
						// value is read as epoch milliseconds and shown as hours:minutes.
						if(messageNum.getSysMsgTime() ==0){
							holder.timeView.setVisibility(View.GONE);
						}
						else{
							SimpleDateFormat format =  new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
							holder.timeView.setText(format.format(new Date(messageNum.getSysMsgTime())));
						}
						
					}
					else{
						holder.countView.setVisibility(View.GONE);
						holder.detailView.setVisibility(View.GONE);
						holder.timeView.setVisibility(View.GONE);
					}
				
					if(items.size()>position+1){ 
						if(items.get(position+1).getIconRes()==0)
							holder.lineView.setVisibility(View.GONE);
					}else{
						holder.lineView.setVisibility(View.GONE);
					}
				}
				
				convertView.setTag(holder);
			}
			
			return convertView;
		}
		
	}

	@Override
	public void onLotteryRequestCompleted(
			LotteryRequest<UserMessageNumModel> request,
			ApiResponse<UserMessageNumModel> response){
		
		// Failed or empty responses leave the previous counts and the displayed badges unchanged.
		if(response.isSuccess() && response.getData() !=null)
		{
			messageNum.setSysMsg(response.getData().getSysMsg());
			messageNum.setRecommendMsg(response.getData().getRecommendMsg());
			messageNum.setCommentMsg(response.getData().getCommentMsg());
			messageNum.setSysMsgTime(response.getData().getSysMsgTime());
			messageAdapter.refresh();
		}
	}
	
	
	/**
	 * One menu row: title, icon resource (0 marks a divider), message type used by onItemClick,
	 * and layout type used by getView.
	 */
	class MessageItem{
		private String title;
		private int iconRes;//资源
		private int messageType;//类别
		private int layoutType;//推荐和系统模式样式不同。
		
		public MessageItem(String title, int iconRes,int messageType,int layoutType) {
			super();
			this.title = title;
			this.iconRes = iconRes;
			this.messageType = messageType;
			this.layoutType = layoutType;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public int getIconRes() {
			return iconRes;
		}
		public int getMessageType() {
			return messageType;
		}
		public int getLayoutType() {
			return layoutType;
		}
		public void setLayoutType(int layoutType) {
			this.layoutType = layoutType;
		}
	}
	
	class MessageViewHolder{
		ImageView icon;
		TextView titleView,detailView,countView,timeView;
		ImageView arrowView,extraView,lineView;
		
	}
	
    /**
     * Must be set for taps to report read counts and to trigger the main activity's unread
     * refresh.
     */
    public void setListener(MessageReadListener listener) {
		this.listener = listener;
	}
    public interface MessageReadListener{
    	void onMessageRead(int unreadCount);
    }

}
