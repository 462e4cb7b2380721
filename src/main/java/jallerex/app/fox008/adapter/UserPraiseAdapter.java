/*
 * Lists notifications that other users praised the current user's comments. setPraises and
 * setError switch the adapter between data, loading (null list), empty and error states, and
 * getView checks them in that order, returning either a placeholder or a recycled row bound
 * through PraiseViewHolder. Each data row shows who gave the praise, the match the comment belongs
 * to, the comment with its relative time from formatTimeAgo, and the praise count. Tapping the
 * match line opens its analysis through PraiseCommentClickListener.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.CommentModel;
import jallerex.app.fox008.model.UserPrizeDto;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.emoji.EmojiTextView;

public class UserPraiseAdapter extends BaseAdapter {

    public static final int TYPE_HEAD = 100001;
    public static final int TYPE_CONTENT = 100002;
    public static final String TAG = "UserPraiseAdapter";
    final Context context;
    final private LayoutInflater inflater;

    private ArrayList<UserPrizeDto> praises;
    private boolean error;

    private View errorView;
    private View loadingView;
    private View emptyView;

    PraiseActionListener listener;
    private Map<String,Boolean> praisedMap;
    public UserPraiseAdapter(Context context) {
        this.context = context;
        praisedMap = new HashMap<String,Boolean>();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPraises(ArrayList<UserPrizeDto> praises) {
        this.praises = praises;
        this.error = false;
        notifyDataSetChanged();
    }

    public void setError(boolean error) {
        // Clearing the list means setError(false) shows the loading placeholder instead of old
        // data.
        this.praises = null;
        this.error = error;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each placeholder state counts as one row.
        return error || praises == null || praises.size() == 0 ? 1 : praises.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    protected View createLoadingView() {
        return ViewFactory.createLoadingView(context);
    }

    protected View createErrorView() {
        return ViewFactory.createNetworkErrorView(context);
    }

    protected View createEmptyView() {
        return ViewFactory.createEmptyView(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (error) {
            if (errorView == null) {
                errorView = createErrorView();
            }
            convertView =  errorView;
        } else if (praises == null) {
            if (loadingView == null) {
                loadingView = createLoadingView();
            }
           convertView =  loadingView;
        } else if (praises.size() == 0) {
            if (emptyView == null) {
                emptyView = createEmptyView();
            }
            convertView =  emptyView;
        } else {
            UserPrizeDto praiseDto = praises.get(position);
            PraiseViewHolder commentViewHolder = null;

            // Only views that carry a tag are reused; any other view is replaced by a freshly
            // inflated row with a new holder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.user_comment_praise_item,parent,false);
                commentViewHolder = new PraiseViewHolder(convertView);
                convertView.setTag(commentViewHolder);
            }else {
                commentViewHolder = (PraiseViewHolder) convertView.getTag();
            }

            //标题显示xxx赞了我的评论
            List<String> triggerNameList = praiseDto.getTriggerNameList();
            if (triggerNameList != null) {
                String praiseTitle = null;
                String strVal = null;
                // With several praisers, names are joined with a separator until the text passes
                // 35 characters. The trailing separator is then dropped, and an ellipsis plus the
                // total count is appended. For example, three five-letter names give 18
                // characters, so all three names are kept and the count reads 3.
                if (triggerNameList.size() > 1) {
                    String userName = null;
                    String userNames = "";
                    Iterator<String> it = triggerNameList.iterator();
                    while(it.hasNext()){
                        userName = it.next();
                        userNames += userName +"、";

                        // The length check runs after each append, so the last name added can push
                        // the text past 35 characters.
                        if (userNames.length() > 35) {
                            break;
                        }
                    }
                    userNames = userNames.substring(0,userNames.length() - 1)+"..."+"共"+triggerNameList.size()+"人";
                    // Html.fromHtml renders the font tags, which colour the names and leave the
                    // suffix in the default colour.
                    strVal = "<font color='#3FA9F5'>"+userNames+"</font><font >"+" 赞了我的评论"+"</font>";
                }else {
                    strVal = "<font color='#3FA9F5'>"+triggerNameList.get(0) +"</font><font >"+" 赞了我的评论"+"</font>";
                }
                commentViewHolder.userNameTx.setText(Html.fromHtml(strVal));
            }

            if (praiseDto.getComment() != null) {
                String gameName = praiseDto.getComment().getGameName();
                String homeName = praiseDto.getComment().getHomeTeamName();
                String guestName = praiseDto.getComment().getGuestTeamName() + " ";
                commentViewHolder.gameNameTx.setText(" 情报于: "+gameName+"-"+homeName+"VS"+guestName);
            } else {
                commentViewHolder.gameNameTx.setText("");
            }
            // A new listener is attached on every bind, so a recycled row always opens the match
            // of the item it now shows.
            commentViewHolder.gameNameTx.setOnClickListener(new PraiseCommentClickListener(this,praiseDto));
            CommentModel commentModel = praiseDto.getComment();

            //设置最外层面容器是否显示
            LinearLayout commentContainerLayout = commentViewHolder.commentContainer;
            // A recycled row may still hold the previous item's comment view, so the container is
            // emptied before it is rebuilt.
            commentContainerLayout.removeAllViews();

            if (commentModel !=null) {
                commentViewHolder.commentContainer.setVisibility(View.VISIBLE);
                int topMargin = LotteryApplication.convertDpToPx(1,context);
                int emojiSize = LotteryApplication.convertDpToPx(28,context);
                int padding = LotteryApplication.convertDpToPx(8,context);
                int colorBg = Color.parseColor("#fafaf0");
                int colorText = Color.parseColor("#a3a1a0");

                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.VERTICAL);

                //评论内容-----------------------------------------------------//
                ll.setBackgroundColor(colorBg);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, topMargin, 0, 0);
                ll.setLayoutParams(lp);

                TextView textUserNameView = new TextView(context);
                String userName = commentModel.getUserName();
                // The comment's creation time is shown relative to now through formatTimeAgo and
                // is separated from the name by a tab.
                String createTime = formatTimeAgo(new Date(commentModel.getCreateTime()));
                userName = userName+"\t"+createTime;
                textUserNameView.setText(userName);
                textUserNameView.setPadding(padding, padding, padding, padding);
                textUserNameView.setTextColor(colorText);

                EmojiTextView textContentView = new EmojiTextView(context);
                // Long comments are cut to two lines, and the emoji size is set to 28 dp.
                textContentView.setMaxLines(2);
                textContentView.setLineSpacing(1.0f, 1.2f);
                textContentView.setPadding(padding, 0, padding, padding);
                textContentView.setmEmojIconSize(emojiSize);
                textContentView.setText(commentModel.getContent());


                ll.addView(textUserNameView);
                ll.addView(textContentView);
                commentViewHolder.commentContainer.addView(ll);

            }
            // Shows the number of praisers, or 0 when the name list is null.
            commentViewHolder.praiseButton.setText(" +" + (triggerNameList != null ? triggerNameList.size() : 0));
        }
        return convertView;
    }

    /**
     * Picks the largest unit that has a non-zero whole count, treating a month as 30 days and a
     * year as 365 days. For example, 10 days gives 1 week, 60 days gives 2 months and 400 days
     * gives 1 year.
     */
    public String formatTimeAgo(Date date) {
        Date now = new Date();
        long diff = now.getTime() - date.getTime();

        // The long literal at the end keeps the final product from overflowing int; the smaller
        // divisors below fit in int.
        long diffYears = diff / (365 * 24 * 60 * 60 * 1000L);
        long diffMonths = diff / (30 * 24 * 60 * 60 * 1000L);
        long diffWeeks = diff / (7 * 24 * 60 * 60 * 1000L);
        long diffDays = diff / (24 * 60 * 60 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        long diffMinutes = diff / (60 * 1000);

        String timeAgo;
        if (diffYears > 0) {
            timeAgo = diffYears + "年";
        } else if (diffMonths > 0) {
            timeAgo = diffMonths + "月";
        } else if (diffWeeks > 0) {
            timeAgo = diffWeeks + "周";
        } else if (diffDays > 0) {
            timeAgo = diffDays + "天";
        } else if (diffHours > 0) {
            timeAgo = diffHours + "小时";
        } else if (diffMinutes > 0) {
            timeAgo = diffMinutes + "分钟";
        } else {
            // A difference under one minute, including a future date that makes diff negative,
            // falls through to this fixed text.
            timeAgo = "5分钟";
        }

        return timeAgo + "前";
    }

    /**
     * Passes taps to the listener only when the tapped view is the reply button and a listener is
     * set; setCommentId must supply the id beforehand.
     */
    class PraiseReplyClickListener implements View.OnClickListener{
        long commentId;

        protected void setCommentId(long commentId){
            this.commentId = commentId;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (listener!=null && viewId == R.id.replyMsgButton) {
                Log.d(TAG,commentId+" 点击了回复图标");
                listener.onReplyClick(commentId);
            }
        }
    }

    /**
     * Looks up the row's child views once per inflated layout, so rebinding a recycled row avoids
     * repeated findViewById calls.
     */
    class PraiseViewHolder {
        TextView userNameTx;
        TextView gameNameTx;
        LinearLayout commentContainer;
        Button praiseButton;
        PraiseReplyClickListener clickListener;

        public PraiseViewHolder(View convertView){
            userNameTx = (TextView) convertView.findViewById(R.id.userName_tx);
            gameNameTx = (TextView) convertView.findViewById(R.id.gameName_tx);
            commentContainer = (LinearLayout)convertView.findViewById(R.id.comment_replay);
            praiseButton = (Button) convertView.findViewById(R.id.praiseButton);
        }
    }


    /**
     * Callback for reply and item actions; of the two, this adapter only calls onReplyClick.
     */
    public interface PraiseActionListener {
        public void onReplyClick(long commentId);

        public void onItemClick(long itemId);
    }
}
