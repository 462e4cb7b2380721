/*
 * Feeds a list view with a user's comment notifications, or with a single status row while data is
 * loading, has failed or is empty. Callers change the state through setComments or setError, and
 * each of these refreshes the list. getView then either returns the matching status view or binds
 * a recycled row through CommentViewHolder. The mode given at construction decides the binding:
 * mode 0 shows replies to the user along with the parent comment thread, and any other mode shows
 * a follow-up together with the comment it answers. The click listeners in this package reach back
 * into the adapter's context and expanded map.
 */
package jallerex.app.fox008.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.R;
import jallerex.app.fox008.model.CommentModel;
import jallerex.app.fox008.model.UserCommentDto;
import jallerex.app.fox008.widget.ViewFactory;
import jallerex.app.fox008.widget.emoji.EmojiTextView;

public class UserCommentAdapter extends BaseAdapter {

	public static final int TYPE_REPLY = 100001;
	public static final int TYPE_FOLLOW = 100002;

	final Context context;
	private ArrayList<UserCommentDto> comments;
	private boolean error;
	/**
	 * The error, empty and loading views are each built once and then reused for every status row.
	 */
	private View errorView;
	private View emptyView;
	/**
	 * A value of 0 selects reply binding in getView; any other value selects follow binding.
	 */
	int mode;
	/**
	 * Receives reply-button taps; if it is null, those taps are ignored.
	 */
	CommentActionListener listener;
	private final LayoutInflater inflater;
	/**
	 * Holds the positions whose hidden replies were expanded, keyed as "m" plus the position. A
	 * key that is present, whatever its value, stops collapsing for that position.
	 */
	Map<String, Boolean> expanded;
	public static final String TAG = "UserCommentAdapter";

	public UserCommentAdapter(Context context, CommentActionListener listener,
			int mode) {
		this.context = context;
		this.listener = listener;
		this.mode = mode;
		this.expanded = new HashMap<String, Boolean>();
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the data and clears the error flag; an empty list then shows the empty view, and
	 * null shows the loading view.
	 */
	public void setComments(ArrayList<UserCommentDto> menus) {
		this.comments = menus;
		this.error = false;
		notifyDataSetChanged();
	}

	/**
	 * Drops the data, so passing false leads getView to the loading view and passing true leads it
	 * to the network error view.
	 */
	public void setError(boolean loading) {
		this.comments = null;
		this.error = loading;
		notifyDataSetChanged();
	}

	/**
	 * Reports one row in each status case, so the list has room for the single error, loading or
	 * empty view.
	 */
	@Override
	public int getCount() {
		if (error || comments == null || comments.size() == 0)
			return 1;
		return comments.size();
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

	/**
	 * The status checks run in order: error, then a null list, then an empty list, each returning
	 * a cached view. Otherwise the row at this position is bound.
	 */
	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		if (error) {
			if (errorView == null) {
				errorView = createErrorView();
			}
			contentView = errorView;
		} else if (comments == null) {
			if (loadingView == null) {
				loadingView = createLoadingView();
			}
			contentView = loadingView;
		} else if (comments.size() == 0) {
			if (emptyView == null) {
				emptyView = createEmptyView();
			}
			contentView = emptyView;
		} else {
			final UserCommentDto dto = comments.get(position);
			CommentViewHolder cvh = null;
			// Status views carry no tag, so a recycled status view is never cast to a holder; a
			// fresh row is inflated instead.
			if (contentView == null || contentView.getTag() == null) {
				contentView = inflater.inflate(R.layout.user_comment_reply_item,
						parent, false);
				cvh = new CommentViewHolder(contentView);
				contentView.setTag(cvh);
			} else {
				cvh = (CommentViewHolder) contentView.getTag();
			}
			if (mode == 0) {
				// The icon URL is built from the lottery logo base, then upload/userIcon/, then
				// the replying user's id, then _cuted.jpg.
				ImageLoader.getInstance().displayImage(
						LotteryApplication.getLotteryLogoUrl()
								+ "upload/userIcon/"
								+ dto.getReply().getUserId() + "_cuted.jpg",
						cvh.userIcon,
						LotteryApplication.buildImageOptions(80));
				cvh.userName.setText(dto.getTriggerName());
				Date timeDate = new Date(dto.getReply().getCreateTime());
				cvh.timeText.setText("回复我 " + formatTime(timeDate));

				String gameNameCimit = dto.getReply().getGameName();
				String homeTeamName = dto.getReply().getHomeTeamName();
				String hostTeamName = dto.getReply().getGuestTeamName() + " ";
				String simit = " 情报于: " + gameNameCimit + "-" + homeTeamName
						+ "VS" + hostTeamName;
				cvh.gameName.setText(simit);
				// This replaces the holder's ReplyClickListener on the game-name view, so a tap on
				// the match line opens the analysis screen.
				cvh.gameName.setOnClickListener(new ReplyMatchClickListener(
						this, dto));
				// The shared holder listener must get this row's id on every bind, because a
				// recycled row still holds the previous id.
				cvh.clickListener.setCommentId(dto.getId());

				List<CommentModel> list = dto.getReply().getParentCommentList();
				// The container has to be cleared first because the holder is reused; without
				// this, replies from an earlier row would stay.
				cvh.replyContainer.removeAllViews();
				if (list.size() > 0) {
					cvh.replyContainer.setVisibility(View.VISIBLE);
					int count = 0;
					int spacing = LotteryApplication.convertDpToPx(1, context);
					int emojiSize = LotteryApplication.convertDpToPx(28,
							context);
					int pading = LotteryApplication.convertDpToPx(8, context);
					int bgColor = Color.parseColor("#fafaf0");
					int textColor1 = Color.parseColor("#a3a1a0");
					// Reply text takes the main content's colors so that both look alike.
					ColorStateList textColor = cvh.contentText.getTextColors();
					for (CommentModel cm : list) {
						count++;
						// with more than four replies, all but the first two and
						// the last stay hidden until this row is expanded
						boolean hasMore = count > 2
								&& (count < list.size() && list.size() > 4)
								&& (expanded.get("m" + position) == null);
						// Worked example with 6 replies and no expansion: replies 1 and 2 show,
						// the button is inserted before reply 3 and reports list.size() - 3 = 3
						// hidden, replies 3 to 5 are hidden, and reply 6 shows because count
						// equals the size. With 4 replies nothing is hidden.
						if (count == 3 && hasMore) {
							Button showMoreButton = new Button(context);
							LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							clp.setMargins(0, spacing, 0, 0);
							showMoreButton.setLayoutParams(clp);
							cvh.replyContainer.addView(showMoreButton);
							showMoreButton.setBackgroundColor(bgColor);
							showMoreButton.setTextColor(context.getResources()
									.getColor(R.color.fxblue));
							showMoreButton.setText("查看更多(已隐藏"
									+ (list.size() - 3) + ")");
							// The listener gets the holder and the position so it can reveal this
							// container's children and mark the position as expanded.
							showMoreButton
									.setOnClickListener(new ShowMoreClickListener(
											this, cvh, position));
						}
						LinearLayout ll = new LinearLayout(context);
						ll.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						lp.setMargins(0, spacing, 0, 0);
						ll.setLayoutParams(lp);
						if (hasMore) {
							ll.setVisibility(View.GONE);
						}
						ll.setBackgroundColor(bgColor);
						TextView userName = new TextView(context);
						userName.setText(cm.getUserName()
								+ "\t"
								+ formatTime(new Date(cm.getCreateTime())));
						userName.setPadding(pading, pading, pading, pading);
						userName.setTextColor(textColor1);
						EmojiTextView contentText = new EmojiTextView(context);
						contentText.setMaxLines(2);
						contentText.setLineSpacing(1, 1.2f);
						contentText.setPadding(pading, 0, pading, pading);
						contentText.setmEmojIconSize(emojiSize);
						contentText.setText(cm.getContent());
						contentText.setTextColor(textColor);

						ll.addView(userName);
						ll.addView(contentText);
						cvh.replyContainer.addView(ll);
					}
				} else {
					// A reply with no parent thread hides the container entirely.
					cvh.replyContainer.setVisibility(View.GONE);
				}
				cvh.contentText.setText(dto.getReply().getContent());
			} else {
				// Follow mode reads the icon, name and time from the follow-up, but takes the
				// match line and the quoted block from the comment it answers.
				ImageLoader.getInstance().displayImage(
						LotteryApplication.getLotteryLogoUrl()
								+ "upload/userIcon/"
								+ dto.getFollow().getUserId() + "_cuted.jpg",
						cvh.userIcon,
						LotteryApplication.buildImageOptions(80));
				cvh.userName.setText(dto.getFollow().getUserName());
				Date timeDate = new Date(dto.getFollow().getCreateTime());
				cvh.timeText.setText("回复了跟帖 " + formatTime(timeDate));

				String gameNameCimit = dto.getComment().getGameName();
				String homeTeamName = dto.getComment().getHomeTeamName();
				String hostTeamName = dto.getComment().getGuestTeamName() + " ";
				String simit = " 情报于: " + gameNameCimit + "-" + homeTeamName
						+ "VS" + hostTeamName;
				cvh.gameName.setText(simit);
				cvh.gameName.setOnClickListener(new FollowMatchClickListener(
						this, dto));

				// At most one quoted block is built here, and only when the comment exists; unlike
				// in mode 0, its content keeps the default text color.
				CommentModel cm = dto.getComment();
				cvh.replyContainer.removeAllViews();
				if (cm != null) {
					cvh.replyContainer.setVisibility(View.VISIBLE);
					int spacing = LotteryApplication.convertDpToPx(1, context);
					int emojiSize = LotteryApplication.convertDpToPx(28,
							context);
					int pading = LotteryApplication.convertDpToPx(8, context);
					int bgColor = Color.parseColor("#fafaf0");
					int textColor1 = Color.parseColor("#a3a1a0");
					LinearLayout ll = new LinearLayout(context);
					ll.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, spacing, 0, 0);
					ll.setLayoutParams(lp);
					ll.setBackgroundColor(bgColor);
					TextView userName = new TextView(context);
					userName.setText(cm.getUserName()
							+ "\t"
							+ formatTime(new Date(cm.getCreateTime())));
					userName.setPadding(pading, pading, pading, pading);
					userName.setTextColor(textColor1);
					EmojiTextView contentText = new EmojiTextView(context);
					contentText.setMaxLines(2);
					contentText.setLineSpacing(1, 1.2f);
					contentText.setPadding(pading, 0, pading, pading);
					contentText.setmEmojIconSize(emojiSize);
					contentText.setText(cm.getContent());
					ll.addView(userName);
					ll.addView(contentText);
					cvh.replyContainer.addView(ll);
				}
				cvh.contentText.setText(dto.getFollow().getContent());
				// Follow items offer no reply action, so the reply button is hidden.
				cvh.replyButton.setVisibility(View.GONE);
			}

		}
		return contentView;
	}

	// relative "... ago" text in the coarsest unit that is at least one
	public String formatTime(Date date) {
		// Units have fixed lengths, with a month counted as 30 days and a year as 365. A 45-day
		// gap gives st4 = 1 and "1月前", and a 90-minute gap gives st1 = 1 and "1小时前". Gaps under
		// one minute, including future dates, fall through to the fixed minute text.
		Date currentTime = new Date();
		long st = currentTime.getTime() - date.getTime();
		long st5 = st / (365L * 24 * 3600 * 1000);
		long st4 = st / (30L * 24 * 3600 * 1000);
		long st3 = st / (7L * 24 * 3600 * 1000);
		long st2 = st / (24L * 3600 * 1000);
		long st1 = st / (3600L * 1000);
		long st0 = st / (60L * 1000);
		String timeStr = "";
		if (st5 > 0) {
			timeStr = st5 + "年";
		} else if (st4 > 0) {
			timeStr = st4 + "月";
		} else if (st3 > 0) {
			timeStr = st3 + "周";
		} else if (st2 > 0) {
			timeStr = st2 + "天";
		} else if (st1 > 0) {
			timeStr = st1 + "小时";
		} else if (st0 > 0) {
			timeStr = st0 + "分钟";
		} else {
			timeStr = "5分钟";
		}
		return timeStr + "前";
	}

	/**
	 * One instance lives in each view holder and is attached to its reply button; commentId holds
	 * whichever comment was last bound to that row.
	 */
	class ReplyClickListener implements View.OnClickListener {
		long commentId;

		protected void setCommentId(long commentId) {
			this.commentId = commentId;
		}

		@Override
		public void onClick(View v) {
			// Only the reply button reaches the callback, and only when a listener is set. A
			// game-name tap is just logged, and getView replaces this listener on the game-name
			// view in any case.
			int id = v.getId();
			if (listener != null) {
				if (id == R.id.replyMsgButton) {
					Log.d(TAG, this.commentId + " 点击了回复图标");
					listener.onReplyClick(this.commentId);
				}
				if (id == R.id.gameName_tx) {
					Log.d(TAG, this.commentId + " 点击了gameName");
				}

			}
		}

	}

	/**
	 * Looks up a row's child views once, when the row is inflated, and the holder is then stored
	 * in the row's tag for reuse.
	 */
	class CommentViewHolder {

		ImageView userIcon;
		TextView userName;
		TextView timeText;
		TextView gameName;
		EmojiTextView contentText;
		Button replyButton;
		ReplyClickListener clickListener = new ReplyClickListener();
		LinearLayout replyContainer;

		public CommentViewHolder(View parent) {
			userIcon = (ImageView) parent.findViewById(R.id.user_icon);
			userName = (TextView) parent.findViewById(R.id.userName_tx);
			timeText = (TextView) parent.findViewById(R.id.timeTx);
			gameName = (TextView) parent.findViewById(R.id.gameName_tx);
			gameName.setOnClickListener(clickListener);
			replyContainer = (LinearLayout) parent
					.findViewById(R.id.comment_replay);
			contentText = (EmojiTextView) parent.findViewById(R.id.content_tx);
			replyButton = (Button) parent.findViewById(R.id.replyMsgButton);
			replyButton.setOnClickListener(clickListener);
		}
	}

	/**
	 * Callback for row actions; onReplyClick receives the id last bound to the tapped row.
	 */
	public interface CommentActionListener {
		void onReplyClick(long commentId);

		void onGameNameClick(long commentId);
	}

	private View loadingView;
}
