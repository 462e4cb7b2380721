package jallerex.app.fox008.model;

import java.io.Serializable;
import java.util.List;

/**
 * One comment on a match (801 lists, 802 posts). Field names are the JSON keys; isHot is set by
 * the client to mark the first hot and the first new comment for the section headers.
 */
public class CommentModel implements Serializable {

    private static final long serialVersionUID = 2318734507652381904L;

    private long id;
    private long userId;
    private String userName;
    private String content;
    private long createTime;
    private int agreeCount;
    private int replyCount;
    private List<CommentModel> replyList;
    private List<CommentModel> parentCommentList;
    private String imgLocation;
    private String matchKey;
    private long parentId;
    private String gameName;
    private String homeTeamName;
    private String guestTeamName;
    /**
     * null: no section header above this comment.
     */
    private Boolean isHot;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public List<CommentModel> getReplyList() {
        return replyList;
    }

    public List<CommentModel> getParentCommentList() {
        return parentCommentList;
    }

    public String getImgLocation() {
        return imgLocation;
    }

    public void setImgLocation(String imgLocation) {
        this.imgLocation = imgLocation;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public Boolean isHot() {
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    /**
     * Form body of a new comment (802): matchKey and content always, parentId only for a reply
     * (parentId above 0) and imgLocation only when an image was uploaded.
     */
    public String getRequestSave() {
        StringBuilder params = new StringBuilder();
        params.append("&matchKey=").append(matchKey);
        params.append("&content=").append(content);
        if (parentId > 0) {
            params.append("&parentId=").append(parentId);
        }
        if (imgLocation != null && !"".equals(imgLocation)) {
            params.append("&imgLocation=").append(imgLocation);
        }
        return params.toString();
    }
}
