/*
 * Holds one notification as a serializable bean of plain getters and setters, plus two times shown
 * as short text through one shared "MM-dd HH:mm" formatter. createTime stays in epoch milliseconds
 * and is formatted on every read, while lastModifyTime is formatted once in its setter and kept
 * only as text.
 */
package jallerex.app.fox008.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageDto implements Serializable {

    private static final long serialVersionUID = 5026386679614838287L;

    private long id;
    private String type;
    private String subType;
    private long userId;// 发出通知的用户id
    private String userName;// 发出通知的用户名
    private String remark;// 发出通知的内容
    /**
     * Epoch milliseconds; if it is never set it stays 0, which getCreateTime renders as the epoch
     * instant.
     */
    private long createTime;// 通知时间
    private boolean hasRead;// 是否已读
    private boolean showTips;

    private String objectId;// 对应类型的Id
    private String triggerObjectId;
    private String triggerIds;
    private String triggerNames;
    private boolean modified; // 是否更改过
    private String createTimeDec;// 通知使用的时间格式
    /**
     * Text, not a timestamp: the setter converts its long argument at once, so the raw value
     * cannot be read back, and the field stays null until the setter runs.
     */
    private String lastModifyTime; // 最后一次的提醒时间
    /**
     * The pattern drops the year and seconds, so times a year apart format alike; it uses the JVM
     * default time zone and, as a non-transient field, is serialized with each instance.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Raw milliseconds for sorting or arithmetic, unlike the display text from getCreateTime.
     */
    public long getCreateTimeL() {
        return this.createTime;
    }

    /**
     * Formats on every call, so a later setCreateTime shows up at once.
     */
    public String getCreateTime() {
        return sdf.format(new Date(createTime));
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

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTriggerObjectId() {
        return triggerObjectId;
    }

    public void setTriggerObjectId(String triggerObjectId) {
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

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    /**
     * Uses the same pattern as getCreateTime.
     */
    public void setLastModifyTime(long l) {
        lastModifyTime = sdf.format(new Date(l));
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

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
