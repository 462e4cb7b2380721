/*
 * Posts a new comment under action 802 and keeps the reply as a String.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.model.CommentModel;

/**
 * 发表评论
 */
public class CommentSaveRequest extends LotteryRequest<String> {
    CommentModel comment;

    public CommentSaveRequest(CommentModel comment) {
        this.comment = comment;
    }

    @Override
    public String getAction() {
        return "802";
    }

    @Override
    public boolean isPostMethod() {
        return true;
    }

    @Override
    protected String buildParams() {
        // The whole body comes from the model's getRequestSave, so the comment must be non-null
        // when the params are built.
        return comment.getRequestSave();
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
