/*
 * Builds the request with action "310" and RecommendEditModel as the result class. startRequest
 * stores the match key and the optional pass type and then executes the request, so those fields
 * are set before buildParams reads them.
 */
package jallerex.app.fox008.request;

import jallerex.app.fox008.model.RecommendEditModel;

/**
 * 发起推荐前获取比赛、盘口与可选推荐类型
 */
public class RecommendEditRequest extends LotteryRequest<RecommendEditModel> {
    String matchKey;
    String passType;

    public void startRequest(String matchKey, String passType) {
        this.matchKey = matchKey;
        this.passType = passType;
        super.execute();
    }

    @Override
    public String getAction() {
        return "310";
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public String buildParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("&matchKey=").append(matchKey);
        // A null, empty or whitespace-only passType is left out; matchKey "m1" with passType "2"
        // gives "&matchKey=m1&passType=2".
        if (passType != null && !passType.trim().equals("")) {
            sb.append("&passType=").append(passType);
        }
        return sb.toString();
    }

    @Override
    public Class<RecommendEditModel> getResultClass() {
        return RecommendEditModel.class;
    }
}
