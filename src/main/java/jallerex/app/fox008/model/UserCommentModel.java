/*
 * Serializable container that groups reply and follow comment messages as UserCommentDto arrays,
 * praise messages as a UserPrizeDto array, and a processId. The arrays are stored and returned by
 * reference and are null when unset.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class UserCommentModel implements Serializable {
	private UserCommentDto[] replyCommentMsgs;
	/**
	 * processId is a plain long kept alongside the arrays, and nothing in this class ties it to
	 * them.
	 */
	private long processId;
	private UserCommentDto[] followCommentMsgs;
	private UserPrizeDto[] praiseMsgs;

	public UserCommentDto[] getReplyCommentMsgs() {
		return replyCommentMsgs;
	}

	public void setReplyCommentMsgs(UserCommentDto[] replyCommentMsgs) {
		this.replyCommentMsgs = replyCommentMsgs;
	}

	public long getProcessId() {
		return processId;
	}

	public void setProcessId(long processId) {
		this.processId = processId;
	}

	public UserCommentDto[] getFollowCommentMsgs() {
		return followCommentMsgs;
	}

	public void setFollowCommentMsgs(UserCommentDto[] followCommentMsgs) {
		this.followCommentMsgs = followCommentMsgs;
	}

	public UserPrizeDto[] getPraiseMsgs() {
		return praiseMsgs;
	}

	public void setPraiseMsgs(UserPrizeDto[] praiseMsgs) {
		this.praiseMsgs = praiseMsgs;
	}

	private static final long serialVersionUID = -7241985492829889697L;
}
