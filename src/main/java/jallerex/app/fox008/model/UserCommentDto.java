/*
 * Serializable record of one comment notification: ids and timestamps as longs, type and sub-type
 * strings, user and trigger names, read, tip and modified flags, and up to three CommentModel
 * references for comment, follow and reply. All state is set and read through getters and setters
 * with nothing derived, so a new instance holds 0, false or null until it is filled. The field
 * declarations are spread through the class but form one flat set of values.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;

public class UserCommentDto implements Serializable {
	private long id;
	private String type;
	private long userId;
	/**
	 * createTime and lastModifyTime are longs with no unit fixed in this class. createTimeDec is a
	 * separate string and is not computed from createTime.
	 */
	private long createTime;
	private long lastModifyTime;
	private String userName;
	private String remark;
	private boolean hasRead;
	/**
	 * comment, follow and reply are independent references, and any of them stays null when not
	 * set.
	 */
	private CommentModel comment;
	private CommentModel follow;
	private CommentModel reply;
	private boolean showTips;
	/**
	 * triggerName and triggerNames are separate fields with separate accessors, so setting one
	 * does not change the other.
	 */
	private String triggerName;
	public String getTriggerName() {
		return triggerName;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	public CommentModel getReply() {
		return reply;
	}

	public void setReply(CommentModel reply) {
		this.reply = reply;
	}

	public CommentModel getComment() {
		return comment;
	}

	public void setComment(CommentModel comment) {
		this.comment = comment;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The boolean accessors use the isHasRead, isShowTips and isModified form, which is the form
	 * property-based mappers look for on boolean fields.
	 */
	public boolean isHasRead() {
		return hasRead;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}

	public boolean isShowTips() {
		return showTips;
	}

	public void setShowTips(boolean showTips) {
		this.showTips = showTips;
	}

	private long objectId;
	private long triggerObjectId;
	/**
	 * triggerIds is held as one String, not as a list, so any splitting is left to the caller.
	 */
	private String triggerIds;
	private String triggerNames;
	private String createTimeDec;
	private String subType;

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public long getTriggerObjectId() {
		return triggerObjectId;
	}

	public void setTriggerObjectId(long triggerObjectId) {
		this.triggerObjectId = triggerObjectId;
	}

	public String getTriggerIds() {
		return triggerIds;
	}

	public void setTriggerIds(String triggerIds) {
		this.triggerIds = triggerIds;
	}

	public String getTriggerNames() {
		return triggerNames;
	}

	public void setTriggerNames(String triggerNames) {
		this.triggerNames = triggerNames;
	}

	public String getCreateTimeDec() {
		return createTimeDec;
	}

	public void setCreateTimeDec(String createTimeDec) {
		this.createTimeDec = createTimeDec;
	}

	public long getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	private static final long serialVersionUID = 2520892282248041397L;

	/**
	 * 是否修改过
	 */
	private boolean modified;

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public CommentModel getFollow() {
		return follow;
	}

	public void setFollow(CommentModel follow) {
		this.follow = follow;
	}

}
