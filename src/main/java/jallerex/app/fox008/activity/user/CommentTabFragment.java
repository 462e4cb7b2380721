/*
 * Shows one tab of the user's comment messages through a single UserCommentRequest and one of two
 * adapters chosen by tabType. A load asked for before the view exists is remembered and started at
 * the end of onCreateView. Each reply replaces or extends the collected rows, which reach the
 * adapter through the callbacks only while ready is true.
 */
package jallerex.app.fox008.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import jallerex.app.fox008.BaseFragment;
import jallerex.app.fox008.R;
import jallerex.app.fox008.adapter.UserCommentAdapter;
import jallerex.app.fox008.adapter.UserPraiseAdapter;
import jallerex.app.fox008.model.CommentModel;
import jallerex.app.fox008.model.UserCommentDto;
import jallerex.app.fox008.model.UserCommentModel;
import jallerex.app.fox008.model.UserPrizeDto;
import jallerex.app.fox008.request.LotteryRequest;
import jallerex.app.fox008.request.LotteryRequestObserver;
import jallerex.app.fox008.request.UserCommentRequest;
import jallerex.app.fox008.response.ApiResponse;
import jallerex.app.fox008.widget.RefreshableView;

/**
 * One tab of the comment messages. tabType is the UserCommentRequest mode: 0 replies to me (220),
 * 1 follow-ups (221), 2 praises (222). Data that arrives before the page animation has ended is
 * kept in pendingData / pendingResult and shown by TabLoadRunnable.
 */
public class CommentTabFragment extends BaseFragment implements LotteryRequestObserver<UserCommentModel>,
		RefreshableView.OnRefreshListener, UserCommentAdapter.CommentActionListener {

	public interface DataCallback {
		void onData(ArrayList<UserCommentDto> data);
	}

	public interface ResultCallback {
		void onResult(ArrayList<UserPrizeDto> result);
	}

	/**
	 * Read in onCreateView to pick the adapter and request mode, so it must be set before the view
	 * is created.
	 */
	int tabType;
	CommentFragment.ReplyListener replyListener;
	/**
	 * While false, arrived data is only stored.
	 */
	boolean ready;
	/**
	 * Comment rows for tabs 0 and 1 gathered over pages; a refresh starts a new list and later
	 * pages append.
	 */
	ArrayList<UserCommentDto> pendingData;
	DataCallback dataCallback = new CommentDataCallback();
	ArrayList<UserPrizeDto> pendingResult;
	ResultCallback resultCallback = new PraiseResultCallback();

	RefreshableView refreshView;
	UserCommentAdapter commentAdapter;
	UserPraiseAdapter praiseAdapter;
	UserCommentRequest request;
	/**
	 * A load asked for before the view existed; it starts in onCreateView.
	 */
	boolean pendingLoad;
	/**
	 * Set by onRefresh so the next successful reply replaces the rows; a failed reply returns
	 * before clearing it, so the next success still replaces.
	 */
	boolean refreshingList;
	/**
	 * Id of the last collected comment row and start of the next page; while it is 0, onLoadMore
	 * changes nothing.
	 */
	long lastId;
	ArrayList<Long> praiseIds;

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public void setReplyListener(CommentFragment.ReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.user_comment_list, container, false);
		refreshView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
		ListView listView = (ListView) rootView.findViewById(R.id.comment_listView);
		// Only this tab's adapter is created, and every later use branches on tabType the same
		// way.
		if (tabType == 2) {
			praiseAdapter = new UserPraiseAdapter(getMainActivity());
			listView.setAdapter(praiseAdapter);
		} else {
			commentAdapter = new UserCommentAdapter(getMainActivity(), this, tabType);
			listView.setAdapter(commentAdapter);
		}
		request = new UserCommentRequest(tabType);
		request.setObserver(this);
		refreshView.setOnRefreshListener(this, 0);
		if (pendingLoad)
			startLoad();
		return rootView;
	}

	/**
	 * Starts loading the tab. visible true shows data as soon as it arrives; otherwise it waits
	 * for the page animation.
	 */
	public void setLoaded(boolean visible) {
		loaded = true;
		ready = visible;
		if (refreshView == null)
			pendingLoad = true;
		else
			startLoad();
	}

	/**
	 * Loads the first page again.
	 */
	public void reload() {
		if (refreshView == null)
			pendingLoad = true;
		else
			refreshView.refresh();
	}

	/**
	 * Posts TabLoadRunnable after the medium animation time and starts the refresh at once, so the
	 * request and the page animation overlap.
	 */
	private void startLoad() {
		pendingLoad = false;
		new Handler().postDelayed(new TabLoadRunnable(this), getResources().getInteger(R.integer.config_mediumAnimTime));
		refreshView.refresh();
	}

	@Override
	public void onRefresh() {
		// Returns the request to its first page: no ids for praises, first id -1 for the others.
		refreshingList = true;
		if (tabType == 2) {
			request.setIds(null);
		} else {
			request.setFirstId(-1);
		}
	}

	/**
	 * The next page starts after the last shown message; praises send the ids already shown.
	 */
	@Override
	public void onLoadMore() {
		if (tabType == 2) {
			if (praiseIds != null && praiseIds.size() > 0)
				request.setIds(praiseIds);
		} else if (lastId > 0) {
			request.setFirstId(lastId);
		}
	}

	@Override
	public void onLotteryRequestCompleted(LotteryRequest<UserCommentModel> lotteryRequest, ApiResponse<UserCommentModel> response) {
		// Runs before the success check, so a failed reply also ends the refresh indicator.
		refreshView.finishRefreshing();
		if (!response.isSuccess()) {
			if (tabType == 2)
				praiseAdapter.setError(true);
			else
				commentAdapter.setError(true);
			return;
		}
		UserCommentModel model = response.getData();
		if (tabType == 2) {
			// Refresh returning 3 praises, then a page of 2 more, hands all 5 to the adapter.
			if (refreshingList || pendingResult == null) {
				pendingResult = new ArrayList<UserPrizeDto>();
				praiseIds = new ArrayList<Long>();
			}
			if (model.getPraiseMsgs() != null) {
				for (UserPrizeDto praise : model.getPraiseMsgs()) {
					pendingResult.add(praise);
					// Praises without a comment are listed but add no id for the next page.
					if (praise.getComment() != null)
						praiseIds.add(praise.getComment().getId());
				}
			}
			if (ready)
				resultCallback.onResult(pendingResult);
		} else {
			if (refreshingList || pendingData == null)
				pendingData = new ArrayList<UserCommentDto>();
			UserCommentDto[] messages = tabType == 0 ? model.getReplyCommentMsgs() : model.getFollowCommentMsgs();
			if (messages != null) {
				for (UserCommentDto message : messages)
					pendingData.add(message);
			}
			// Rows with ids 90, 85, 80 give lastId 80.
			if (pendingData.size() > 0)
				lastId = pendingData.get(pendingData.size() - 1).getId();
			if (ready)
				dataCallback.onData(pendingData);
		}
		refreshingList = false;
	}

	/**
	 * The comment of a row: the reply for tab 0, the follow-up for tab 1.
	 */
	CommentModel commentOf(UserCommentDto dto) {
		return tabType == 0 ? dto.getReply() : dto.getFollow();
	}

	/**
	 * Matches a row by its own id or its comment's id and returns the first hit; tab 2 never fills
	 * pendingData, so it gets null there.
	 */
	UserCommentDto findMessage(long commentId) {
		if (pendingData == null)
			return null;
		for (UserCommentDto dto : pendingData) {
			CommentModel comment = commentOf(dto);
			if (dto.getId() == commentId || (comment != null && comment.getId() == commentId))
				return dto;
		}
		return null;
	}

	@Override
	public void onReplyClick(long commentId) {
		// A click whose row is not found, or with no reply listener set, is ignored.
		UserCommentDto dto = findMessage(commentId);
		if (dto != null && replyListener != null)
			replyListener.onReply(commentOf(dto));
	}

	/**
	 * Not reached: the adapter opens the match from the match name itself
	 * (ReplyMatchClickListener, FollowMatchClickListener).
	 */
	@Override
	public void onGameNameClick(long commentId) {
	}

	/**
	 * Both callbacks pass the whole collected list, not only the newest page.
	 */
	class CommentDataCallback implements DataCallback {
		@Override
		public void onData(ArrayList<UserCommentDto> data) {
			commentAdapter.setComments(data);
		}
	}

	class PraiseResultCallback implements ResultCallback {
		@Override
		public void onResult(ArrayList<UserPrizeDto> result) {
			praiseAdapter.setPraises(result);
		}
	}
}
