/*
 * Pages through the comments of one match under action 801. The match key is fixed at
 * construction, the page number can change per load, and each reply is mapped to an
 * IeyCommentModel.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.ioEntity.IeyCommentModel;

/**
 * 获取评论列表
 */
public class CommentListRequest extends LotteryRequest<IeyCommentModel> {
    int pageNo;
    String matchKey;

    /**
     * The second argument is stored as the page number, so it is what gets sent until loadPage
     * replaces it.
     */
    public CommentListRequest(String matchKey, int lastIndex) {
        this.pageNo = lastIndex;
        this.matchKey = matchKey;
    }

    /**
     * Sets the page first because buildParams reads the field when the request is built.
     */
    public void loadPage(int page) {
        this.pageNo = page;
        super.execute();
    }

    @Override
    public String getAction() {
        return "801";
    }

    @Override
    public String buildParams() {
        return "&matchKey=" + matchKey + "&pageNo=" + pageNo;
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public Class<IeyCommentModel> getResultClass() {
        return IeyCommentModel.class;
    }
}
