/*
 * Loads one news article by id under action 501. The id is fixed at construction and sent as
 * "&newsId=…", and the "news" entry of the reply maps to a NewsDetailModel.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.model.NewsDetailModel;

/**
 * 获取资讯详情
 */
public class NewsDetailRequest extends LotteryRequest<NewsDetailModel> {
    private long newsId;

    public NewsDetailRequest(long newsId) {
        this.newsId = newsId;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public String getAction() {
        return "501";
    }

    @Override
    public String getDataKey() {
        return "news";
    }

    @Override
    public String buildParams() {
        return "&newsId=" + this.newsId;
    }

    @Override
    public Class<NewsDetailModel> getResultClass() {
        return NewsDetailModel.class;
    }

}
