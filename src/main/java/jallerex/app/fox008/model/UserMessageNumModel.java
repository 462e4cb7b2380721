/*
 * Serializable set of message counts for system, recommendation and comment messages, plus a
 * process id and a system-message time held as longs. processId has no getter or setter in this
 * class.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class UserMessageNumModel implements Serializable {
	private static final long serialVersionUID = -2238833708579984108L;
	private int sysMsg;
	private int recommendMsg;
	private int commentMsg;
	private long processId;
	private long sysMsgTime;

	public int getSysMsg() {
		return sysMsg;
	}

	public void setSysMsg(int sysMsg) {
		this.sysMsg = sysMsg;
	}

	public int getRecommendMsg() {
		return recommendMsg;
	}

	public void setRecommendMsg(int recommendMsg) {
		this.recommendMsg = recommendMsg;
	}

	public int getCommentMsg() {
		return commentMsg;
	}

	public void setCommentMsg(int commentMsg) {
		this.commentMsg = commentMsg;
	}

	public long getSysMsgTime() {
		return sysMsgTime;
	}

	public void setSysMsgTime(long sysMsgTime) {
		this.sysMsgTime = sysMsgTime;
	}

}
