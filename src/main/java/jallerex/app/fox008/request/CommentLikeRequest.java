/*
 * Likes one comment on behalf of one user. Both ids are fixed when the object is built, appended
 * as "&commentId=…&userId=…" after action 803, and the reply is kept as a plain String.
 */
package jallerex.app.fox008.request;

public class CommentLikeRequest extends LotteryRequest<String> {
    long commentId;
    long userId;

    public CommentLikeRequest(long commentId, long userId) {
        this.commentId = commentId;
        this.userId = userId;
    }

    @Override
    public String getAction() {
        return "803";
    }

    @Override
    public String buildParams() {
        return "&commentId=" + commentId + "&userId=" + userId;
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }
}
