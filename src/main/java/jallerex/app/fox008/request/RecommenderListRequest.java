/*
 * Paged list for a user id fixed at construction. requestPage sets the page and the pst value and
 * executes, and buildParams sends all three. For example, userId 15, pst 0 and page 2 give
 * "&userId=15&pst=0&pageNo=2", and results map to RecommenderModel.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.model.RecommenderModel;

public class RecommenderListRequest extends LotteryRequest<RecommenderModel> {
    long userId;
    int pst;
    int pageNo;
    public RecommenderListRequest(long userid)
    {
        this.userId=userid;
    }
    public void requestPage(int pageno,int pst)
    {
        pageNo=pageno;
        this.pst=pst;
        super.execute();
    }
    @Override
    public String getAction() {
        return "402";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        return "&userId="+userId+"&pst="+pst+"&pageNo="+pageNo;
    }

    @Override
    public Class<RecommenderModel> getResultClass() {
        return RecommenderModel.class;
    }
}
