/*
 * Asks for one recommendation by its id, with action "307", recommendId as the only parameter and
 * IeyRecommendDetail as the result class. The execute override only calls the inherited execute.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.ioEntity.IeyRecommendDetail;

/**
 * 推荐详情
 */
public class RecommendDetailRequest extends LotteryRequest<IeyRecommendDetail> {
    long recommendId;

    public RecommendDetailRequest(long recommendId) {
        this.recommendId = recommendId;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public String getAction() {
        return "307";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        // For example, id 1024 gives "&recommendId=1024".
        return "&recommendId=" + this.recommendId;
    }

    @Override
    public Class<IeyRecommendDetail> getResultClass() {
        return IeyRecommendDetail.class;
    }

}
