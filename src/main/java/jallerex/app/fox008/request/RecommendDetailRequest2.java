package jallerex.app.fox008.request;

/**
 * 推荐详情
 */
public class RecommendDetailRequest2 extends LotteryRequest<String> {
    long recommendId;

    public RecommendDetailRequest2(long recommendId) {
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
        return "&recommendId=" + this.recommendId;
    }

    @Override
    public Class<String> getResultClass() {
        return String.class;
    }

}
