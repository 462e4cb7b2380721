/*
 * Shows the user's paid recommendation records and whether each one won. setPrizes and setError
 * choose between data, loading (null list), empty and error states, and getView returns either a
 * placeholder or a recycled row bound through PrizeViewHolder. Each row shows the title, a match
 * badge tinted with the game colour, the match name and key, the creation time, the income in
 * coins, and the profit with a result icon chosen from the won flag.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import java.util.Locale;

import jallerex.app.fox008.R;
import jallerex.app.fox008.model.UserRecommendPrizeDto;
import jallerex.app.fox008.widget.ViewFactory;

public class UserRecommendPrizeAdapter extends BaseAdapter {

    public static final int TYPE_HEAD = 100001;
    public static final int TYPE_CONTENT = 100002;
    public static final String TAG = "UserRecommendPrizeAdapter";
    private final LayoutInflater inflater;
    private final Context context;

    private ArrayList<UserRecommendPrizeDto> prizes;
    private boolean error;
    private View errorView;
    private View loadingView;
    private View emptyView;

    PrizeActionListener listener;

    public UserRecommendPrizeAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPrizes(ArrayList<UserRecommendPrizeDto> prizes) {
        this.prizes = prizes;
        this.error = false;
        notifyDataSetChanged();
    }

    public void setError(boolean error) {
        // Clearing the list means setError(false) falls back to the loading placeholder.
        this.prizes = null;
        this.error = error;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each placeholder state counts as a single row.
        return error || prizes == null || prizes.size() == 0 ? 1 : prizes.size();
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
            convertView = errorView;
        } else if (prizes == null) {
            if (loadingView == null) {
                loadingView = createLoadingView();
            }
            convertView = loadingView;
        } else if (prizes.size() == 0) {
            if (emptyView == null) {
                emptyView = createEmptyView();
            }
            convertView = emptyView;
        } else {
            UserRecommendPrizeDto dto = prizes.get(position);
            PrizeViewHolder viewHolder = null;

            // Only tagged views are reused; any other view is replaced by a freshly inflated row
            // with a new holder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.user_reommend_prize_item, parent, false);
                viewHolder = new PrizeViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PrizeViewHolder) convertView.getTag();
            }

            //标题
            String title = dto.getRecommendDto().getTitle();
            viewHolder.titleTx.setText(title);

            // When a game colour is set, the badge's GradientDrawable is mutated before tinting,
            // so the colour change stays on this view instead of spreading to other views that
            // share the same drawable state. The string must be in a format Color.parseColor
            // accepts, such as "#RRGGBB", or the call throws.
            if (dto.getRecommendDto().getGameColor() != null) {
                ((GradientDrawable) viewHolder.matchImage.getBackground().mutate()).setColor(Color.parseColor(dto.getRecommendDto().getGameColor()));
            } else {
                // Without a colour, a fresh copy of the layout's original background replaces any
                // tint left by a previously bound item.
                viewHolder.matchImage.setBackgroundDrawable(viewHolder.defaultBackground.newDrawable());
            }

            //比赛名称
            String gameName = dto.getRecommendDto().getGameName();
            String matchKey = dto.getRecommendDto().getMatchKey();
            viewHolder.gameNameTx.setText(gameName + " - " + matchKey + " ");

            //时间
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
            // The creation time is formatted as month-day hour:minute in the Simplified Chinese
            // locale.
            viewHolder.timeTx.setText(sdf2.format(new Date(dto.getRecommendDto().getCreateTime())));

            //赢利奖励
            String moneyStr = "收入: " + "<big><b>" + dto.getWebMoney() + "</b></big>" + "<font color='#9D9B9A'> 球币</font>";
            // Html.fromHtml renders the big, bold and font tags, so the amount stands out and the
            // unit is shown in grey.
            viewHolder.rewardTx.setText(Html.fromHtml(moneyStr));

            //是否获奖
            Boolean iswon = dto.getRecommendDto().getWon();
            // A null won flag and false both show zero profit, but with different icons; true
            // shows maxPrize as the profit.
            if (iswon == null) {
                //未开奖----未中奖
                String profitStr = "赢利: " + 0 + " <font color='#9D9B9A'>" + "积分" + "</font>";
                viewHolder.profitTx.setText(Html.fromHtml(profitStr));
                viewHolder.resultIcon.setImageResource(R.drawable.user_recommend_zp);
            } else if (iswon){
                //开奖----中奖
                double maxPrize = dto.getRecommendDto().getMaxPrize();
                // maxPrize is a double, so string concatenation prints it with a decimal point,
                // for example 12.0.
                String profitStr2 = "赢利: " + maxPrize + "<font color='#9D9B9A'>" + " 积分" + "</font>";
                viewHolder.profitTx.setText(Html.fromHtml(profitStr2));
                viewHolder.resultIcon.setImageResource(R.drawable.user_recommend_zj);
            }else if (!iswon) {
                //开奖----未中奖
                String profitStr = "赢利: " + 0 + " <font color='#9D9B9A'>" + "积分" + "</font>";
                viewHolder.profitTx.setText(Html.fromHtml(profitStr));
                viewHolder.resultIcon.setImageResource(R.drawable.user_recommend_bz);
            }
        }
        return convertView;
    }

    /**
     * Callback for reply and item actions; of the two, this adapter only calls onReplyClick.
     */
    public interface PrizeActionListener {
        public void onReplyClick(long commentId);

        public void onItemClick(long itemId);
    }


    class PrizeViewHolder {
        TextView titleTx;
        ImageView matchImage;
        TextView gameNameTx;
        ImageView resultIcon;
        TextView timeTx;
        TextView profitTx;
        TextView rewardTx;
        Drawable.ConstantState defaultBackground;

        /**
         * The default background state is captured right after the lookup, before any binding has
         * mutated and tinted the background, so it keeps the layout's original colour.
         */
        public PrizeViewHolder(View convertView) {
            titleTx = (TextView) convertView.findViewById(R.id.teamName_tx);
            matchImage = (ImageView) convertView.findViewById(R.id.matchPic);
            defaultBackground = matchImage.getBackground().getConstantState();
            gameNameTx = (TextView) convertView.findViewById(R.id.gameName_tx);
            resultIcon = (ImageView) convertView.findViewById(R.id.user_recommend_icon);
            timeTx = (TextView) convertView.findViewById(R.id.user_recommend_time_tx);
            profitTx = (TextView) convertView.findViewById(R.id.user_recommend_yl_tx);
            rewardTx = (TextView) convertView.findViewById(R.id.user_recommend_sr_tx);
        }
    }

    /**
     * Passes taps to the listener only when the tapped view is the reply button and a listener is
     * set; setCommentId supplies the id that is passed on.
     */
    class PrizeReplyClickListener implements View.OnClickListener {
        long commentId;

        protected void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (listener != null && viewId == R.id.replyMsgButton) {
                Log.d(TAG, commentId + " 点击了回复图标");
                listener.onReplyClick(commentId);
            }
        }
    }
}
