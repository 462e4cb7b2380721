/*
 * Feeds a comment list view: each row shows one CommentModel with avatar, name, relative time,
 * like and reply counts, an optional image, an optional hot/latest header and its inline replies.
 * setComments and setShowError each clear the other state and trigger a rebind; with no list the
 * single row is a loading view, an empty list gives an empty view, and getCount reports one row in
 * all three of these cases. Like and reply taps go to the CommentActionListener, while show-more,
 * view-all and truncation are handled by listener classes that share each row's CommentViewHolder.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.CommentModel;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.emoji.EmojiTextView;

public class CommentAdapter extends BaseAdapter {
    public static final String TAG="CommentAdapter";
    List<CommentModel> comments;
    Context context;
    /**
     * Rows the user has expanded, keyed as "m" plus list position; getView only checks whether a
     * key is present, so expansion follows the position, not the comment.
     */
    Map<String,Boolean> expandedReplies ;
    CommentActionListener listener;
    private final LayoutInflater inflater;
    boolean refreshing;
    private boolean showError;
    /**
     * Built lazily on first use and then reused, so each placeholder view is created at most once
     * per adapter.
     */
    private View errorView,loadingView,emptyView;

    public CommentAdapter(Context context,CommentActionListener listener) {
    	this.context=context;
    	this.listener=listener;
		this.expandedReplies=new HashMap<String,Boolean>();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Also leaves the error state, so passing null here shows the loading view and an empty list
     * shows the empty view.
     */
    public void setComments(List<CommentModel> comments) {
        this.comments=comments;
        this.showError=false;
        notifyDataSetChanged();
    }
    
    /**
     * Drops the current list, so passing false falls back to the loading view rather than the old
     * comments.
     */
    public void setShowError(boolean showError) {
        this.comments=null;
    	this.showError=showError;
    	notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		if(showError||comments==null||comments.size()==0)
			return 1;
		return comments.size();
	}

	protected View createLoadingView(){
		return ViewFactory.createLoadingView(context);
	}
	protected View createErrorView(){
		return ViewFactory.createNetworkErrorView(context);
	}
	protected View createEmptyView(){
		return ViewFactory.createEmptyView(context);
	}
	
	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

 /**
  * Depth-first search: each comment is compared before its reply list is searched, and the first
  * match at any depth is returned, or null if no comment in the tree has that id.
  */
 public CommentModel findComment(List<CommentModel> commentList,long commentId){
	 CommentModel aim=null;
	 for(int i=0;i<commentList.size();i++){
		 CommentModel temp=commentList.get(i);
		if(temp.getId()==commentId){
			aim=temp;
			break;
		}
		if(temp.getReplyList()!=null){
			CommentModel found=findComment(temp.getReplyList(), commentId);
			if(found!=null){
				aim=found;
				break;
			}
		}
	 }
	 return aim;
 }
 public void appendReplies(List<CommentModel> replies,StringBuilder sb){
	 
 }
	public void appendParentQuote(List<CommentModel> commentLists,CommentModel comment,StringBuilder sb){
		long parentId=comment.getParentId();
		if(parentId>0){
			CommentModel parentComment=findComment(commentLists, parentId);
			if(parentComment!=null){
			   sb.append("//<font color='#3FA9F5'>@"+parentComment.getUserName()+"</font>: "+parentComment.getContent());
			   appendParentQuote(commentLists, parentComment, sb);
			}
		}
	}
	/**
	 * Caches a row's child views and click listener so recycled rows skip findViewById;
	 * hotTagLayout holds the header currently inserted into the row, if any.
	 */
	class CommentViewHolder  {
		ImageView userIcon;
		TextView userName;
		TextView timeText;
		EmojiTextView contentText;
		Button goodButton;
		Button replyButton;
		CommentClickListener clickListener;
		LinearLayout itemLayout;
		LinearLayout replyLayout;
		ImageView commentImage;
		Button viewAllButton;
		LinearLayout hotTagLayout;
	}

	/**
	 * One instance per row holder; getView overwrites commentId on every bind, so a recycled row
	 * reports the comment it now shows.
	 */
	class CommentClickListener implements View.OnClickListener{
		long commentId;
		
		protected void setCommentId(long commentId){
			this.commentId=commentId;	
		}
		@Override
		public void onClick(View v) {
			int vid=v.getId();
			if(listener!=null){
				if(vid==R.id.goodButton){
					listener.onLike(commentId);
				}
				else if(vid==R.id.replyMsgButton){
					Log.d(TAG, "373 点击了回复图标");
					listener.onReply(commentId);
				}
			}
			
		}
		
	}
	
	public static interface CommentActionListener{
		void onLike(long commentId);
		void onReply(long commentId);
	}
	
	/**
	 * The hot and latest variants differ only in icon, label and text color; both get 10dp text
	 * padding and a 10dp left inset on the icon.
	 */
	private LinearLayout createSectionHeader(boolean isHot) {
		LinearLayout headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView headImage = new ImageView(context);
		TextView headTextView = new TextView(context);
		if (isHot) {
			headImage.setImageResource(R.drawable.home_quan);
			headTextView.setText("热门评论");
			headTextView.setTextColor(context.getResources().getColor(R.color.activity_Menu_hot));
		} else {
			headTextView.setText("最新评论");
			headImage.setImageResource(R.drawable.guest_quan);
			headTextView.setTextColor(context.getResources().getColor(
					R.color.secondbtntextColor));
		}
		int padingInt = LotteryApplication.convertDpToPx(10,
				context);
		LinearLayout.LayoutParams headImagerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		headImagerParams.gravity = Gravity.CENTER;
		headImage.setLayoutParams(headImagerParams);
		headerLayout.addView(headImage);
		headTextView.setPadding(padingInt, padingInt, padingInt, padingInt);
		headImage.setPadding(padingInt, 0, 0, 0);
		headerLayout.addView(headTextView);

		return headerLayout;
	}
	
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		
		View rst = null;
		// Placeholder states take priority in this order: error, then loading for a null list,
		// then empty.
		if (showError) {
			if (errorView == null) {
				errorView = createErrorView();
			}
			rst = errorView;
		}
		else if (comments==null) {
			if (loadingView == null) {
				loadingView = createLoadingView();
			}
			rst = loadingView;
		}
		else if(comments.size()==0)
		{
			if (emptyView == null) {
				emptyView = createEmptyView();
			}
			rst = emptyView;
		}
		else {
			CommentModel temp=comments.get(position);
			
			
			CommentViewHolder holder=null;
			// Only views carrying a holder tag are reused; placeholder views have none, so a fresh
			// row is inflated in their place.
			if(convertView != null && convertView.getTag() != null){
				holder = (CommentViewHolder) convertView.getTag();
				rst=convertView;
				
			}
			else{
				rst = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
				holder=new CommentViewHolder();
				holder.userIcon=(ImageView) rst.findViewById(R.id.user_icon);
				holder.userName=(TextView) rst.findViewById(R.id.userName_tx);
				holder.timeText=(TextView) rst.findViewById(R.id.timeTx);
				holder.contentText=(EmojiTextView) rst.findViewById(R.id.content_tx);
				holder.goodButton=(Button) rst.findViewById(R.id.goodButton);
				holder.replyButton=(Button) rst.findViewById(R.id.replyMsgButton);
				holder.itemLayout=(LinearLayout) rst.findViewById(R.id.itemLayout);
				holder.replyLayout=(LinearLayout) rst.findViewById(R.id.comment_replay);
				holder.clickListener=new CommentClickListener();
				holder.itemLayout=(LinearLayout) rst.findViewById(R.id.itemLayout);
				holder.goodButton.setOnClickListener(holder.clickListener);
				holder.replyButton.setOnClickListener(holder.clickListener);
				holder.commentImage=(ImageView) rst.findViewById(R.id.comment_imgshow);
				holder.viewAllButton=(Button) rst.findViewById(R.id.comment_viewall);
				rst.setTag(holder);
			}
            ImageLoader.getInstance().displayImage(
			LotteryApplication.getLotteryLogoUrl()+"upload/userIcon/"+temp.getUserId()+"_cuted.jpg",
			holder.userIcon,LotteryApplication.buildImageOptions(80));//显示头像
			holder.userName.setText(temp.getUserName());//设置用户名
			Date datetime=new Date(temp.getCreateTime());
			holder.timeText.setText(timeAgo(datetime));//设置时间
			holder.goodButton.setText(" "+Integer.toString(temp.getAgreeCount()));//设置点赞数
			holder.itemLayout.removeAllViews();
			//添加回复
			List<CommentModel>  replyList=temp.getParentCommentList();
			holder.replyLayout.removeAllViews();
			if(replyList.size()>0){
				holder.replyLayout.setVisibility(View.VISIBLE);
				int divierHeight=LotteryApplication.convertDpToPx(1, context);
				int textSize=LotteryApplication.convertDpToPx(28, context);
				int textPading=LotteryApplication.convertDpToPx(8, context);
				int itemBackgroundColor=Color.parseColor("#fafaf0");
				int replayNameColor=Color.parseColor("#a3a1a0");
				ColorStateList commentStateList=holder.contentText.getTextColors();
				int index=0;
				for(CommentModel replyComment:replyList){
					index++;
					boolean isCollapse=false;
					// With a 1-based index, when there are more than four replies and this
					// position is not in expandedReplies, replies 3 through the second-to-last are
					// hidden. For six replies, 1, 2 and 6 stay visible, 3 to 5 are hidden, and the
					// button reports 3 hidden (6 minus 3).
					if(index>2&&index<replyList.size()){
			           if(replyList.size()>4&&expandedReplies.get("m"+position)==null){
			        	   isCollapse=true;
			           }
				    }
					// Added just before the third reply, so the button sits between the visible
					// head and the hidden replies.
					if(index==3&&isCollapse){
						LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
								LinearLayout.LayoutParams.MATCH_PARENT);
						buttonParams.setMargins(0, divierHeight, 0, 0);
						Button showMore=new Button(context);
						showMore.setLayoutParams(buttonParams);
						holder.replyLayout.addView(showMore);
						showMore.setBackgroundColor(itemBackgroundColor);
						showMore.setTextColor(context.getResources().getColor(R.color.fxblue));
						showMore.setText("查看更多(已隐藏"+(replyList.size()-3)+")");
						showMore.setOnClickListener(new ShowMoreClickListener2(this, holder, position));
					}
					LinearLayout itemLayout=new LinearLayout(context);
					LinearLayout.LayoutParams itemlayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					itemlayoutParams.setMargins(0,divierHeight, 0, 0);
					itemLayout.setLayoutParams(itemlayoutParams);
					itemLayout.setOrientation(LinearLayout.VERTICAL);
					// Hidden replies are still added, as GONE views, so the show-more handler can
					// reveal them without a rebind.
					if(isCollapse){
						itemLayout.setVisibility(View.GONE);
					}
					
					itemLayout.setBackgroundColor(itemBackgroundColor);
					TextView nameTextView=new TextView(context);
					nameTextView.setText(replyComment.getUserName());
					nameTextView.setPadding(textPading, textPading, textPading, textPading);
					nameTextView.setTextColor(replayNameColor);
					EmojiTextView content=new EmojiTextView(context);
					content.setMaxLines(2);
					content.setPadding(textPading, 0, textPading, textPading);
					content.setmEmojIconSize(textSize);
					content.setText(replyComment.getContent());
					content.setTextColor(commentStateList);
					itemLayout.addView(nameTextView);
					itemLayout.addView(content);
					
					holder.replyLayout.addView(itemLayout);
					
				}
					
				
			}
			else{
				holder.replyLayout.setVisibility(View.GONE);
			}
			holder.clickListener.setCommentId(temp.getId());//设置点赞id
			holder.replyButton.setText(" 回复("+temp.getReplyCount()+")");
			holder.contentText.setText(temp.getContent());//设置评论内容
			// Without an image location the drawable is cleared, so a recycled row does not keep
			// the previous comment's picture.
			if(temp.getImgLocation()!=null&&!"".equals(temp.getImgLocation())){
				holder.commentImage.setVisibility(View.VISIBLE);
				Log.v("ml", LotteryApplication.getLotteryIp()+temp.getImgLocation());
				ImageLoader.getInstance().displayImage(
				     LotteryApplication.getLotteryLogoUrl()+temp.getImgLocation(),
					 holder.commentImage);
			}else {
				holder.commentImage.setImageDrawable(null);
				holder.commentImage.setVisibility(View.GONE);
			}
			//添加标题
			if (holder.hotTagLayout!=null) {
				((LinearLayout)rst).removeView(holder.hotTagLayout);
			}
			if (temp.isHot()!=null) {  //有热门-最新标题  
			    holder.hotTagLayout=createSectionHeader(temp.isHot());
			    ((LinearLayout)rst).addView(holder.hotTagLayout, 0);//在最上面添加一个标签

			}
			// The button starts hidden on every bind and only TruncateListener shows it once the
			// content overflows two lines; fresh listeners are attached so they point at this
			// holder.
			holder.viewAllButton.setVisibility(View.GONE);  //不管怎样，先隐藏
			holder.viewAllButton.setOnClickListener(new ExpandClickListener(this, holder));
			holder.contentText.setOverflowListener(2, new TruncateListener(this, holder));
		}
		return rst;
	}
		
	/**
	 * 传入时间,返回几分钟前,几天前... 等的字符串
	 * @param date
	 * @return
	 */
	public String timeAgo(Date date){
		String returnStr = "";
		Date now = new Date();
		long lTime = now.getTime() - date.getTime();
		long min = lTime/(60*1000);
		long hour = lTime/(60*60*1000);
		long day = lTime/(24*60*60*1000);
		// The L suffix keeps this in long arithmetic: 30 days is 2,592,000,000 ms, past int range,
		// while one day (86,400,000) still fits.
		long week = lTime/(7*24*60*60*1000L);
		long month = lTime/(30*24*60*60*1000L);
		long year = lTime/(365*24*60*60*1000L);
		if(year>0)
		returnStr=year+"年";
		else if(month>0)
		returnStr=month+"月";
		else if(week>0)
		returnStr=week+"周";
		else if(day>0)
		returnStr=day+"天";
		else if(hour>0)
		returnStr=hour+"小时";
		else if(min>0)
		returnStr=min+"分钟";
		else
		returnStr="5分钟";
		returnStr+="前";
		return returnStr;
	}
	
}
